/*
 * Lists the user's favorites for one target kind passed in the arguments, loading 25 per page from
 * the API as the list scrolls, with swipe-to-refresh reloading from page 0. Deleting a row calls a
 * delete endpoint chosen by the target, updates TimetableCacheManager, drops the row and notifies
 * an ancestor Listener. Every loaded page is also pushed to the cache. Setup depends on lifecycle
 * order: onAttach finds the listener, onCreateView binds views and reads the target, onViewCreated
 * sets up the layout and scroll listener, and onActivityCreated creates the adapter and loads page
 * 0.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.ui.adapter.FavoriteManageRecyclerAdapter;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.util.EndlessRecyclerOnScrollListener;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;

import java.util.List;

import onsen.player.R;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

public class FavoriteManageFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, AwesomeDialogFragment.SuccessCallback {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.multiStateView)
  MultiStateView multiStateView;

  private FavoriteManageRecyclerAdapter adapter;

  private EndlessRecyclerOnScrollListener scrollListener;

  /**
   * Read from the arguments in onCreateView. "programs" selects the program delete endpoint and
   * any other value the performer one, while the cache is updated only for "programs" or
   * "performers".
   */
  private String favoriteTarget;

  public static FavoriteManageFragment newInstance(String target) {
    FavoriteManageFragment fragment = new FavoriteManageFragment();
    Bundle args = new Bundle();
    args.putString("ARGS_FAVORITE_TARGET", target);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * May be null when no ancestor implements Listener, so removal checks it before calling.
   */
  private Listener listener;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The adapter is created only after onViewCreated, so scrollListener already exists when the
    // page-0 load below resets it.
    adapter =
        new FavoriteManageRecyclerAdapter(
            new FavoriteManageRecyclerAdapter.Listener() {
              @Override
              public void onDeleteClick(final Favorite favorite) {
                removeFavorite(favorite);
              }
            });

    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    loadFavorites(0);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    this.listener = FragmentUtils.findAncestor(this, Listener.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_favorite_manage, container, false);
    ButterKnife.bind(this, v);

    // Read while the view is created, before onActivityCreated starts the first load that sends it
    // to the API.
    favoriteTarget = getArguments().getString("ARGS_FAVORITE_TARGET");

    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());

    recyclerView.setLayoutManager(layoutManager);

    scrollListener =
        new EndlessRecyclerOnScrollListener(layoutManager) {
          @Override
          public void onLoadMore(int page) {
            Timber.d("loadMore! %d", page);
            loadFavorites(page);
          }
        };
    recyclerView.addOnScrollListener(scrollListener);
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    swipeRefreshLayout.setOnRefreshListener(this);
  }

  @Override
  public void onRefresh() {
    // Reloading page 0 replaces the list and resets paging instead of appending.
    loadFavorites(0);
  }

  @Override
  public void onSuccess(int requestCode, int which, Bundle data) {}

  private void removeFavorite(final Favorite favorite) {
    Single<Void> removeObservable;
    // Any target other than "programs" is deleted through the performer endpoint.
    if ("programs".equals(favoriteTarget)) {
      removeObservable = ApiClient.getApiService().deleteProgramFavorite(favorite.id);
    } else {
      removeObservable = ApiClient.getApiService().deletePerformerFavorite(favorite.id);
    }
    // Results arrive on the main thread, a progress dialog shows while the call is pending, and
    // the subscription ends with the fragment's lifecycle.
    removeObservable
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
        .compose(getLifecycleProvider().bindToLifecycle())
        .subscribe(
            new Action1<Void>() {
              @Override
              public void call(Void aVoid) {
                Timber.d("onSuccess: ");
                if ("programs".equals(favoriteTarget)) {
                  // The program cache is updated by id, while the performer cache takes the whole
                  // favorite.
                  TimetableCacheManager.getInstance().setProgramFavorite(favorite.id, false);
                } else if ("performers".equals(favoriteTarget)) {
                  TimetableCacheManager.getInstance().setPerformerFavorite(favorite, false);
                }
                // The row is removed locally only after the server confirms, with no reload, so
                // paging is unchanged.
                adapter.removeFavorite(favorite.id);
                adapter.notifyDataSetChanged();

                if (listener != null) {
                  listener.onFavoriteRemoved(favorite);
                }
              }
            },
            new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                Timber.d(throwable);

                // On failure the list stays as it was, and a network error dialog is shown before
                // the shared error handling.
                DialogUtil.showNetworkError(FavoriteManageFragment.this);
                handleError(throwable);
              }
            });
  }

  private void loadFavorites(final int page) {
    // Each request asks for one page of 25 favorites of the current target kind.
    ApiClient.getApiService()
        .getFavorites(favoriteTarget, page, 25)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            swipeRefreshLayout.setRefreshing(true);
          }
        })
        .doOnUnsubscribe(new Action0() {
          @Override
          public void call() {
            swipeRefreshLayout.setRefreshing(false);
          }
        })
        .compose(getLifecycleProvider().bindToLifecycle())
        .subscribe(
            new Action1<List<Favorite>>() {
              @Override
              public void call(List<Favorite> favorites) {
                // Every page, including later ones, is handed to the cache setter for the target
                // kind.
                if ("programs".equals(favoriteTarget)) {
                  TimetableCacheManager.getInstance().setProgramFavorites(favorites);
                } else if ("performers".equals(favoriteTarget)) {
                  TimetableCacheManager.getInstance().setPerformerFavorites(favorites);
                }
                // Only the first page decides the view state: page 0 with no items shows the empty
                // state, while an empty later page leaves the content shown.
                if (page < 1) {
                  if (favorites.size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                  } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                  }
                }

                // Later pages append. Page 0 resets the scroll listener and replaces the rows, so
                // a refresh after scrolling to page 3 starts over from the top.
                if (page > 0) {
                  adapter.addFavorites(favorites);
                } else {
                  scrollListener.reset();
                  adapter.setFavorites(favorites);
                }
                adapter.notifyDataSetChanged();
              }
            },
            new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                Timber.d(throwable);

                // An error on a later page keeps the rows already loaded, and only a page-0
                // failure shows the error state.
                if (page < 1) {
                  multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }

                handleError(throwable);
              }
            });
  }

  /**
   * Implemented by an ancestor that must react after the server confirms a favorite was removed.
   */
  public interface Listener {
    void onFavoriteRemoved(Favorite favorite);
  }
}
