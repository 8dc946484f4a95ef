/*
 * Binds the picker sheet's two view fields by id from the given root view and clears them again on
 * unbind. Each lookup throws if the view is missing or has the wrong type, and the message names
 * the field.
 */
package ag.onsen.app.android.ui.view.dialog;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class BottomPickerDialogFragment_ViewBinding implements Unbinder {
  private BottomPickerDialogFragment target;

  public BottomPickerDialogFragment_ViewBinding(BottomPickerDialogFragment target, View source) {
    this.target = target;

    target.completeText = Utils.findRequiredViewAsType(source, R.id.completeText, "field 'completeText'", TextView.class);
    target.pickerPerformer = Utils.findRequiredViewAsType(source, R.id.pickerPerformer, "field 'pickerPerformer'", NumberPicker.class);
  }

  @Override
  public void unbind() {
    BottomPickerDialogFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completeText = null;
    target.pickerPerformer = null;
  }
}
