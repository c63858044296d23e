/*
 * Runs the real start sequence under Robolectric: starts YerelSunucu, builds SplashNew, advances
 * the main clock 2500 ms so its delayed start fires, then builds whatever activity it started,
 * using that same intent. goster idles the looper, prints the visible view tree collected by yaz
 * and draws the decor view into a PNG named after the activity's simple name.
 */
package com.gartavio.floatplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import sunucu.YerelSunucu;

/**
 * The app's start, as Android starts it (README: mvn -q test -Dtest=Baslat): the launcher
 * activity SplashNew, its 2500 ms, then the screen it opens. Prints each screen and saves a PNG
 * of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {
    @Test
    public void baslat() throws Exception {
        YerelSunucu.baslat();
        Activity splash = Robolectric.buildActivity(SplashNew.class).setup().get();
        goster(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent sonraki = shadowOf(splash).getNextStartedActivity();
        // The next class is resolved from the intent by name, so the test works whichever activity
        // the splash chooses.
        Class<? extends Activity> sinif = Class.forName(sonraki.getComponent().getClassName()).asSubclass(Activity.class);
        goster(Robolectric.buildActivity(sinif, sonraki).setup().get());
    }

    private static void goster(Activity a) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View kok = a.getWindow().getDecorView();
        StringBuilder icerik = new StringBuilder();
        yaz(kok, icerik);
        System.out.println("Screen: " + a.getClass().getSimpleName() + icerik);
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha.
        Bitmap resim = Bitmap.createBitmap(kok.getWidth(), kok.getHeight(), Bitmap.Config.ARGB_8888);
        kok.draw(new Canvas(resim));
        File dosya = new File("target/screens/" + a.getClass().getSimpleName() + ".png");
        // mkdirs creates target/screens on the first run and changes nothing once it exists.
        dosya.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dosya)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            resim.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + dosya);
    }

    private static void yaz(View v, StringBuilder icerik) {
        // isShown is false for children of hidden parents too, so a hidden view's whole subtree is
        // skipped.
        if (!v.isShown()) return;
        // Only ids from the app's own package get a name, so framework ids inside the decor view
        // print nothing.
        String ad = v.getId() > 0 && v.getResources().getResourcePackageName(v.getId()).equals(v.getContext().getPackageName())
                ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        // Text views print their text and WebViews the last address loaded; other views appear
        // only when they carry an app id.
        if (v instanceof TextView) icerik.append("\n  ").append(v.getClass().getSimpleName()).append(ad).append(": ").append(((TextView) v).getText());
        else if (v instanceof WebView) icerik.append("\n  WebView").append(ad).append(": ").append(shadowOf((WebView) v).getLastLoadedUrl());
        else if (!ad.isEmpty()) icerik.append("\n  ").append(v.getClass().getSimpleName()).append(ad);
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so the printout follows the layout's order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) yaz(((ViewGroup) v).getChildAt(i), icerik);
        }
    }
}
