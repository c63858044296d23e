/*
 * Drives FloatServis through Robolectric: oynat starts it with a VIDEO_ID extra and waits for its
 * foreground notification. The tests then reach the overlay through the static
 * FloatServis.youTubePlayerView and its root window, whose LayoutParams hold the window's size and
 * place. ekran reads the player's status text. FavListTest reuses oynat to fill the history.
 */
package com.gartavio.floatplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The floating player, its controls, the notification's stop button and screen off. */
@RunWith(RobolectricTestRunner.class)
public class FloatServisTest {
    static final String VIDEO = "aB3dE5fG7hI";

    @Before
    public void setUp() throws Exception {
        Yardimci.hazirla();
    }

    /**
     * startCommand(0, 1) passes no flags and start id 1; the wait ends only once the foreground
     * notification is posted, so assertions on the overlay and notification can follow at once.
     */
    static ServiceController<FloatServis> oynat(String id) throws InterruptedException {
        ServiceController<FloatServis> c = Robolectric.buildService(FloatServis.class,
                new Intent(RuntimeEnvironment.getApplication(), FloatServis.class).putExtra("VIDEO_ID", id));
        c.create().startCommand(0, 1);
        Yardimci.bekle(() -> shadowOf(c.get()).getLastForegroundNotification() != null);
        return c;
    }

    /**
     * The text is the id, a newline, the position in seconds and the state, as in VIDEO + "\n0 s ·
     * PLAYING".
     */
    static String ekran() {
        return ((TextView) FloatServis.youTubePlayerView.getChildAt(0)).getText().toString();
    }

    @Test
    public void playsNotifiesAndStoresTheVideo() throws Exception {
        FloatServis servis = oynat(VIDEO).get();
        assertTrue(FloatServis.youTubePlayerView.isAttachedToWindow());
        assertEquals(VIDEO + "\n0 s · PLAYING", ekran());

        Notification bildirim = shadowOf(servis).getLastForegroundNotification();
        // contentView is a RemoteViews; apply inflates it into real views so its text and image
        // can be read.
        View kucuk = bildirim.contentView.apply(servis, null);
        assertEquals("Cooking pasta at home\nAuthor: Kitchen Corner", ((TextView) kucuk.findViewById(R.id.author)).getText().toString());
        BitmapDrawable resim = (BitmapDrawable) ((ImageView) kucuk.findViewById(R.id.thumbnail)).getDrawable();
        // The thumbnail is checked by colour: the red channel of the pixel at (160, 90) may range
        // from 0xBE to 0xCE, which is 0xC6 plus or minus 8.
        assertEquals(0xC6, Color.red(resim.getBitmap().getPixel(160, 90)), 8);

        Veritabani db = new Veritabani(servis);
        ArrayList<HashMap<String, String>> videolar = db.videolar_hepsi();
        assertEquals(1, videolar.size());
        assertEquals(VIDEO, videolar.get(0).get("video_id"));
        assertEquals("Cooking pasta at home", videolar.get(0).get("title"));
        // The details are stored as a non-empty byte array next to the id and title.
        assertTrue(db.video_detail_byte(VIDEO).length > 0);
    }

    @Test
    public void detailsAreFetchedOffTheMainThread() throws Exception {
        // Synchronized because tasks may be submitted from several threads.
        List<Boolean> anaIsParcacigindan = Collections.synchronizedList(new ArrayList<>());
        // Records, for each AsyncTask submission, whether it came from the main thread, then still
        // runs the task on the real pool so playback proceeds.
        ShadowPausedAsyncTask.overrideExecutor(is -> {
            anaIsParcacigindan.add(Looper.getMainLooper().isCurrentThread());
            AsyncTask.THREAD_POOL_EXECUTOR.execute(is);
        });
        oynat(VIDEO);
        // One submission from the main thread, then three from other threads; an extra or
        // reordered submission fails the list comparison.
        assertEquals(Arrays.asList(true, false, false, false), anaIsParcacigindan);
    }

    @Test
    public void unknownVideoPlaysWithoutDetailsAndIsNotStored() throws Exception {
        // An id with no details: the player still shows it as PLAYING and posts a notification,
        // but no history row is written.
        String bilinmeyen = "Zz0Yy9Xx8Ww";
        FloatServis servis = oynat(bilinmeyen).get();
        assertEquals(bilinmeyen + "\n0 s · PLAYING", ekran());
        assertNotNull(shadowOf(servis).getLastForegroundNotification());
        assertTrue(new Veritabani(servis).videolar_hepsi().isEmpty());
    }

