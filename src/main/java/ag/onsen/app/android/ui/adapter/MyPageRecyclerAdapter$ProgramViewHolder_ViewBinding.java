/*
 * Fills a program card holder with its banner, badge and type images and with its date, artist,
 * episode and title texts, ten views in all. unbind nulls the same ten fields.
 * ProgramViewHolder.bind writes to every one of these views, so a layout that lacks any id fails
 * here rather than later in bind. Each lookup also checks the view class, ImageView or TextView.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class MyPageRecyclerAdapter$ProgramViewHolder_ViewBinding implements Unbinder {
  private MyPageRecyclerAdapter.ProgramViewHolder target;

  public MyPageRecyclerAdapter$ProgramViewHolder_ViewBinding(
      MyPageRecyclerAdapter.ProgramViewHolder target, View source) {
    this.target = target;

    // The ids used here must match the @BindView ids on the holder's fields. Both sides name the
    // same R.id constants, so renaming one side breaks the lookup.
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
    target.newImage = Utils.findRequiredViewAsType(source, R.id.newImage, "field 'newImage'", ImageView.class);
    target.typeImage = Utils.findRequiredViewAsType(source, R.id.typeImage, "field 'typeImage'", ImageView.class);
    target.newProgramImage = Utils.findRequiredViewAsType(source, R.id.newProgramImage, "field 'newProgramImage'", ImageView.class);
    target.guestProgramImage = Utils.findRequiredViewAsType(source, R.id.guestProgramImage, "field 'guestProgramImage'", ImageView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.artistText, "field 'artistText'", TextView.class);
    target.joinedEpisodesTitle = Utils.findRequiredViewAsType(source, R.id.joinedEpisodesTitle, "field 'joinedEpisodesTitle'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'eventImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPageRecyclerAdapter.ProgramViewHolder target = this.target;
    // A second unbind throws here. The ten fields below are cleared only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImage = null;
    target.newImage = null;
    target.typeImage = null;
    target.newProgramImage = null;
    target.guestProgramImage = null;
    target.dateText = null;
    target.artistText = null;
    target.joinedEpisodesTitle = null;
    target.titleText = null;
    target.eventImage = null;
  }
}
