/*
 * Connects a GuestRecyclerAdapter.ViewHolder to the five views of its row. The constructor finds
 * each view by id in the row and assigns the holder's matching field, and unbind clears them.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class GuestRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuestRecyclerAdapter.ViewHolder target;

  public GuestRecyclerAdapter$ViewHolder_ViewBinding(GuestRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, throws with the quoted field name, so the row
    // layout must contain all five views.
    target.guestNameText = Utils.findRequiredViewAsType(source, R.id.guestNameText, "field 'guestNameText'", TextView.class);
    target.programTitleText = Utils.findRequiredViewAsType(source, R.id.programTitleText, "field 'programTitleText'", TextView.class);
    target.updateDateText = Utils.findRequiredViewAsType(source, R.id.updateDateText, "field 'updateDateText'", TextView.class);
    target.freeImage = Utils.findRequiredViewAsType(source, R.id.freeImage, "field 'freeImage'", ImageView.class);
    target.episodeImage = Utils.findRequiredViewAsType(source, R.id.episodeImage, "field 'episodeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuestRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first sets target to null before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guestNameText = null;
    target.programTitleText = null;
    target.updateDateText = null;
    target.freeImage = null;
    target.episodeImage = null;
  }
}
