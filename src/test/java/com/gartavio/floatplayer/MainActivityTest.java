/*
 * Tests MainActivity built through Yardimci.mainActivity: the tab buttons and the WebView's loads,
 * the back-to-exit window, how the WebViewClient hands a watched video's id to FloatServis, the ad
 * switches and the overlay-permission dialog. setUp resets the ad class's static counters, which
 * every new activity can change, so each test counts from zero.
 */
package com.gartavio.floatplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** Browsing, handing a video to the player, ads and the overlay permission. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Yardimci.hazirla();
        StartAppAd.adsRequested = 0;
        StartAppAd.splashDisabled = StartAppAd.autoInterstitialDisabled = false;
    }

    private String yuklenen() {
        return shadowOf(main.webView).getLastLoadedUrl();
    }

    private int renk(int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsLoadTheirPagesAndColourTheActiveOne() throws Exception {
        main = Yardimci.mainActivity();
        assertEquals(View.GONE, main.pBar.getVisibility());
        main.findViewById(R.id.trend).performClick();
        assertEquals("https://m.youtube.com/feed/trending", yuklenen());
        // The active tab's label turns 0xFFD10000 and the others stay opaque black.
        assertEquals(0xFFD10000, renk(R.id.trend_button_text));
        assertEquals(0xFF000000, renk(R.id.home_button_text));
        assertEquals(0xFF000000, renk(R.id.account_button_text));
        // The progress bar shows from a tab's load until the page finishes.
        assertEquals(View.VISIBLE, main.pBar.getVisibility());
        // Calling onPageFinished directly hides the bar again without any real page load.
        shadowOf(main.webView).getWebViewClient().onPageFinished(main.webView, yuklenen());
        assertEquals(View.GONE, main.pBar.getVisibility());

        main.findViewById(R.id.account_button).performClick();
        assertEquals("https://m.youtube.com/feed/account", yuklenen());
        assertEquals(0xFFD10000, renk(R.id.account_button_text));
        assertEquals(0xFF000000, renk(R.id.trend_button_text));

        main.findViewById(R.id.anasayfa_button).performClick();
        assertEquals("https://m.youtube.com/", yuklenen());
        assertEquals(0xFFD10000, renk(R.id.home_button_text));
        assertEquals(0xFF000000, renk(R.id.account_button_text));

        main.findViewById(R.id.gecmis_button).performClick();
        // The history button opens Fav_List instead of loading a page.
        assertEquals(Fav_List.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsToastsAndBackTwiceWithinTwoSecondsExits() throws Exception {
        main = Yardimci.mainActivity();
        // clickMenuItem returns true when the item exists and is handled.
        assertTrue(shadowOf(main).clickMenuItem(R.id.ayarlar_aksiyon));
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        assertEquals("Please press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Advancing 2000 ms closes the exit window, so the next back only toasts again; a second
        // back right after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private WebViewClient istemci() {
        return shadowOf(main.webView).getWebViewClient();
    }

    private Intent istek(String url) {
        // Only getUrl carries data; the other methods are fixed so the client sees a plain GET.
        WebResourceRequest istek = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // Each call must return null, so the WebView still loads the request itself; the hand-off
        // to the player happens on the side.
        assertNull(istemci().shouldInterceptRequest(main.webView, istek));
        // Idling runs work posted to the main thread before the started service is read; null
        // means no service was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedService();
    }

    @Test
    public void watchRequestsGoToThePlayerAndThePreviousPageReloads() throws Exception {
        main = Yardimci.mainActivity();
        // A search request starts no service.
        assertNull(istek("https://m.youtube.com/results?search_query=x&pbj=1"));

        Intent servis = istek("https://m.youtube.com/watch?v=aB3dE5fG7hI&pbj=1");
        assertEquals(FloatServis.class.getName(), servis.getComponent().getClassName());
        assertEquals("aB3dE5fG7hI", servis.getStringExtra("VIDEO_ID"));
        // After the hand-off the WebView reloads the previous page, here the start page.
        assertEquals("http://m.youtube.com", yuklenen());
        // The id is taken from v= with or without pbj, ignoring later parameters such as t.
        assertEquals("aB3dE5fG7hI", istek("https://m.youtube.com/watch?v=aB3dE5fG7hI").getStringExtra("VIDEO_ID"));
        assertEquals("aB3dE5fG7hI", istek("https://m.youtube.com/watch?v=aB3dE5fG7hI&t=30s&pbj=1").getStringExtra("VIDEO_ID"));

        main.findViewById(R.id.trend).performClick();
        // Submitting escapes & as %26 and the space as %20.
        main.onQueryTextSubmit("a&b c");
        assertEquals("http://m.youtube.com/results?q=a%26b%20c", yuklenen());
        servis = istek("https://m.youtube.com/watch?v=Zx9Yw8Vu7Ts&list=PLx-1_y&pbj=1");
        assertEquals("Zx9Yw8Vu7Ts", servis.getStringExtra("VIDEO_ID"));
        // A watch request with a list parameter still yields just the id, and the search results
        // page, not the trend tab, is reloaded.
        assertEquals("http://m.youtube.com/results?q=a%26b%20c", yuklenen());
    }

    @Test
    public void adsAreAskedForUnlessThePlayerRunsAndOffWhenSwitchedOff() throws Exception {
        Yardimci.mainActivity();
        // The first MainActivity requests ads once.
        assertEquals(1, StartAppAd.adsRequested);

        // With FloatServis listed as running, the next MainActivity skips the request but disables
        // neither the splash nor the auto-interstitial ads.
        ActivityManager.RunningServiceInfo calisan = new ActivityManager.RunningServiceInfo();
        calisan.service = new ComponentName(RuntimeEnvironment.getApplication(), FloatServis.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(calisan));
        Yardimci.mainActivity();
        assertEquals(1, StartAppAd.adsRequested);
        assertFalse(StartAppAd.autoInterstitialDisabled || StartAppAd.splashDisabled);

        // startAppKontrol at 0 skips the request and disables both kinds of ads.
        MainActivity.startAppKontrol = 0;
        Yardimci.mainActivity();
        assertEquals(1, StartAppAd.adsRequested);
        assertTrue(StartAppAd.autoInterstitialDisabled && StartAppAd.splashDisabled);
    }

    @Test
    public void withoutOverlayPermissionTheDialogAndSettingsShowAndOkRecreates() throws Exception {
        // Without overlay permission, setup opens the overlay settings for this package and shows
        // a dialog.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        Intent ayarlar = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ayarlar.getAction());
        assertEquals("package:com.gartavio.floatplayer", ayarlar.getDataString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Granting the permission before tapping OK lets the activity recreate itself, so after
        // idling the old instance is destroyed.
        ShadowSettings.setCanDrawOverlays(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isDestroyed());
    }
}
