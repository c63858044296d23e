package com.gartavio.floatplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import sunucu.YerelSunucu;

/** The splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashNewTest {
    @Before
    public void setUp() throws Exception {
        Yardimci.hazirla();
    }

    @Test
    public void freshInstallOpensIntroAfterTimerThenMainActivity() throws Exception {
        SplashNew splash = Robolectric.buildActivity(SplashNew.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.pBar).getVisibility());
        assertEquals("204606711", StartAppSDK.initializedAppId);
        Yardimci.bekle(() -> MainActivity.startAppKontrol == 0);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(Acilis.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SharedPreference.saveStringToSharedPreferences_(RuntimeEnvironment.getApplication(), "first_page", "1");
        splash = Robolectric.buildActivity(SplashNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.toolbar).isShown());
        assertTrue(main.findViewById(R.id.gecmis_button).isShown());
        assertEquals("https://m.youtube.com/", shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void switchOneOpensMainActivityAtOnceAndCancelsTimer() throws Exception {
        YerelSunucu.anahtarAyarla("startapp", "1");
        MainActivity.startAppKontrol = 0;
        SplashNew splash = Robolectric.buildActivity(SplashNew.class).setup().get();
        Intent next = Yardimci.baslatilan(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, MainActivity.startAppKontrol);
        assertTrue(splash.isFinishing());
        assertEquals(View.GONE, splash.findViewById(R.id.pBar).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
