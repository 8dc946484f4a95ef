/*
 * Shows one game as a list made of three sections joined in a ComposedAdapter: a header for the
 * game, a prize section title and the game's prizes. onViewCreated reads the game from the
 * arguments, asks an ancestor Listener for the PlaybackService and hooks a player listener to it.
 * Player events then re-mark which prize is playing. A delivered ServiceConnectedEvent repeats
 * that hookup for a service that becomes available later, and prize play/pause toggles go back to
 * the ancestor Listener.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.bus.ServiceConnectedEvent;
import ag.onsen.app.android.model.Game;
import ag.onsen.app.android.model.Playlist;
import ag.onsen.app.android.model.Prize;
import ag.onsen.app.android.ui.adapter.EventHeaderRecyclerAdapter;
import ag.onsen.app.android.ui.adapter.EventPrizeRecyclerAdapter;
import ag.onsen.app.android.ui.adapter.summary.ElementHeaderRecyclerAdapter;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.util.DividerItemDecoration;
import ag.onsen.app.android.ui.util.FragmentUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DeviceInfo;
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
import com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter;

import icepick.State;

import java.util.List;

import onsen.player.R;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import timber.log.Timber;

public class EventSummaryFragment
    extends BaseFragment
    implements EventPrizeRecyclerAdapter.Listener {
  /**
   * Stays null until the ancestor returns a service, so refreshNowPlaying and onDestroyView both
   * check it first.
   */
  private PlaybackService playbackService;
  private Listener listener;
  private EventPrizeRecyclerAdapter prizeAdapter;
  /**
   * Built in onAttach, so connectPlaybackService only works after attach, and one instance is
   * removed and re-added on each connect.
   */
  private ComponentListener componentListener;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  /**
   * The generated Icepick class saves and restores this, but onViewCreated always overwrites it
   * from the arguments.
   */
  @State(Game.Bundler.class)
  Game game;

  /**
   * Wraps the game with Parceler under "game", the key onViewCreated unwraps. The caller must set
   * the returned Bundle as the fragment's arguments.
   */
  public static Bundle newArguments(Game game) {
    Bundle args = new Bundle();
    args.putParcelable("game", Parcels.wrap(game));
    return args;
  }

  private void connectPlaybackService() {
    playbackService = listener.getPlaybackService();
    // Removing before adding keeps the listener registered once, even though this runs from
    // onViewCreated and again on every ServiceConnectedEvent.
    if (playbackService != null) {
      playbackService.getPlayer().removeListener(componentListener);
      playbackService.getPlayer().addListener(componentListener);
    }
  }

  /**
   * Assigns prizeAdapter as a side effect, and refreshNowPlaying depends on that field.
   */
  private ComposedAdapter createAdapter() {
    ComposedAdapter adapter = new ComposedAdapter();
    adapter.setHasStableIds(false);
    adapter.addAdapter(new EventHeaderRecyclerAdapter(game));
    adapter.addAdapter(new ElementHeaderRecyclerAdapter(R.string.EventSummary_Title_Prize, 0));
    adapter.addAdapter(prizeAdapter = new EventPrizeRecyclerAdapter(game.prizes, this));
    return adapter;
  }

  private void setupRecyclerView() {
    // With no game nothing is built and refreshNowPlaying is skipped, so the list stays without an
    // adapter.
    if (game == null) {
      Timber.w("Game is null!");
      return;
    }

    ComposedAdapter adapter = createAdapter();
    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }
    // Runs right after the adapter is built so the list shows the current playback state before
    // any player event arrives.
    refreshNowPlaying();
  }

  // Marks the prize for the item the player currently holds.
  private void refreshNowPlaying() {
    Playlist.Item nowPlaying = playbackService != null ? playbackService.getCurrentItem() : null;
    // With no service or no current item nothing is sent, so any mark set earlier stays.
    if (nowPlaying == null) {
      return;
    }
    // Passes the current item's content id and the service's playing flag, and the prize adapter
    // decides which row to mark.
    prizeAdapter.setNowPlaying(nowPlaying.content.getId(), playbackService.isPlaying());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    componentListener = new ComponentListener();
    // The Listener is the nearest ancestor implementing this interface, and it supplies both the
    // service and the toggle handling.
    listener = FragmentUtils.findAncestor(this, Listener.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_event_summary, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregistering stops player callbacks from reaching the list after its views are gone, while
    // playbackService itself is kept.
    if (playbackService != null) {
      playbackService.getPlayer().removeListener(componentListener);
    }
  }

  @Override
  public void onPlayPauseToggled(CompoundButton buttonView, Prize prize, boolean checked) {
    // Forwards the prize toggle unchanged to the ancestor, which decides what to play or pause.
    listener.onPrizeCheckedChanged(buttonView, prize, checked);
  }

  @Subscribe
  public void onMessageEvent(ServiceConnectedEvent e) {
    // The %h format logs the event's hash code in hexadecimal.
    Timber.d("onMessageEvent: %h", e);
    connectPlaybackService();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binding must come before recyclerView is used on the next lines.
    ButterKnife.bind(this, view);

    this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    this.recyclerView.addItemDecoration(
        new DividerItemDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.line_divider_item), false));

    // Reads the game written by newArguments, replacing any value restored from saved state.
    game = Parcels.unwrap(getArguments().getParcelable("game"));
    // Connecting before setupRecyclerView lets its refreshNowPlaying call already see the service.
    connectPlaybackService();
    setupRecyclerView();
  }

  /**
   * Implemented by an ancestor of this fragment, which provides the playback service and receives
   * prize play/pause toggles.
   */
  public interface Listener {
    PlaybackService getPlaybackService();

    void onPrizeCheckedChanged(CompoundButton buttonView, Prize prize, boolean checked);
  }

  /**
   * Player callbacks. Only the loading, discontinuity, player-state and error callbacks and
   * onTimelineChanged refresh the now-playing mark.
   * onPlaybackParametersChanged does nothing, and the rest pass themselves and their arguments to
   * the Player.Listener defaults.
   */
  private final class ComponentListener implements Player.Listener {
    @Override
    public void onTracksChanged(Tracks tracks) {
      Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
      Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onIsLoadingChanged(boolean value) {
      Player.Listener.super.onIsLoadingChanged(value);
    }

    /**
     * The flag is ignored, and any loading change just re-reads the player's current item.
     */
    @Override
    public void onLoadingChanged(boolean value) {
      refreshNowPlaying();
    }

    /**
     * The reason code is ignored, so every discontinuity, such as a seek or an item change,
     * re-marks the prize.
     */
    @Override
    public void onPositionDiscontinuity(int value) {
      refreshNowPlaying();
    }

    @Override
    public void onRenderedFirstFrame() {
      Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
      Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onVolumeChanged(float volume) {
      Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onPlaybackStateChanged(int value) {
      Player.Listener.super.onPlaybackStateChanged(value);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int value) {
      Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, value);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int value) {
      // Both arguments are ignored, and the playing flag is read again from the service instead.
      refreshNowPlaying();
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean value) {
      Player.Listener.super.onSkipSilenceEnabledChanged(value);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
      Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
      Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean value) {
      Player.Listener.super.onShuffleModeEnabledChanged(value);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
      Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
      Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onCues(List cues) {
      Player.Listener.super.onCues(cues);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
      Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onRepeatModeChanged(int value) {
      Player.Listener.super.onRepeatModeChanged(value);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
      // Refreshing on an error lets the mark follow the service's playing flag once playback
      // fails.
      refreshNowPlaying();
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
      Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int value) {
      Player.Listener.super.onPlaybackSuppressionReasonChanged(value);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
      // A changed timeline can bring a different current item, so the mark is recomputed.
      refreshNowPlaying();
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
      Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onIsPlayingChanged(boolean value) {
      Player.Listener.super.onIsPlayingChanged(value);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
      Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
      Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onMetadata(Metadata metadata) {
      Player.Listener.super.onMetadata(metadata);
    }
  }
}
