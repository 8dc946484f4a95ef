/*
 * A compact player bar that shows the title, elapsed and total time, and play state of a
 * PlaybackService's player. Taps on the bar and the play/pause button go to an ancestor Listener;
 * rewind and forward go straight to the service. The host must call attachPlaybackService. From
 * then on, a ComponentListener on the player redraws everything on state or timeline changes. A
 * main-looper handler also re-posts updateTimeText about once a second while playback runs. The
 * player listener and the EventBus registration are added in onResume and removed in onPause. The
 * host drives visibility, alpha and vertical position through the public show, hide, alpha and
 * scroll methods.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.bus.TimerEvent;
import ag.onsen.app.android.model.Playlist;
import ag.onsen.app.android.ui.exoplayer.CustomExoPlayerView;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.util.DateUtil;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MiniPlayerFragment extends BaseFragment implements AwesomeDialogFragment.SuccessCallback, SleepTimerDialogFragment.Listener {
    @BindView(R.id.miniExoPlayer)
    CustomExoPlayerView miniExoPlayerView;
    @BindView(R.id.miniTitleText)
    TextView miniTitleText;
    @BindView(R.id.miniTimeText)
    TextView miniTimeText;
    @BindView(R.id.miniRewindButton)
    ImageView miniRewindButton;
    @BindView(R.id.miniPlayPauseButton)
    ToggleButton miniPlayPauseButton;
    @BindView(R.id.miniForwardButton)
    ImageView miniForwardButton;

    /**
     * Glide request priority used by loadPlaceholderImage.
     */
    private static final Priority imagePriority = Priority.HIGH;

    /**
     * Null until attachPlaybackService runs; the update methods do nothing while it is null.
     */
    private PlaybackService playbackService;
    private Listener listener;
    private ComponentListener componentListener;

    private Handler handler;
    /**
     * Posted by updateTimeText, which then posts this runnable again, so it reschedules itself
     * until playback goes idle or ends.
     */
    private final Runnable updateRunnable = () -> {
        updateTimeText();
    };

    private void updatePlayPauseState() {
        if (this.isDetached()) {
            return;
        }
        if (playbackService != null) {
            boolean isPlaying = playbackService.isPlaying();
            miniPlayPauseButton.setChecked(isPlaying);
        }
    }

    private void updateTimeText() {
        if (this.isDetached()) {
            return;
        }
        if (playbackService != null) {
            Player exoPlayer = playbackService.getPlayer();
            long duration = exoPlayer.getDuration();
            long progress = exoPlayer.getCurrentPosition();
            // A position more than one second past a known duration stops the player and posts no
            // further update. For example, duration 60000 and position 61500 leads to stop().
            if (duration != com.google.android.exoplayer2.C.TIME_UNSET
                && progress > (duration + 1000)) {
                exoPlayer.stop();
            } else {
                // Clamps the shown time so it never passes the total; for example, position 60400
                // against duration 60000 is shown as 60000.
                if (progress > duration) {
                    progress = duration;
                }

                String totalText = DateUtil.formatDuration(duration);
                String progressText = DateUtil.formatDuration(progress);

                String text = this.getString(R.string.Player_Mini_Time, progressText, totalText);
                miniTimeText.setText(text);

                // Removing any pending post first keeps at most one update queued, however often
                // updateAll runs.
                handler.removeCallbacks(updateRunnable);
                int playbackState = exoPlayer.getPlaybackState();
                // When idle or ended, polling stops; it restarts on the next updateAll, which the
                // player listener triggers on a state change.
                if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                    long delayMs;
                    if (exoPlayer.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                        // Align the next update with the next full second of playback
                        delayMs = 1000 - (exoPlayer.getCurrentPosition() % 1000);
                        // A wait of under 200 ms is pushed a second further. Position 12300 waits
                        // 700 ms; position 12850 would wait 150 ms, so it waits 1150 ms instead.
                        if (delayMs < 200) {
                            delayMs += 1000;
                        }
                    } else {
                        // When paused or buffering, the position does not track playback, so it is
                        // polled at a fixed 1000 ms.
                        delayMs = 1000;
                    }
                    handler.postDelayed(updateRunnable, delayMs);
                }
            }
        }
    }

    private void updateTitleText() {
        if (this.isDetached()) {
            return;
        }
        if (playbackService != null) {
            Playlist.Item item = playbackService.getCurrentItem();
            if (item == null) {
                miniTitleText.setText(null);
            } else {
                miniTitleText.setText(item.content.getTitle());
            }
        }
    }

    /**
     * Each step returns early while the fragment is detached or no service is attached.
     */
    private void updateAll() {
        updatePlayPauseState();
        updateTitleText();
        updateTimeText();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onPause, onDetach and updateTimeText all use this handler, so none may run before onAttach.
        this.handler = new Handler(Looper.getMainLooper());
        this.componentListener = new ComponentListener();
        // The two Listener-driven clicks call this ancestor found at attach time.
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops any queued time update so the runnable cannot run after detach.
        this.handler.removeCallbacks(updateRunnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mini_player, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling, the player listener and bus registration all stop here; onResume restores all
        // three.
        this.handler.removeCallbacks(updateRunnable);
        if (this.playbackService != null) {
            this.playbackService.getPlayer().removeListener(this.componentListener);
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.miniExoPlayer, R.id.contentLayout})
    void onClickMiniPlayer() {
        listener.onClickMiniPlayer();
    }

    @OnClick(R.id.miniRewindButton)
    void onClickRewindButton() {
        playbackService.rewind10Seconds();
    }

    @OnClick(R.id.miniForwardButton)
    void onForwardButtonClicked() {
        playbackService.fastForward10Seconds();
    }

    @OnClick(R.id.miniPlayPauseButton)
    void onPlayPauseButtonClicked() {
        listener.onPlayPauseClicked(miniPlayPauseButton);
    }


    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Re-adds the player listener that onPause removed; this applies only when a service was
        // attached earlier.
        if (this.playbackService != null) {
            attachPlaybackService(this.playbackService);
        }
        updateAll();
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle resultInfo) {
    }

    @Override
    public void onTimerStateChanged(boolean isTimerRunning) {
        // Timer changes can pause playback, so the whole bar is redrawn rather than one view.
        updateAll();
    }

    /**
     * The sleep timer's expiry arrives on the bus (SleepTimerBroadcastReceiver): the timer no
     * longer runs and playback has paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        onTimerStateChanged(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Views exist only after binding, so the first redraw happens here; with no service
        // attached yet, it changes nothing.
        updateAll();
    }


    /**
     * Passes componentListener to removeListener and then addListener, so this must run after
     * onAttach has created that listener.
     */
    public void attachPlaybackService(PlaybackService playbackService) {
        this.playbackService = playbackService;
        // Removing before adding means repeated calls, including the one from each onResume, leave
        // the listener registered only once.
        this.playbackService.getPlayer().removeListener(this.componentListener);
        this.playbackService.getPlayer().addListener(this.componentListener);
    }

    /**
     * Makes the bar fully visible and hands the service's player to the view;
     * attachPlaybackService must have run first, because playbackService is used without a check.
     */
    public void showMiniPlayer() {
        View root = this.getView();
        if (root != null) {
            root.setAlpha(1.0f);
            root.setVisibility(View.VISIBLE);

            ExoPlayer player = playbackService.getPlayer();

            miniExoPlayerView.setPlayer(player);

            updateAll();
        }
    }

    /**
     * Hides the bar completely and takes the player off the view, so the view no longer renders
     * it.
     */
    public void hideMiniPlayer() {
        View root = this.getView();
        if (root != null) {
            root.setAlpha(0.0f);
            root.setVisibility(View.GONE);

            detachPlayer();

            updateAll();
        }
    }

    /**
     * Only unhooks the view from the player; the service and the player listener stay attached.
     */
    public void detachPlayer() {
        View root = this.getView();
        if (root == null) {
        } else {
            miniExoPlayerView.setPlayer(null);
        }
    }

    /**
     * Drops the player from the view and then redraws the text and button state from the service.
     */
    public void refreshPlayer() {
        View root = this.getView();
        if (root == null) {
        } else {
            detachPlayer();

            updateAll();
        }
    }

    /**
     * Fades the bar out over the first half of the offset range: offset 0 gives alpha 1, 0.25
     * gives 0.5, and 0.5 or more gives 0 with the view set to GONE.
     */
    public void updateAlphaByOffset(float offset) {
        View root = this.getView();
        if (root == null) {
            return;
        }
        float alpha;
        if (offset <= 0.5) {
            alpha = 1f - offset * 2;
        } else {
            alpha = 0f;
        }
        root.setVisibility(alpha == 0f ? View.GONE : View.VISIBLE);
        root.setAlpha(alpha);
    }

    public void setForceUsePlaceholder(boolean forceUsePlaceholder) {
        this.miniExoPlayerView.setForceUsePlaceholder(forceUsePlaceholder);
    }

    public void setForwardEnabled(boolean enabled) {
        this.miniForwardButton.setEnabled(enabled);
    }

    public void loadPlaceholderImage(Uri uri) {
        Glide.with(requireContext())
            .load(uri)
            .placeholder(R.drawable.image_placeholder_loading)
            .priority(imagePriority)
            .into(miniExoPlayerView.getPlaceholderImageView());
    }

    /**
     * Moves the bar down by delta times the free height of its parent, which must be a
     * FrameLayout. For example, a parent of 1000 px, a bar of 120 px and a delta of 0.5 give a
     * topMargin of 440.
     */
    public void setPositionByScrollDelta(float delta) {
        View root = this.getView();
        if (root == null) {
            return;
        }
        Timber.d("setPositionByScrollDelta: %f", delta);

        int minHeight = root.getHeight();
        FrameLayout group = (FrameLayout) root.getParent();
        int totalHeight = group.getHeight();
        int height = totalHeight - minHeight;

        float moveHeight = height * delta;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) root.getLayoutParams();
        layoutParams.topMargin = (int) moveHeight;
        root.setLayoutParams(layoutParams);
    }

    /**
     * Implemented by an ancestor; receives the bar tap and the play/pause toggle so the host
     * decides what they do.
     */
    public interface Listener {
        void onClickMiniPlayer();
        void onPlayPauseClicked(ToggleButton toggleButton);
    }

    /**
     * Returns the player currently set on the view, not the service's player; after hideMiniPlayer
     * or detachPlayer the two can differ.
     */
    public ExoPlayer getPlayer() {
        return miniExoPlayerView.getPlayer();
    }

    /**
     * Redraws the whole bar on playback state, play-when-ready and timeline changes; loading and
     * playback-parameter changes are ignored.
     */
    private final class ComponentListener implements com.google.android.exoplayer2.Player.Listener {

        @Override
        public void onPlaybackStateChanged(int state) {
            MiniPlayerFragment.this.updateAll();
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            MiniPlayerFragment.this.updateAll();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            MiniPlayerFragment.this.updateAll();
        }
    }
}
