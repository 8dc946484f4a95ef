/*
 * Binds the refresh layout and the recycler view of a TimetableListFragment to its fields from the
 * inflated layout, and nulls them on unbind so the fragment keeps no views between one view and
 * the next.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

/**
 * Binds the refresh layout and the list by id. unbind can run only once.
 */
public class TimetableListFragment_ViewBinding implements Unbinder {
  private TimetableListFragment target;

  /**
   * Both lookups throw if their id is missing or the view has another type.
   */
  public TimetableListFragment_ViewBinding(TimetableListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimetableListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
