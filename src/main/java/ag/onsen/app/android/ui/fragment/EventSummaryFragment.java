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
import com.google.android.exoplayer2.u1;
import com.google.android.exoplayer2.video.VideoSize;
import com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter;

import icepick.State;

import java.util.List;

import onsen.player.R;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Shows one game's header and prize list, and marks the prize whose content matches the item the
 * playback service currently holds.
 */
public class EventSummaryFragment
    extends BaseFragment
    implements EventPrizeRecyclerAdapter.Listener {
  private PlaybackService playbackService;
  private Listener listener;
  private EventPrizeRecyclerAdapter prizeAdapter;
  private ComponentListener componentListener;

  @BindView
  RecyclerView recyclerView;

  @State(Game.Bundler.class)
  Game game;

  /**
   * The game is wrapped with Parcels under the key "game". onViewCreated reads it back with the
   * same key and unwraps it with Parcels.
   */
  public static Bundle newArguments(Game game) {
    Bundle args = new Bundle();
    args.putParcelable("game", Parcels.wrap(game));
    return args;
  }

  /**
   * The service comes from the ancestor listener and may still be null before it connects. In that
   * case nothing is registered, and the ServiceConnectedEvent handler calls this again later.
   */
  private void connectPlaybackService() {
    playbackService = listener.getPlaybackService();
    if (playbackService != null) {
      playbackService.getPlayer().J(componentListener);
      playbackService.getPlayer().t(componentListener);
    }
  }

  /**
   * The order of addAdapter calls is the display order: header, then the prize section title, then
   * the prizes. prizeAdapter is kept so that refreshNowPlaying can update it. Requires a non-null
   * game, because game.prizes is read here.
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
    // A missing game is only logged, and the list is left without an adapter.
    if (game == null) {
      Timber.h("Game is null!");
      return;
    }

    ComposedAdapter adapter = createAdapter();
    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }
  }

  // Marks the prize for the item the player currently holds.
  private void refreshNowPlaying() {
    Playlist.Item nowPlaying = playbackService != null ? playbackService.getCurrentItem() : null;
    // With no service or no current item, the existing marks stay as they are.
    if (nowPlaying == null) {
      return;
    }
    // Relies on prizeAdapter, which exists only after setupRecyclerView has built the adapter from
    // a non-null game.
    prizeAdapter.setNowPlaying(nowPlaying.content.getId(), playbackService.isPlaying());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The listener is created here, before onViewCreated connects to the service, so the object
    // handed to the player is never null.
    componentListener = new ComponentListener();
    listener = FragmentUtils.findAncestor(this, Listener.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_event_summary, container, false);
  }

  @Override
  public void c1() {
    super.c1();
    if (playbackService != null) {
      playbackService.getPlayer().J(componentListener);
    }
  }

  @Override
  public void onPlayPauseToggled(CompoundButton buttonView, Prize prize, boolean checked) {
    listener.onPrizeCheckedChanged(buttonView, prize, checked);
  }

  @Subscribe
  public void onMessageEvent(ServiceConnectedEvent e) {
    // The service can connect after the view already exists, so the player hookup is retried here.
    Timber.a("onMessageEvent: %h", e);
    connectPlaybackService();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ButterKnife.bind(this, view);

    this.recyclerView.setLayoutManager(new LinearLayoutManager(e0()));
    this.recyclerView.h(
        new DividerItemDecoration(ContextCompat.f(V1(), R.drawable.line_divider_item), false));

    // game must be set before setupRecyclerView, which reads its prizes. It is taken from the
    // arguments on every view creation.
    game = Parcels.unwrap(c0().getParcelable("game"));
    connectPlaybackService();
    setupRecyclerView();
  }

  public interface Listener {
    PlaybackService getPlaybackService();

    void onPrizeCheckedChanged(CompoundButton buttonView, Prize prize, boolean checked);
  }

  /**
   * Player callbacks. Only D, E, C, P and onTimelineChanged refresh the now-playing mark.
   * onPlaybackParametersChanged does nothing, and the rest pass themselves and their arguments to
   * u1.
   */
  private final class ComponentListener implements Player.Listener {
    @Override
    public void onTracksChanged(Tracks tracks) {
      u1.C(this, tracks);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
      u1.j(this, mediaItem, reason);
    }

    @Override
    public void J(boolean value) {
      u1.g(this, value);
    }

    @Override
    public void D(boolean value) {
      refreshNowPlaying();
    }

    @Override
    public void E(int value) {
      refreshNowPlaying();
    }

    @Override
    public void L() {
      u1.v(this);
    }

    @Override
    public void M() {
      u1.x(this);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
      u1.a(this, availableCommands);
    }

    @Override
    public void onVolumeChanged(float volume) {
      u1.E(this, volume);
    }

    @Override
    public void X(int value) {
      u1.o(this, value);
    }

    @Override
    public void Y(boolean playWhenReady, int value) {
      u1.m(this, playWhenReady, value);
    }

    @Override
    public void C(boolean playWhenReady, int value) {
      refreshNowPlaying();
    }

    @Override
    public void b(boolean value) {
      u1.z(this, value);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
      u1.d(this, deviceInfo);
    }

    @Override
    public void d0(MediaMetadata mediaMetadata) {
      u1.k(this, mediaMetadata);
    }

    @Override
    public void e0(boolean value) {
      u1.y(this, value);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
      u1.A(this, width, height);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
      u1.f(this, player, events);
    }

    @Override
    public void onCues(List cues) {
      u1.c(this, cues);
    }

    @Override
    public void j0(PlaybackException error) {
      u1.r(this, error);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void l(int value) {
      u1.w(this, value);
    }

    @Override
    public void P(PlaybackException error) {
      refreshNowPlaying();
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
      u1.u(this, oldPosition, newPosition, reason);
    }

    @Override
    public void B(int value) {
      u1.p(this, value);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
      refreshNowPlaying();
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
      u1.e(this, volume, muted);
    }

    @Override
    public void p0(boolean value) {
      u1.h(this, value);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
      u1.D(this, videoSize);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
      u1.b(this, cueGroup);
    }

    @Override
    public void onMetadata(Metadata metadata) {
      u1.l(this, metadata);
    }
  }
}
