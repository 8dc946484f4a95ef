/*
 * Wraps an RxJava Single so that a progress dialog shows when the Single is subscribed and closes
 * when it unsubscribes. progressTransformer creates the dialog up front, showAction only shows a
 * dialog that already exists, and dismissAction closes it and drops the reference. The field is
 * shared by both actions and by every Single passed through transformers from the same instance.
 */
package ag.onsen.app.android.ui.util;

import ag.onsen.app.android.ui.view.dialog.CustomProgressDialog;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import rx.Single;
import rx.functions.Action0;

public class RxShowDialogUtil {

    private CustomProgressDialog dialog;

    private final Context context;

    private RxShowDialogUtil(Context context) {
        this.context = context;
    }

    private Dialog getOrCreateDialog(Context context) {
        if (dialog == null) {
            dialog = DialogUtil.createCustomProgressDialog(context);
        }
        return dialog;
    }

    public static RxShowDialogUtil of(Context activity) {
        return new RxShowDialogUtil(activity);
    }
    public static RxShowDialogUtil ofFragment(Fragment fragment) {
        // getActivity returns null for a detached fragment, and that null is stored as the
        // context.
        return new RxShowDialogUtil(fragment.getActivity());
    }

    private final Action0 showAction = new Action0() {
        @Override
        public void call() {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    };

    private final Action0 dismissAction = new Action0() {
        @Override
        public void call() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // After this, a later subscription finds no dialog and shows nothing until
            // progressTransformer is called again to create a new one.
            dialog = null;
        }
    };

    public <T> Single.Transformer<T, T> progressTransformer() {
        // The dialog must exist before subscription, because showAction does nothing while the
        // field is null.
        getOrCreateDialog(context);
        return new Single.Transformer<T, T>() {
            @Override
            public Single<T> call(Single<T> tObservable) {
                return tObservable.doOnSubscribe(showAction)
                        .doOnUnsubscribe(dismissAction);
            }
        };
    }

}
