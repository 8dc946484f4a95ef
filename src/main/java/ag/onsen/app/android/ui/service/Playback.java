package ag.onsen.app.android.ui.service;

import com.google.android.exoplayer2.Timeline;

public interface Playback {

  /**
   * Events a playback implementation reports to its owner.
   */
  interface Callback {

    default void onPlaybackEnded() {
      // Playback reaching its end is also reported through onPlayStatusChanged(false).
    }

    default void onReset() {
      // Listeners that only show the current item have nothing to clear when the player resets.
    }

    void onPlayStatusChanged(boolean isPlaying);

    /**
     * success is true when the player moved into the adjacent item, false after a longer jump.
     */
    void onItemAdvanced(boolean success);

    void onTimelineChanged(Timeline timeline);

    void onItemReversed(boolean success);
  }
}
