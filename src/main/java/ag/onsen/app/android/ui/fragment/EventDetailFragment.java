/*
 * Shows an event's web page with a footer for joining a stamp rally and for toggling the event as
 * a favorite. newInstance stores the url, event id and game id as arguments, and onCreateView
 * reads them back. onViewCreated then either fetches the game first (real game id, non-guest user)
 * or loads the page straight away. The game decides whether the footer shows and whether joining
 * is enabled within its time window. Favorite state is read from EventsFavoriteCache, changed
 * through the API, announced on EventBus and drawn on the register button.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.EventFavoriteEvent;
import ag.onsen.app.android.model.Game;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.activity.StampRallyActivity;
import ag.onsen.app.android.ui.cache.EventsFavoriteCache;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kazy.lx.LxWebView;

import java.util.Calendar;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * イベントの詳細を表示するフラグメントです。
 */
public class EventDetailFragment extends BaseWebViewFragment {

  /**
   * Argument keys written by newInstance and read back in onCreateView.
   */
  private static final String URL = "URL";
  private static final String ARGS_GAME_ID = "ARGS_GAME_ID";
  private static final String ARGS_EVENT_ID = "ARGS_EVENT_ID";
  @BindView(R.id.contentLayout) RelativeLayout contentLayout;
  @BindView(R.id.footerLayout) PercentRelativeLayout footerLayout;
  @BindView(R.id.webView) LxWebView lxWebView;
  @BindView(R.id.errorLayout) LinearLayout errorLayout;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.joinStampRallyButton) Button joinStampRallyButton;
  @BindView(R.id.registerMyPageButton) Button registerMyPageButton;

  private Listener listener;

  /**
   * Read from arguments in onCreateView; gameId and eventId are -1 when their key is absent.
   */
  private String url;
  private Long gameId;
  private Long eventId;

  public EventDetailFragment() {
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    listener = FragmentUtils.findAncestor(this, Listener.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_event_detail, container, false);
    ButterKnife.bind(this, view);

    url = getArguments().getString(URL);
    // The -1 default stands for "no game", which onViewCreated tests with gameId >= 0.
    gameId = getArguments().getLong(ARGS_GAME_ID, -1L);
    eventId = getArguments().getLong(ARGS_EVENT_ID, -1L);

    return view;
  }

  @OnClick(R.id.joinStampRallyButton)
  void onClickJoinStampRally() {
    Intent intent = StampRallyActivity.newIntent(getActivity(), gameId);
    startActivity(intent);
  }

  @OnClick(R.id.registerMyPageButton)
  void onClickRegisterMyPage() {
    // The request asks for the opposite of the state EventsFavoriteCache reports for this event.
    boolean favorite = !EventsFavoriteCache.isFavorite(eventId, false);
    updateFavorite(favorite);
  }

  @OnClick(R.id.reloadButton)
  void onClickReloadButton() {
    listener.onReloadRequested();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupWebView();
    // The button is drawn from the cache before any request, so it shows the last known state.
    updateMyPageButton(EventsFavoriteCache.isFavorite(eventId, false));

    // The footer stays hidden unless loadGame returns a non-null game.
    footerLayout.setVisibility(View.GONE);
    // Guests and events without a game skip the game request and load only the page.
    if (gameId >= 0 && !UserPref.isGuestAccount(getActivity())) {
      loadGame();
    } else {
      loadWebPage();
    }
  }

  /**
   * These four getters hand BaseWebViewFragment the views it works with.
   */
  @Override protected View getContentView() {
    return contentLayout;
  }

  @Override protected View getErrorView() {
    return errorLayout;
  }

  @Override protected LxWebView getWebView() {
    return lxWebView;
  }

  @Override protected View getProgressView() {
    return progressBar;
  }

  /**
   * In this branch, loadWebPage is called from within this request's chain rather than from onViewCreated.
   */
  private void loadGame() {
    ApiClient.getApiService()
        .getGame(gameId)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            // While the game request is in flight, content and progress are visible and the error
            // layout is hidden.
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
          }
        })
        .doOnUnsubscribe(new Action0() {
          @Override
          public void call() {
            // Unsubscribe follows success, error or the end of the lifecycle, so the page loads
            // whether or not the game was fetched.
            loadWebPage();
          }
        })
        .compose(bindToLifecycle().forSingle())
        .subscribe(new Action1<Game>() {
          @Override
          public void call(Game game) {
            // A null game leaves the footer hidden and the join button untouched.
            if (game != null) {
              footerLayout.setVisibility(View.VISIBLE);
              updateJoinButton(game);
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Timber.d(throwable);
            handleError(throwable);
          }
        });
  }

  private void loadWebPage() {
    lxWebView.loadUrl(url);
  }

  /**
   * Sends an add or a remove request depending on favorite. Only after success is an
   * EventFavoriteEvent posted and the button redrawn, so a failed request leaves the button as it
   * was.
   */
  private void updateFavorite(boolean favorite) {
    Single<Void> observable;
    if (favorite) {
      observable = ApiClient.getApiService().addEventFavorite(eventId);
    } else {
      observable = ApiClient.getApiService().removeEventFavorite(eventId);
    }
    observable
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxShowDialogUtil.ofFragment(this)
            .progressTransformer())
        .compose(bindToLifecycle().forSingle())
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void result) {
            EventBus.getDefault().post(new EventFavoriteEvent(eventId, favorite));
            updateMyPageButton(favorite);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Timber.d(throwable);
            handleError(throwable);
          }
        });
  }

  public static EventDetailFragment newInstance(String url, Long eventId, Long gameId) {
    EventDetailFragment fragment = new EventDetailFragment();
    Bundle args = new Bundle();
    args.putString(URL, url);
    args.putLong(ARGS_GAME_ID, gameId);
    args.putLong(ARGS_EVENT_ID, eventId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Enables joining only inside the half-open window [startsAt, endsAt). A missing start counts as
   * 0 and a missing end as Long.MAX_VALUE. Example: no start and an end one hour ahead gives
   * enabled now and disabled once that hour passes; with neither set, the button is always
   * enabled.
   */
  private void updateJoinButton(Game game) {
    Calendar calendar = Calendar.getInstance();
    long now = calendar.getTimeInMillis();
    long startsAt = 0;
    if (game.startsAt != null) {
      calendar.setTime(game.startsAt);
      startsAt = calendar.getTimeInMillis();
    }
    long endsAt = Long.MAX_VALUE;
    if (game.endsAt != null) {
      calendar.setTime(game.endsAt);
      endsAt = calendar.getTimeInMillis();
    }
    if (now >= startsAt && now < endsAt) {
      joinStampRallyButton.setEnabled(true);
    } else {
      joinStampRallyButton.setEnabled(false);
    }
  }

  /**
   * Switches text, background and top icon together: the unregister look when the event is a
   * favorite, the register look otherwise.
   */
  private void updateMyPageButton(Boolean favorite) {
    Timber.d("setupMyPageRegisterButton favorite=" + favorite);
    if (favorite) {
      registerMyPageButton.setText(R.string.Event_Unregister_MyPage);
      registerMyPageButton.setBackgroundResource(R.drawable.bg_button_event_unregister);
      registerMyPageButton.setCompoundDrawablesWithIntrinsicBounds(0,
          R.drawable.icon_cancel_event_info, 0, 0);
    } else {
      registerMyPageButton.setText(R.string.Event_Register_MyPage);
      registerMyPageButton.setBackgroundResource(R.drawable.bg_button_event_register);
      registerMyPageButton.setCompoundDrawablesWithIntrinsicBounds(0,
          R.drawable.icon_home_event_info, 0, 0);
    }
  }

  /**
   * Implemented by an ancestor, which is asked to reload when the reload button is tapped.
   */
  public interface Listener {
    void onReloadRequested();
  }
}
