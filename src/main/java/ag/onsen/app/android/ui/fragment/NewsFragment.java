/*
 * Shows a paged list of news with pull-to-refresh and endless scrolling. onViewCreated wires the
 * refresh listener, layout manager, scroll listener and adapter, then loads page 0. Scrolling near
 * the end loads further pages through loadNews. A pull-to-refresh fetches page 0 again, hands it
 * to the adapter through setNews and resets the scroll listener. The adapter and scroll listener
 * are state shared by these paths, and any failed request hides the list behind the empty view.
 * Tapping a row opens the detail screen for that item's id.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.News;
import ag.onsen.app.android.ui.activity.NewsDetailActivity;
import ag.onsen.app.android.ui.adapter.NewsRecyclerAdapter;
import ag.onsen.app.android.ui.util.EndlessRecyclerOnScrollListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import onsen.player.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.newsRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty)
    TextView empty;

    private NewsRecyclerAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;

    /**
     * Uses adapter and scrollListener, which are set only in onViewCreated. The listener itself is
     * attached there too, so it cannot run before they exist.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Asks for page 0 with 25 items, the same page size that loadNews uses.
            ApiClient.getApiService().getNewsList(0, 25)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getLifecycleProvider().bindToLifecycle())
                    .subscribe(new Action1<List<News>>() {
                        @Override
                        public void call(List<News> news) {
                            Timber.d("ok");
                            // Resets the endless listener's state because the list is being
                            // rebuilt from page 0.
                            scrollListener.reset();
                            // The refreshed first page goes through setNews here, whereas later
                            // pages in loadNews go through addNews.
                            adapter.setNews(news);
                            adapter.notifyDataSetChanged();
                            setContentVisible(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.d(throwable);
                            // Any failure, even after earlier data has loaded, hides the list and
                            // shows the empty view.
                            setContentVisible(false);
                            swipeRefreshLayout.setRefreshing(false);
                            handleError(throwable);
                        }
                    });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The page number given to onLoadMore is passed straight to the API as the page parameter.
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                Timber.d("loadMore! %d",page);
                loadNews(page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new NewsRecyclerAdapter(new NewsRecyclerAdapter.Listener() {
            // NewsDetailActivityを起動する
            @Override
            public void onItemClick(View view, int position, News news) {
                Timber.d("pos: %d , news: %d",position, news.id);
                // Opens the detail screen with the tapped item's id, which NewsDetailFragment then
                // fetches.
                startActivity(NewsDetailActivity.createIntent(getActivity(), news.id));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));


        adapter.notifyDataSetChanged();
        // The spinner is turned on by hand for the first load, because the refresh listener runs
        // only on a user pull. loadNews turns it off on either outcome.
        swipeRefreshLayout.setRefreshing(true);
        // The first page is added through loadNews, so it goes to the adapter through addNews
        // rather than setNews.
        loadNews(0);
    }

    /**
     * Requests one page of 25 items and adds it to the adapter. Both result paths stop the refresh
     * spinner.
     */
    private void loadNews(int page) {

        ApiClient.getApiService().getNewsList(page, 25)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(new Action1<List<News>>() {
                    @Override
                    public void call(List<News> news) {
                        Timber.d("ok");
                        adapter.addNews(news);
                        adapter.notifyDataSetChanged();
                        setContentVisible(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.d(throwable);
                        setContentVisible(false);
                        swipeRefreshLayout.setRefreshing(false);
                        handleError(throwable);
                    }
                });
    }

    /**
     * Exactly one of the list and the empty view is visible at a time. GONE removes the hidden one
     * from the layout.
     */
    public void setContentVisible(Boolean show) {
        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }
}
