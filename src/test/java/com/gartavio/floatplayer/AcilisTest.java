/*
 * Walks the intro: Acilis shows its first fragment, and tikla1 starts Acilis2 and finishes. In
 * Acilis2 each tikla2 tap advances the fragment in R.id.container, back returns one page, and a
 * tap on the last page starts MainActivity and stores first_page as "1". sayfa idles the main
 * looper before each lookup because fragment transactions commit asynchronously.
 */
package com.gartavio.floatplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run intro, from the splash's Acilis to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AcilisTest {
    @Before
    public void setUp() throws Exception {
        Yardimci.hazirla();
    }

    @Test
    public void continueTapsWalkThePagesThenOpenMainActivity() {
        Acilis acilis = Robolectric.buildActivity(Acilis.class).setup().get();
        assertTrue(acilis.getSupportFragmentManager().findFragmentById(R.id.acilis_sayfa1) instanceof AcilisFragment1);
        acilis.findViewById(R.id.tikla1).performClick();
        Intent sonraki = shadowOf(acilis).getNextStartedActivity();
        assertEquals(Acilis2.class.getName(), sonraki.getComponent().getClassName());
        assertTrue(acilis.isFinishing());

        // Acilis2 is built with the same intent Acilis sent; its container stays empty until the
        // first tap.
        Acilis2 acilis2 = Robolectric.buildActivity(Acilis2.class, sonraki).setup().get();
        assertNull(sayfa(acilis2));
        acilis2.findViewById(R.id.tikla2).performClick();
        assertTrue(sayfa(acilis2) instanceof AcilisFragment2);
        acilis2.findViewById(R.id.tikla2).performClick();
        assertTrue(sayfa(acilis2) instanceof AcilisFragment3);
        // Back pops one page rather than leaving the activity.
        acilis2.onBackPressed();
        assertTrue(sayfa(acilis2) instanceof AcilisFragment2);
        acilis2.findViewById(R.id.tikla2).performClick();
        assertTrue(sayfa(acilis2) instanceof AcilisFragment3);
        // Reaching page three starts nothing and leaves first_page unset; only the next tap ends
        // the intro.
        assertNull(shadowOf(acilis2).getNextStartedActivity());
        assertNull(SharedPreference.readStringFromSharedPreferences_(acilis2, "first_page"));

        acilis2.findViewById(R.id.tikla2).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(acilis2).getNextStartedActivity().getComponent().getClassName());
        assertTrue(acilis2.isFinishing());
        assertEquals("1", SharedPreference.readStringFromSharedPreferences_(RuntimeEnvironment.getApplication(), "first_page"));
    }

    private static Fragment sayfa(Acilis2 a) {
        // Without idling, pending transactions would not have run and the lookup would return the
        // previous page.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
