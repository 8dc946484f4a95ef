/*
 * Attaches the device row holder to its layout: the constructor looks up four required TextViews,
 * for the unregister action, device name, device type and first login date, and assigns them to
 * the holder; unbind clears all four.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class DeviceManagementRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceManagementRecyclerAdapter.ViewHolder target;

  public DeviceManagementRecyclerAdapter$ViewHolder_ViewBinding(
      DeviceManagementRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the view is missing or of another type.
    target.unregisterText = Utils.findRequiredViewAsType(source, R.id.unregisterText, "field 'unregisterText'", TextView.class);
    target.deviceNameText = Utils.findRequiredViewAsType(source, R.id.deviceNameText, "field 'deviceNameText'", TextView.class);
    target.deviceTypeText = Utils.findRequiredViewAsType(source, R.id.deviceTypeText, "field 'deviceTypeText'", TextView.class);
    target.firstLoginText = Utils.findRequiredViewAsType(source, R.id.firstLoginText, "field 'firstLoginText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManagementRecyclerAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unregisterText = null;
    target.deviceNameText = null;
    target.deviceTypeText = null;
    target.firstLoginText = null;
  }
}
