/*
 * Attaches the six views of an event row to an EventRecyclerAdapter.EventViewHolder and detaches
 * them again. The constructor looks each view up by id in the source view and stores it in the
 * holder's field. unbind() drops the holder reference before nulling the fields, so the binding
 * can be released once.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class EventRecyclerAdapter$EventViewHolder_ViewBinding implements Unbinder {
  private EventRecyclerAdapter.EventViewHolder target;

  /**
   * Each lookup throws if the id is missing from the source view or the view there has a different
   * class. The quoted field name is what that error message reports.
   */
  public EventRecyclerAdapter$EventViewHolder_ViewBinding(EventRecyclerAdapter.EventViewHolder target,
      View source) {
    this.target = target;

    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
    target.typeImage = Utils.findRequiredViewAsType(source, R.id.typeImage, "field 'typeImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.durationShortText = Utils.findRequiredViewAsType(source, R.id.durationShortText, "field 'durationShortText'", TextView.class);
    target.durationLongText = Utils.findRequiredViewAsType(source, R.id.durationLongText, "field 'durationLongText'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
  }

  @Override
  public void unbind() {
    EventRecyclerAdapter.EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so a second unbind() finds null and throws
    // above.
    this.target = null;

    target.bannerImage = null;
    target.typeImage = null;
    target.titleText = null;
    target.durationShortText = null;
    target.durationLongText = null;
    target.locationText = null;
  }
}
