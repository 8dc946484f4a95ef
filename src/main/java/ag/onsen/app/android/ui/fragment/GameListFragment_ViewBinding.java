/*
 * Assigns a GameListFragment its swipe refresh layout, state view and recycler view, found by id
 * in the inflated layout, and clears them again on unbind. The constructor writes the fragment's
 * package-visible fields directly, and unbind reverses that when the view goes away.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

import onsen.player.R;

/**
 * Binds the refresh layout, the state view and the list by id. unbind can run only once.
 */
public class GameListFragment_ViewBinding implements Unbinder {
  private GameListFragment target;

  /**
   * Each lookup throws when its id is absent or the view has another type, so the layout must
   * contain all three views.
   */
  public GameListFragment_ViewBinding(GameListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment object itself
    // lives on.
    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
  }
}
