/*
 * Lists events in a swipe-to-refresh list, limited to one program when an "ARGS_PROGRAM_ID"
 * argument is present and unfiltered otherwise. Events are fetched in onActivityCreated, on
 * pull-to-refresh, and whenever a ForceUpdateRequestEvent is posted while the fragment is started.
 * Tapping an event opens its external link in a custom tab, or opens the in-app detail screen for
 * links under the app's own program path and for events without a link.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.ForceUpdateRequestEvent;
import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.ui.activity.EventDetailActivity;
import ag.onsen.app.android.ui.adapter.EventRecyclerAdapter;
import ag.onsen.app.android.ui.interfaces.IViewPagerEventListener;
import ag.onsen.app.android.ui.util.IntentUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;

import java.util.List;

import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;

import onsen.player.R;

import org.chromium.customtabsclient.CustomTabsActivityHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EventListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IViewPagerEventListener {

    private EventRecyclerAdapter adapter;
    /**
     * null means no program filter; it also sets the request's last flag and the adapter's second
     * argument.
     */
    private Long programId = null;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public EventListFragment() {
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAdapter();
        loadEvents();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_event_list, container, false);
        ButterKnife.bind(this, view);

        // Set only when the key exists, so programId otherwise stays null.
        if (getArguments() != null && getArguments().containsKey("ARGS_PROGRAM_ID")) {
            programId = getArguments().getLong("ARGS_PROGRAM_ID", -1L);
        }

        return view;
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ForceUpdateRequestEvent event) {
        Timber.d("onMessageEvent ForceUpdateRequestEvent");
        loadEvents();
    }

    @Override public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop are paired, so a ForceUpdateRequestEvent only
        // reloads while the fragment is registered.
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }

    private void setupRecyclerView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        loadEvents();
    }

    @Override
    public void onPageSelected() {
        // When the pager selects this page, any spinner still running is stopped, but only while
        // the fragment is resumed.
        if (isResumed()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void loadEvents() {
        // The last flag is true only when a program filter is set. The spinner is shown on
        // subscribe and hidden on unsubscribe, after success or error; errors switch the view to
        // its error state.
        ApiClient.getApiService()
                .getProgramEvents(programId, true, false, true, programId != null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> swipeRefreshLayout.setRefreshing(true))
                .doOnUnsubscribe(() -> swipeRefreshLayout.setRefreshing(false))
                .compose(bindToLifecycle().forSingle())
                .subscribe(events -> showEvents(events), error -> showLoadError(error));
    }

    private void showEvents(List<Event> events) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Show the data
        adapter.setEvents(events);
        adapter.notifyDataSetChanged();
    }

    private void showLoadError(Throwable error) {
        Timber.d(error);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        handleError(error);
    }

    private void setupAdapter() {
        adapter = new EventRecyclerAdapter(new EventRecyclerAdapter.Listener() {
            @Override
            public void onItemClick(View view, int position, Event event) {
                openEvent(event);
            }
        }, programId == null);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void openEvent(Event event) {
        // Links outside the app's program path go to a custom tab. A null link or a program-path
        // link opens EventDetailActivity, and nothing opens when createIntent returns null.
        if (event.linkUrl != null && !event.linkUrl.toString().startsWith("https://www.audio-shows.example/app/program/")) {
            openInCustomTab(event.linkUrl);
        } else {
            Intent intent = EventDetailActivity.createIntent(getActivity(), event);
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    private void openInCustomTab(Uri uri) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        CustomTabsIntent intent = builder.build();
        // If custom tabs cannot be used, the fallback opens the uri with a plain view intent.
        CustomTabsHelperFragment.open(getActivity(), intent, uri, new CustomTabsActivityHelper.CustomTabsFallback()
        {
            @Override
            public void openUri(Activity activity, Uri uri)
            {
                activity.startActivity(IntentUtil.createViewIntent(uri));
            }
        });
    }
}
