/*
 * Shows a playback control bar over an ExoPlayer, with play/pause, a 0..1000 seek bar with current
 * and total time, rewind and forward, and header buttons that pass their clicks to a
 * PlaybackControlListener. One ComponentListener receives player events, seek bar drags and button
 * clicks. Player events call updateButtons, updatePlayPauseButton and updateProgress, which touch
 * views only while this view is visible and attached. Progress refreshes itself by reposting
 * updateProgressAction while the player is buffering or ready. Auto-hide uses hideAction together
 * with hideAtMs, an uptime deadline that outlives a detach so that onAttachedToWindow can repost
 * it or hide at once. Until setPlayer is called, every update treats the player as absent.
 */
package ag.onsen.app.android.ui.exoplayer;

import ag.onsen.app.android.ui.view.PlayerSeekBar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import onsen.player.R;

import timber.log.Timber;

/**
 * A view for controlling {@link ExoPlayer} instances.
 * <p>
 * A PlaybackControlView can be customized by setting the visibilities and
 * listeners of its subviews.
 */
@SuppressLint("NonConstantResourceId")
public class CustomPlaybackControlView extends FrameLayout {

  /**
   * Callbacks through which the view reports visibility changes and button presses. Apart from
   * seek bar drags, which seek the player directly, acting on a press is left to the host.
   */
  public interface PlaybackControlListener {

    void onVisibilityChanged(int visibility);

    void onAddBookmarkButtonIsClicked(View view);

    void onShowMenuPlaybackSettingIsClicked(View view);

    /**
     * isPlaying is the player's getPlayWhenReady() at click time, or false with no player. The
     * ToggleButton has already flipped its checked state when this is called.
     */
    void onPlayPauseClicked(ToggleButton playPauseImage, boolean isPlaying);

    void onCollapseClicked();

    void onRewindClicked();

    void onFullscreenToggled();

    void onForwardClicked();

    void onShareClicked();

    /**
     * Called after hide() has taken the controls away, following onVisibilityChanged.
     */
    default void onControlsHidden() {
      // Hosts that only track visibility get it from onVisibilityChanged.
    }

    /**
     * A back action from the player screen; the fullscreen player closes on it.
     */
    default void onBackClicked() {
      // The embedded player leaves back handling to its activity.
    }

  }

  /**
   * Subviews of exo_custom_playback_control_view, filled by ButterKnife.bind in the constructor
   * and set to null again by unbind.
   */
  @BindView(R.id.collapseImage)
  ImageView collapseImage;

  @BindView(R.id.titleText)
  TextView titleText;

  @BindView(R.id.addBookmarkImage)
  ImageView addBookmarkImage;

  @BindView(R.id.shareContent)
  ImageView shareContent;

  @BindView(R.id.showPlaybackSetting)
  ImageView showPlaybackSetting;

  @BindView(R.id.toggleFullscreenImage)
  ImageView toggleFullscreenImage;

  @BindView(R.id.playPauseImage)
  ToggleButton playPauseImage;

  @BindView(R.id.timeText)
  TextView timeText;

  @BindView(R.id.currentTimeText)
  TextView currentTimeText;

  @BindView(R.id.seekBar)
  PlayerSeekBar seekBar;

  @BindView(R.id.forward10)
  ImageView forward10;

  @BindView(R.id.rewind10)
  ImageView rewind10;

  /**
   * Set by setListener. hide and show check it for null, but onClick calls it without a check, so
   * a listener has to be set before any button can be tapped.
   */
  private PlaybackControlListener listener;
  /**
   * Player whose events drive the UI. It changes only through setPlayer, which moves
   * componentListener from the old player to the new one.
   */
  private ExoPlayer player;
  /**
   * Display flags read by updateButtons. Each setter stores its flag and calls updateButtons,
   * which does nothing until the view is visible and attached; updateAll then applies the flags.
   */
  private boolean showPlaybackSettingButtons = true;
  private boolean showControlUIs = true;
  private boolean visibleFullscreenButton = true;
  private boolean visibleRewindForwardButton = true;
  /**
   * When true, the seek bar and any shown setting buttons are disabled even if the current window
   * is seekable.
   */
  private boolean seekbarLocked = false;

