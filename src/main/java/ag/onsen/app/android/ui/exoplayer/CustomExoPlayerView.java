/*
 * Hosts ExoPlayer video playback inside a FrameLayout: it inflates a layout that holds an
 * aspect-ratio frame, a playback control view, a shutter view, a subtitle view and a placeholder
 * image, then inserts a TextureView or SurfaceView as the frame's first child. setPlayer attaches
 * a player to that surface and registers an inner listener. The listener resizes the frame when
 * the video size changes, passes cues to the subtitle view and hides or shows the placeholder once
 * the first frame is rendered. The useController flag decides whether key, touch and trackball
 * input and most controller setters reach the control view, and forceUsePlaceholder keeps the
 * placeholder shown.
 */
package ag.onsen.app.android.ui.exoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

import onsen.player.R;

public class CustomExoPlayerView extends FrameLayout {
    /**
     * Created once in the constructor, so the choice between texture and surface rendering cannot
     * change for this instance.
     */
    private final View videoSurfaceView;
    private final CustomPlaybackControlView playbackControlView;
    private final SubtitleView subtitleView;
    private final ComponentListener componentListener;
    private final AspectRatioFrameLayout aspectRatioFrameLayout;
    private ImageView placeholderImageView;
    private ImageView shutterView;
    private ExoPlayer player;
    /**
     * Starts true and may be overwritten from XML; it decides whether input events and the gated
     * setters reach playbackControlView.
     */
    private boolean useController = true;
    /**
     * When true, the placeholder stays visible whatever the player state or rendered frames.
     */
    private boolean forceUsePlaceholder = false;

    public CustomExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // These defaults apply when attrs is null, for example when the view is built in code.
        boolean useTextureView = false;
        Drawable placeholderDrawable = null;
        int resizeMode = 0;
        boolean fullscreenMode = false;
        int defaultArtworkColor = ContextCompat.getColor(getContext(), android.R.color.black);

        if (attrs != null) {
            // Values are read by index from the styleable array, and recycle in finally releases
            // the TypedArray even if a read throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomExoPlayerView, 0, 0);
            try {
                placeholderDrawable = a.getDrawable(2);
                fullscreenMode = a.getBoolean(0, fullscreenMode);
                useController = a.getBoolean(4, useController);
                useTextureView = a.getBoolean(5, useTextureView);
                defaultArtworkColor = a.getColor(1, defaultArtworkColor);
                resizeMode = a.getInt(3, resizeMode);
            } finally {
                a.recycle();
            }
        }

        // Inflating with this as the root makes the layout's views children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.exo_custom_player_view, this);
        componentListener = new ComponentListener();
        aspectRatioFrameLayout = this.findViewById(R.id.video_frame);
        aspectRatioFrameLayout.setResizeMode(resizeMode);
        playbackControlView = this.findViewById(R.id.control);
        shutterView = this.findViewById(R.id.shutterView);
        subtitleView = this.findViewById(R.id.subtitles);
        // Skipped in the layout editor preview; on a device the subtitles take the user's system
        // caption style and text size.
        if (!this.isInEditMode()) {
            subtitleView.setUserDefaultStyle();
            subtitleView.setUserDefaultTextSize();
        }

        placeholderImageView = this.findViewById(R.id.placeholder);
        placeholderImageView.setImageDrawable(placeholderDrawable);
        placeholderImageView.setBackgroundColor(defaultArtworkColor);
        placeholderImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // setPlayer later checks which of these two types was created and calls the matching
        // ExoPlayer attach method.
        if (useTextureView) {
            videoSurfaceView = new TextureView(context);
        } else {
            videoSurfaceView = new SurfaceView(context);
        }
        videoSurfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Index 0 places the video beneath any children the frame already has, so they draw on top
        // of it.
        aspectRatioFrameLayout.addView(videoSurfaceView, 0);

