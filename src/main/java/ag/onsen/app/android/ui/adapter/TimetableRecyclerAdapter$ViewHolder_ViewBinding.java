/*
 * Butter Knife view binding for the timetable program row holder: the constructor finds ten views
 * in the row by id and stores each in the matching holder field, and unbind nulls the same ten
 * fields so the holder no longer refers to the row's views.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class TimetableRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimetableRecyclerAdapter.ViewHolder target;

  public TimetableRecyclerAdapter$ViewHolder_ViewBinding(TimetableRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not the requested type,
    // with the quoted field name in the message.
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
    target.newImage = Utils.findRequiredViewAsType(source, R.id.newImage, "field 'newImage'", ImageView.class);
    target.favoriteImage = Utils.findRequiredViewAsType(source, R.id.favoriteImage, "field 'favoriteImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.artistText, "field 'artistText'", TextView.class);
    target.newProgramImage = Utils.findRequiredViewAsType(source, R.id.newProgramImage, "field 'newProgramImage'", ImageView.class);
    target.guestProgramImage = Utils.findRequiredViewAsType(source, R.id.guestProgramImage, "field 'guestProgramImage'", ImageView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    // Field and id names differ here: the titleImage field is filled from the titleTextImage id.
    target.titleImage = Utils.findRequiredViewAsType(source, R.id.titleTextImage, "field 'titleImage'", ImageView.class);
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'eventImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimetableRecyclerAdapter.ViewHolder target = this.target;
    // Target is nulled below before the fields, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImage = null;
    target.newImage = null;
    target.favoriteImage = null;
    target.titleText = null;
    target.artistText = null;
    target.newProgramImage = null;
    target.guestProgramImage = null;
    target.dateText = null;
    target.titleImage = null;
    target.eventImage = null;
  }
}