  /**
   * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, updateProgress
   * leaves the thumb and the current time text to the user's drag.
   */
  private boolean scrubbing;
  /**
   * Step sizes in milliseconds: 5000 for rewind and 15000 for fast forward by default, or taken
   * from XML attributes.
   */
  private int rewindIncrementMs;
  private int fastForwardIncrementMs;
  /**
   * How long the controls stay up after show or a click before hideAction runs, 2000 ms by
   * default. A non-positive value turns auto-hide off in scheduleHide.
   */
  private int showTimeoutMs;
  /**
   * A single Runnable instance, so that removeCallbacks cancels exactly the update that
   * updateProgress posted.
   */
  private final Runnable updateProgressAction = this::updateProgress;
  private final Runnable hideAction =
      new Runnable() {
        @Override
        public void run() {
          // This only hides when getPlayWhenReady() holds and playback has not ended. Otherwise the
          // controls stay until the next scheduleHide.
          if (player != null && player.getPlayWhenReady()
              && player.getPlaybackState() != Player.STATE_ENDED) {
            hide();
          }
        }
      };

  /**
   * Uptime deadline for auto-hide, or C.TIME_UNSET when none is pending. It is kept while detached
   * so the countdown can resume. Example: controls shown at uptime 10000 with a 2000 ms timeout
   * give 12000.
   */
  private long hideAtMs;
  /**
   * While this is false, the update methods return early and scheduleHide posts nothing.
   */
  private boolean isAttached;
  /**
   * A reused Timeline.Window that updateButtons fills to check whether the current item is
   * seekable.
   */
  private final Timeline.Window window;
  /**
   * formatter writes into formatBuilder, so formatTime clears the builder before each call to stop
   * results from piling up.
   */
  private final StringBuilder formatBuilder;
  private final Formatter formatter;
  private final ComponentListener componentListener;

  public CustomPlaybackControlView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomPlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Defaults are set first, so each styled-attribute read below falls back to them when that
    // attribute is absent.
    rewindIncrementMs = 5000;
    fastForwardIncrementMs = 15000;
    showTimeoutMs = 2000;
    if (attrs != null) {
      TypedArray a =
          context
              .getTheme()
              .obtainStyledAttributes(attrs, R.styleable.CustomPlaybackControlView, 0, 0);
      try {
        // Styleable indices: 0 = fast forward increment, 1 = rewind increment, 2 = show timeout.
        rewindIncrementMs = a.getInt(1,
            rewindIncrementMs);
        fastForwardIncrementMs = a.getInt(
            0, fastForwardIncrementMs);
        showTimeoutMs = a.getInt(
            2, showTimeoutMs);
      } finally {
        // The recycle runs in finally, so the TypedArray is released even if a read throws.
        a.recycle();
      }
    }
    window = new Timeline.Window();
    formatBuilder = new StringBuilder();
    formatter = new Formatter(formatBuilder, Locale.getDefault());
    // One listener handles player events, seek bar changes and every click, so onClick tells the
    // buttons apart by identity.
    componentListener = new ComponentListener();

    // The layout is inflated and bound before any listener is attached, because the bound fields
    // are null until then.
    LayoutInflater.from(context).inflate(R.layout.exo_custom_playback_control_view, this);
    ButterKnife.bind(this);

