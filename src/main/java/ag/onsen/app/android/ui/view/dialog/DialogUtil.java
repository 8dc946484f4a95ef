/*
 * Static helpers that build and show the app's standard dialogs. Most of them configure a
 * MaterialDialogFragment.Builder with fixed string resources, button labels, a cancel flag and a
 * request code, which is either a fixed value (500, 501, 1000, 1005, 1007) or one passed in by the
 * caller. Two factories return progress dialogs that are not yet shown, and one helper shows the
 * terms-confirm fragment under a tag unless a fragment already holds that tag.
 * showPaidFunctionDialog picks a message by account type and attaches an isMember flag as params,
 * and handleMemberResult reads that flag back.
 */
package ag.onsen.app.android.ui.view.dialog;

import ag.onsen.app.android.pref.UserPref;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import onsen.player.R;

public class DialogUtil {
    /**
     * Reads the isMember flag only for a positive-button result, and any other result code is
     * ignored. In that case param must be non-null, and a missing key reads as false.
     */
    public static void handleMemberResult(int resultCode, Bundle param) {
        if (resultCode == Dialog.BUTTON_POSITIVE) {
            boolean isMember = param.getBoolean("isMember", false);
        }
    }

    /**
     * プログレスのデフォルト値
     */
    public static CustomProgressDialog createCustomProgressDialog(Context context) {
        // Back and outside touches are both disabled, so the spinner stays until code dismisses
        // it. The caller still has to call show.
        CustomProgressDialog progress = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        return progress;
    }

    /**
     * プログレスのデフォルト値
     */
    public static ProgressDialog createProgressDialog(Context context) {
        // Same non-cancelable setup as createCustomProgressDialog, but uses the platform
        // ProgressDialog with a text message from resources.
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(context.getString(R.string.Dialog_Progress_Message));
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        return progress;
    }

    /**
     * ネットワークエラー用のタイトル, メッセージ, Positive などのデフォルト値
     */
    private static MaterialDialogFragment.Builder applyNetworkErrorDefaults(MaterialDialogFragment.Builder builder) {
        // Sets the title, message, OK button and non-cancelable flag on the builder passed in and
        // returns that same builder, so both network-error methods can chain a request code and
        // show.
        builder
                .setTitle(R.string.Dialog_NetworkError_Title)
                .setMessage(R.string.Dialog_NetworkError_Message)
                .setPositiveLabel(R.string.Dialog_Button_OK)
                .setCancelable(false);
        return builder;
    }

    /**
     * Non-cancelable withdraw confirmation with only a positive button, reported under request
     * code 1007.
     */
    public static void showWithdrawConfirm(Fragment owner) {
        new MaterialDialogFragment.Builder(owner)
                .setTitle(R.string.Dialog_Withdraw_Confirm_Title)
                .setMessage(R.string.Dialog_Withdraw_Confirm_Message)
                .setCancelable(false)
                .setPositiveLabel(R.string.Dialog_Withdraw_Confirm_Positive)
                .setRequestCode(1007)
                .show();
    }

    /**
     * No request code and only a negative button, so the dialog works as a plain notice to be
     * closed.
     */
    public static void showUnregisterGmoError(Fragment owner) {
        new MaterialDialogFragment.Builder(owner)
                .setTitle(R.string.Dialog_UnregisterGmoError_Title)
                .setBoldTitle(true)
                .setMessage(R.string.Dialog_UnregisterGmoError_Message)
                .setNegativeLabel(R.string.Dialog_UnregisterGmoError_Button_Close)
                .show();
    }

    /**
     * Bold-titled confirmation with positive and cancel buttons, reported under request code 1000.
     */
    public static void showUnregisterConfirm(Fragment owner) {
        new MaterialDialogFragment.Builder(owner)
                .setTitle(R.string.Dialog_UnregisterConfirm_Title)
                .setBoldTitle(true)
                .setMessage(R.string.Dialog_UnregisterConfirm_Message)
                .setPositiveLabel(R.string.Dialog_UnregisterConfirm_Positive)
                .setNegativeLabel(R.string.Dialog_Button_Cancel)
                .setRequestCode(1000)
                .show();
    }

