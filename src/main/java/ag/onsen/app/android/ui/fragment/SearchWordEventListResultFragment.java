/*
 * Displays one page of event search results as a vertical, divided list, with a text shown when
 * the page counts as empty. The parent pushes data in through showEvents; the fragment makes no
 * request of its own. hasTop comes from the arguments and goes to the adapter, while showEvents
 * takes its own hasTop to decide emptiness. Tapping an event opens its link in a Custom Tab when
 * the link lies outside the app program path, and otherwise opens the event detail screen. It is
 * registered with the default EventBus only between onStart and onStop.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.bus.ForceUpdateRequestEvent;
import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.ui.activity.EventDetailActivity;
import ag.onsen.app.android.ui.adapter.EventRecyclerAdapter;
import ag.onsen.app.android.ui.util.IntentUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

@SuppressLint("NonConstantResourceId")
public class SearchWordEventListResultFragment extends BaseFragment {
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tvEmptyEvent)
    TextView tvEmptyEvent;

    private EventRecyclerAdapter adapter;

    /**
     * Read in onViewCreated, which runs before onActivityCreated calls setupAdapter, so the
     * adapter receives the argument value.
     */
    private boolean hasTop;

    @SuppressLint("NotifyDataSetChanged")
    private void setupAdapter() {
        adapter = new EventRecyclerAdapter(this::onEventClick, hasTop, false);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    private void setupRecyclerView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
    }

    private void onEventClick(View view, int position, Event event) {
        openEvent(event);
    }

    /**
     * Stores hasTop in the arguments so it survives re-creation; onViewCreated reads it back.
     */
    public static SearchWordEventListResultFragment newInstance(boolean hasTop) {
        SearchWordEventListResultFragment fragment = new SearchWordEventListResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("HAS_TOP", hasTop);
        fragment.setArguments(args);
        return fragment;
    }

    private void openEvent(Event event) {
        Uri url = event.linkUrl;
        // A null link, or a link under the app program path, goes to the detail screen; any other
        // link opens in a Custom Tab.
        if (url != null && !url.toString().startsWith("https://www.stream.example/app/program/")) {
            openCustomTab(event.linkUrl);
            return;
        }

        Intent intent = EventDetailActivity.createIntent(getActivity(), event);
        // createIntent may return null, in which case the tap does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_word_event_list, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so hasTop is already read and the layout manager is already
        // set.
        setupAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ForceUpdateRequestEvent event) {
        // Only logs; the event triggers no reload here.
        Timber.d("onMessageEvent ForceUpdateRequestEvent");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps each register paired with one
        // unregister across restarts.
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
        if (getArguments() != null) {
            hasTop = getArguments().getBoolean("HAS_TOP");
        }

        setupRecyclerView(view);
    }

    private void openCustomTab(Uri uri) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();

        // The lambda is the helper's fallback and opens the URI with a plain view intent instead.
        CustomTabsHelperFragment.open(getActivity(), customTabsIntent, uri, (activity, uri1) -> {
            Intent intent = IntentUtil.createViewIntent(uri1);
            activity.startActivity(intent);
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showEvents(List<Event> events, final boolean hasTop, String message) {
        // With a top event, one item means the list holds only that event, so the page still
        // counts as empty. Example: hasTop true with 1 event gives isEmpty true, while hasTop
        // false with 1 event gives false.
        final boolean isEmpty = events.size() == 0 || (hasTop && events.size() == 1);
        // Returns before touching the adapter while the view is unbound, so that data is dropped
        // rather than queued.
        if (tvEmptyEvent == null) {
            return;
        }
        tvEmptyEvent.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // The message is HTML; from API 24 (N) on, the mode-taking overload is used and older
        // versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvEmptyEvent.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            tvEmptyEvent.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
        }

        // The adapter is created in onActivityCreated, so it must exist before this is called.
        adapter.setEvents(events);
        adapter.notifyDataSetChanged();

    }
}
