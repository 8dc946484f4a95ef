/*
 * Butter Knife view binding for the stamp rally banner holder: the constructor finds the banner
 * image and description views in the row and stores them in the holder, and unbind clears those
 * fields and this binding's target.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class StampRallyRecyclerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private StampRallyRecyclerAdapter.BannerViewHolder target;

  public StampRallyRecyclerAdapter$BannerViewHolder_ViewBinding(StampRallyRecyclerAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the quoted field in
    // the message.
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    StampRallyRecyclerAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImage = null;
    target.descriptionText = null;
  }
}
