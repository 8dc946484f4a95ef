/*
 * Lists performers matching a search word together with their timetable programs, and lets the
 * user follow or unfollow each performer. onActivityCreated creates the adapter and starts
 * loadData. loadData zips a performer search with the full timetable, turns an error from either
 * request into a null list, and hands the result on the main thread to showPerformers. The
 * performer count and program clicks go to the Listener found among ancestors in onAttach.
 * Favorite toggles call the API and update TimetableCacheManager on success. On failure they may
 * flip the toggle back and show a dialog, whose button result comes to onSuccess by request code.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.activity.AppBillingActivity;
import ag.onsen.app.android.ui.activity.AuthActivity;
import ag.onsen.app.android.ui.adapter.PerformerProgramsRecyclerAdapter;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import retrofit2.adapter.rxjava.HttpException;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

import timber.log.Timber;

@SuppressLint({"NonConstantResourceId"})
public class SearchWordTagResultTabPerformerFragment extends BaseFragment implements AwesomeDialogFragment.SuccessCallback {
    // Set in onAttach from the nearest ancestor implementing Listener; count reports and program
    // clicks call it without a null check.
    private Listener listener;
    private PerformerProgramsRecyclerAdapter adapter;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    private String searchWord;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvNoticeSearchNotFound)
    TextView tvNoticeSearchNotFound;

    // Relays row events from the adapter: favorite taps go to toggleFavorite with the button's
    // checked state after the tap, and program taps go to the parent's Listener.
    class PerformerAdapterListener implements PerformerProgramsRecyclerAdapter.Listener {
        PerformerAdapterListener() {
        }

        @Override
        public void onFavoriteClick(ToggleButton button, Favorite favorite, int position) {
            SearchWordTagResultTabPerformerFragment.this.toggleFavorite(favorite, button.isChecked(), position);
        }

        @Override
        public void onProgramClick(int position, TimetableProgram program) {
            SearchWordTagResultTabPerformerFragment.this.listener.onTimetableProgramClick(position, program);
        }
    }

    public interface Listener {
        void onPerformerCountChanged(int performerCount);

        void onTimetableProgramClick(int position, TimetableProgram program);
    }

    // Clears the refresh indicator, the progress bar and the not-found notice; loadData calls it
    // when its subscription ends.
    private void hideLoading() {
        this.swipeRefreshLayout.setRefreshing(false);
        this.progressBar.setVisibility(View.GONE);
        this.tvNoticeSearchNotFound.setVisibility(View.GONE);
    }

    // The count is reported before the empty check, so the tab shows 0 when nothing matched. With
    // no performers, the adapter gets no new data and the notice is shown instead. The notice text
    // depends on whether searchWord starts with "#" and is formatted with the word.
    private void showPerformers(PerformerItem item) {
        this.multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        this.listener.onPerformerCountChanged(item.performers.size());
        if (item.performers.size() == 0) {
            this.tvNoticeSearchNotFound.setVisibility(View.VISIBLE);
            String notFoundString = getString(this.searchWord.startsWith("#") ? R.string.performer_list_search_tag_performer_not_found : R.string.performer_list_search_word_not_found, this.searchWord);
            // The Html.fromHtml overload with a mode flag exists from API 24 (N); older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.tvNoticeSearchNotFound.setText(Html.fromHtml(notFoundString, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
                this.tvNoticeSearchNotFound.setText(Html.fromHtml(notFoundString), TextView.BufferType.SPANNABLE);
            }
        } else {
            this.adapter.setData(item.programs, item.performers);
        }
    }

    // Both requests already fall back to a null list on error, so this handles failures not
    // covered by those fallbacks and switches the view to its error state.
    private void onPerformersError(Throwable err) {
        Timber.d(err);
        this.multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        handleError(err);
    }

    // Returns null rather than an empty list; the zip function in loadData turns a null performer
    // list into an empty one.
    private List emptyListOnError(Throwable err) {
        handleError(err);
        return null;
    }

    private Single onPerformersErrorSingle(Throwable err) {
        return Single.fromCallable((Func0<List>) () -> emptyListOnError(err));
    }

    // Decides from the HTTP status whether to undo the toggle the user already made. Example: a
    // 403 shows the member-only dialog with request code 102 and flips the row back. A 409 keeps
    // the new state. Non-HTTP failures and unlisted codes show the network-error dialog and
    // revert.
    private void handleFollowError(int position, Throwable throwable) {
        Timber.d(throwable);
        boolean revertToggle = false;
        if (!(throwable instanceof HttpException)) {
            DialogUtil.showNetworkError(this);
            revertToggle = true;
        } else {
            switch (((HttpException) throwable).code()) {
                case 403:
                    DialogUtil.showMemberOnly(this, 102);
                    revertToggle = true;
                    break;
                case 404:
                    revertToggle = true;
                    break;
                case 409:
                    // the toggled state is kept
                    break;
                case 422:
                    showTooManyFavoritesDialog();
                    revertToggle = true;
                    break;
                default:
                    DialogUtil.showNetworkError(this);
                    revertToggle = true;
                    break;
            }
        }
        if (revertToggle) {
            this.adapter.toggleFavorite(position);
        }
        // handleError runs for every failure, after any local dialog and revert.
        handleError(throwable);
    }

    public static SearchWordTagResultTabPerformerFragment newInstance(String keyWord) {
        SearchWordTagResultTabPerformerFragment fragment = new SearchWordTagResultTabPerformerFragment();
        Bundle args = new Bundle();
        args.putString("search_word", keyWord);
        fragment.setArguments(args);
        return fragment;
    }

    // Request code 101 lets onSuccess open billing when the positive button is pressed;
    // cancelable(false) keeps the dialog from being dismissed without a button.
    private void showTooManyFavoritesDialog() {
        ((MaterialDialogFragment.Builder) ((MaterialDialogFragment.Builder) ((MaterialDialogFragment.Builder) ((MaterialDialogFragment.Builder) ((MaterialDialogFragment.Builder) ((MaterialDialogFragment.Builder) new MaterialDialogFragment.Builder(this).title(R.string.Dialog_Notice_Title)).message(R.string.Dialog_TooManyRegisterFavoriteError_Message)).positiveButton(R.string.Dialog_Button_Register)).negativeButton(R.string.Dialog_Button_Cancel)).cancelable(false)).requestCode(101)).show();
    }

    // on is the button's checked state after the tap, so true adds a favorite and false removes
    // it, both with the type "performers". The cache is updated only on success. The lifecycle
    // binding drops the result once the fragment's lifecycle ends.
    private void toggleFavorite(Favorite p, boolean on, int position) {
        (on ? ApiClient.getApiService().addFavorite(p.id, "performers") : ApiClient.getApiService().removeFavorite(p.id, "performers")).observeOn(AndroidSchedulers.mainThread()).compose(RxShowDialogUtil.ofFragment(this).progressTransformer()).compose(getLifecycleProvider().bindToLifecycle()).subscribe(o -> {
            Timber.d("onSuccess: ");
            TimetableCacheManager.getInstance().setPerformerFavorite(p, on);
        }, err -> handleFollowError(position, err));
    }

    private void loadData() {
        // Nothing is shown until both requests finish; each request has its own error fallback, so
        // one failing does not fail the other.
        Single.zip(fetchPerformers(this.searchWord), fetchPrograms(), (performers, programs) -> {
            PerformerItem item = new PerformerItem();
            item.programs = programs;
            // programs is passed on as it is and may be null when the timetable request failed.
            item.performers = performers == null ? new ArrayList<>() : performers;
            return item;
        }).observeOn(AndroidSchedulers.mainThread()).doOnUnsubscribe(() -> hideLoading()).compose(getLifecycleProvider().bindToLifecycle()).subscribe(item -> showPerformers(item), err -> onPerformersError(err));
    }

    private Single<List<Performer>> fetchPerformers(String keyWord) {
        // A "#" prefix selects the tag search, and every "#" is removed before sending; for
        // example, "#voice" searches the tag "voice". Any error runs handleError and becomes a
        // null list.
        return (keyWord.startsWith("#") ? ApiClient.getApiService().searchPerformersByTag(keyWord.replace("#", "")) : ApiClient.getApiService().searchPerformers(keyWord)).onErrorResumeNext(err -> onPerformersErrorSingle(err));
    }

    private Single<List<TimetableProgram>> fetchPrograms() {
        // The whole timetable is fetched, independent of the search word; a failure yields null
        // without calling handleError.
        return ApiClient.getApiService().getTimetablePrograms().onErrorResumeNext(err -> Single.fromCallable((Func0<List>) () -> null));
    }

    @Override // ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment.SuccessCallback
    public void onSuccess(int requestCode, int which, Bundle data) {
        // Only BUTTON_POSITIVE opens the next screen; other buttons do nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 101 comes from the too-many-favorites dialog and opens billing; 102 comes from the
            // member-only dialog and opens AuthActivity.
            if (requestCode == 101) {
                startActivity(AppBillingActivity.newIntent(requireContext()));
                return;
            }
            if (requestCode == 102) {
                startActivity(AuthActivity.createIntent(requireContext()));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, after onViewCreated has bound the views and read searchWord, which
        // loadData needs.
        this.adapter = new PerformerProgramsRecyclerAdapter(requireContext(), new PerformerAdapterListener());
        this.recyclerView.setAdapter(this.adapter);
        this.multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_performer_list, container, false);
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onResume() {
        super.onResume();
        // Rebinds every row each time the fragment resumes, so rows are redrawn from the adapter's
        // current data.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // searchWord stays null if the argument is missing, and loadData and showPerformers call
        // startsWith on it.
        if (getArguments() != null && getArguments().containsKey("search_word")) {
            this.searchWord = getArguments().getString("search_word");
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh reruns the whole load, including both requests.
        this.swipeRefreshLayout.setOnRefreshListener(() -> loadData());
    }

    // Holds the two lists produced by the zip in loadData so they reach showPerformers as one
    // value.
    private static class PerformerItem {
        private List<Performer> performers;
        private List<TimetableProgram> programs;

        private PerformerItem() {
        }
    }
}
