/*
 * Collects dialog options into one argument bundle through chained setters and turns it into a
 * shown dialog fragment. Each setter writes one key and returns the subclass type through self(),
 * so calls chain without casts, and the alternative setter names only forward to one of them.
 * show() runs configure, then build, attaches the bundle, sets the target fragment when there is
 * one, and shows the dialog under the tag.
 */
package ag.onsen.app.android.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the dialog builders. The setters write the argument keys that AwesomeDialogFragment
 * reads (texts given as resource ids are resolved here); show() creates the dialog through
 * build(), hands it the arguments and shows it. A dialog opened for a fragment gets that fragment
 * as its target, so the fragment receives the callbacks; one opened for an activity reports to
 * the activity.
 */
public abstract class AbstractBuilder<B extends AbstractBuilder<B, F>, F extends AwesomeDialogFragment> {
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Null when the builder is made for an activity; show() then sets no target.
     */
    private final Fragment targetFragment;
    private final Bundle args = new Bundle();
    /**
     * Kept besides the bundle entry because setTargetFragment needs it; it stays 0, with no
     * request_code key written, until setRequestCode runs.
     */
    private int requestCode = 0;
    /**
     * The fragment manager tag, which keeps this default unless setTag is called.
     */
    private String tag = "AwesomeDialogFragment";

    public AbstractBuilder(FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.targetFragment = null;
        // Cancelable unless a caller says otherwise.
        args.putBoolean("cancelable", true);
    }

    public AbstractBuilder(Fragment fragment) {
        // requireContext throws if the fragment is not attached, so the builder must be made from
        // an attached fragment.
        this.context = fragment.requireContext();
        // The target must live in the same manager as the dialog.
        this.fragmentManager = fragment.getParentFragmentManager();
        this.targetFragment = fragment;
        args.putBoolean("cancelable", true);
    }

    /**
     * Last adjustments before the dialog is built; returns this builder.
     */
    public abstract AbstractBuilder<B, F> configure();

    /**
     * A new, empty dialog fragment; show() gives it the arguments.
     */
    public abstract F build();

    @SuppressWarnings("unchecked")
    private B self() {
        // The cast is unchecked, but it holds as long as each subclass passes itself as B.
        return (B) this;
    }

    public B setTitle(int titleResId) {
        // Resource texts are resolved at once with the builder's context, so the bundle only ever
        // holds strings.
        args.putString("title", context.getString(titleResId));
        return self();
    }

    public B title(int titleResId) {
        return setTitle(titleResId);
    }

    public B setBoldTitle(boolean boldTitle) {
        args.putBoolean("bold_title", boldTitle);
        return self();
    }

    public B setMessage(int messageResId) {
        return setMessage(context.getString(messageResId));
    }

    public B setMessage(String message) {
        args.putString("message", message);
        return self();
    }

    public B setMessageResId(int messageResId) {
        return setMessage(messageResId);
    }

    public B setMessageText(String message) {
        return setMessage(message);
    }

    public B message(int messageResId) {
        return setMessage(messageResId);
    }

    public B content(int messageResId) {
        return setMessage(messageResId);
    }

    public B setPositiveLabel(int labelResId) {
        args.putString("positive_label", context.getString(labelResId));
        return self();
    }

    public B setPositiveButton(int labelResId) {
        return setPositiveLabel(labelResId);
    }

    public B positiveLabel(int labelResId) {
        return setPositiveLabel(labelResId);
    }

    public B positiveButton(int labelResId) {
        return setPositiveLabel(labelResId);
    }

    public B positiveText(int labelResId) {
        return setPositiveLabel(labelResId);
    }

    public B setNegativeLabel(int labelResId) {
        args.putString("negative_label", context.getString(labelResId));
        return self();
    }

    public B setNegativeButton(int labelResId) {
        return setNegativeLabel(labelResId);
    }

    public B negativeButton(int labelResId) {
        return setNegativeLabel(labelResId);
    }

    public B negativeText(int labelResId) {
        return setNegativeLabel(labelResId);
    }

    public B setCancelable(boolean cancelable) {
        args.putBoolean("cancelable", cancelable);
        return self();
    }

    public B cancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public B setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        // For example, setRequestCode(1000) from a fragment writes request_code 1000 into the
        // bundle and makes that fragment the dialog's target with code 1000.
        args.putInt("request_code", requestCode);
        return self();
    }

    public B requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    /**
     * The bundle comes back unchanged with the result callbacks.
     */
    public B setParams(Bundle params) {
        args.putBundle("params", params);
        return self();
    }

    public B setExtras(Bundle params) {
        return setParams(params);
    }

    public B setArguments(Bundle params) {
        return setParams(params);
    }

    public B params(Bundle params) {
        return setParams(params);
    }

    public B arguments(Bundle params) {
        return setParams(params);
    }

    public B setTag(String tag) {
        this.tag = tag;
        return self();
    }

    public F show() {
        // configure runs first so that anything it sets is already in the bundle handed on below.
        configure();
        F fragment = build();
        // The arguments are set before show, while the dialog fragment is not yet added.
        fragment.setArguments(args);
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, requestCode);
        }
        // The dialog is shown through the manager chosen at construction: the activity's own, or
        // the fragment's parent.
        fragment.show(fragmentManager, tag);
        return fragment;
    }
}
