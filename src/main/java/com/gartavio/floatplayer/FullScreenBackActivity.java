/*
 * Fullscreen activity opened by FloatServis while its player is in fullscreen. fa holds the
 * running instance so the service's exit listener can finish it. Pressing back or pausing the
 * activity takes the player out of fullscreen.
 */
package com.gartavio.floatplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class FullScreenBackActivity extends AppCompatActivity {
    public static FullScreenBackActivity fa;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fa=this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @Override public void onBackPressed() {
        FloatServis.youTubePlayerView.exitFullScreen();
    }

    /**
     * For example, pressing home pauses this activity, so the player leaves fullscreen and the
     * exit listener then finishes it.
     */
    @Override public void onPause() {
        super.onPause();

        // Player is in fullscreen, exit it.
        if (FloatServis.youTubePlayerView.isFullScreen()) {
            FloatServis.youTubePlayerView.exitFullScreen();
        }
    }

}
