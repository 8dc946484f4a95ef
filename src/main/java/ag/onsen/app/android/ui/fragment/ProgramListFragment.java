/*
 * Shows programs in a two-column grid, limited to those whose ids the search call returns for the
 * fragment's search word. loadPrograms zips the program list and the id list, keeps their
 * intersection, and picks the loading, content, empty or error state, or a not-found notice when a
 * search matches nothing. onAttach finds the host listener, onViewCreated binds the views and
 * reads the search word, and onActivityCreated builds the adapter and starts the first load.
 * Swipe-to-refresh and nothing else runs loadPrograms again.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.ProgramFavoriteEvent;
import ag.onsen.app.android.model.Favorite;
import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.adapter.ProgramRecyclerAdapter;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.SpacesItemDecoration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

@SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
public class ProgramListFragment extends BaseFragment {
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.multiStateView) MultiStateView multiStateView;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.tvNoticeSearchNotFound) TextView tvNoticeSearchNotFound;

  // Found in onAttach; it receives program clicks and the item count after each load.
  private Listener programListener;
  private ProgramRecyclerAdapter programAdapter;
  // Stays null when the arguments lack the "search_word" key, and then showPrograms uses the plain
  // empty state.
  private String searchWord;

  // Reports the error through handleError and then emits an empty list, so a failed program fetch
  // shows as no results rather than the error state.
  private Single recoverWithEmpty(Throwable error) {
    return Single.fromCallable(() -> emptyOnError(error));
  }

  private void hideProgress() {
    progressBar.setVisibility(View.GONE);
  }

  // Runs when the zipped subscription ends, and it also stops the swipe-refresh spinner.
  private void finishLoading() {
    swipeRefreshLayout.setRefreshing(false);
    progressBar.setVisibility(View.GONE);
    tvNoticeSearchNotFound.setVisibility(View.GONE);
  }

  private void showError(Throwable error) {
    Timber.d(error);

    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    handleError(error);
  }

  public static ProgramListFragment createWithSearchWord(String searchWord) {
    ProgramListFragment fragment = new ProgramListFragment();
    fragment.setArguments(createArguments(searchWord));

    return fragment;
  }

  // An empty result without a search word shows the empty state. With a search word the content
  // state stays and the notice is shown, using the tag message when the word starts with '#'. For
  // example, "#abc" with no hits uses the tag-not-found string.
  private void showPrograms(List<Program> programs) {
    programAdapter.clearItems();
    programAdapter.addItems(programs);
    programListener.onProgramCountChanged(programAdapter.getItemCount());

    if (programs.size() > 0) {
      multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    } else {
      if (TextUtils.isEmpty(searchWord)) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
      } else {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        tvNoticeSearchNotFound.setVisibility(View.VISIBLE);
        String message = getString(searchWord.startsWith("#") ?
              R.string.performer_list_search_tag_not_found :
              R.string.performer_list_search_word_not_found, searchWord);
        // The two-argument Html.fromHtml exists only from API 24, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          tvNoticeSearchNotFound.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
          tvNoticeSearchNotFound.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
        }
      }
    }
  }

  public static Bundle createArguments(String searchWord) {
    Bundle args = new Bundle();
    args.putString("search_word", searchWord);

    return args;
  }

  private Single<List<Program>> fetchPrograms() {
    return ApiClient.getApiService()
          .getPrograms()
          .onErrorResumeNext(error -> recoverWithEmpty(error));
  }

  // A '#' anywhere makes this a tag search with every '#' stripped and word null. Otherwise it is
  // a word search with tag null. For example, "#abc" gives tag "abc" and "a#b" gives tag "ab".
  // Without a search word both are null.
  private Single<List<Long>> fetchMatchingIds() {
    String tag = (searchWord != null && searchWord.contains("#") ? searchWord.replace("#", "") : null);
    String word = (searchWord != null && !searchWord.contains("#") ? searchWord : null);

    // On failure the id search emits null instead of an error; the zip function then iterates ids
    // directly, so that path ends in showError.
    return ApiClient.getApiService()
        .searchProgramIds(tag, word, 0, 1000)
        .onErrorResumeNext(error -> Single.fromCallable(() -> null));
  }

  // Keeps each program whose id is in the id list, in program-list order. For example, programs
  // with ids [5, 8, 9] and ids [9, 5] give the programs 5 and 9, in that order.
  private void loadPrograms() {
    Single.zip(
      fetchPrograms(),
      fetchMatchingIds(),
        (programs, ids) -> {
          List<Program> matchingPrograms = new ArrayList<>();
          for (Program program: programs) {
            for (Long id: ids)
              if (program.realmGet$id().equals(id)) {
                matchingPrograms.add(program);
                break;
              }
          }

          return matchingPrograms;
        }
    )
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(() -> hideProgress())
        .doOnUnsubscribe(() -> finishLoading())
        .compose(bindToLifecycle().forSingle())
        .subscribe((List<Program> list) -> showPrograms(list), (e) -> showError(e));
  }

  // Raw List so it can stand in for the typed program list in recoverWithEmpty.
  private List emptyOnError(Throwable error) {
    handleError(error);

    return new ArrayList<>();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Only program clicks reach the host; the favorite and timetable callbacks do nothing here.
    programAdapter = new ProgramRecyclerAdapter(new ProgramRecyclerAdapter.Listener() {
      @Override
      public void onFavoriteToggled(ToggleButton btn, Favorite favorite, int position) {
      }

      @Override
      public void onTimetableProgramClicked(View v, int position, TimetableProgram program) {
      }

      @Override
      public void onProgramClicked(View v, int position, Program model) {
        programListener.onProgramSelected(position, model);
      }
    });
    recyclerView.setAdapter(programAdapter);
    programAdapter.notifyDataSetChanged();

    // The loading state is shown before the first fetch, and showPrograms or showError replaces
    // it.
    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    loadPrograms();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    programListener = FragmentUtils.findAncestor(this, Listener.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_program_list, container, false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ProgramFavoriteEvent event) {
    // A favorite change redraws every row, and only while the fragment is started.
    programAdapter.notifyDataSetChanged();
  }

  @Override
  public void onResume() {
    super.onResume();

    programAdapter.notifyDataSetChanged();
  }

  @Override
  public void onStart() {
    super.onStart();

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

    ButterKnife.bind(this, view);

    if (getArguments() != null && getArguments().containsKey("search_word")) {
      searchWord = getArguments().getString("search_word");
    }

    // Two columns, with spacing taken from the timetable cell divider dimension.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    recyclerView.setLayoutManager(layoutManager);
    int spacing = getResources().getDimensionPixelSize(R.dimen.Timetable_Cell_Divider);
    recyclerView.addItemDecoration(new SpacesItemDecoration(spacing));

    // A pull reruns the full zip with the same search word.
    swipeRefreshLayout.setOnRefreshListener(() -> {
      loadPrograms();
    });
  }

  // The host must implement this so onAttach can find it.
  public interface Listener {
    void onProgramSelected(int position, Program model);
    void onProgramCountChanged(int programsCount);
  }
}