    /**
     * Like applyNetworkErrorDefaults, this returns the same builder after making it
     * non-cancelable, so the only exit is the update button.
     */
    private static MaterialDialogFragment.Builder applyForceUpdateDefaults(MaterialDialogFragment.Builder builder) {
        builder
                .setTitle(R.string.Dialog_ForceUpdate_Title)
                .setMessage(R.string.Dialog_ForceUpdate_Message)
                .setPositiveLabel(R.string.Dialog_Button_Update)
                .setCancelable(false);
        return builder;
    }

    public static void showForceUpdate(FragmentActivity activity) {
        // Request code 501 lets the activity tell the update choice apart from a network error,
        // which uses 500.
        MaterialDialogFragment.Builder builder = applyForceUpdateDefaults(new MaterialDialogFragment.Builder(activity))
                .setRequestCode(501);
        builder.show();
    }

    public static void showMemberOnlyNotice(Fragment owner, int requestCode) {
        new MaterialDialogFragment.Builder(owner)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_Guest_Use_Premium)
                .setPositiveLabel(R.string.Dialog_MemberOnly_Positive)
                .setNegativeLabel(R.string.Dialog_Button_Cancel)
                .setRequestCode(requestCode)
                .show();
    }

    /**
     * Same as showMemberOnlyNotice except that the caller chooses the message resource.
     */
    public static void showNoticeWithMessage(Fragment owner, int messageId, int requestCode) {
        new MaterialDialogFragment.Builder(owner)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(messageId)
                .setPositiveLabel(R.string.Dialog_MemberOnly_Positive)
                .setNegativeLabel(R.string.Dialog_Button_Cancel)
                .setRequestCode(requestCode)
                .show();
    }

    /**
     * A single OK button and no params, unlike the paid-function dialogs further down, which
     * attach an isMember flag.
     */
    public static void showPaidFunctionNotice(Fragment owner, int requestCode) {
        new MaterialDialogFragment.Builder(owner)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_PaidFunctionForNonMember_Message)
                .setPositiveLabel(R.string.Dialog_Button_OK)
                .setRequestCode(requestCode)
                .show();
    }

    public static void showMemberOnly(Fragment owner, int requestCode) {
        new MaterialDialogFragment.Builder(owner)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_MemberOnly_Message)
                .setPositiveLabel(R.string.Dialog_MemberOnly_Positive)
                .setNegativeLabel(R.string.Dialog_Button_Cancel)
                .setRequestCode(requestCode)
                .show();
    }

    /**
     * Same content as showMemberOnly but built from an activity instead of a fragment.
     */
    public static void showMemberOnlyForActivity(FragmentActivity activity, int requestCode) {
        new MaterialDialogFragment.Builder(activity)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_MemberOnly_Message)
                .setPositiveLabel(R.string.Dialog_MemberOnly_Positive)
                .setNegativeLabel(R.string.Dialog_Button_Cancel)
                .setRequestCode(requestCode)
                .show();
    }

    public static void showNetworkError(Fragment owner) {
        // Both network-error methods use request code 500, so a result under that code comes from
        // one of them.
        applyNetworkErrorDefaults(new MaterialDialogFragment.Builder(owner))
                .setRequestCode(500)
                .show();
    }

    public static void showNetworkErrorForActivity(FragmentActivity activity) {
        applyNetworkErrorDefaults(new MaterialDialogFragment.Builder(activity))
                .setRequestCode(500)
                .show();
    }

    /**
     * Non-cancelable, so the user must press register or cancel to leave it.
     */
    public static void showRegisterPrompt(Fragment owner, int requestCode) {
        new MaterialDialogFragment.Builder(owner)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_Paid_User_Only)
                .setPositiveLabel(R.string.Dialog_Button_Register)
                .setNegativeLabel(R.string.Dialog_Button_Cancel)
                .setCancelable(false)
                .setRequestCode(requestCode)
                .show();
    }

    /**
     * 有料会員限定機能の案内
     * 該当有料機能が原因で、会員登録や有料会員申込などを促す
     *
     * @param owner       呼び出し元 Fragment
     * @param requestcode 各自の画面で異なるrequestcode
     */
    public static void showPaidFunctionDialog(Fragment owner, int requestcode) {
        // The guest check runs first, so an account that passes both checks gets the non-member
        // dialog. An account that passes neither check gets no dialog at all.
        if (UserPref.isGuestAccount(owner.getContext())) {
            showNonMemberPaidDialog(owner, requestcode);
        } else if (UserPref.isFreeAccount(owner.getContext())) {
            showMemberPaidDialog(owner, requestcode);
        }
    }

    /**
     * 下記の処理を行う
     * - 会員用にdialog 表示
     *
     * @param owner       呼び出し元 Fragment
     * @param requestcode 各自の画面で異なるrequestcode
     */
    private static void showMemberPaidDialog(Fragment owner, int requestcode) {
        // The isMember flag travels as the dialog's params and comes back with the result, where
        // handleMemberResult reads it.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMember", true);

        new MaterialDialogFragment.Builder(owner)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_PaidFunctionForMember_Message)
                .setPositiveLabel(R.string.Dialog_Button_OK)
                .setRequestCode(requestcode)
                .setParams(bundle)
                .show();
    }

    /**
     * 下記の処理を行う
     * - 非会員用にdialog 表示
     *
     * @param owner       呼び出し元 Fragment
     * @param requestcode 各自の画面で異なるrequestcode
     */
    private static void showNonMemberPaidDialog(Fragment owner, int requestcode) {
        // Same dialog shape as showMemberPaidDialog, but with the non-member message and isMember
        // set to false.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMember", false);

        new MaterialDialogFragment.Builder(owner)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_PaidFunctionForNonMember_Message)
                .setPositiveLabel(R.string.Dialog_Button_OK)
                .setRequestCode(requestcode)
                .setParams(bundle)
                .show();
    }

    /**
     * Alarmの時刻指定の設定を促す
     *
     * @param activity    呼び出し元 Activity
     * @param requestcode 各自の画面で異なるrequestcode
     */
    public static void showExactAlarmDialog(FragmentActivity activity, int requestcode) {
        // Non-cancelable, so the user has to pick either the positive or the negative button.
        new MaterialDialogFragment.Builder(activity)
                .setTitle(R.string.dialog_schedule_exact_alarm_title)
                .setMessage(R.string.dialog_schedule_exact_alarm_message)
                .setCancelable(false)
                .setPositiveLabel(R.string.dialog_schedule_exact_alarm_positive)
                .setNegativeLabel(R.string.dialog_schedule_exact_alarm_negative)
                .setRequestCode(requestcode)
                .show();
    }

    /**
     * 利用規約再同意のダイアログ
     */
    public static TermsConfirmDialogFragment showTermsConfirmDialog(FragmentManager manager) {
        // Returns null when any fragment already holds this tag, so callers must allow for null.
        // showTermsForceAgreed passes the same tag to its builder.
        if (manager.findFragmentByTag("TERMS_CONFIRM_DIALOG_TAG") != null) {
            /* すでに表示されている */
            return null;
        }

        TermsConfirmDialogFragment dialogFragment = TermsConfirmDialogFragment.newInstance();
        // Cancel is turned off before show, so back cannot close the dialog.
        dialogFragment.setCancelable(false);
        dialogFragment.show(manager, "TERMS_CONFIRM_DIALOG_TAG");

        return dialogFragment;
    }

    /**
     * 強制再同意
     *
     * @param activity 呼び出しアクティビティ
     */
    public static void showTermsForceAgreed(FragmentActivity activity) {
        // No title is set, and the single OK button reports under request code 1005.
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(activity)
                .setMessage(R.string.terms_force_agreed_message)
                .setPositiveLabel(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1005)
                .setTag("TERMS_CONFIRM_DIALOG_TAG");
        builder.show();
    }
}
