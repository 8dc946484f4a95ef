/*
 * Copies an EventSummaryFragment's recycler view out of an inflated view tree into its field, and
 * unbind sets that field back to null.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class EventSummaryFragment_ViewBinding implements Unbinder {
  private EventSummaryFragment target;

  public EventSummaryFragment_ViewBinding(EventSummaryFragment target, View source) {
    this.target = target;

    // The lookup is required, so a layout missing this id or holding a non-RecyclerView there
    // fails during binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventSummaryFragment target = this.target;
    // The target is cleared before the field, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
