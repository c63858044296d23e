/*
 * Tests Fav_List, the history screen, against history written by the player itself: setUp plays
 * two videos through FloatServisTest.oynat, so the rows come from Veritabani as they would in use.
 * satir inflates adapter rows directly, and deletions are checked both in the list and in a fresh
 * Veritabani read.
 */
package com.gartavio.floatplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The history, filled by the player. */
@RunWith(RobolectricTestRunner.class)
public class FavListTest {
    ActivityController<Fav_List> c;
    Fav_List liste;
    ListView listView;

    @Before
    public void setUp() throws Exception {
        Yardimci.hazirla();
        FloatServisTest.oynat("aB3dE5fG7hI");
        // The second video played, Zx9Yw8Vu7Ts, is the newest and so becomes row 0.
        FloatServisTest.oynat("Zx9Yw8Vu7Ts");
        c = Robolectric.buildActivity(Fav_List.class).setup();
        liste = c.get();
        listView = liste.findViewById(R.id.listview_);
    }

    private View satir(int i) {
        // Passing no recycled view makes each call inflate fresh views.
        return listView.getAdapter().getView(i, null, listView);
    }

    @Test
    public void rowsNewestFirstAndATapPlaysTheVideo() {
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("Guitar lesson for beginners", ((TextView) satir(0).findViewById(R.id.textView_)).getText().toString());
        assertEquals("Cooking pasta at home", ((TextView) satir(1).findViewById(R.id.textView_)).getText().toString());
        // Row 0 must have a thumbnail drawable set.
        assertNotNull(((ImageView) satir(0).findViewById(R.id.imageView_gorunum)).getDrawable());

        // Row 1 is the older video, aB3dE5fG7hI; tapping it starts FloatServis with that id and
        // stores calan_video_sirasi as "2".
        shadowOf(listView).performItemClick(1);
        Intent servis = shadowOf(liste).getNextStartedService();
        assertEquals(FloatServis.class.getName(), servis.getComponent().getClassName());
        assertEquals("aB3dE5fG7hI", servis.getStringExtra("VIDEO_ID"));
        assertEquals("2", SharedPreference.readStringFromSharedPreferences_(liste, "calan_video_sirasi"));
    }

    @Test
    public void returningToTheScreenStoresTheIdsOnce() {
        // Pausing then resuming runs the resume step a second time; the stored ids and count must
        // stay the same rather than grow.
        c.pause().resume();
        // The ids are joined newest first, each preceded by a comma.
        assertEquals(",Zx9Yw8Vu7Ts,aB3dE5fG7hI", SharedPreference.readStringFromSharedPreferences_(liste, "video_ids"));
        assertEquals("2", SharedPreference.readStringFromSharedPreferences_(liste, "video_count"));
    }

    @Test
    public void heartDeletesTheRowAndReloads() {
        // The heart on row 0 deletes that row, shows a toast and reloads the adapter with one row.
        satir(0).findViewById(R.id.favoriCikarma_delete).performClick();
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(1, new Veritabani(liste).videolar_hepsi().size());
    }

    @Test
    public void deleteAllAsksThenEmptiesTheList() {
        liste.findViewById(R.id.delete_all_history).performClick();
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog and keeps both rows.
        soru.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, new Veritabani(liste).videolar_hepsi().size());

        liste.findViewById(R.id.delete_all_history).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work after the positive button run; the list is then empty, an "Empty!"
        // toast shows and the activity is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh Veritabani on the application context confirms the rows are gone from storage,
        // not just from the adapter.
        assertEquals(0, new Veritabani(RuntimeEnvironment.getApplication()).videolar_hepsi().size());
        assertEquals("Empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(liste.isDestroyed());
    }

    @Test
    public void backButtonCloses() {
        liste.findViewById(R.id.fav_back_button).performClick();
        assertTrue(liste.isFinishing());
    }
}
