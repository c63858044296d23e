package com.gartavio.floatplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sunucu.YerelSunucu;

/** The remote switches that MainActivity asks at its start. */
@RunWith(RobolectricTestRunner.class)
public class UzakAnahtarTest {
    @Before
    public void setUp() throws Exception {
        Yardimci.hazirla();
    }

    private static String ilkDefa() {
        return SharedPreference.readStringFromSharedPreferences_(RuntimeEnvironment.getApplication(), "ilk_defa_yukleme");
    }

    @Test
    public void allSwitchesZeroSaveFirstInstallAndOpenNothing() throws Exception {
        MainActivity.ekran_kontrol = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Yardimci.bekle(() -> ilkDefa() != null && MainActivity.ekran_kontrol == 0);
        assertEquals("1", ilkDefa());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void appSwitchOneOpensNewAppAndFinishes() throws Exception {
        SharedPreference.saveStringToSharedPreferences_(RuntimeEnvironment.getApplication(), "ilk_defa_yukleme", "1");
        YerelSunucu.anahtarAyarla("uygulamakontrol", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(YeniUygulama.class.getName(), Yardimci.baslatilan(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstInstallSwitchOneOpensNewAppWithoutSaving() throws Exception {
        YerelSunucu.anahtarAyarla("ilk_defa_yukleyen", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(YeniUygulama.class.getName(), Yardimci.baslatilan(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(ilkDefa());
    }

    @Test
    public void adPageSwitchOneOpensAdPageOnTopWhoseCloseReturns() throws Exception {
        YerelSunucu.anahtarAyarla("reklamkontrol", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent reklam = Yardimci.baslatilan(main);
        assertEquals(ReklamGosterimi.class.getName(), reklam.getComponent().getClassName());
        assertFalse(main.isFinishing());

        ReklamGosterimi sayfa = Robolectric.buildActivity(ReklamGosterimi.class, reklam).setup().get();
        assertEquals("http://www.app-backend.example/test/reklamgosterimi.php",
                shadowOf((android.webkit.WebView) sayfa.findViewById(R.id.web_view_yeni_uygulama)).getLastLoadedUrl());
        sayfa.findViewById(R.id.close_button).performClick();
        assertTrue(sayfa.isFinishing());
    }

    @Test
    public void screenOffSwitchOneSetsScreenControl() throws Exception {
        YerelSunucu.anahtarAyarla("ekrankapalikontrol", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        Yardimci.bekle(() -> MainActivity.ekran_kontrol == 1);
    }
}
