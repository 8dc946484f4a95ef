/*
 * Searches events by a name passed in the arguments and splits the results across two pages of a
 * non-swipeable pager: current or upcoming events, and ended events. Two radio buttons switch
 * between the pages. loadEvents runs when the view is created and again on pull-to-refresh, and
 * the refresh spinner shows for the life of the subscription. Each result first reports its total
 * count to the ancestor Listener, then distributeEvents splits the list and pushes each part into
 * its child fragment through showEvents. Both child fragments are created with this fragment and
 * reused for its lifetime.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.api.ApiService;
import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.ui.adapter.SearchWordPagerAdapter;
import ag.onsen.app.android.ui.util.DateUtil;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.view.CustomViewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import onsen.player.R;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

@SuppressLint("NonConstantResourceId")
public class SearchWordEventResultFragment extends BaseFragment {
    @BindView(R.id.rbNowFutureEvent)
    RadioButton rbNowFutureEvent;
    @BindView(R.id.rbEndedEvent)
    RadioButton rbEndedEvent;

    @BindView(R.id.vpSearch)
    CustomViewPager mVpSearch;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Listener listener;

    /**
     * Only the current page is built with hasTop true, because only that list can contain the top
     * event.
     */
    private final SearchWordEventListResultFragment nowFutureEventsFragment = SearchWordEventListResultFragment.newInstance(true);
    private final SearchWordEventListResultFragment endedEventsFragment = SearchWordEventListResultFragment.newInstance(false);

    private String eventName = "";

    private void onEventsLoaded(@NonNull List<Event> events) {
        // Skips results that arrive after detach, since the listener and getString below need an
        // attached fragment.
        if (!isAdded()) {
            return;
        }

        // Reports the total across both pages, not either page alone.
        listener.onEventCountChanged(events.size());

        distributeEvents(events);
    }

    private void onEventsError(Throwable error) {
        Timber.d(error);
        handleError(error);
    }

    public static SearchWordEventResultFragment newInstance(String eventName) {
        SearchWordEventResultFragment fragment = new SearchWordEventResultFragment()      ;
        Bundle args = new Bundle();
        args.putString(ARGS_EVENT_NAME, eventName);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadEvents() {
        ApiService apiService = ApiClient.getApiService();
        apiService.searchEvents(true, true, eventName)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showRefreshing())
                .doOnUnsubscribe(() -> hideRefreshing())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(events -> onEventsLoaded(events), error -> onEventsError(error));
    }

    public interface Listener {
        void onEventCountChanged(int count);
    }

    /**
     * Scans in list order and stops at the first ended event, returning the first display-on-top
     * event before it. Example: [A current, B current on top, C ended] gives B, while [A ended, B
     * on top] gives null because the scan stops at A.
     */
    @Nullable
    private Event findTopEvent(@NonNull List<Event> events) {
        long nowTime = DateUtil.toMillis(new Date());
        for (Event event : events) {
            if (event.isEnded(nowTime)) {
                break;
            }

            if (event.isDisplayOnTop()) {
                return event;
            }
        }

        return null;
    }

    private void distributeEvents(@NonNull List<Event> events) {
        long nowTime = DateUtil.toMillis(new Date());

        Event topEvent = findTopEvent(events);

        List<Event> nowFuture = new ArrayList<Event>();
        List<Event> ended = new ArrayList<Event>();

        // The top event always stays in the current list; others are split by end date.
        for (final Event event : events) {
            // The top event is matched by id and kept in the current list; every other event is
            // ended only when now is strictly after its endAt, so one ending exactly now stays
            // current.
            if (topEvent != null && event.id.equals(topEvent.id)) {
                nowFuture.add(event);
            } else if (nowTime > DateUtil.toMillis(event.endAt)) {
                ended.add(event);
            } else {
                nowFuture.add(event);
            }
        }
        // eventName is HTML-escaped because showEvents renders the message as HTML.
        String emptyLabel = getString(R.string.performer_list_search_word_not_found, TextUtils.htmlEncode(eventName));
        nowFutureEventsFragment.showEvents(nowFuture, topEvent != null, emptyLabel);
        // The ended page never has a top event, so it counts as empty only when its list is empty.
        endedEventsFragment.showEvents(ended, false, emptyLabel);
    }

    private void showRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_word_event_result, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    private static final String ARGS_EVENT_NAME = "ARGS_EVENT_NAME";

    @OnClick({R.id.rbNowFutureEvent, R.id.rbEndedEvent})
    void onRadioButtonClick(final RadioButton button) {
        // Index 0 is the current page and 1 the ended page, matching the order of addPage below.
        mVpSearch.setCurrentItem(button.getId() == R.id.rbNowFutureEvent ? 0 : 1);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            eventName = getArguments().getString(ARGS_EVENT_NAME, "");
        }

        SearchWordPagerAdapter adapter = new SearchWordPagerAdapter(getChildFragmentManager(), 1);
        adapter.addPage(nowFutureEventsFragment, "番組");
        adapter.addPage(endedEventsFragment, "番組");
        mVpSearch.setAdapter(adapter);
        // Keeps both pages alive so each child has bound views when distributeEvents calls
        // showEvents, which returns early without them.
        mVpSearch.setOffscreenPageLimit(2);
        // Swiping is off, so only the radio buttons change pages.
        mVpSearch.setPagingEnabled(false);
        // Pull-to-refresh reruns the same search for eventName.
        swipeRefreshLayout.setOnRefreshListener(() -> this.loadEvents());

        loadEvents();
    }
}