    seekBar.setOnSeekBarChangeListener(componentListener);
    // Progress is in thousandths of the duration, matching the factor of 1000 in
    // progressForPosition and positionForProgress.
    seekBar.setMax(1000);
    playPauseImage.setOnClickListener(componentListener);
    toggleFullscreenImage.setOnClickListener(componentListener);
    collapseImage.setOnClickListener(componentListener);
    addBookmarkImage.setOnClickListener(componentListener);
    shareContent.setOnClickListener(componentListener);
    showPlaybackSetting.setOnClickListener(componentListener);
    forward10.setOnClickListener(componentListener);
    rewind10.setOnClickListener(componentListener);
  }

  /** Returns the player currently being controlled by this view, or null if no player is set. */
  public ExoPlayer getPlayer() {
    return player;
  }

  /** Hides the controller. */
  public void hide() {
    // Does nothing when already hidden, so listeners are not told twice. It cancels both runnables
    // and clears hideAtMs so a later attach does not hide again. onVisibilityChanged runs before
    // onControlsHidden.
    if (isControllerVisible()) {
      setVisibility(GONE);
      if (listener != null) {
        listener.onVisibilityChanged(getVisibility());
      }
      removeCallbacks(updateProgressAction);
      removeCallbacks(hideAction);
      hideAtMs = C.TIME_UNSET;
      if (listener != null) {
        listener.onControlsHidden();
      }
    }
  }

  /**
   * Returns true if the controller is currently visible.
   */

  public boolean isControllerVisible() {
    return getVisibility() == VISIBLE;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    isAttached = true;
    // A pending deadline is resumed only while playWhenReady is set. A deadline that has already
    // passed hides at once; otherwise the remaining time is posted. Example: hideAtMs 12000 at
    // uptime 11500 posts 500 ms. updateAll then refreshes views whose updates were skipped while
    // detached.
    if (player != null && player.getPlayWhenReady() && hideAtMs != C.TIME_UNSET) {
      long delayMs = hideAtMs - SystemClock.uptimeMillis();
      if (delayMs <= 0) {
        hide();
      } else {
        postDelayed(hideAction, delayMs);
      }
    }
    updateAll();
  }

  @Override

  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    isAttached = false;
    // hideAtMs is left as it is, so onAttachedToWindow can pick up the rest of the countdown.
    removeCallbacks(updateProgressAction);
    removeCallbacks(hideAction);
  }

  /**
   * Shows the playback controls. If the show timeout is positive then the controls will
   * be automatically hidden after this duration of time has elapsed without user input.
   */
  public void show() {
    // Only a change from hidden to visible notifies the listener and refreshes the views.
    // scheduleHide runs on every call, so calling show again restarts the timeout.
    if (!isControllerVisible()) {
      setVisibility(VISIBLE);
      if (listener != null) {
        listener.onVisibilityChanged(getVisibility());
      }
      updateAll();
    }
    scheduleHide();
  }

  public void setFastForwardIncrementMs(int fastForwardIncrementMs) {
    this.fastForwardIncrementMs = fastForwardIncrementMs;
    updateButtons();
  }

  public void setFullscreenMode(boolean isFullscreenMode) {
    toggleFullscreenImage.setImageDrawable(isFullscreenMode
        ? ContextCompat.getDrawable(getContext(), R.drawable.ic_btn_reduction)
        : ContextCompat.getDrawable(getContext(), R.drawable.ic_btn_expansion));
    // In fullscreen mode the collapse button is removed and the fullscreen button shows the
    // reduction icon.
    collapseImage.setVisibility(isFullscreenMode ? GONE : VISIBLE);
  }

  public void setListener(PlaybackControlListener listener) {
    this.listener = listener;
  }

  public void setPlayer(ExoPlayer player) {
    // Passing the same player returns before show(), so the hide timeout is not restarted.
    if (this.player == player) {
      return;
    }
    if (this.player != null) {
      this.player.removeListener(componentListener);
    }
    this.player = player;
    if (player != null) {
      player.addListener(componentListener);
    }
    // updateAll acts only if the view is already visible and attached. show() then makes the view
    // visible and refreshes it if it was hidden.
    updateAll();
    show();
  }

  public void setRewindIncrementMs(int rewindIncrementMs) {
    this.rewindIncrementMs = rewindIncrementMs;
    updateButtons();
  }

  public void setSeekbarLocked(boolean locked) {
    this.seekbarLocked = locked;
    updateButtons();
  }

  public void setShowControlUIs(boolean visible) {
    this.showControlUIs = visible;
    updateButtons();
  }

  public void setShowPlaybackSettingButtons(boolean visible) {
    this.showPlaybackSettingButtons = visible;
    updateButtons();
  }

  /**
   * Sets the playback controls timeout. The playback controls are automatically hidden after this
   * duration of time has elapsed without user input and with playback or buffering in progress.
   * <p>
   * @param showTimeoutMs The duration in milliseconds. A non-positive value will cause the
   *     controller to remain visible indefinitely.
   */
  public void setShowTimeoutMs(int showTimeoutMs) {
    // The new value takes effect at the next scheduleHide; a countdown already posted keeps its
    // old delay.
    this.showTimeoutMs = showTimeoutMs;
  }

  public void setVisibleFullscreenButton(boolean visible) {
    this.visibleFullscreenButton = visible;
    updateButtons();
  }

  public void setVisibleRewindForwardButton(boolean visible) {
    this.visibleRewindForwardButton = visible;
    updateButtons();
  }

  private void updateAll() {
    updatePlayPauseButton();
    updateButtons();
    updateProgress();
  }

  private void updateButtons() {
    if (!isControllerVisible() || !isAttached) {
      return;
    }
    // enabled stays true only with a player whose current window is seekable and an unlocked seek
    // bar.
    boolean enabled = true;
    Timeline timeline = player != null ? player.getCurrentTimeline() : null;
    // This is true only when a player is set and its timeline has at least one window.
    boolean haveNonEmptyTimeline = timeline != null && !timeline.isEmpty();
    if (haveNonEmptyTimeline) {
      // If reading the index throws ArrayIndexOutOfBoundsException, the error is logged and window
      // 0 is used instead.
      int windowIndex = 0;
      try {
        windowIndex = player.getCurrentMediaItemIndex();
      } catch (ArrayIndexOutOfBoundsException e) {
        Timber.i(e, "Unexpected ArrayIndexOutOfBoundsException");
        windowIndex = 0;
      }
      timeline.getWindow(windowIndex, window);
      // The controls are disabled when the seek bar is locked, when the window is not seekable, or when
      // there is no player.
      if (seekbarLocked || !window.isSeekable) {
        enabled = false;
      }
    } else {
      enabled = false;
    }
    // When shown, these buttons are made visible and, when not enabled, disabled and dimmed to
    // alpha 0.3; otherwise bookmark, setting and share are removed. forward10 is enabled or
    // disabled here, but its visibility is set again below from the rewind/forward flag.
    if (showPlaybackSettingButtons) {
      setButtonEnabled(enabled, addBookmarkImage);
      setButtonEnabled(enabled, showPlaybackSetting);
      setButtonEnabled(enabled, forward10);
      setButtonEnabled(enabled, shareContent);
    } else {
      addBookmarkImage.setVisibility(GONE);
      showPlaybackSetting.setVisibility(GONE);
      shareContent.setVisibility(GONE);
    }
    playPauseImage.setVisibility(showControlUIs ? VISIBLE : GONE);
    // With the controls shown but the fullscreen button hidden, INVISIBLE keeps its space in the
    // layout; with the controls hidden it is GONE.
    toggleFullscreenImage.setVisibility(
        showControlUIs ? (visibleFullscreenButton ? VISIBLE : INVISIBLE) : GONE);

    timeText.setVisibility(showControlUIs ? VISIBLE : GONE);
    currentTimeText.setVisibility(showControlUIs ? VISIBLE : GONE);
    seekBar.setVisibility(showControlUIs ? VISIBLE : GONE);
    seekBar.setEnabled(enabled);

    rewind10.setVisibility(showControlUIs && visibleRewindForwardButton ? VISIBLE : GONE);
    forward10.setVisibility(showControlUIs && visibleRewindForwardButton ? VISIBLE : GONE);
  }

  private void updatePlayPauseButton() {
    if (!isControllerVisible() || !isAttached) {
      return;
    }
    // The button follows getPlayWhenReady rather than actual output, so it reads as playing while
    // the player buffers.
    boolean playing = player != null && player.getPlayWhenReady();
    String contentDescription =
        getResources()
            .getString(
                playing
                    ? R.string.exo_controls_pause_description
                    : R.string.exo_controls_play_description);
    playPauseImage.setContentDescription(contentDescription);
    playPauseImage.setChecked(playing);
  }

  private void updateProgress() {
    if (!isControllerVisible() || !isAttached) {
      return;
    }
    long duration = player == null ? 0 : player.getDuration();
    long position = player == null ? 0 : player.getCurrentPosition();
    timeText.setText(formatTime(duration));
    // Clamped so that the current time does not go past the total shown beside it.
    position = Math.min(position, duration);
    if (!scrubbing) {
      currentTimeText.setText(formatTime(position));
    }
    if (!scrubbing) {
      seekBar.setProgress(progressForPosition(position));
    }
    long buffered = player != null ? player.getBufferedPosition() : 0;
    // Buffered progress is refreshed even during a drag, since the user only moves the primary
    // thumb.
    seekBar.setSecondaryProgress(progressForPosition(buffered));
    // Remove scheduled updates.
    removeCallbacks(updateProgressAction);
    // Schedule an update if necessary.
    int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
    // No further update is posted when idle, ended or without a player. A later player event,
    // setPlayer or show starts the loop again.
    if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
      // Update progress at interval that is smooth.
      long delayMs;
      if (player.getPlayWhenReady()
          && playbackState == Player.STATE_READY) {
        // While playing, the next update lands on the next whole second of media time, plus one
        // more second if that is under 200 ms away. Example: position 3850 gives 150, raised to
        // 1150; position 3400 gives 600. Paused or buffering uses a flat 1000.
        long mediaTimeUntilNextSecondMs = 1000 - position % 1000;
        delayMs = mediaTimeUntilNextSecondMs;
        if (delayMs < 200) {
          delayMs += 1000;
        }
      } else {
        delayMs = 1000;
      }
      postDelayed(updateProgressAction, delayMs);
    }
  }

  private void scheduleHide() {
    // Any earlier countdown is cancelled first, so only the newest deadline is pending. When
    // detached, only hideAtMs is set and onAttachedToWindow posts the remainder.
    removeCallbacks(hideAction);
    if (showTimeoutMs > 0) {
      hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
      if (isAttached) {
        postDelayed(hideAction, showTimeoutMs);
      }
    } else {
      hideAtMs = C.TIME_UNSET;
    }
  }

  /**
   * Maps seek bar progress to milliseconds. Example: a duration of 600000 with progress 250 gives
   * 150000. Without a player or a known duration it returns 0.
   */
  private long positionForProgress(int progress) {
    long duration = player == null ? C.TIME_UNSET : player.getDuration();
    return duration == C.TIME_UNSET ? 0 : (duration * progress) / 1000L;
  }

  /**
   * The inverse mapping. A zero or unset duration gives 0, which avoids dividing by zero. Example:
   * position 150000 of 600000 gives 250.
   */
  private int progressForPosition(long position) {
    long duration = player == null ? C.TIME_UNSET : player.getDuration();
    return duration == C.TIME_UNSET || duration == 0  ? 0
        : (int) ((position * 1000L) / duration);
  }

  /**
   * A disabled button stays visible at 30% opacity instead of disappearing.
   */
  private void setButtonEnabled(boolean enabled, View view) {
    view.setEnabled(enabled);
    setViewAlpha(view, enabled ? 1.0f : 0.3f);
    view.setVisibility(VISIBLE);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void setViewAlpha(View view, float alpha) {
    view.setAlpha(alpha);
  }

  private String formatTime(long timeMs) {
    // Rounds to the nearest second by adding 500 before dividing, and treats unset as 0. Example:
    // 3725600 ms gives 3726 s, shown as 1:02:06; 65400 ms gives 65 s, shown as 01:05.
    long totalSeconds =
        ((timeMs == C.TIME_UNSET ? 0 : timeMs) + 500) / 1000;
    long seconds = totalSeconds % 60;
    long minutes = (totalSeconds / 60) % 60;
    long hours = totalSeconds / 3600;
    formatBuilder.setLength(0);
    return hours > 0
        ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        : formatter.format("%02d:%02d", minutes, seconds).toString();
  }

  /**
   * Added to the player in setPlayer and to the seek bar and every button in the constructor. Only
   * the state, discontinuity and timeline callbacks refresh the UI; the other callbacks defer to
   * the Player.Listener defaults or are empty.
   */
  private final class ComponentListener
      implements Player.Listener,
      SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    @Override
    public void onPlayerStateChanged(boolean shouldPlay, int reason) {
      // Refreshes play/pause and restarts the progress loop, which stops in the idle and ended
      // states.
      updatePlayPauseButton();
      updateProgress();
    }

    @Override
    public void onPositionDiscontinuity(int playbackState) {
      updateButtons();
      updateProgress();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
      // A new timeline can change both seekability and duration, so buttons and progress are both
      // refreshed.
      updateButtons();
      updateProgress();
    }

    @Override
    public void onClick(View view) {
      // Each click goes to the listener and then restarts the auto-hide countdown, so the controls
      // stay up while the user keeps tapping.
      if (playPauseImage == view) {
        listener.onPlayPauseClicked(playPauseImage, player != null && player.getPlayWhenReady());
      } else if (collapseImage == view) {
        listener.onCollapseClicked();
      } else if (addBookmarkImage == view) {
        listener.onAddBookmarkButtonIsClicked(addBookmarkImage);
      } else if (showPlaybackSetting == view) {
        listener.onShowMenuPlaybackSettingIsClicked(showPlaybackSetting);
      } else if (toggleFullscreenImage == view) {
        listener.onFullscreenToggled();
      } else if (rewind10 == view) {
        listener.onRewindClicked();
      } else if (forward10 == view) {
        listener.onForwardClicked();
      } else if (shareContent == view) {
        listener.onShareClicked();
      }
      scheduleHide();
    }

    // OnSeekBarChangeListener
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only user drags update the time text; setProgress calls made by updateProgress are ignored
      // here.
      if (fromUser) {
        currentTimeText.setText(formatTime(positionForProgress(progress)));
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      // Auto-hide is paused for the drag; the release sets a new deadline through scheduleHide.
      scrubbing = true;
      removeCallbacks(hideAction);
    }

    @Override

    public void onStopTrackingTouch(SeekBar seekBar) {
      // Cleared before the seek so that updateProgress moves the thumb and the time text again.
      scrubbing = false;
      // The seek bar's final 0..1000 progress is converted back to milliseconds before being
      // passed to player.seekTo.
      player.seekTo(positionForProgress(seekBar.getProgress()));
      scheduleHide();
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
        Player.PositionInfo newPosition, int reason) {
      Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int repeatMode) {
      Player.Listener.super.onPlaybackSuppressionReasonChanged(repeatMode);
    }

    @Override
    public void onLoadingChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onCues(List cues) {
      Player.Listener.super.onCues(cues);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
      Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onPlaybackStateChanged(int volume) {
      Player.Listener.super.onPlaybackStateChanged(volume);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
      Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onIsPlayingChanged(boolean shouldMediaPlay) {
      Player.Listener.super.onIsPlayingChanged(shouldMediaPlay);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean isPlaying) {
      Player.Listener.super.onShuffleModeEnabledChanged(isPlaying);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
      Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onDeviceVolumeChanged(int playbackState, boolean skipSilenceEnabled) {
      Player.Listener.super.onDeviceVolumeChanged(playbackState, skipSilenceEnabled);
    }

    @Override
    public void onMetadata(Metadata metadata) {
      Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
      Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onVolumeChanged(float playbackSpeed) {
      Player.Listener.super.onVolumeChanged(playbackSpeed);
    }

    @Override
    public void onRenderedFirstFrame() {
      Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
      Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
      Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
      Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
      Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
      Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
      Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
      Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
      Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
      Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
      Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
      Player.Listener.super.onIsLoadingChanged(isLoading);
    }
  }

  public void setTitle(String title) {
    // Writes straight to the bound header text, whether or not the controller is visible.
    this.titleText.setText(title);
  }
}
