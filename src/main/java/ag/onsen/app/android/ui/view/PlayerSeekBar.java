/*
 * Adds no behaviour to AppCompatSeekBar; the three constructors only pass the standard arguments
 * through.
 */
package ag.onsen.app.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The player's seek bar. CustomPlaybackControlView drives it: it sets the 0..1000 scale, the
 * played and buffered progress, and enables it only while the current window can be sought.
 */
public class PlayerSeekBar extends AppCompatSeekBar {

    public PlayerSeekBar(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the bar is inflated from XML.
     */
    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
