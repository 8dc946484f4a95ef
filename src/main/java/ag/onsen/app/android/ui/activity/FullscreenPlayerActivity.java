/*
 * Shows the shared playback in landscape fullscreen. It binds to PlaybackService, registers as the
 * service's callback and hands the service's player to the player view. On every playback or
 * controller-visibility event it then redraws the titles, control state and placeholder artwork
 * from the service's current item. Control clicks come back here and are forwarded to the service,
 * with account checks before premium play and bookmarks. Most handlers dereference playbackService
 * and assume the connection has completed, and onPause and onResume switch the service between
 * background and foreground mode.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.model.Bookmark;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Playlist;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.exoplayer.CustomExoPlayerView;
import ag.onsen.app.android.ui.exoplayer.CustomPlaybackControlView;
import ag.onsen.app.android.ui.service.Playback;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.util.Bookmarks;
import ag.onsen.app.android.ui.view.dialog.BottomShareContentDialogFragment;
import ag.onsen.app.android.ui.view.dialog.PlaybackSettingDialog;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.exoplayer2.Timeline;

import onsen.player.R;

import timber.log.Timber;

@SuppressLint("NonConstantResourceId")
public class FullscreenPlayerActivity extends NonPlayerBaseActivity implements ServiceConnection, CustomPlaybackControlView.PlaybackControlListener, Playback.Callback {

    /**
     * Glide request priority for the placeholder artwork loaded in updateUi.
     */
    private static final Priority PRIORITY = Priority.HIGH;

    /**
     * The flag travels as an extra, is read in onCreate and is later passed to the playback
     * settings dialog.
     */
    public static Intent createIntent(Context context, boolean isUserPlaylist) {
        Intent intent = new Intent(context, FullscreenPlayerActivity.class);
        intent.putExtra("key_user_playlist", isUserPlaylist);
        return intent;
    }

    @BindView(R.id.playerView)
    CustomExoPlayerView playerView;

    @BindView(R.id.hidLayout)
    View hidLayout;

    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.episodeText)
    TextView episodeText;

    /**
     * Null until onServiceConnected, which also fills currentItem and playlist from the service.
     */
    private PlaybackService playbackService;
    /**
     * Last visibility reported by the controller, applied to hidLayout at the start of each
     * updateUi.
     */
    private int controlVisibility = View.VISIBLE;
    private Playlist.Item currentItem;
    /**
     * The service's playlist captured at connection time. onPlayPauseClicked reloads it if the
     * service later has none.
     */
    private Playlist playlist;
    /**
     * URL of the artwork last handed to Glide, compared by string in updateUi so the same image is
     * not loaded twice.
     */
    private Uri placeholderUrl;

    private boolean userPlaylist = false;
    /**
     * A single dialog instance is kept so that updateUi can refresh its enabled items.
     */
    private final PlaybackSettingDialog settingDialog = new PlaybackSettingDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks to landscape, turning with the sensor. Immersive flags are applied before the
        // content view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        enterImmersiveMode();

        setContentView(R.layout.activity_fullscreen);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        userPlaylist = intent.getBooleanExtra("key_user_playlist", false);

        // BIND_AUTO_CREATE creates the service if needed. All setup that needs the service waits
        // for onServiceConnected.
        bindService(new Intent(this, PlaybackService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.setControllerListener(null);
        }

        // Removes this callback before unbinding, so the service stops calling into the destroyed
        // activity.
        unbindPlaybackService();
        unbindService(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playbackService != null) {
            playbackService.setBackgroundMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playbackService != null) {
            playbackService.setForegroundMode();
        }
    }

    /**
     * Sticky immersive mode hides the status and navigation bars and lets them show only briefly
     * after a swipe.
     */
    private void enterImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Beyond the overlay visibility it does nothing while currentItem is null. Otherwise it needs
     * playbackService and playlist to be non-null, which holds once onServiceConnected has run.
     */
    private void updateUi() {
        hidLayout.setVisibility(controlVisibility);
        if (currentItem != null) {
            int index;
            try {
                // An ArrayIndexOutOfBoundsException from the player is logged and treated as index
                // 0.
                index = playbackService.getPlayer().getCurrentMediaItemIndex();
            } catch (ArrayIndexOutOfBoundsException e) {
                Timber.i(e, "Unexpected ArrayIndexOutOfBoundsException");
                index = 0;
            }
            // The seek bar is unlocked only on the last media entry of the current item. Example:
            // the item starts at window 3 and holds 2 media, so the last entry is 3 + 2 - 1 = 4;
            // index 4 unlocks the bar and index 3 locks it. The same flag switches the service's
            // live mode below.
            boolean seekBarLocked = index != playlist.getWindowIndexAtCurrentItem() + currentItem.containsMediaCount() - 1;

            Playlist.Item item = currentItem;
            Playlist.Metadata metadata = item.metadata;
            Playlist.Content content = item.content;
            titleText.setText(metadata.getTitle());

            // embed joined guest in episode title
            String contentTitle = content.getTitle();
            if (content instanceof Episode) {
                Episode episode = (Episode) content;
                // The guest suffix is appended only for episodes that have a non-empty
                // joined-guest name.
                if (!TextUtils.isEmpty(episode.getJoinedGuestsName())) {
                    contentTitle = contentTitle + getString(R.string.player_screen_text_joined_guest_in_episode, episode.getJoinedGuestsName());
                }
            }
            episodeText.setText(contentTitle);

            // Control UIs are shown only when the playlist has entries. The playback-setting
            // buttons are also hidden for event items.
            boolean hasItems = playlist.size() > 0;
            boolean showControls = hasItems;
            showControls = (hasItems ? !currentItem.typeIsEvent() : showControls);

            playerView.setControllerSeekBarLocked(seekBarLocked);
            playerView.setControllerShowControlUIs(hasItems);

            playbackService.setLiveMode(seekBarLocked);

            showControls = (hasItems ? !currentItem.typeIsEvent() : showControls);
            playerView.setControllerShowPlaybackSettingButtons(showControls);

            // Keeps the settings dialog's enabled options in step with the item that is now
            // current.
            settingDialog.refreshEnabledItems();
            // update image
            Uri placeholderImageUrl;
            // For non-event items, the artwork is picked by the player's offset within the item;
            // player index 5 with the item starting at window 3 selects entry 2. Event items use
            // their prize's artwork.
            if (!currentItem.typeIsEvent()) {
                placeholderImageUrl = metadata.getPlaceholderImageUrl(playbackService.getPlayer().getCurrentMediaItemIndex() - playlist.getWindowIndexAtCurrentItem());
            } else {
                placeholderImageUrl = currentItem.getPrize().getPlaceholderImageUrl();
            }
            // The same offset, taken from the service's playlist, decides whether the media is a
            // movie. If it is not, the placeholder image is forced on.
            int movieIndex = playbackService.getPlayer().getCurrentMediaItemIndex() - playbackService.getPlaylist().getWindowIndexAtCurrentItem();
            boolean forceUsePlaceholder = !currentItem.isMovie(movieIndex);

            // reload image when the image URL changes
            if (placeholderImageUrl != null &&
                    (placeholderUrl == null ||
                            !placeholderUrl.toString().equals(placeholderImageUrl.toString()))) {

                // Stored before loading, so later redraws with the same URL skip Glide.
                placeholderUrl = placeholderImageUrl;
                Glide.with(this)
                        .load(placeholderImageUrl)
                        .placeholder(R.drawable.image_placeholder_loading)
                        .priority(PRIORITY)
                        .into(playerView.getPlaceholderImageView());
            }
            playerView.setForceUsePlaceholder(forceUsePlaceholder);
        }
    }

    private void unbindPlaybackService() {
        if (playbackService != null) {
            playbackService.removeCallback(this);
        }
    }

    /**
     * The keep-screen-on window flag follows the play state, so the display stays awake only while
     * playing.
     */
    private void setKeepScreenOn(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Each playback callback re-reads the current item from the service before redrawing, since
     * the item may have changed.
     */
    @Override
    public void onItemAdvanced(boolean playWhenReady) {
        currentItem = playbackService.getCurrentItem();
        updateUi();
    }

    @Override
    public void onItemReversed(boolean playWhenReady) {
        currentItem = playbackService.getCurrentItem();
        updateUi();
    }

    @Override
    public void onTimelineChanged(Timeline timeline) {
        currentItem = playbackService.getCurrentItem();
        updateUi();
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        setKeepScreenOn(isPlaying);
        currentItem = playbackService.getCurrentItem();
        updateUi();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Timber.d("onServiceConnected: %s", name.getClassName());
        // Casts to the service's own binder type, so this works only for the in-process
        // PlaybackService binding.
        playbackService = ((PlaybackService.MyBinder) service).getService();
        // Registers and switches to foreground before the first updateUi, so later playback events
        // reach this activity.
        playbackService.addCallback(this);
        playbackService.setForegroundMode();

        currentItem = playbackService.getCurrentItem();
        playlist = playbackService.getPlaylist();
        // The view drives the service's player directly, and this activity receives the control
        // clicks handled below.
        playerView.setPlayer(playbackService.getPlayer());
        playerView.setControllerListener(this);

        updateUi();
        setKeepScreenOn(playbackService.isPlaying());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Lets the screen sleep and drops the callback; playbackService itself stays set.
        setKeepScreenOn(false);
        unbindPlaybackService();
    }

    @Override
    public void onControlsHidden() {

    }

    @Override
    public void onPlayPauseClicked(ToggleButton view, boolean checked) {
        // A checked toggle pauses. An unchecked one resumes, but a non-paid account on a premium
        // episode gets a toast instead and the toggle is flipped back.
        if (checked) {
            playbackService.pausePlayback();
        } else {
            if (!UserPref.isPaidAccount(this) && currentItem != null && currentItem.isPremiumEpisode()) {
                Toast.makeText(this, R.string.Dialog_Paid_User_Only, Toast.LENGTH_LONG).show();
                // revert toggle state
                view.setChecked(!view.isChecked());
            } else {
                // If the service has lost its playlist, the one captured at connection is loaded
                // again before resuming.
                if (playbackService.getPlaylist() == null) {
                    playbackService.loadPlaylist(playlist, true);
                }
                playbackService.resumePlayback();
            }
        }
    }

    @Override
    public void onFullscreenToggled() {
        // Leaving fullscreen finishes this activity; onDestroy then drops the callback and
        // unbinds.
        finish();
    }

    @Override
    public void onRewindClicked() {
        playbackService.rewind10Seconds();
    }

    @Override
    public void onForwardClicked() {
        playbackService.fastForward10Seconds();
    }

    @Override
    public void onCollapseClicked() {

    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Stores the controller's visibility and redraws so hidLayout follows it.
        controlVisibility = visibility;
        updateUi();
    }

    @Override
    public void onAddBookmarkButtonIsClicked(View view) {
        // Guest and free accounts each get their own toast and add nothing. Other accounts
        // bookmark the current position in whole seconds, so 93,750 ms is stored as 93.
        if (UserPref.isGuestAccount(this)) {
            Toast.makeText(this, R.string.Dialog_Guest_Play_Premium, Toast.LENGTH_LONG).show();
        } else if (UserPref.isFreeAccount(this)) {
            Toast.makeText(this, R.string.Dialog_Paid_User_Only, Toast.LENGTH_LONG).show();
        } else {
            int textId = R.string.Toast_Bookmark_Successfully_Added;
            try {
                Bookmarks.addBookmark(currentItem.content.getId(), playbackService.getPlayer().getCurrentPosition() / 1000L);
            } catch (Bookmarks.BookmarkTooManyRegistrationException e) {
                Timber.d("onAddBookmarkButtonIsClicked: ");
                textId = R.string.Toast_Bookmark_Error_TooManyRegistration;
            }
            Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShowMenuPlaybackSettingIsClicked(View view) {
        // Passes the current content id, the service and the user-playlist flag. The listener
        // routes skip, speed and bookmark choices back to the service and player.
        settingDialog.showPlayback(getSupportFragmentManager(), currentItem.content.getId(), playbackService, userPlaylist, new PlaybackSettingDialog.PlaybackListener() {
            @Override
            public void onSkip(boolean forward) {
                // resumePlayback moves to the next item and pausePlayback to the previous one.
                if (forward) {
                    resumePlayback();
                } else {
                    pausePlayback();
                }
            }

            @Override
            public void onSpeedChanged(float newSpeed) {
                playbackService.setPlaybackSpeed(newSpeed);
            }

            @Override
            public void onBookmarkPlay(Bookmark item) {
                // Seeks to the bookmark's stored time in milliseconds.
                playerView.getPlayer().seekTo(item.getTimeMilliseconds());
            }
        });
    }

    /**
     * Steps back only when the service reports a previous item; otherwise nothing happens.
     */
    public void pausePlayback() {

        if (playbackService.hasPreviousItem()) {
            playbackService.skipToPrevious();
        }
    }

    /**
     * Steps forward only when the service reports a next item; otherwise nothing happens.
     */
    public void resumePlayback() {
        if (playbackService.hasNextItem()) {
            playbackService.skipToNext();
        }
    }

    @Override
    public void onShareClicked() {
        // Shares the program and content of the service playlist's current item, together with the
        // player position in milliseconds.
        new BottomShareContentDialogFragment(
                playbackService.getPlaylist().getCurrentItem().getProgram(),
                playbackService.getPlaylist().getCurrentItem().content,
                playbackService.getPlayer().getCurrentPosition()
        ).show(getSupportFragmentManager(), BottomShareContentDialogFragment.class.getSimpleName());
    }
}
