/*
 * Static helpers that create progress dialogs and show MaterialDialogFragment dialogs from a
 * Fragment or a FragmentActivity. Each show method fills a Builder with a title, message, buttons
 * and a request code, which the host uses to tell the results of different dialogs apart. The
 * membership dialogs also attach an isMember flag through setParams. The OK and cancel dialogs
 * share their setup through two private builder helpers and differ only in the host and the
 * request code.
 */
package ag.onsen.app.android.ui.util;

import ag.onsen.app.android.R;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.view.CustomProgressDialog;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class DialogUtil {

    /**
     * Neither the back key nor a touch outside closes this dialog, so the caller must dismiss it
     * when the work ends.
     */
    public static CustomProgressDialog createProgressDialog(Context context) {
        CustomProgressDialog progressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * Same non-cancelable setup as createProgressDialog, but it uses the platform ProgressDialog
     * with the loading message text.
     */
    public static ProgressDialog createMessageProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.msg_loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * Fragment and activity versions use the same fixed request code 500, so a result handler
     * checking 500 covers both hosts.
     */
    public static void showOkDialogForFragment(Fragment fragment) {
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(fragment);
        buildConfirmDialog(builder).setRequestCode(500).show();
    }

    public static void showOkDialogForActivity(FragmentActivity activity) {
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(activity);
        buildConfirmDialog(builder).setRequestCode(500).show();
    }

    /**
     * Request code 501 separates this network dialog's result from the OK dialog's 500.
     */
    public static void showAlternateDialogForActivity(FragmentActivity activity) {
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(activity);
        buildCancelDialog(builder).setRequestCode(501).show();
    }

    /**
     * Show Dialog in Fragment
     */
    public static void showFragmentDialog(Fragment fragment, int requestCode) {
        // Has only a positive button, so the user can acknowledge the notice but cannot pick an
        // alternative.
        new MaterialDialogFragment.Builder(fragment)
                .setTitle(R.string.msg_dialog_title_notify)
                .setMessage(R.string.msg_dialog_message_non_member_only)
                .setPositiveButton(R.string.msg_ok)
                .setRequestCode(requestCode)
                .show();
    }

    /**
     * Same login prompt as showActivityDialog, but the result goes back to the fragment rather
     * than the activity.
     */
    public static void showFragmentAlternateDialog(Fragment fragment, int requestCode) {
        new MaterialDialogFragment.Builder(fragment)
                .setTitle(R.string.msg_dialog_title_notify)
                .setMessage(R.string.msg_dialog_message_must_be_login)
                .setPositiveButton(R.string.msg_dialog_button_login)
                .setNegativeButton(R.string.msg_cancel)
                .setRequestCode(requestCode)
                .show();
    }

    public static void showActivityDialog(FragmentActivity context, int requestCode) {
        new MaterialDialogFragment.Builder(context)
                .setTitle(R.string.msg_dialog_title_notify)
                .setMessage(R.string.msg_dialog_message_must_be_login)
                .setPositiveButton(R.string.msg_dialog_button_login)
                .setNegativeButton(R.string.msg_cancel)
                .setRequestCode(requestCode)
                .show();
    }

    /**
     * Show membership dialog in Fragment
     */
    public static void showMembershipDialog(Fragment fragment, int requestCode) {
        // The non-member check runs first, so it wins if both checks pass; if neither passes, no
        // dialog is shown.
        if (UserPref.isNonMember(fragment.z())) {
            showNonMemberDialog(fragment, requestCode);
        } else if (UserPref.isMember(fragment.z())) {
            showMemberOnlyDialog(fragment, requestCode);
        }
    }

    private static void showNonMemberDialog(Fragment fragment, int requestCode) {
        Bundle bundle = new Bundle();
        // The flag rides along with the result, so the handler can tell which membership dialog
        // produced it.
        bundle.putBoolean("isMember", false);
        new MaterialDialogFragment.Builder(fragment)
                .setTitle(R.string.msg_dialog_title_notify)
                .setMessage(R.string.msg_dialog_message_non_member_only)
                .setPositiveButton(R.string.msg_ok)
                .setRequestCode(requestCode)
                .setParams(bundle)
                .show();
    }

    private static void showMemberOnlyDialog(Fragment fragment, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMember", true);
        new MaterialDialogFragment.Builder(fragment)
                .setTitle(R.string.msg_dialog_title_notify)
                .setMessage(R.string.msg_dialog_message_member_only)
                .setPositiveButton(R.string.msg_ok)
                .setRequestCode(requestCode)
                .setParams(bundle)
                .show();
    }

    public static void handleDialogResult(int resultCode, Bundle dataBundle) {
        if (resultCode == Activity.RESULT_OK) {
            dataBundle.getBoolean("isMember", false);
        }
    }

    /**
     * Because the dialog is non-cancelable, back and outside touches cannot dismiss it, and the
     * only way out is the positive button.
     */
    private static MaterialDialogFragment.Builder buildConfirmDialog(MaterialDialogFragment.Builder builder) {
        return builder.setTitle(R.string.msg_dialog_title_confirm)
                .setMessage(R.string.msg_dialog_button_delete)
                .setPositiveButton(R.string.msg_ok)
                .setCancelable(false);
    }

    /**
     * Only a positive button is set, and with cancelable false that button is the sole way to
     * close the dialog.
     */
    private static MaterialDialogFragment.Builder buildCancelDialog(MaterialDialogFragment.Builder builder) {
        return builder.setTitle(R.string.msg_dialog_title_information)
                .setMessage(R.string.msg_dialog_title_information_network_alternate)
                .setPositiveButton(R.string.msg_dialog_button_loading_cancel)
                .setCancelable(false);
    }

    /**
     * Has both buttons but cannot be dismissed by back or an outside touch, so the host always
     * receives an explicit choice.
     */
    public static void showNonCancelableDialog(Fragment fragment, int requestCode) {
        new MaterialDialogFragment.Builder(fragment)
                .setTitle(R.string.msg_dialog_title_notify)
                .setMessage(R.string.msg_dialog_message_error)
                .setPositiveButton(R.string.msg_dialog_Geolocation_OK)
                .setNegativeButton(R.string.msg_cancel)
                .setCancelable(false)
                .setRequestCode(requestCode)
                .show();
    }

    /**
     * Unlike showCustomDialog, the message here is fixed; the login and cancel buttons are the
     * same.
     */
    public static void showNoticeDialog(Fragment fragment, int requestCode) {
        new MaterialDialogFragment.Builder(fragment)
                .setTitle(R.string.msg_dialog_title_notify)
                .setMessage(R.string.msg_dialog_message_260)
                .setPositiveButton(R.string.msg_dialog_button_login)
                .setNegativeButton(R.string.msg_cancel)
                .setRequestCode(requestCode)
                .show();
    }

    /**
     * Show Dialog Message
     */
    public static void showCustomDialog(Fragment fragment, int messageId, int requestCode) {
        new MaterialDialogFragment.Builder(fragment)
                .setTitle(R.string.msg_dialog_title_notify)
                .setMessage(messageId)
                .setPositiveButton(R.string.msg_dialog_button_login)
                .setNegativeButton(R.string.msg_cancel)
                .setRequestCode(requestCode)
                .show();
    }

    /**
     * Uses the fixed request code 1001, so a host must not give another dialog that code if it
     * needs to tell their results apart.
     */
    public static void showDeleteConfirmDialog(Fragment fragment) {
        new MaterialDialogFragment.Builder(fragment)
                .setTitle(R.string.msg_dialog_title_notify)
                .setMessage(R.string.msg_delete_confirmation_message)
                .setPositiveButton(R.string.msg_ok)
                .setNegativeButton(R.string.msg_cancel)
                .setRequestCode(1001)
                .show();
    }

    /**
     * The fixed request code 1000 sits next to the delete dialog's 1001, so one host can handle
     * both through their request codes.
     */
    public static void showYesNoDialog(Fragment fragment) {
        new MaterialDialogFragment.Builder(fragment)
                .setTitle(R.string.msg_dialog_title_notify)
                .setMessage(R.string.msg_dialog_message_confirm_before_post_thread)
                .setPositiveButton(R.string.msg_dialog_button_yes)
                .setNegativeButton(R.string.msg_cancel)
                .setRequestCode(1000)
                .show();
    }
}
