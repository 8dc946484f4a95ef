package ag.onsen.app.android.ui.service;

import com.google.android.exoplayer2.Timeline;

public interface Playback {

  /**
   * Events a playback implementation reports to its owner.
   */
  interface Callback {

    void onPlaybackCompleted();

    void onPlaybackStopped();

    void onPlayingChanged(boolean isPlaying);

    void onLoadingChanged(boolean isLoading);

    void onTimelineChanged(Timeline timeline);

    void onShuffleChanged(boolean isShuffled);
  }
}
