/*
 * Binds the twenty views of a HeaderRecyclerAdapter view holder and later clears them. The
 * constructor looks up each view by id in the inflated summary header and assigns it, cast to the
 * type the holder field declares, to that field. unbind takes the target, marks the binding as
 * cleared, and nulls every field in the same order. A second unbind throws. The field names, ids
 * and types here must match the @BindView declarations in HeaderRecyclerAdapter.ViewHolder,
 * because the holder reads these fields directly.
 */
package ag.onsen.app.android.ui.adapter.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

/**
 * Holds the holder it bound until unbind, so unbind can clear that same instance.
 */
public class HeaderRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeaderRecyclerAdapter.ViewHolder target;

  public HeaderRecyclerAdapter$ViewHolder_ViewBinding(HeaderRecyclerAdapter.ViewHolder target,
      View source) {
    // The target is kept before any lookups, and each lookup writes into it.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or if the found view cannot be cast to
    // the given class, so layout changes surface when a holder is created.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.intervalText = Utils.findRequiredViewAsType(source, R.id.intervalText, "field 'intervalText'", TextView.class);
    target.copyrightText = Utils.findRequiredViewAsType(source, R.id.copyrightText, "field 'copyrightText'", TextView.class);
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.favoriteButton, "field 'favoriteButton'", ToggleButton.class);
    target.itemPremium = Utils.findRequiredViewAsType(source, R.id.itemPremium, "field 'itemPremium'", ImageView.class);
    target.itemShare = Utils.findRequiredViewAsType(source, R.id.itemShare, "field 'itemShare'", ImageView.class);
    target.itemOfficial = Utils.findRequiredViewAsType(source, R.id.itemOfficial, "field 'itemOfficial'", ImageView.class);
    target.itemDirectory = Utils.findRequiredViewAsType(source, R.id.itemDirectory, "field 'itemDirectory'", ImageView.class);
    // itemSnsGroup is a container, not an icon. It is typed as RelativeLayout, and the layout must
    // keep it as one for the cast to succeed.
    target.itemSnsGroup = Utils.findRequiredViewAsType(source, R.id.itemSnsGroup, "field 'itemSnsGroup'", RelativeLayout.class);
    target.itemSns = Utils.findRequiredViewAsType(source, R.id.itemSns, "field 'itemSns'", ImageView.class);
    target.itemFacebook = Utils.findRequiredViewAsType(source, R.id.itemFacebook, "field 'itemFacebook'", ImageView.class);
    target.itemLine = Utils.findRequiredViewAsType(source, R.id.itemLine, "field 'itemLine'", ImageView.class);
    target.itemTikTok = Utils.findRequiredViewAsType(source, R.id.itemTikTok, "field 'itemTikTok'", ImageView.class);
    target.itemInstagram = Utils.findRequiredViewAsType(source, R.id.itemInstagram, "field 'itemInstagram'", ImageView.class);
    target.itemTwitter = Utils.findRequiredViewAsType(source, R.id.itemTwitter, "field 'itemTwitter'", ImageView.class);
    target.itemYoutube = Utils.findRequiredViewAsType(source, R.id.itemYoutube, "field 'itemYoutube'", ImageView.class);
    target.newImage = Utils.findRequiredViewAsType(source, R.id.newImage, "field 'newImage'", ImageView.class);
    // itemSeeMore is a LinearLayout wrapping the news entry, so the click listener is set on the
    // whole row.
    target.itemSeeMore = Utils.findRequiredViewAsType(source, R.id.itemSeeMore, "field 'itemSeeMore'", LinearLayout.class);
    target.programTitle = Utils.findRequiredViewAsType(source, R.id.programTitle, "field 'programTitle'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderRecyclerAdapter.ViewHolder target = this.target;
    // A null target means this binding was already cleared, so calling unbind twice fails loudly
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views it found.
    target.titleText = null;
    target.intervalText = null;
    target.copyrightText = null;
    target.favoriteButton = null;
    target.itemPremium = null;
    target.itemShare = null;
    target.itemOfficial = null;
    target.itemDirectory = null;
    target.itemSnsGroup = null;
    target.itemSns = null;
    target.itemFacebook = null;
    target.itemLine = null;
    target.itemTikTok = null;
    target.itemInstagram = null;
    target.itemTwitter = null;
    target.itemYoutube = null;
    target.newImage = null;
    target.itemSeeMore = null;
    target.programTitle = null;
    target.date = null;
  }
}
