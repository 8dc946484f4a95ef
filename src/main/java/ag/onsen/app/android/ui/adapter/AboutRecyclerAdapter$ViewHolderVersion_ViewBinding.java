/*
 * Connects the about screen's version row holder to its layout: the constructor looks up the
 * required title and number TextViews in the inflated row and assigns them to the holder, and
 * unbind releases both.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class AboutRecyclerAdapter$ViewHolderVersion_ViewBinding implements Unbinder {
  private AboutRecyclerAdapter.ViewHolderVersion target;

  public AboutRecyclerAdapter$ViewHolderVersion_ViewBinding(
      AboutRecyclerAdapter.ViewHolderVersion target, View source) {
    this.target = target;

    target.tvVersionTitle = Utils.findRequiredViewAsType(source, R.id.versionTitle, "field 'tvVersionTitle'", TextView.class);
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.versionNumber, "field 'tvVersionNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutRecyclerAdapter.ViewHolderVersion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw above instead of clearing twice.
    this.target = null;

    target.tvVersionTitle = null;
    target.tvVersionNum = null;
  }
}
