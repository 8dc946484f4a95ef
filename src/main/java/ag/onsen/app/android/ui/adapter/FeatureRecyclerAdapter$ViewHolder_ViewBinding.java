/*
 * Attaches the banner, "new" marker, title and date views of a feature row to a
 * FeatureRecyclerAdapter.ViewHolder, and clears them in unbind(). unbind() drops the holder
 * reference first, so it can run only once.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class FeatureRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeatureRecyclerAdapter.ViewHolder target;

  public FeatureRecyclerAdapter$ViewHolder_ViewBinding(FeatureRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
    target.newImage = Utils.findRequiredViewAsType(source, R.id.newImage, "field 'newImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // The field dateText is filled from the view with id publishedAtText. Error messages name the
    // field, not the id.
    target.dateText = Utils.findRequiredViewAsType(source, R.id.publishedAtText, "field 'dateText'", TextView.class);
  }

  @Override
  public void unbind() {
    FeatureRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImage = null;
    target.newImage = null;
    target.titleText = null;
    target.dateText = null;
  }
}