        // With the controller disabled, the control view is removed from layout, and fullscreen
        // mode is passed to it only when it will be used.
        if (!this.useController) {
            playbackControlView.setVisibility(View.GONE);
        } else {
            playbackControlView.setFullscreenMode(fullscreenMode);
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the controller is enabled, every key event goes to the control view instead of the
        // normal FrameLayout dispatch.
        return useController ? playbackControlView.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    public ImageView getPlaceholderImageView() {
        return placeholderImageView;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public View getVideoSurfaceView() {
        return videoSurfaceView;
    }

    public void setShutterVisibility(boolean visible) {
        shutterView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setControlTitle(String title) {
        playbackControlView.setTitle(title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP toggles the controller. While it is enabled, other actions are consumed
        // by returning true, so the ACTION_UP of the same gesture still arrives here; while it is
        // disabled, the default handling applies.
        if (!useController || event.getActionMasked() != MotionEvent.ACTION_UP) {
            return useController ? true : super.onTouchEvent(event);
        }
        // A tap toggles the controller: a visible one hides and a hidden one shows.
        if (playbackControlView.isControllerVisible()) {
            playbackControlView.hide();
        } else {
            playbackControlView.show();
        }

        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Returning false lets the event go on to other handlers.
        if (!useController) {
            return false;
        }

        playbackControlView.show();
        return true;
    }

    /**
     * Forwarded even while the controller is disabled, unlike the setters below that check
     * useController.
     */
    public void setControlShowDurationMs(int showDurationMs) {
        playbackControlView.setShowTimeoutMs(showDurationMs);
    }

    public void setControllerListener(CustomPlaybackControlView.PlaybackControlListener controllerListener) {
        playbackControlView.setListener(controllerListener);
    }

    public void setControllerSeekBarLocked(boolean lock) {
        // Ignored while the controller is disabled, and setUseController(true) does not replay
        // these values later.
        if (useController) {
            playbackControlView.setSeekbarLocked(lock);
        }
    }

    public void setControllerShowControlUIs(boolean show) {
        if (useController) {
            playbackControlView.setShowControlUIs(show);
        }
    }

    public void setControllerShowPlaybackSettingButtons(boolean show) {
        if (useController) {
            playbackControlView.setShowPlaybackSettingButtons(show);
        }
    }

    public void setControllerVisibleFullscreenButton(boolean visible) {
        if (useController) {
            playbackControlView.setVisibleFullscreenButton(visible);
        }
    }

    public void setControllerVisibleRewindForwardButton(boolean visible) {
        if (useController) {
            playbackControlView.setVisibleRewindForwardButton(visible);
        }
    }

    public void setFastForwardIncrementMs(int fastForwardIncrementMs) {
        playbackControlView.setFastForwardIncrementMs(fastForwardIncrementMs);
    }

    public void setForceUsePlaceholder(boolean forceUsePlaceholder) {
        this.forceUsePlaceholder = forceUsePlaceholder;
        // The placeholder shows when there is no player or the position is 0, such as before
        // playback begins. Otherwise INVISIBLE hides it but keeps its layout space.
        if (forceUsePlaceholder || player == null || player.getCurrentPosition() == 0) {
            placeholderImageView.setVisibility(View.VISIBLE);
        } else {
            placeholderImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setPlayer(ExoPlayer player) {
        // Passing the same instance, including null after null, returns early, so the listener is
        // never registered twice.
        if (this.player == player) {
            return;
        }

        // The old player is detached first so it stops rendering into this surface and stops
        // calling componentListener.
        if (this.player != null) {
            this.player.removeListener(componentListener);
            this.player.setVideoSurface(null);
        }

        this.player = player;

        // With no player the placeholder is shown. With a player its visibility is left for
        // onRenderedFirstFrame to settle.
        if (player == null) {
            placeholderImageView.setVisibility(View.VISIBLE);
        } else {
            if (videoSurfaceView instanceof TextureView) {
                player.setVideoTextureView((TextureView) videoSurfaceView);
            } else if (videoSurfaceView instanceof SurfaceView) {
                player.setVideoSurfaceView((SurfaceView) videoSurfaceView);
            }
            player.addListener(componentListener);
        }

        // Shows the placeholder again for a newly attached player; onRenderedFirstFrame hides it
        // only when it is not forced.
        if (forceUsePlaceholder) {
            placeholderImageView.setVisibility(View.VISIBLE);
        }

        // A disabled controller is not given the player; setUseController(true) supplies it later.
        if (useController) {
            playbackControlView.setPlayer(player);
        }

    }

    public void setResizeMode(int resizeMode) {
        aspectRatioFrameLayout.setResizeMode(resizeMode);
    }

    public void setRewindIncrementMs(int rewindIncrementMs) {
        playbackControlView.setRewindIncrementMs(rewindIncrementMs);
    }

    /**
     * Returns early when nothing changes. Disabling hides the controller and detaches it from the
     * player, and enabling attaches the current player, which may be null.
     */
    public void setUseController(boolean useController) {
        if (this.useController == useController) {
            return;
        }

        this.useController = useController;
        if (useController) {
            playbackControlView.setPlayer(player);
        } else {
            playbackControlView.hide();
            playbackControlView.setPlayer(null);
        }
    }

    /**
     * One instance is shared by every player attached through setPlayer. Its callbacks read the
     * outer fields, so they always see the player currently set.
     */
    private final class ComponentListener implements TextOutput, Player.Listener {
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (aspectRatioFrameLayout == null) {
                return;
            }
            // Display aspect ratio: width * pixel ratio / height, falling back to 1 when the height is unknown
            float videoAspectRatio = videoSize.height == 0 ? 1 : videoSize.width * videoSize.pixelWidthHeightRatio / (float) videoSize.height;
            // For example, 1920x1080 with pixel ratio 1 gives 1920/1080 ≈ 1.78, and 1440x1080 with
            // pixel ratio 4/3 gives 1440·1.333/1080 ≈ 1.78 as well.
            aspectRatioFrameLayout.setAspectRatio(videoAspectRatio);
        }

        @Override
        public void onRenderedFirstFrame() {
            // A non-null video format makes the placeholder GONE, while a null format leaves it
            // visible.
            Format format = player.getVideoFormat();
            if (forceUsePlaceholder) {
                placeholderImageView.setVisibility(View.VISIBLE);
            } else {
                placeholderImageView.setVisibility(format != null ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Shows the controller when playback reaches STATE_ENDED, but only while the
            // controller is enabled.
            if (useController && playbackState == Player.STATE_ENDED) {
                playbackControlView.show();
            }
        }

        @Override
        public void onPositionDiscontinuity(int state) {}

        /**
         * Both cue callbacks feed the subtitle view; the CueGroup variant below passes on its cues
         * list.
         */
        @Override
        public void onCues(List<Cue> cues) {
            subtitleView.setCues(cues);
        }

        @Override
        public void onCues(CueGroup cueGroup) {
            subtitleView.setCues(cueGroup.cues);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        @Override
        public void onPlayerErrorChanged(PlaybackException error) {}

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {}

        @Override
        public void onLoadingChanged(boolean sppedIcon) {  }
    }

}
