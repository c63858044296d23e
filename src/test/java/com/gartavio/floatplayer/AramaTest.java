/*
 * Tests the toolbar SearchView in MainActivity: typing fetches suggestions over HTTP and shows
 * them through a CursorAdapter. Each row has a button that copies the text into the query and a
 * text that submits it. The second test makes the same request fail and expects the failure
 * message in a toast.
 */
package com.gartavio.floatplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search from the toolbar's SearchView. */
@RunWith(RobolectricTestRunner.class)
public class AramaTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Yardimci.hazirla();
        main = Yardimci.mainActivity();
    }

    @Test
    public void typingListsSuggestionsAndTappingOneSubmitsIt() throws Exception {
        // false sets the text without submitting; the text change alone starts the suggestion
        // request.
        main.aramaView.setQuery("GU", false);
        // The adapter is set only once the suggestions arrive, so the test waits for it.
        Yardimci.bekle(() -> main.aramaView.getSuggestionsAdapter() != null);
        CursorAdapter oneriler = main.aramaView.getSuggestionsAdapter();
        assertEquals(2, oneriler.getCount());
        // Row 1, the second suggestion, is inflated directly with a throwaway parent.
        View satir = oneriler.getView(1, null, new FrameLayout(main));
        TextView oneri = satir.findViewById(R.id.onerme);
        assertEquals("guitar solo", oneri.getText().toString());

        satir.findViewById(R.id.arama_kutusuna_koy).performClick();
        assertEquals("guitar solo", main.aramaView.getQuery().toString());
        // Copying into the query loads nothing; the WebView still shows the start page.
        assertEquals("https://m.youtube.com/", shadowOf(main.webView).getLastLoadedUrl());

        oneri.performClick();
        // Tapping the text submits it: the space is escaped as %20 and the progress bar shows.
        assertEquals("http://m.youtube.com/results?q=guitar%20solo", shadowOf(main.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.pBar.getVisibility());
    }

    @Test
    public void failedRequestToastsItsMessage() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the connection through the proxy fail; finally restores the previous value
        // so later tests keep working.
        System.setProperty("http.proxyPort", "1");
        try {
            main.aramaView.setQuery("gu", false);
            Yardimci.bekle(() -> ShadowToast.getLatestToast() != null);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The toast carries the exception's message.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
    }
}
