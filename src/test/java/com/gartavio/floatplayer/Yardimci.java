package com.gartavio.floatplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

import sunucu.YerelSunucu;

/** Test helpers: the local server, waiting for the app's threads, and the app's start. */
class Yardimci {
    static final String[] ANAHTARLAR = {"ilk_defa_yukleyen", "uygulamakontrol", "reklamkontrol", "ekrankapalikontrol", "startapp"};

    /** Starts the server with every switch as its settings file says, and the app's statics as on a new start. */
    static void hazirla() throws Exception {
        YerelSunucu.baslat();
        for (String ad : ANAHTARLAR) YerelSunucu.anahtarAyarla(ad, null);
        MainActivity.startAppKontrol = 1;
        MainActivity.ekran_kontrol = 0;
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Runs the main looper until the condition holds (the app's threads post their answers to it). */
    static void bekle(BooleanSupplier kosul) throws InterruptedException {
        for (int i = 0; i < 500 && !kosul.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!kosul.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Waits for the activity to start another one, and returns that intent. */
    static Intent baslatilan(Activity a) throws InterruptedException {
        bekle(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** MainActivity as the app starts it, once its start-up requests have been answered. */
    static MainActivity mainActivity() throws InterruptedException {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }
}
