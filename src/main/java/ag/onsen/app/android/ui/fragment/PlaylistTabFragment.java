/*
 * Shows the playlist tab as a recycler list and keeps its rows in step with the shared playback
 * service. createArguments splits the items into two parallel lists inside a Bundle, and
 * onViewCreated pairs them back into items before building the adapter. The service comes from the
 * host listener, and ComponentListener is attached to its player so state changes redraw the
 * playing row and toggle the parent's controller. EventBus events arrive only between onStart and
 * onStop; they mark played episodes, reconnect the service, refresh the playing state, or swap in
 * refreshed items.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.bus.PlayedEpisodeEvent;
import ag.onsen.app.android.bus.PlayerConnectedEvent;
import ag.onsen.app.android.bus.RefreshListEvent;
import ag.onsen.app.android.bus.ServiceConnectedEvent;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Playlist;
import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.model.RemotePlaylist;
import ag.onsen.app.android.ui.adapter.PlaylistTabRecyclerAdapter;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.util.DividerItemDecoration;
import ag.onsen.app.android.ui.util.FragmentUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class PlaylistTabFragment extends BaseFragment {
  /**
   * Filled by ButterKnife.bind in onViewCreated and null before that.
   */
  @BindView(R.id.recyclerView) @SuppressLint("NonConstantResourceId") RecyclerView recyclerView;

  /**
   * Resolved in onAttach from an ancestor; it receives row toggles and supplies the playback
   * service.
   */
  private TabPlaylistListener tabListener;

  private PlaylistTabRecyclerAdapter playlistAdapter;

  /**
   * Stays null until the host can supply a service; the uses below check for null first.
   */
  private PlaybackService playbackService;

  /**
   * Created in onAttach and reused, so removeListener in connectPlaybackService and onDestroyView
   * finds the same instance that was added.
   */
  private ComponentListener componentListener;
  // Set once playback is ready; keeps the buffering indicator hidden until the position jumps
  private boolean autoResumePending;

  /**
   * Null until onViewCreated rebuilds it from the arguments, which is why onRefreshListEvent
   * checks for null.
   */
  private List<Playlist.Item> playlistItems;

  /**
   * Index i of both lists comes from the same item, so toPlaylistItems can pair them again by
   * index. For example, items [A, B] give programs [pA, pB] and episodes [eA, eB].
   */
  public static Bundle createArguments(int selectedPosition, List<Playlist.Item> playlistItems) {
    List<Program> programs = new ArrayList<>();
    List<Episode> episodes = new ArrayList<>();
    for (Playlist.Item item : playlistItems) {
      programs.add(item.getProgram());
      episodes.add(item.getEpisode());
    }

    Bundle args = new Bundle();
    args.putInt("ARGS_SELECTED_POSITION", selectedPosition);
    args.putParcelable("ARGS_PLAYLIST_PROGRAM", Parcels.wrap(programs));
    args.putParcelable("ARGS_PLAYLIST_EPISODE", Parcels.wrap(episodes));

    return args;
  }

  /**
   * The length is taken from programs, so episodes must be at least as long. Every rebuilt item is
   * flagged as in the playlist.
   */
  private List<Playlist.Item> toPlaylistItems(List<Program> programs, List<Episode> episodes) {
    List<Playlist.Item> playlistItems = new ArrayList<>();
    for (int index = 0 ; index < programs.size(); index++) {
      Playlist.Item item = Playlist.Item.byNormal(programs.get(index), episodes.get(index));
      item.isInPlaylist = true;

      playlistItems.add(item);
    }

    return playlistItems;
  }

  /**
   * Returns false when the service, its current item or that item's content is missing, so with
   * isPlayingMovie at most one of the two is true.
   */
  private boolean isPlayingSeries() {
    if (playbackService == null || playbackService.getCurrentItem() == null || playbackService.getCurrentItem().content == null) return false;

    return playbackService.getCurrentItem().content.isMovie() == false;
  }

  private boolean isPlayingMovie() {
    if (playbackService == null || playbackService.getCurrentItem() == null || playbackService.getCurrentItem().content == null) return false;

    return playbackService.getCurrentItem().content.isMovie();
  }

  private void onItemToggled(Playlist.Item item, CompoundButton view, int position) {
    tabListener.onPlaylistItemToggled(item, view, position);
  }

  /**
   * Only the first row whose program's latest episode matches the event's id and auto-play flag is
   * marked and redrawn. The scan then stops.
   */
  private void markEpisodePlayed(PlayedEpisodeEvent event) {
    if (playlistItems.isEmpty()) return;

    for (int index = 0; index < playlistItems.size(); ++index) {
      Episode latestEpisode = playlistItems.get(index).getProgram().getLatestEpisode();
      if (latestEpisode.isEpisodePlayed(event.getEpisodeId(), event.isAutoPlay())) {
        latestEpisode.setIsPlayed(true);
        playlistAdapter.notifyItemChanged(index);
        return;
      }
    }
  }

  /**
   * With no service or no current item, the adapter keeps whatever playing row it already shows.
   */
  private void updatePlaybackState() {
    Playlist.Item playbackItem = playbackService != null ? playbackService.getCurrentItem() : null;

    if (playbackItem != null) {
      playlistAdapter.setPlayingItem(playbackItem, playbackService.isPlaying());
    }
  }

  /**
   * Runs from onViewCreated and again on ServiceConnectedEvent. Removing before adding keeps the
   * listener registered once, however many times this runs.
   */
  private void connectPlaybackService() {
    playbackService = tabListener.getPlaybackService();

    if (playbackService != null) {
      playbackService.getPlayer().removeListener(componentListener);
      playbackService.getPlayer().addListener(componentListener);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    tabListener = FragmentUtils.findAncestor(this, TabPlaylistListener.class);

    componentListener = new ComponentListener();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_tab_playlist, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Detaches from the player so its callbacks stop touching this fragment's adapter after the
    // view is gone.
    if (playbackService != null) {
      playbackService.getPlayer().removeListener(componentListener);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEpisodePlayedEvent(PlayedEpisodeEvent event) {
    markEpisodePlayed(event);
  }

  /**
   * Has no thread mode, so unlike the other handlers it runs on the thread that posted the event.
   */
  @Subscribe
  public void onMessageEvent(ServiceConnectedEvent event) {
    connectPlaybackService();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPlayerConnectedEvent(PlayerConnectedEvent event) {
    updatePlaybackState();
  }

  /**
   * Replaces local rows whose episode id matches a refreshed item and never adds or removes rows.
   * With local episodes [1, 2, 3] and remote [3, 7], index 2 becomes the remote item for 3, 7 is
   * ignored, and the size stays 3.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshListEvent(RefreshListEvent event) {
    if (playlistItems == null || event == null) return;

    List<Playlist.Item> remoteItems = new ArrayList<>();
    if (event.getRemotePlaylists() != null && event.getRemotePlaylists().size() > 0) {
      List<Program> programs = new ArrayList<>();
      List<Episode> episodes = new ArrayList<>();
      for (RemotePlaylist remotePlaylist : event.getRemotePlaylists()) {
        Playlist.Item item = remotePlaylist.program.getPlaylistItemContainsLatest();
        item.isInPlaylist = true;

        programs.add(item.getProgram());
        episodes.add(item.getEpisode());
      }

      remoteItems = toPlaylistItems(programs, episodes);
    }

    // Update list
    for (int index = 0; index < playlistItems.size(); ++index) {
      for (Playlist.Item remoteItem : remoteItems) {
        // The inner loop stops at the first remote item with an equal episode id.
        if (playlistItems.get(index).getEpisode().realmGet$id().equals(remoteItem.getEpisode().realmGet$id())) {
          playlistItems.set(index, remoteItem);
          break;
        }
      }
    }

    playlistAdapter.updateItems(playlistItems);
  }

  @Override
  public void onStart() {
    super.onStart();

    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();

    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ButterKnife.bind(this, view);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.line_divider_item), false));
    // getArguments must hold the two parcels written by createArguments.
    playlistItems = toPlaylistItems(
          Parcels.unwrap(getArguments().getParcelable("ARGS_PLAYLIST_PROGRAM")),
          Parcels.unwrap(getArguments().getParcelable("ARGS_PLAYLIST_EPISODE"))
    );

    playlistAdapter = new PlaylistTabRecyclerAdapter(playlistItems, (item, view1, position) -> onItemToggled(item, view1, position));
    recyclerView.setAdapter(playlistAdapter);
    // The selected position from the arguments is scrolled into view once the adapter is set.
    recyclerView.scrollToPosition(getArguments().getInt("ARGS_SELECTED_POSITION"));

    // Connects only after the adapter exists, because player callbacks call updatePlaybackState,
    // which uses playlistAdapter.
    connectPlaybackService();
  }

  private final class ComponentListener implements Player.Listener {

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
      updatePlaybackState();

      // Buffering shows the parent controller only while autoResumePending is false. Once playback
      // is ready, buffering no longer brings it back until a matching position jump clears the
      // flag.
      if (state == Player.STATE_BUFFERING && !autoResumePending) {
        if (getParentFragment() instanceof ProgramDetailFragment) {
          ((ProgramDetailFragment) getParentFragment()).setControllerVisible(true);
        }
      }
      if (state == Player.STATE_READY) {
        if (getParentFragment() instanceof ProgramDetailFragment) {
          ((ProgramDetailFragment) getParentFragment()).setControllerVisible(false);
        }

        // This is true exactly when the service, its current item and that item's content are all
        // present.
        if (isPlayingMovie() || isPlayingSeries()) {
          autoResumePending = true;
        }
      }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
      // Only these three reasons clear the flag. Any other discontinuity, such as a plain seek,
      // leaves it set.
      if (reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT || reason == Player.DISCONTINUITY_REASON_REMOVE || reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
        autoResumePending = false;
      }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
  }

  /**
   * The host must implement this so onAttach can find it.
   */
  public interface TabPlaylistListener {
    void onPlaylistItemToggled(Playlist.Item item, CompoundButton view, int position);
    PlaybackService getPlaybackService();
  }
}
