/*
 * Shows the user's downloaded items in a swipe-to-refresh list and lets each one be deleted after
 * a confirm dialog. Loading sends two independent requests, one for the downloads and one for the
 * current user. Whichever result arrives second lets markPlayedDownloads flag played episodes,
 * because that step needs both. A delete goes from the row callback to a dialog with request code
 * 1001, back through onSuccess into deleteDownload, and ends with the row removed and the ancestor
 * listener told. The adapter must exist before any result arrives, which onActivityCreated
 * ensures.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.model.User;
import ag.onsen.app.android.model.UserPlayed;
import ag.onsen.app.android.ui.adapter.DownloadRecyclerAdapter;
import ag.onsen.app.android.ui.util.Downloads;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.view.dialog.AbstractBuilder;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;

import io.github.kobakei.spot.internal.PreferencesUtil;

import java.util.List;

import onsen.player.R;

import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class DownloadListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
    AwesomeDialogFragment.SuccessCallback {

  /**
   * Filled by ButterKnife.bind in onCreateView and set back to null by the binding's unbind, so
   * these views are usable only between the two.
   */
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.multiStateView)
  MultiStateView multiStateView;

  /**
   * Created in setupAdapter; showDownloads, markPlayedDownloads and onDeleteSuccess all
   * dereference it without a null check.
   */
  private DownloadRecyclerAdapter adapter;
  /**
   * Nearest ancestor implementing Listener, looked up on attach; it may be null, which
   * onDeleteSuccess checks before calling it.
   */
  private Listener listener;
  /**
   * Last user delivered by getCurrentUser; while it is null, markPlayedDownloads does nothing.
   */
  private User user;

  public DownloadListFragment() {
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // setupAdapter must run before loadData so the adapter exists when either request's result is
    // delivered.
    setupAdapter();
    loadData();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    listener = FragmentUtils.findAncestor(this, Listener.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_download_list, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
    recyclerView.setLayoutManager(layoutManager);
    DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
    recyclerView.addItemDecoration(itemDecoration);

    // Pull-to-refresh reruns loadData, which sends both requests again.
    swipeRefreshLayout.setOnRefreshListener(this);
  }

  @Override
  public void onRefresh() {
    loadData();
  }

  private void showRefreshing() {
    swipeRefreshLayout.setRefreshing(true);
  }

  private void hideRefreshing() {
    swipeRefreshLayout.setRefreshing(false);
  }

  private void showDownloads(List<Download> downloads) {
    adapter.setDownloads(downloads);
    adapter.notifyDataSetChanged();
    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    // If the user request has already finished, the marks are applied here; otherwise cacheUser
    // applies them when the user arrives.
    markPlayedDownloads();
  }

  private void showLoadError(Throwable error) {
    Timber.d(error);
    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    handleError(error);
  }

  /**
   * Flags a download's first episode as played when any of the user's played episodes matches it
   * by id and watched flag, stopping the inner loop at the first match. Example: 3 downloads
   * against 5 played entries take at most 15 isEpisodePlayed checks. Flags are only ever set here,
   * never cleared.
   */
  private void markPlayedDownloads() {
    if (adapter.getDownloads() != null && user != null) {
      for (Download download : adapter.getDownloads()) {
        for (PlayedEpisode playedEpisode : user.getPlayedEpisodes()) {
          if (download.realmGet$program().realmGet$episodes()
              .first()
              .isEpisodePlayed(playedEpisode.getId(), playedEpisode.isWatched())) {
            download.realmGet$program().realmGet$episodes().first().setIsPlayed(true);
            break;
          }
        }
      }
      // One full refresh after the loop, since any number of rows may have changed.
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Keeps the user for marking, then saves its played episodes as UserPlayed JSON in preferences
   * file "onsen" under "user_key".
   */
  private void cacheUser(User user) {
    this.user = user;
    markPlayedDownloads();

    // Any failure while serializing or saving is swallowed, so the in-memory user and the marks
    // already applied still stand.
    try {
      final Gson gson = new Gson();
      String userPlayedJson = gson.toJson(new UserPlayed(user.getPlayedEpisodes()));
      PreferencesUtil.putString(getContext(), "onsen", "user_key", userPlayedJson);
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * The spinner follows only the downloads request: it is shown on subscribe and hidden on
   * unsubscribe, which comes after success, after error or when the lifecycle ends. A failed
   * getCurrentUser goes to handleError without switching the view to the error state.
   */
  private void loadData() {
    ApiClient.getApiService()
        .getDownloads()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(() -> showRefreshing())
        .doOnUnsubscribe(() -> hideRefreshing())
        .compose(bindToLifecycle().forSingle())
        .subscribe(downloads -> showDownloads(downloads), error -> showLoadError(error));

    ApiClient.getApiService()
        .getCurrentUser()
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle().forSingle())
        .subscribe(user -> cacheUser(user), this::handleError);
  }

  public static DownloadListFragment newInstance() {
    return new DownloadListFragment();
  }

  private void setupAdapter() {
    // A row's delete action opens the confirm dialog instead of deleting at once.
    adapter = new DownloadRecyclerAdapter(download -> onDeleteRequested(download));
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onSuccess(int requestCode, int which, Bundle resultData) {
    // Only request code 1001 with RESULT_OK and a bundle holding a non-null "download" leads to
    // deletion; cancel and any other result do nothing.
    if (requestCode == 1001) {
      if (which == Activity.RESULT_OK) {
        if (resultData != null) {
          Download download = Parcels.unwrap(resultData.getParcelable("download"));
          if (download != null) {
            deleteDownload(download);
          }
        }
      }
    }
  }

  private void onDeleteRequested(Download download) {
    showDeleteDialog(download);
  }

  private void showDeleteDialog(Download download) {
    Bundle extras = new Bundle();
    // The download travels in the dialog's params under "download" so onSuccess can unwrap it, and
    // request code 1001 ties the result back to this flow.
    extras.putParcelable("download", Parcels.wrap(download));
    AbstractBuilder<MaterialDialogFragment.Builder, MaterialDialogFragment> builder =
        new MaterialDialogFragment.Builder(this);
    builder.setMessage(R.string.Download_Delete_Confirm)
        .setPositiveButton(R.string.Dialog_Button_OK)
        .setNegativeButton(R.string.Dialog_Button_Cancel)
        .setParams(extras)
        .setCancelable(true)
        .setRequestCode(1001);
    builder.show();
  }

  private void deleteDownload(Download download) {
    // The progress transformer shows a progress dialog while the delete runs. Success removes the
    // row, and failure shows a network-error dialog.
    Downloads.deleteDownload(download)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxShowDialogUtil.ofFragment(this).progressTransformer())
        .compose(bindToLifecycle().forSingle())
        .subscribe(o -> onDeleteSuccess(download, o), error -> onDeleteError(error));
  }

  private void onDeleteSuccess(Download download, Object o) {
    Timber.d("onSuccess: ");
    // The adapter is told which row to drop by the download's id.
    adapter.removeDownload(download.realmGet$id());
    adapter.notifyDataSetChanged();
    if (listener != null) {
      listener.onDownloadRemoved(download);
    }
  }

  private void onDeleteError(Throwable error) {
    Timber.d(error);
    DialogUtil.showNetworkError(this);
    handleError(error);
  }

  /**
   * Implemented by an ancestor to learn that a download was deleted in this list.
   */
  public interface Listener {
    void onDownloadRemoved(Download download);
  }
}
