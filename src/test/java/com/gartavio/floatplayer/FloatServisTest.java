package com.gartavio.floatplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.HashMap;

/** Jobs 6 to 9: the floating player. */
@RunWith(RobolectricTestRunner.class)
public class FloatServisTest {
    static final String VIDEO = "aB3dE5fG7hI";

    @Before
    public void setUp() throws Exception {
        Yardimci.hazirla();
    }

    static ServiceController<FloatServis> oynat(String id) throws InterruptedException {
        ServiceController<FloatServis> c = Robolectric.buildService(FloatServis.class,
                new Intent(RuntimeEnvironment.getApplication(), FloatServis.class).putExtra("VIDEO_ID", id));
        c.create().startCommand(0, 1);
        Yardimci.bekle(() -> shadowOf(c.get()).getLastForegroundNotification() != null);
        return c;
    }

    static String ekran() {
        return ((TextView) FloatServis.youTubePlayerView.getChildAt(0)).getText().toString();
    }

    @Test
    public void playsNotifiesAndStoresTheVideo() throws Exception {
        FloatServis servis = oynat(VIDEO).get();
        assertTrue(FloatServis.youTubePlayerView.isAttachedToWindow());
        assertEquals(VIDEO + " · 0 s · PLAYING", ekran());

        Notification bildirim = shadowOf(servis).getLastForegroundNotification();
        View kucuk = bildirim.contentView.apply(servis, null);
        assertEquals("Cooking pasta at home\nAuthor: Kitchen Corner", ((TextView) kucuk.findViewById(R.id.author)).getText().toString());
        BitmapDrawable resim = (BitmapDrawable) ((ImageView) kucuk.findViewById(R.id.thumbnail)).getDrawable();
        assertEquals(0xC6, Color.red(resim.getBitmap().getPixel(160, 90)), 8);

        Veritabani db = new Veritabani(servis);
        ArrayList<HashMap<String, String>> videolar = db.videolar_hepsi();
        assertEquals(1, videolar.size());
        assertEquals(VIDEO, videolar.get(0).get("video_id"));
        assertEquals("Cooking pasta at home", videolar.get(0).get("title"));
        assertTrue(db.video_detail_byte(VIDEO).length > 0);
    }

    @Test
    public void pastHundredTheOldestIsDropped() throws Exception {
        Veritabani db = new Veritabani(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 101; i++) db.videoAdd("v" + i, "t" + i, new byte[]{1});
        oynat(VIDEO);
        ArrayList<HashMap<String, String>> videolar = db.videolar_hepsi();
        assertEquals(101, videolar.size());
        assertEquals(VIDEO, videolar.get(0).get("video_id"));
        assertEquals("v1", videolar.get(100).get("video_id"));
    }
}
