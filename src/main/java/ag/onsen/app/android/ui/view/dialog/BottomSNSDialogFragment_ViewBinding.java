/*
 * Binds the six view fields of the social sheet by id from the given root and clears them on
 * unbind. Each lookup throws if the id is missing or the view has another type, and the message
 * names the field. A layout change that drops an icon therefore fails at bind time rather than at
 * first use.
 */
package ag.onsen.app.android.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class BottomSNSDialogFragment_ViewBinding implements Unbinder {
  private BottomSNSDialogFragment target;

  public BottomSNSDialogFragment_ViewBinding(BottomSNSDialogFragment target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.itemFacebook = Utils.findRequiredViewAsType(source, R.id.itemFacebook, "field 'itemFacebook'", ImageView.class);
    target.itemLine = Utils.findRequiredViewAsType(source, R.id.itemLine, "field 'itemLine'", ImageView.class);
    target.itemInstagram = Utils.findRequiredViewAsType(source, R.id.itemInstagram, "field 'itemInstagram'", ImageView.class);
    target.itemTikTok = Utils.findRequiredViewAsType(source, R.id.itemTikTok, "field 'itemTikTok'", ImageView.class);
    target.itemTwitter = Utils.findRequiredViewAsType(source, R.id.itemTwitter, "field 'itemTwitter'", ImageView.class);
  }

  @Override
  public void unbind() {
    BottomSNSDialogFragment target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to these views, so they can be collected
    // once the view hierarchy is gone.
    target.tvCancel = null;
    target.itemFacebook = null;
    target.itemLine = null;
    target.itemInstagram = null;
    target.itemTikTok = null;
    target.itemTwitter = null;
  }
}
