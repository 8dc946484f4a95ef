/*
 * Wires the default about row's holder to its layout: the constructor finds the required title
 * TextView in the inflated row and stores it on the holder, and unbind clears that reference.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class AboutRecyclerAdapter$ViewHolderDefault_ViewBinding implements Unbinder {
  private AboutRecyclerAdapter.ViewHolderDefault target;

  public AboutRecyclerAdapter$ViewHolderDefault_ViewBinding(
      AboutRecyclerAdapter.ViewHolderDefault target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutRecyclerAdapter.ViewHolderDefault target = this.target;
    // A second unbind finds the target already nulled and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
