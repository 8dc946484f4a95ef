/*
 * Wires the eleven view fields of a program row to the views with matching ids in the inflated
 * row, and releases them again in unbind. The constructor runs when the holder calls
 * ButterKnife.bind in its own constructor, so every field is set before any bind call reads it.
 * Unbind nulls its own target first and then each holder field, so a second unbind throws instead
 * of acting on a released holder.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class ProgramRecyclerAdapter$ProgramViewHolder_ViewBinding implements Unbinder {
  private ProgramRecyclerAdapter.ProgramViewHolder target;

  public ProgramRecyclerAdapter$ProgramViewHolder_ViewBinding(
      ProgramRecyclerAdapter.ProgramViewHolder target, View source) {
    this.target = target;

    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
    target.newImage = Utils.findRequiredViewAsType(source, R.id.newImage, "field 'newImage'", ImageView.class);
    target.favoriteImage = Utils.findRequiredViewAsType(source, R.id.favoriteImage, "field 'favoriteImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.artistText, "field 'artistText'", TextView.class);
    target.joinedEpisodesTitle = Utils.findRequiredViewAsType(source, R.id.joinedEpisodesTitle, "field 'joinedEpisodesTitle'", TextView.class);
    target.newProgramImage = Utils.findRequiredViewAsType(source, R.id.newProgramImage, "field 'newProgramImage'", ImageView.class);
    target.guestProgramImage = Utils.findRequiredViewAsType(source, R.id.guestProgramImage, "field 'guestProgramImage'", ImageView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    // The field name and the layout id differ here: titleImage is looked up under titleTextImage,
    // and a missing-view error names the field as given in the quoted description.
    target.titleImage = Utils.findRequiredViewAsType(source, R.id.titleTextImage, "field 'titleImage'", ImageView.class);
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'eventImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProgramRecyclerAdapter.ProgramViewHolder target = this.target;
    // Throwing on a null target turns a repeated unbind into an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImage = null;
    target.newImage = null;
    target.favoriteImage = null;
    target.titleText = null;
    target.artistText = null;
    target.joinedEpisodesTitle = null;
    target.newProgramImage = null;
    target.guestProgramImage = null;
    target.dateText = null;
    target.titleImage = null;
    target.eventImage = null;
  }
}
