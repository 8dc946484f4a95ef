/*
 * Fills one timetable tab from the shared TimetableCacheManager and keeps it in step with reloads.
 * The day comes from the arguments in onCreate. onResume registers for cache updates and either
 * shows the cached programmes or starts a reload, whose result comes back through onCacheUpdated,
 * and onPause unregisters. Pull-to-refresh starts the same reload, and the view pager calls
 * onPageSelected when the tab is shown. A tap opens the programme in MainActivity.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.adapter.TimetableRecyclerAdapter;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.interfaces.IUpdateTimetableCacheListener;
import ag.onsen.app.android.ui.interfaces.IViewPagerEventListener;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import timber.log.Timber;

/**
 * One day tab of the timetable: the programmes delivered on that weekday, read from the shared
 * timetable cache. Day 1 is Monday through 5 Friday; 6 is the weekend tab and shows Saturday (6)
 * and Sunday (7) together. Pull-to-refresh asks the cache to reload from the API.
 */
public class TimetableListFragment extends BaseFragment
        implements IUpdateTimetableCacheListener, IViewPagerEventListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key written by createArguments and read in onCreate.
     */
    private static final String ARGS_DAY = "ARGS_DAY";
    /**
     * Also the number of the weekend tab, which is why collectPrograms tests day against it.
     */
    private static final int DAY_SATURDAY = 6;
    private static final int DAY_SUNDAY = 7;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private TimetableRecyclerAdapter adapter;
    /**
     * Stays 1 when there are no arguments or no day in them, so such a tab shows Monday.
     */
    private int day = 1;

    /**
     * Arguments for the tab of one day, 1 (Monday) to 6 (Saturday and Sunday).
     */
    public static Bundle createArguments(int day) {
        Bundle args = new Bundle();
        args.putInt(ARGS_DAY, day);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            day = getArguments().getInt(ARGS_DAY, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timetable_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        adapter = new TimetableRecyclerAdapter(new TimetableRecyclerAdapter.Listener() {
            @Override
            public void onItemClick(View itemView, int position, TimetableProgram program) {
                openProgram(program);
            }
        });
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The listener is added before the cache is read, so a reload started here still reaches
     * onCacheUpdated.
     */
    @Override
    public void onResume() {
        super.onResume();
        TimetableCacheManager cache = TimetableCacheManager.getInstance();
        cache.addUpdateListener(this);
        if (cache.isCacheValid()) {
            showPrograms();
        } else {
            // Turned on by hand here because no pull started this reload; onCacheUpdated or
            // onPageSelected turns it off.
            swipeRefreshLayout.setRefreshing(true);
            cache.updateTimetableCacheRequest(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this the cache no longer calls back a paused tab.
        TimetableCacheManager.getInstance().removeUpdateListener(this);
    }

    @Override
    public void onRefresh() {
        // The pull gesture shows its own indicator, so only the reload has to be started here.
        TimetableCacheManager.getInstance().updateTimetableCacheRequest(getActivity());
    }

    /**
     * A failed reload keeps the programmes already shown.
     */
    @Override
    public void onCacheUpdated(boolean isSuccess) {
        // A tab that is not resumed ignores the update, since its next onResume reads the cache
        // anyway.
        if (!isResumed()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        if (isSuccess) {
            showPrograms();
        }
    }

    @Override
    public void onPageSelected() {
        // The indicator is left alone while a reload is still running, so it stays until
        // onCacheUpdated.
        if (isResumed() && !TimetableCacheManager.getInstance().isUpdating()) {
            // Clears a refresh indicator that may still be showing when this tab is selected again.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showPrograms() {
        List<TimetableProgram> programs = collectPrograms();
        Timber.d("showPrograms day=%d count=%d", day, programs.size());
        // Clearing first makes each call a full replacement, so repeated updates never duplicate
        // rows.
        adapter.clearPrograms();
        adapter.appendPrograms(programs);
    }

    /**
     * The weekend tab lists Saturday first, then the Sunday programmes not already listed.
     */
    private List<TimetableProgram> collectPrograms() {
        TimetableCacheManager cache = TimetableCacheManager.getInstance();
        // A copy, so adding the Sunday programmes leaves the cache's own list untouched.
        List<TimetableProgram> programs = new ArrayList<>(cache.getProgramsByWeekday(day));
        if (day == DAY_SATURDAY) {
            for (TimetableProgram program : cache.getProgramsByWeekday(DAY_SUNDAY)) {
                // Duplicates are found with contains, that is TimetableProgram.equals; Saturday
                // [A, B] with Sunday [B, C] gives [A, B, C].
                if (!programs.contains(program)) {
                    programs.add(program);
                }
            }
        }
        return programs;
    }

    private void openProgram(TimetableProgram program) {
        // Taps do nothing under any other activity, and the second argument to openProgram is
        // passed as null.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openProgram(program.id, null);
        }
    }
}
