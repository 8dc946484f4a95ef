/*
 * Maps ExoPlayer playback-state constants to fixed names for logging, with a numbered fallback for
 * anything else.
 */
package ag.onsen.app.android.util;

import com.google.android.exoplayer2.Player;

/**
 * Readable names of ExoPlayer values, for logs.
 */
public class ExoPlayerUtil {

    /**
     * Name of a Player.STATE_* value; any other number gives "UNKNOWN(n)".
     */
    public static String getStateName(int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                return "IDLE";
            case Player.STATE_BUFFERING:
                return "BUFFERING";
            case Player.STATE_READY:
                return "READY";
            case Player.STATE_ENDED:
                return "ENDED";
            default:
                // Keeps the raw number in the name, so 9 gives UNKNOWN(9).
                return "UNKNOWN(" + playbackState + ")";
        }
    }
}
