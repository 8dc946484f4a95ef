/*
 * Copies a FavoriteManageFragment's recycler view, swipe-refresh layout and multi-state view out
 * of an inflated view tree into its fields. The fragment calls this from onCreateView, and unbind
 * later sets all three fields back to null.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

import onsen.player.R;

public class FavoriteManageFragment_ViewBinding implements Unbinder {
  private FavoriteManageFragment target;

  public FavoriteManageFragment_ViewBinding(FavoriteManageFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong class fails during
    // binding instead of leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    FavoriteManageFragment target = this.target;
    // A second unbind finds the target already cleared and throws, so the bindings can only be
    // released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.multiStateView = null;
  }
}
