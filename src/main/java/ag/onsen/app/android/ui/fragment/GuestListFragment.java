/*
 * Shows a paged, pull-to-refresh list of episodes and passes taps up to the host that implements
 * Listener. onViewCreated wires the layout manager, the endless scroll listener and the adapter,
 * then loads page 0. loadEpisodes fetches a page from the API service and hands it to showEpisodes
 * or showLoadError on the main thread. Page 0, whether from the first load or a pull, replaces the
 * adapter's contents and resets the scroll listener, while later pages append. The multi-state
 * view switches between loading, content, empty and error according to the adapter's item count
 * and which page failed.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.ui.adapter.GuestRecyclerAdapter;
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
 * The published episodes that have guests, newest first, loaded in pages of 25. A tap hands the
 * episode to the host.
 */
public class GuestListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page size sent with every request; with 25, three loaded pages hold up to 75 episodes.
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

    private GuestRecyclerAdapter adapter;
    /**
     * Kept as a field so that a page-0 result can reset its page count.
     */
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * The host is found on attach and is null after detach, which the tap handler checks before
     * calling it.
     */
    private Listener listener;

    public static GuestListFragment newInstance() {
        return new GuestListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent GuestFragment does not implement Listener, so this finds the activity.
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guest_list, container, false);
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
                loadEpisodes(nextPage);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new GuestRecyclerAdapter(view.getContext(), new GuestRecyclerAdapter.Listener() {
            @Override
            public void onItemClick(View view, int position, Episode episode) {
                if (listener != null) {
                    listener.onEpisodeSelected(position, episode);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);

        // The loading state stays until the first response decides between content, empty and
        // error.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadEpisodes(0);
    }

    @Override
    public void onRefresh() {
        // A pull restarts from page 0, so the list is replaced rather than extended.
        loadEpisodes(0);
    }

    /**
     * Only episodes with guests and already published (not planned) are requested. Page 0
     * replaces the list and restarts the paging; later pages are appended.
     */
    private void loadEpisodes(final int page) {
        ApiClient.getApiService().getEpisodes(true, false, page, PER_PAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> swipeRefreshLayout.setRefreshing(false))
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(episodes -> showEpisodes(page, episodes), error -> showLoadError(page, error));
    }

    private void showEpisodes(int page, List<Episode> episodes) {
        Timber.d("showEpisodes page=%d count=%d", page, episodes.size());
        if (page == 0) {
            // Without this reset, the listener would keep counting from the pages loaded before
            // the pull.
            scrollListener.reset();
        }
        // For example, a pull after three pages drops the 75 episodes shown and keeps only the new
        // first 25.
        adapter.addEpisodes(episodes, page == 0);
        adapter.notifyDataSetChanged();
        // An empty first page yields the empty state, while an empty later page leaves the content
        // state because earlier items remain.
        multiStateView.setViewState(adapter.getItemCount() > 0
                ? MultiStateView.VIEW_STATE_CONTENT : MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * A failed later page keeps the episodes already shown; a failed first page shows the error
     * state.
     */
    private void showLoadError(int page, Throwable error) {
        Timber.d(error);
        if (page == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        // The error also goes to BaseFragment's handleError, for the first page and for later
        // pages alike.
        handleError(error);
    }

    /**
     * The tapped episode reaches the host together with the position the adapter reports for it.
     */
    public interface Listener {
        void onEpisodeSelected(int position, Episode episode);
    }
}
