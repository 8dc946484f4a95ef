/*
 * Shows a paged, pull-to-refresh list of games from the API. onViewCreated sets up a linear list
 * with an endless-scroll listener, an adapter that forwards taps, and the swipe layout, then shows
 * the loading state and asks for the first page. loadGames is the single path for the first load,
 * a refresh and later pages. showGames and showLoadError then choose whether to replace or append
 * the rows and which of the content, empty and error states to show. The scroll listener's paging
 * is reset whenever page 0 arrives.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Game;
import ag.onsen.app.android.ui.adapter.GameRecyclerAdapter;
import ag.onsen.app.android.ui.util.EndlessRecyclerOnScrollListener;
import ag.onsen.app.android.ui.util.FragmentUtils;

import android.annotation.SuppressLint;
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

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * The games whose prizes the user has won, loaded in pages of 25. A tap hands the game to the
 * host, which decides whether its prize can be played.
 */
public class GameListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent as the page size of every request; only the page number changes between requests.
     */
    private static final int PER_PAGE = 25;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GameRecyclerAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Cleared on detach, so a tap that arrives afterwards is not delivered to the old host.
     */
    private Listener listener;

    public static GameListFragment newInstance() {
        return new GameListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null when no ancestor implements Listener; taps are then ignored.
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));

        // The first load asks for page 0, which the API answers as its first page; the scroll
        // listener then asks for page 2, 3, ...
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int nextPage) {
                loadGames(nextPage);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new GameRecyclerAdapter(new GameRecyclerAdapter.Listener() {
            @Override
            public void onItemClick(View view, int position, Game game) {
                if (listener != null) {
                    listener.onGameSelected(position, game);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);

        // The loading state is set only for the first request; a pull to refresh keeps the current
        // state until its page arrives.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadGames(0);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 0, however far the list has already been paged.
        loadGames(0);
    }

    /**
     * Page 0 replaces the list and restarts the paging; later pages are appended.
     */
    private void loadGames(final int page) {
        // The callbacks run on the main thread because they change the adapter and the views.
        // doOnUnsubscribe stops the refresh spinner however the request ends: success, error, or
        // the lifecycle binding ending a request that is still running when the view goes away.
        ApiClient.getApiService().getGames(true, page, PER_PAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> swipeRefreshLayout.setRefreshing(false))
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(games -> showGames(page, games), error -> showLoadError(page, error));
    }

    private void showGames(int page, List<Game> games) {
        Timber.d("showGames page=%d count=%d", page, games.size());
        // Example: after three pages of 25 rows, a refresh that returns 10 games resets the paging
        // and leaves 10 rows. A refresh that returns none leaves 0 rows and the empty state.
        if (page == 0) {
            scrollListener.reset();
            adapter.setGames(games);
        } else {
            adapter.addGames(games);
        }
        // The whole list is redrawn after both a replace and an append.
        adapter.notifyDataSetChanged();
        // The state follows the total row count, not this page alone, so an empty later page keeps
        // the content shown.
        multiStateView.setViewState(adapter.getItemCount() > 0
                ? MultiStateView.VIEW_STATE_CONTENT : MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * A failed later page keeps the games already shown; a failed first page shows the error
     * state.
     */
    private void showLoadError(int page, Throwable error) {
        Timber.d(error);
        if (page == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        // Both cases still go to handleError, so the host reacts to the failure, for instance with
        // the maintenance check on a 503, whichever page failed.
        handleError(error);
    }

    /**
     * Implemented by an ancestor found on attach; it receives the tapped row's position and its
     * game.
     */
    public interface Listener {
        void onGameSelected(int position, Game game);
    }
}
