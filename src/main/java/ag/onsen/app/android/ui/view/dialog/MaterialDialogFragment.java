/*
 * Shows a standard alert dialog whose title, message, list items, button labels, theme, cancel
 * flag, request code and params are read through inherited getters when the dialog is created. The
 * nested Builder's build returns a bare fragment. Every button and list item shares one handler,
 * which dismisses the dialog and then passes the request code, the clicked button or item, and the
 * params to successCallback when one is set.
 */
package ag.onsen.app.android.ui.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class MaterialDialogFragment extends AwesomeDialogFragment {
    public static class Builder extends AbstractBuilder<MaterialDialogFragment.Builder, MaterialDialogFragment> {
        public Builder(FragmentActivity activity) {
            super(activity);
        }

        public Builder(Fragment fragment) {
            super(fragment);
        }

        @Override
        public AbstractBuilder configure() {
            asBuilder();
            return this;
        }

        @Override
        public MaterialDialogFragment build() {
            return new MaterialDialogFragment();
        }

        public Builder asBuilder() {
            return this;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), getDialogThemeArg());

        // which is the AlertDialog button constant for a button, or the row index for a list item,
        // so receivers tell choices apart by it.
        final DialogInterface.OnClickListener btnCallback = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (successCallback != null) {
                    successCallback.onSuccess(getRequestCodeArg(), which, getParamsArg());
                }
            }
        };

        // The flags form of Html.fromHtml needs API 24, so older devices get a plain title even
        // when bold is asked for.
        if (isBoldTitleArg() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialogBuilder.setTitle(Html.fromHtml("<b>" + getTitleArg() + "</b>", Html.FROM_HTML_MODE_LEGACY))
                    .setMessage(getMessageArg());
        } else {
            dialogBuilder.setTitle(getTitleArg()).setMessage(getMessageArg());
        }

        if (getItemsArg() != null) {
            dialogBuilder.setItems(getItemsArg(), btnCallback);
        }

        // A button is added only when its label is non-empty, so a dialog with no labels has no
        // buttons. The bold setting also bolds the positive label, on any version.
        if (!TextUtils.isEmpty(getPositiveLabelArg())) {
            if (isBoldTitleArg()) {
                dialogBuilder.setPositiveButton(Html.fromHtml("<b>" + getPositiveLabelArg() + "</b>"), btnCallback);
            } else {
                dialogBuilder.setPositiveButton(getPositiveLabelArg(), btnCallback);
            }
        }
        if (!TextUtils.isEmpty(getNegativeLabelArg())) {
            dialogBuilder.setNegativeButton(getNegativeLabelArg(), btnCallback);
        }
        if (!TextUtils.isEmpty(getNeutralLabelArg())) {
            dialogBuilder.setNeutralButton(getNeutralLabelArg(), btnCallback);
        }
        Dialog dialog = dialogBuilder.create();
        // The same cancelable flag controls outside touches and is also passed to setCancelable.
        dialog.setCanceledOnTouchOutside(getCancelableArg());
        // On the fragment, this flag decides whether the back button closes the dialog.
        setCancelable(getCancelableArg());

        return dialog;
    }

}
