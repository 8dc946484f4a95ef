/*
 * Shows a paged list of change logs with pull-to-refresh and endless scrolling. onCreateView
 * inflates the layout and binds its views. onViewCreated then sets up the layout manager, the
 * scroll listener and the adapter, and requests page 0 with the spinner showing. Scrolling calls
 * loadPage, which appends pages. A refresh fetches page 0 again and replaces the list. Each
 * request is observed on the main thread and bound to the lifecycle. Each outcome, success or
 * failure, hides the spinner and toggles between the list and the empty text.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.ChangeLog;
import ag.onsen.app.android.ui.activity.CommonWebViewActivity;
import ag.onsen.app.android.ui.adapter.UpdateInfoRecyclerAdapter;
import ag.onsen.app.android.ui.util.EndlessRecyclerOnScrollListener;

import android.content.Context;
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

public class UpdateInfoFragment extends BaseFragment {

  @BindView(R.id.refresh)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.empty)
  TextView empty;

  private UpdateInfoRecyclerAdapter adapter;
  private EndlessRecyclerOnScrollListener endlessScrollListener;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_update_info, container, false);
    ButterKnife.bind(this, view);
    return view;
  }


  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // refreshListener is a field initializer, so it is already assigned by the time the view is
    // created.
    swipeRefreshLayout.setOnRefreshListener(refreshListener);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);

    // The scroll listener passes a page number, and that page is fetched and appended through
    // loadPage.
    endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int page) {
        Timber.d("loadMore! %d", page);
        loadPage(page);
      }
    };
    recyclerView.addOnScrollListener(endlessScrollListener);

    adapter = new UpdateInfoRecyclerAdapter(new UpdateInfoRecyclerAdapter.Listener() {
      @Override
      public void onItemClick(View view, int position, ChangeLog item) {
        Timber.d("pos: %d , items.id: %d", position, item.id);
        // Tapping an item opens a web view for that entry, with the item's id appended to the path
        // and its title used as the page title.
        startActivity(CommonWebViewActivity.createIntent(getActivity(), "https://app.example//change_logs/" + item.id, item.title));
      }
    });
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    adapter.notifyDataSetChanged();

    // The spinner is turned on by hand for the first load, and the callbacks in loadPage turn it
    // off again.
    swipeRefreshLayout.setRefreshing(true);
    loadPage(0);
  }

  // Pull-to-refresh reloads from the first page and replaces the list
  private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {
      // Always fetches the first page, 25 items, whatever has already been scrolled in.
      ApiClient.getApiService().getChangeLogs(0, 25)
          .observeOn(AndroidSchedulers.mainThread())
          .compose(getLifecycleProvider().bindToLifecycle())
          .subscribe(new Action1<List<ChangeLog>>() {
                   @Override
                   public void call(List<ChangeLog> items) {
                     Timber.d("ok");
                     // The scroll listener is reset, and the adapter content is replaced rather
                     // than appended, because the list again holds only the first page.
                     endlessScrollListener.reset();
                     adapter.replaceChangeLogs(items);
                     adapter.notifyDataSetChanged();
                     updateEmptyState(true);
                     swipeRefreshLayout.setRefreshing(false);
                   }
                 },
              new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                  Timber.d(throwable);
                  // On failure, the empty text appears only when nothing is loaded yet. For
                  // example, with 25 items already shown, the list stays visible.
                  updateEmptyState(adapter.getItemCount() > 0);
                  swipeRefreshLayout.setRefreshing(false);
                  handleError(throwable);
                }
              });
    }
  };

  /**
   * Appends one page of 25 change logs. It is used for the first load and for each load-more from
   * scrolling.
   */
  private void loadPage(int page) {
    ApiClient.getApiService().getChangeLogs(page, 25)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(getLifecycleProvider().bindToLifecycle())
        .subscribe(new Action1<List<ChangeLog>>() {
                 @Override
                 public void call(List<ChangeLog> items) {
                   Timber.d("ok");
                   adapter.appendChangeLogs(items);
                   adapter.notifyDataSetChanged();
                   updateEmptyState(true);
                   swipeRefreshLayout.setRefreshing(false);
                 }
               },
            new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                Timber.d(throwable);
                updateEmptyState(adapter.getItemCount() > 0);
                swipeRefreshLayout.setRefreshing(false);
                handleError(throwable);
              }
            });


  }

  /**
   * Shows either the list or the empty text, never both. A null argument throws when it is
   * unboxed.
   */
  public void updateEmptyState(Boolean hasItem) {
    if (hasItem) {
      recyclerView.setVisibility(View.VISIBLE);
      empty.setVisibility(View.GONE);
    } else {
      recyclerView.setVisibility(View.GONE);
      empty.setVisibility(View.VISIBLE);
    }
  }
}
