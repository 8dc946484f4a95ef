package ag.onsen.app.android.ui.view.dialog;

import ag.onsen.app.android.ui.view.dialog.util.FragmentUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Base dialog. The getters read fixed keys from the Bundle returned by c0(). Missing keys give the
 * Bundle defaults: false, 0 or null.
 */
public abstract class AwesomeDialogFragment extends DialogFragment {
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

    protected boolean getCancelableArg() {
        return c0().getBoolean("cancelable");
    }

    protected int getDialogThemeArg() {
        return c0().getInt("dialog_theme");
    }

    protected String[] getItemsArg() {
        return c0().getStringArray("items");
    }

    protected String getMessageArg() {
        return c0().getString("message");
    }

    protected String getNegativeLabelArg() {
        return c0().getString("negative_label");
    }

    protected String getNeutralLabelArg() {
        return c0().getString("neutral_label");
    }

    protected Bundle getParamsArg() {
        return c0().getBundle("params");
    }

    protected String getPositiveLabelArg() {
        return c0().getString("positive_label");
    }

    protected int getRequestCodeArg() {
        // When no "request_code" is stored, the value falls back to A0().
        return c0().containsKey("request_code") ? c0().getInt("request_code") : A0();
    }

    protected String getTitleArg() {
        return c0().getString("title");
    }

    protected boolean isBoldTitleArg() {
        return c0().getBoolean("bold_title", false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each callback is looked up on its own. A ClassNotFoundException leaves only that
        // callback null.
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

        // This wrapper forwards to whichever callbacks were found and skips null ones, so callers
        // need no null checks.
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
    public void d1() {
        super.d1();

        // All three are cleared in d1(). Calls after that find them null.
        callback = null;
        successCallback = null;
        cancelCallback = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel is reported only when a CancelCallback was found. Its params come from the same
        // "params" key as getParamsArg.
        if (cancelCallback != null) {
            cancelCallback.onCancelled(getRequestCodeArg(), c0().getBundle("params"));
        }
    }

}
