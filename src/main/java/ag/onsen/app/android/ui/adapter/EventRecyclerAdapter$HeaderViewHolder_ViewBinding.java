/*
 * Attaches the header text view and the header layout to an EventRecyclerAdapter.HeaderViewHolder,
 * and detaches them in unbind(), in the same way as the event row binding.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class EventRecyclerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private EventRecyclerAdapter.HeaderViewHolder target;

  public EventRecyclerAdapter$HeaderViewHolder_ViewBinding(EventRecyclerAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    // The view with id headerLayout must be a RelativeLayout, or the lookup throws.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EventRecyclerAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any later unbind() call hit the throw above.
    this.target = null;

    target.headerText = null;
    target.headerLayout = null;
  }
}
