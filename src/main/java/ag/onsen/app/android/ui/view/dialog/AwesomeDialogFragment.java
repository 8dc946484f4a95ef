/*
 * Base class for dialog fragments that read their settings from the arguments Bundle and report
 * results through callback interfaces. On attach it looks up a SuccessCallback and a
 * CancelCallback through FragmentUtil.findFragment, then builds a combined Callback that forwards
 * to whichever of them is set. A cancel of the dialog is forwarded to the cancel callback with the
 * request code and the "params" Bundle.
 */
package ag.onsen.app.android.ui.view.dialog;

import ag.onsen.app.android.ui.view.dialog.util.FragmentUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Base dialog. The getters read fixed keys from the Bundle returned by getArguments(). Missing keys give the
 * Bundle defaults: false, 0 or null.
 */
public abstract class AwesomeDialogFragment extends DialogFragment {
    /**
     * Delegates to successCallback and cancelCallback, and each method checks its delegate for
     * null before forwarding.
     */
    @Deprecated
    protected Callback callback;
    protected SuccessCallback successCallback;
    protected CancelCallback cancelCallback;

    public interface CancelCallback {
        void onCancelled(int requestCode, Bundle params);
    }

    public interface SuccessCallback {
        void onSuccess(int requestCode, int which, Bundle params);
    }

    public interface Callback extends SuccessCallback, CancelCallback {

    }

    /**
     * Every getter calls getArguments() directly, so arguments must be set on the fragment before
     * any of them runs.
     */
    protected boolean getCancelableArg() {
        return getArguments().getBoolean("cancelable");
    }

    protected int getDialogThemeArg() {
        return getArguments().getInt("dialog_theme");
    }

    protected String[] getItemsArg() {
        return getArguments().getStringArray("items");
    }

    protected String getMessageArg() {
        return getArguments().getString("message");
    }

    protected String getNegativeLabelArg() {
        return getArguments().getString("negative_label");
    }

    protected String getNeutralLabelArg() {
        return getArguments().getString("neutral_label");
    }

    protected Bundle getParamsArg() {
        return getArguments().getBundle("params");
    }

    protected String getPositiveLabelArg() {
        return getArguments().getString("positive_label");
    }

    /**
     * Example: a Bundle holding request_code 3 gives 3 even when the target request code is 7, and
     * a Bundle without that key gives 7.
     */
    protected int getRequestCodeArg() {
        // When no "request_code" is stored, the value falls back to getTargetRequestCode().
        return getArguments().containsKey("request_code") ? getArguments().getInt("request_code") : getTargetRequestCode();
    }

    protected String getTitleArg() {
        return getArguments().getString("title");
    }

    protected boolean isBoldTitleArg() {
        return getArguments().getBoolean("bold_title", false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If findFragment throws ClassNotFoundException, the assignment is skipped and the field
        // keeps its previous value, which is null after a detach.
        try {
            successCallback = (SuccessCallback) FragmentUtil.findFragment(this, SuccessCallback.class);
        } catch (ClassNotFoundException e) {
            //Ignore
        }

        try {
            cancelCallback = (CancelCallback) FragmentUtil.findFragment(this, CancelCallback.class);
        } catch (ClassNotFoundException e) {
            //Ignore
        }

        // The anonymous Callback reads the two fields at call time, so it forwards to whichever
        // callbacks are present when it is invoked.
        callback = new Callback() {

            @Override
            public void onSuccess(int requestCode, int which, Bundle params) {
                if (successCallback != null)
                    successCallback.onSuccess(requestCode, which, params);
            }

            @Override
            public void onCancelled(int requestCode, Bundle params) {
                if (cancelCallback != null)
                    cancelCallback.onCancelled(requestCode, params);
            }
        };
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // All three are cleared in onDetach(). Calls after that find them null.
        callback = null;
        successCallback = null;
        cancelCallback = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Uses the same request-code rule as getRequestCodeArg and passes the same Bundle that
        // getParamsArg returns.
        if (cancelCallback != null) {
            cancelCallback.onCancelled(getRequestCodeArg(), getArguments().getBundle("params"));
        }
    }

}
