// Stand-in for the floating player's video library: the player's events, each empty by default.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

public abstract class AbstractYouTubePlayerListener {
    public void onReady() {
    }

    public void onCurrentSecond(float second) {
    }

    public void onStateChange(PlayerConstants.PlayerState state) {
    }
}
