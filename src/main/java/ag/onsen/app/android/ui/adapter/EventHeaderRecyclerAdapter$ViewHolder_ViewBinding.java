/*
 * Binds the title and description text views of the event header row to
 * EventHeaderRecyclerAdapter.ViewHolder, and nulls them on unbind. Each lookup throws if its id is
 * missing from the row.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class EventHeaderRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventHeaderRecyclerAdapter.ViewHolder target;

  public EventHeaderRecyclerAdapter$ViewHolder_ViewBinding(EventHeaderRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    EventHeaderRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails at the null check above.
    this.target = null;

    target.titleText = null;
    target.descriptionText = null;
  }
}
