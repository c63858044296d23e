// Stand-in for the floating player's video library. It plays no video (the real one plays
// through the site's web player, which can't run here): it remembers the loaded video, its
// second and its state, reports them to its listeners and writes them on the player view.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {
    private final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
    private final TextView screen;
    private String videoId = "";
    private float second;
    private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNSTARTED;

    YouTubePlayer(TextView screen) {
        this.screen = screen;
    }

    public void addListener(AbstractYouTubePlayerListener listener) {
        listeners.add(listener);
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        setSecond(startSeconds);
        setState(PlayerConstants.PlayerState.PLAYING);
    }

    public void seekTo(float seconds) {
        setSecond(seconds);
    }

    public void pause() {
        setState(PlayerConstants.PlayerState.PAUSED);
    }

    void ready() {
        for (AbstractYouTubePlayerListener listener : new ArrayList<>(listeners)) listener.onReady();
    }

    private void setSecond(float seconds) {
        second = Math.max(0, seconds);
        show();
        for (AbstractYouTubePlayerListener listener : new ArrayList<>(listeners)) listener.onCurrentSecond(second);
    }

    private void setState(PlayerConstants.PlayerState newState) {
        state = newState;
        show();
        for (AbstractYouTubePlayerListener listener : new ArrayList<>(listeners)) listener.onStateChange(state);
    }

    private void show() {
        screen.setText(videoId + "\n" + (int) second + " s · " + state);
    }
}