    @Test
    public void pastHundredTheOldestIsDropped() throws Exception {
        Veritabani db = new Veritabani(RuntimeEnvironment.getApplication());
        // Seeds 101 rows, v0 to v100, each with a one-byte detail.
        for (int i = 0; i < 101; i++) db.videoAdd("v" + i, "t" + i, new byte[]{1});
        oynat(VIDEO);
        ArrayList<HashMap<String, String>> videolar = db.videolar_hepsi();
        // A 102nd video keeps the count at 101: the new video comes first, so rows are newest
        // first, and the oldest, v0, is gone, leaving v1 at index 100.
        assertEquals(101, videolar.size());
        assertEquals(VIDEO, videolar.get(0).get("video_id"));
        assertEquals("v1", videolar.get(100).get("video_id"));
    }

    static View gorunum(int id) {
        return FloatServis.youTubePlayerView.getRootView().findViewById(id);
    }

    static WindowManager.LayoutParams pencere() {
        return (WindowManager.LayoutParams) FloatServis.youTubePlayerView.getRootView().getLayoutParams();
    }

    static void dokun(View v, int eylem, float x, float y) {
        // Downtime, event time and meta state are all 0; only the action and coordinates are set.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, eylem, x, y, 0));
    }

    @Test
    public void resizeCyclesFullHalfThirdFull() throws Exception {
        oynat(VIDEO);
        assertEquals(300, FloatServis.youTubePlayerView.getRootView().getWidth());
        // Each row is the expected {width, height} after one more tap, starting from 300 by 210:
        // 150 by 125, from (40 + 210) / 2; 100 by 108, from 250 / 3 + 25 = 83 + 25; then 300 by
        // 210 again.
        int[][] boyutlar = {{150, (40 + 210) / 2}, {100, (40 + 210) / 3 + 25}, {300, 210}};
        for (int[] boyut : boyutlar) {
            gorunum(R.id.boyut_degis).performClick();
            assertEquals(boyut[0], pencere().width);
            assertEquals(boyut[1], pencere().height);
            // The open-app and forward controls show only at the full width of 300.
            int gorunur = boyut[0] == 300 ? View.VISIBLE : View.GONE;
            assertEquals(gorunur, gorunum(R.id.app_open_icon).getVisibility());
            assertEquals(gorunur, gorunum(R.id.next_current).getVisibility());
        }
    }

    @Test
    public void seekButtonsMoveTenSecondsAndFlash() throws Exception {
        oynat(VIDEO);
        View ileri = gorunum(R.id.next_current);
        ileri.performClick();
        ileri.performClick();
        // Two forward taps move 0 s to 20 s.
        assertEquals(VIDEO + "\n20 s · PLAYING", ekran());
        // A tap flashes its area with a translucent red background (alpha 0x40) and gives its icon
        // a background; after 250 ms both are cleared.
        assertEquals(0x40FF0000, ((ColorDrawable) ileri.getBackground()).getColor());
        assertNotNull(gorunum(R.id.next_current_icon).getBackground());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(0, ((ColorDrawable) ileri.getBackground()).getColor());
        assertNull(gorunum(R.id.next_current_icon).getBackground());

        gorunum(R.id.back_current).performClick();
        // One back tap moves 20 s to 10 s and flashes the back area the same way.
        assertEquals(VIDEO + "\n10 s · PLAYING", ekran());
        assertEquals(0x40FF0000, ((ColorDrawable) gorunum(R.id.back_current).getBackground()).getColor());
    }

