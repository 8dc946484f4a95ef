/*
 * Looks up the five views of the share sheet by id, stores them in the fragment's fields, and
 * clears those fields again on unbind.
 */
package ag.onsen.app.android.ui.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class BottomShareContentDialogFragment_ViewBinding implements Unbinder {
    private BottomShareContentDialogFragment target;

    /**
     * Each lookup fails if the id is missing from source or if the view is not of the given class,
     * and the error names the field.
     */
    public BottomShareContentDialogFragment_ViewBinding(BottomShareContentDialogFragment target, View source) {
        this.target = target;

        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
        target.tvTimeStop = Utils.findRequiredViewAsType(source, R.id.tvTimeStop, "field 'tvTimeStop'", TextView.class);
        target.cbSetTime = Utils.findRequiredViewAsType(source, R.id.cbSetTime, "field 'cbSetTime'", CheckBox.class);
    }

    @Override
    public void unbind() {
        BottomShareContentDialogFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running again. The fields
        // are then nulled so the fragment no longer holds the old views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClose = null;
        target.tvCopy = null;
        target.tvUrl = null;
        target.tvTimeStop = null;
        target.cbSetTime = null;
    }
}
