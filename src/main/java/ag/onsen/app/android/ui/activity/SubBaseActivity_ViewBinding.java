/*
 * Fills SubBaseActivity's container field from the bound view and clears it again on unbind.
 */
package ag.onsen.app.android.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class SubBaseActivity_ViewBinding implements Unbinder {
  private SubBaseActivity target;

  /**
   * The container is required; a layout without it throws while binding.
   */
  public SubBaseActivity_ViewBinding(SubBaseActivity target, View source) {
    this.target = target;

    // A missing container view throws here.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SubBaseActivity target = this.target;
    // The target is cleared after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
