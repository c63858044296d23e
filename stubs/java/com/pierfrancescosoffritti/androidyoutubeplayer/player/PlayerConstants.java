// Stand-in for the floating player's video library (no version with this API is served).
// FloatServis pauses a video that has ENDED.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

public class PlayerConstants {
    public enum PlayerState { UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED }
}