    @Test
    public void openAppIconStartsMainActivity() throws Exception {
        oynat(VIDEO);
        gorunum(R.id.app_open_icon).performClick();
        Intent ana = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), ana.getComponent().getClassName());
        // The start comes from the service, outside any activity, so FLAG_ACTIVITY_NEW_TASK must
        // be set.
        assertTrue((ana.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void closeRemovesNotificationAndOverlayAndStops() throws Exception {
        ServiceController<FloatServis> c = oynat(VIDEO);
        NotificationManager bildirimler = (NotificationManager) c.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification before close and none after it.
        assertEquals(1, shadowOf(bildirimler).size());
        gorunum(R.id.close_button_expanded).performClick();
        assertEquals(0, shadowOf(bildirimler).size());
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        c.destroy();
        // The overlay is expected to be detached once the service is destroyed.
        assertFalse(FloatServis.youTubePlayerView.isAttachedToWindow());
    }

    @Test
    public void draggingTheBarMovesTheWindowAndKeepsItOnScreen() throws Exception {
        oynat(VIDEO);
        View bar = gorunum(R.id.controller_bar);
        // Down at (250, 20) then a move to (255, 50) shifts the window by the finger's delta: 5
        // right and 30 down.
        dokun(bar, MotionEvent.ACTION_DOWN, 250, 20);
        dokun(bar, MotionEvent.ACTION_MOVE, 255, 50);
        assertEquals(5, pencere().x);
        assertEquals(30, pencere().y);
        dokun(bar, MotionEvent.ACTION_MOVE, 1000, 1000);
        // A far move is clamped: x to 320 - 300 = 20 and y to 470 - 170 - 20 = 280, so the window
        // stays on screen.
        assertEquals(320 - 300, pencere().x);
        assertEquals(470 - 170 - 20, pencere().y);
        dokun(bar, MotionEvent.ACTION_UP, 1000, 1000);
        // A new drag starts from the window's current place; a far move up and left clamps both
        // coordinates at 0.
        dokun(bar, MotionEvent.ACTION_DOWN, 250, 20);
        dokun(bar, MotionEvent.ACTION_MOVE, -900, -900);
        assertEquals(0, pencere().x);
        assertEquals(0, pencere().y);
    }

    @Test
    public void fullScreenOpensBackActivityAndBackRestoresTheWindow() throws Exception {
        oynat(VIDEO);
        // Tapping the player's second child enters full screen.
        FloatServis.youTubePlayerView.getChildAt(1).performClick();
        assertEquals(View.GONE, gorunum(R.id.controller_bar).getVisibility());
        // In full screen the bar is hidden and the window spans 470 by 320.
        assertEquals(470, pencere().width);
        assertEquals(320, pencere().height);
        // FullScreenBackActivity is started only after 500 ms, so the clock is advanced before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent tam = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenBackActivity.class.getName(), tam.getComponent().getClassName());

        FullScreenBackActivity geri = Robolectric.buildActivity(FullScreenBackActivity.class, tam).setup().get();
        geri.onBackPressed();
        assertFalse(FloatServis.youTubePlayerView.isFullScreen());
        assertTrue(geri.isFinishing());
        assertEquals(View.VISIBLE, gorunum(R.id.controller_bar).getVisibility());
        // Back leaves full screen, finishes the activity and restores the 300 by 210 window with x
        // at 50.
        assertEquals(300, pencere().width);
        assertEquals(210, pencere().height);
        assertEquals(50, pencere().x);
    }

    @Test
    public void notificationStopButtonStopsTheService() throws Exception {
        ServiceController<FloatServis> c = oynat(VIDEO);
        Notification bildirim = shadowOf(c.get()).getLastForegroundNotification();
        // Clicking the button in the applied RemoteViews fires its intent, which starts
        // ServisDurdurma.
        bildirim.contentView.apply(c.get(), null).findViewById(R.id.servis_durdur).performClick();
        Intent durdur = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServisDurdurma.class.getName(), durdur.getComponent().getClassName());

        // create() alone is enough: the service is stopped and the activity finishing by the end
        // of onCreate.
        ServisDurdurma ekran = Robolectric.buildActivity(ServisDurdurma.class, durdur).create().get();
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        assertTrue(ekran.isFinishing());
    }

    @Test
    public void screenOffPausesOnlyWhenTheSwitchIsOne() throws Exception {
        oynat(VIDEO);
        // With the switch at 0, screen off leaves playback running.
        MainActivity.ekran_kontrol = 0;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered on the main looper, so it is idled before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VIDEO + "\n0 s · PLAYING", ekran());

        MainActivity.ekran_kontrol = 1;
        // Screen on never pauses, even with the switch at 1; only screen off with the switch at 1
        // does.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VIDEO + "\n0 s · PLAYING", ekran());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VIDEO + "\n0 s · PAUSED", ekran());
    }
}
