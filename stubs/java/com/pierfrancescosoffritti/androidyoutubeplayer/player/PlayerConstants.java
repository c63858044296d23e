// Stand-in for the floating player's video library (no version with this API is served).
// FloatServis pauses on ordinal 2, the end of a video, so ENDED stands third.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

public class PlayerConstants {
    public enum PlayerState { UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED }
}
