/*
 * Shows and edits the signed-in user's account settings: the user id, the email and password
 * entries, the linked social accounts, the push-notification toggles, and the logout and
 * unregister actions. Each load zips the current user and push-channel requests, then binds both
 * into the views and switches the multi-state view to content. Connect and disconnect actions
 * either open ConnectAccountActivity for a result or call the delete API, and a successful result
 * reloads everything. The user and pushChannel fields hold the latest server state, and switch
 * handlers compare against it to decide whether a save is needed. Navigation the fragment cannot
 * do itself goes to the Listener found among its ancestors.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.PushChannel;
import ag.onsen.app.android.model.User;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.activity.ChangePasswordActivity;
import ag.onsen.app.android.ui.activity.ConnectAccountActivity;
import ag.onsen.app.android.ui.activity.DeviceManagementActivity;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.IntentUtil;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.view.CustomItemSNSUserAccount;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;

import java.util.List;
import java.util.Objects;

import onsen.player.R;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@SuppressLint("NonConstantResourceId")
public class UserSettingsFragment extends LogoutBaseFragment implements AwesomeDialogFragment.SuccessCallback,
        CustomItemSNSUserAccount.Listener {


    /**
     * Callbacks the host supplies; the fragment looks the host up in onAttach and checks for null
     * at most call sites.
     */
    public interface Listener {
        void onFavoriteProgramsRequested();

        void onFavoritePerformersRequested();

        void onUnregisterRequested();

        void onLoginRequired();
    }

    /**
     * Request code given to the logout MaterialDialogFragment; onSuccess acts only on a result
     * that carries this code.
     */
    private static final int REQUEST_LOGOUT_CONFIRMATION = 1001;
    /**
     * Request code for every ConnectAccountActivity launch; an OK result under this code triggers
     * loadData so the rows show the new linkage.
     */
    private static final int REQUEST_CONNECT_ACCOUNT = 2943;

    /**
     * Base addresses; startSnsConnect appends the user's uid to form the full address passed to
     * ConnectAccountActivity or the custom tab.
     */
    private static final String PATH_SOCIAL_EDIT_EMAIL = "https://app.radio-service.example/users/account/edit?uid=";
    private static final String PATH_SOCIAL_TWITTER = "https://app.radio-service.example/users/auth/twitter?x_auth_access_type=read&uid=";
    private static final String PATH_SOCIAL_FACEBOOK = "https://app.radio-service.example/users/auth/facebook?uid=";
    private static final String PATH_SOCIAL_APPLE = "https://app.radio-service.example/users/auth/apple?uid=";
    private static final String PATH_SOCIAL_SPOTIFY = "https://app.radio-service.example/users/auth/spotify?uid=";


    @BindView(R.id.llNotificationSettings)
    LinearLayout llNotificationSettings;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.userIdText)
    TextView userIdText;
    @BindView(R.id.itemEmail)
    CustomItemSNSUserAccount itemEmail;
    @BindView(R.id.itemPassword)
    CustomItemSNSUserAccount itemPassword;
    @BindView(R.id.itemTwitter)
    CustomItemSNSUserAccount itemTwitter;
    @BindView(R.id.itemFacebook)
    CustomItemSNSUserAccount itemFacebook;
    @BindView(R.id.itemApple)
    CustomItemSNSUserAccount itemApple;
    @BindView(R.id.itemSpotify)
    CustomItemSNSUserAccount itemSpotify;

    @BindView(R.id.itemSubscriptionConfirmation)
    TextView itemSubscriptionConfirmation;
    @BindView(R.id.itemSubsHeader)
    TextView itemSubsHeader;

    @BindView(R.id.notificationNewsSwitch)
    SwitchCompat notificationNewsSwitch;
    @BindView(R.id.notificationProgramSwitch)
    SwitchCompat notificationProgramSwitch;
    @BindView(R.id.notificationPerformerSwitch)
    SwitchCompat notificationPerformerSwitch;

    @BindView(R.id.rlSystemNotificationSettings)
    RelativeLayout rlSystemNotificationSettings;
    @BindView(R.id.tvCopy)
    TextView tvCopy;

    @BindView(R.id.tvSettingNotificationChannelNote)
    TextView tvSettingNotificationChannelNote;

    /**
     * Found from the fragment's ancestors in onAttach; stays null if no ancestor implements
     * Listener.
     */
    private Listener listener;

    /**
     * Latest server copy of the account, set only in onDataLoaded; the bind, dialog and connect
     * helpers read it, so they assume a load has finished.
     */
    private User user;
    /**
     * Last confirmed notification preferences; switch handlers compare against it to skip saves,
     * and a failed save re-applies it to undo the user's toggle.
     */
    private PushChannel pushChannel;

    private void onUnregisterSpotifyConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        unregisterSns("Spotify");
    }

    /**
     * The name passed in is lowercased by unregisterSns before it reaches the delete API.
     */
    private void onUnregisterSnsConfirmed(String sns, final DialogInterface dialog, int which) {
        dialog.dismiss();
        unregisterSns(sns);
    }

    /**
     * Stores the channel the server returned and re-syncs the switches; the switch handlers then
     * see no difference and do not save again.
     */
    private void applyPushChannel(PushChannel channel) {
        this.pushChannel = channel;
        updateNotificationSwitches();
    }

    /**
     * Calling updateNotificationSwitches puts the switches back to the last confirmed pushChannel,
     * so a failed save does not leave a toggle showing a value the server rejected.
     */
    private void handlePushChannelError(Throwable t) {
        Timber.d(t);
        updateNotificationSwitches();
        DialogUtil.showNetworkError(this);
        handleError(t);
    }

    public static UserSettingsFragment newInstance() {
        return new UserSettingsFragment();
    }

    private void openChangePassword() {
        startActivity(ChangePasswordActivity.createIntent(getActivity(), buildChangePasswordUrl()));
    }


    private Single<PushChannel> fetchPushChannel() {
        return ApiClient.getApiService().getPushChannel();
    }

    /**
     * setChecked fires the change listeners; they return early because pushChannel already equals
     * the new state, which prevents a save loop.
     */
    private void updateNotificationSwitches() {
        notificationNewsSwitch.setChecked(pushChannel.news);
        notificationProgramSwitch.setChecked(pushChannel.program);
        notificationPerformerSwitch.setChecked(pushChannel.performer);
    }

    /**
     * Writes user into every account row; called only from onDataLoaded after user is assigned.
     */
    private void bindUserInfo() {
        itemEmail.setListener(this);
        itemPassword.setListener(this);
        itemTwitter.setListener(this);
        itemFacebook.setListener(this);
        itemApple.setListener(this);
        itemSpotify.setListener(this);

        userIdText.setText(user.uid);
        // Paid status is read from local prefs, not from the fetched user, and it drives the
        // selected state plus both subscription views.
        userIdText.setSelected(UserPref.isPaidAccount(getContext()));
        itemSubscriptionConfirmation.setVisibility(UserPref.isPaidAccount(getContext()) ? View.VISIBLE : View.GONE);
        itemSubsHeader.setVisibility(UserPref.isPaidAccount(getContext()) ? View.VISIBLE : View.GONE);
        // email
        if (!TextUtils.isEmpty(user.email)) {
            itemEmail.updateAccount(user.email, true);
            itemPassword.setVisibility(View.VISIBLE);
            itemPassword.updateAccount(getString(R.string.user_settings_fragment_text_password), true);
        } else {
            itemEmail.updateAccount("", false);
            itemPassword.setVisibility(View.GONE);
        }
        // The notice mark flags a missing email, the same condition that chose the unlinked state
        // above.
        itemEmail.setNoticeMarkVisible(TextUtils.isEmpty(user.email));
        // sns binding
        if (user.socialAccount != null && user.socialAccount.getTwitter() != null && !TextUtils.isEmpty(user.socialAccount.getTwitter().username)) {
            itemTwitter.updateAccount(user.socialAccount.getTwitter().username, true);
        } else {
            itemTwitter.updateAccount("", false);
        }

        if (user.socialAccount != null && user.socialAccount.getFacebook() != null && !TextUtils.isEmpty(user.socialAccount.getFacebook().username)) {
            itemFacebook.updateAccount(user.socialAccount.getFacebook().username, true);
        } else {
            itemFacebook.updateAccount("", false);
        }

        if (user.socialAccount != null && user.socialAccount.getApple() != null && !TextUtils.isEmpty(user.socialAccount.getApple().username)) {
            itemApple.updateAccount(user.socialAccount.getApple().username, true);
        } else {
            itemApple.updateAccount("", false);
        }

        SpannableString spannableString = new SpannableString(getString(R.string.user_settings_fragment_text_spotify_note));
        // Span offsets are fixed character positions in the resource text, so they must move if
        // that string changes; a range past the text length makes setSpan throw.
        spannableString.setSpan(createFaqLinkSpan(), 99, 101, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemSpotify.setNote(spannableString);

        if (user.socialAccount != null && user.socialAccount.getSpotify() != null && !TextUtils.isEmpty(user.socialAccount.getSpotify().username)) {
            itemSpotify.updateAccount(user.socialAccount.getSpotify().username, true);
        } else {
            itemSpotify.updateAccount("", false);
        }
    }

    /**
     * Builds the Spotify connect confirmation: two bold ranges and an FAQ link at fixed offsets in
     * the resource text, a custom title, and non-cancelable Register and Cancel buttons.
     */
    private void showSpotifyConnectDialog() {
        SpannableString message = new SpannableString(getString(R.string.user_settings_fragment_dialog_confirm_connect_spotify_message));
        message.setSpan(new StyleSpan(Typeface.BOLD), 80, 108, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new StyleSpan(Typeface.BOLD), 144, 158, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(createFaqLinkSpan(), 132, 144, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The message TextView can be found only after show() creates the dialog's views, which is
        // why the lookup follows show().
        TextView messageTextView = (TextView) new AlertDialog.Builder(getContext())
                .setCustomTitle(createDialogTitleView())
                .setMessage(message)
                .setPositiveButton(R.string.user_settings_fragment_text_register_sns, (dialog, which) -> onSpotifyConnectConfirmed(dialog, which))
                .setNegativeButton(R.string.Dialog_Button_Cancel, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .show()
                .findViewById(android.R.id.message);
        // Without LinkMovementMethod the ClickableSpan in the message would not react to taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Confirms removing the Spotify link; its positive button uses the unregister-SNS label,
     * unlike the generic dialog's Yes.
     */
    private void showRemoveSpotifyDialog() {
        // When user.isSingleSnsAccount() holds, no removal dialog is shown; the host's unregister
        // flow is started instead.
        if (user.isSingleSnsAccount()) {
            if (listener != null) {
                listener.onUnregisterRequested();
            }
            return;
        }
        SpannableString message = createBoldPrefixMessage(getString(R.string.user_settings_fragment_dialog_text_confirm_remove_sns_account), "Spotify");
        TextView messageTextView = (TextView) new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.user_settings_fragment_text_unregister_sns, (dialog, which) -> onUnregisterSpotifyConfirmed(dialog, which))
                .setNegativeButton(R.string.Dialog_Button_Cancel, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .show()
                .findViewById(android.R.id.message);
        messageTextView.setGravity(Gravity.CENTER);
    }

    /**
     * Generic removal confirmation for Twitter, Facebook and Apple; the bolded provider name is
     * placed before the confirmation text.
     */
    private void showRemoveSnsDialog(final String sns) {
        if (user.isSingleSnsAccount()) {
            if (listener != null) {
                listener.onUnregisterRequested();
            }
            return;
        }
        SpannableString message = createBoldPrefixMessage(getString(R.string.user_settings_fragment_dialog_text_confirm_remove_sns_account), sns);
        TextView messageTextView = (TextView) new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.Dialog_Button_YES, (dialog, which) -> onUnregisterSnsConfirmed(sns, dialog, which))
                .setNegativeButton(R.string.Dialog_Button_Cancel, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .show()
                .findViewById(android.R.id.message);
        messageTextView.setGravity(Gravity.CENTER);
    }

    /**
     * The result comes back through onSuccess with REQUEST_LOGOUT_CONFIRMATION.
     */
    private void showLogoutDialog() {
        new MaterialDialogFragment.Builder(this)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_LogoutConfirm_Message)
                .setPositiveButton(R.string.Dialog_LogoutConfirm_Positive)
                .setNegativeButton(R.string.Dialog_Button_Cancel)
                .setRequestCode(REQUEST_LOGOUT_CONFIRMATION)
                .show();
    }

    /**
     * When notifications are allowed, the in-app switches show and the system-settings prompt
     * hides; otherwise the reverse. The channel note shows only on Android O and later.
     */
    private void updateNotificationVisibility() {
        llNotificationSettings.setVisibility(isNotificationEnabled() ? View.VISIBLE : View.GONE);
        rlSystemNotificationSettings.setVisibility(isNotificationEnabled() ? View.GONE : View.VISIBLE);
        tvSettingNotificationChannelNote.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends the full three-flag channel, not a single flag; a progress dialog covers the request
     * and the subscription ends with the fragment's lifecycle.
     */
    private void savePushChannel(PushChannel pushChannel) {
        ApiClient.getApiService().updatePushChannel(pushChannel)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.ofFragment(UserSettingsFragment.this).progressTransformer())
                .compose(bindToLifecycle().forSingle())
                .subscribe(this::applyPushChannel, this::handlePushChannelError);
    }

    /**
     * Builds the Spotify dialog title as a plain TextView: centered black text of size 20 on
     * white; only the top padding is converted from dp.
     */
    private TextView createDialogTitleView() {
        TextView tv = new TextView(getContext());
        tv.setText(getString(R.string.user_settings_fragment_dialog_confirm_connect_spotify_title));
        tv.setBackgroundColor(0xFFFFFFFF);
        // Horizontal and bottom padding are raw pixels, while the top is 20dp converted through
        // dpToPx.
        tv.setPadding(10, dpToPx(20), 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF000000);
        tv.setTextSize(20);
        return tv;
    }

    private Single<User> fetchUser() {
        return ApiClient.getApiService().getCurrentUser();
    }

    /**
     * Both requests must succeed for onDataLoaded to run; if either fails, the zip goes to
     * onLoadError. It is called on activity creation, each resume, each OK connect result and each
     * successful unlink.
     */
    private void loadData() {
        Single.zip(fetchUser(), fetchPushChannel(), Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .compose(bindToLifecycle().forSingle())
                .subscribe(
                        pair -> onDataLoaded(pair),
                        t -> onLoadError(t)
                );
    }

    /**
     * Adds the user's email as an "email" query parameter on the server-provided password edit
     * address.
     */
    private String buildChangePasswordUrl() {
        return user.editPasswordUrl.buildUpon().appendQueryParameter("email", user.email).build().toString();
    }

    /**
     * Each call returns a new span, so the note and the dialog never share a span instance; the
     * link is drawn in the theme color without an underline.
     */
    private ClickableSpan createFaqLinkSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = IntentUtil.createViewIntent(Uri.parse("https://www.radio-service.example/support/faq"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.onsenThemeColor));
            }
        };
    }

    /**
     * The first parameter is the message text and the second the bolded prefix; the result is
     * account + sns. For example, with "Twitter" the first 7 characters are bold.
     */
    private SpannableString createBoldPrefixMessage(String sns, String account) {
        SpannableString spannableString = new SpannableString(account + sns);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, account.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The uid is appended to the base address; the empty-email flag, loginRequired and the
     * provider name are passed to ConnectAccountActivity, and the result arrives in
     * onActivityResult.
     */
    private void startSnsConnect(String baseUrl, boolean loginRequired, String sns) {
        final String socialUrl = baseUrl + user.uid;
        startActivityForResult(ConnectAccountActivity.createIntent(getActivity(), socialUrl, TextUtils.isEmpty(user.email), loginRequired, sns), REQUEST_CONNECT_ACCOUNT);

    }

    /**
     * Opens an address without the email, login or provider options; it is used for the email edit
     * page.
     */
    private void openUrlForResult(String url) {
        startActivityForResult(ConnectAccountActivity.createIntent(getActivity(), url, false, false, null), REQUEST_CONNECT_ACCOUNT);

    }

    /**
     * The provider name is lowercased for the API, so "Spotify" is sent as "spotify"; success
     * reloads all data. This chain has no lifecycle binding or progress dialog.
     */
    private void unregisterSns(String account) {
        ApiClient.getApiService().deleteSocialAccount(account.toLowerCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onSnsUnregistered,
                        this::handleError
                );
    }

    /**
     * On O and later, notifications count as enabled only when app notifications are on and the
     * channel whose id is notification_channel_normal_id exists with importance other than NONE; a
     * missing channel gives false. Older versions use the app-level compat check.
     */
    private boolean isNotificationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (!manager.areNotificationsEnabled()) {
                return false;
            }
            List<NotificationChannel> channels = manager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (Objects.equals(getString(R.string.notification_channel_normal_id), channel.getId())
                        && channel.getImportance() != NotificationManager.IMPORTANCE_NONE) {
                    return true;
                }
            }
            return false;
        } else {
            return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
        }
    }

    private void showLoading() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    /**
     * Assigns both fields before binding, because bindUserInfo reads user and the switch update
     * reads pushChannel.
     */
    private void onDataLoaded(Pair<User, PushChannel> pair) {
        user = pair.first;
        pushChannel = pair.second;

        bindUserInfo();
        updateNotificationSwitches();

        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * Switches to the error state, then hands the throwable to the shared handleError.
     */
    private void onLoadError(Throwable t) {
        Timber.d(t);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        handleError(t);
    }

    private void onSnsUnregistered(final Void aVoid) {
        loadData();
    }

    /**
     * A null pushChannel means no load has completed, so the toggle is ignored; an unchanged value
     * is the echo of a programmatic setChecked.
     */
    private void onNewsSwitchChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (pushChannel == null || pushChannel.news == isChecked) {
            return;
        }
        // The PushChannel constructor takes (program, performer, news); each handler swaps in only
        // its own flag at the matching position.
        savePushChannel(new PushChannel(pushChannel.program, pushChannel.performer, isChecked));
    }

    private void onProgramSwitchChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (pushChannel == null || pushChannel.program == isChecked) {
            return;
        }
        savePushChannel(new PushChannel(isChecked, pushChannel.performer, pushChannel.news));
    }

    private void onPerformerSwitchChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (pushChannel == null || pushChannel.performer == isChecked) {
            return;
        }
        savePushChannel(new PushChannel(pushChannel.program, isChecked, pushChannel.news));
    }

    /**
     * Copies user.uid as plain text with a null label and confirms with a short toast.
     */
    private void copyUserId(View v) {

        ClipboardManager clipboardManager = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, user.uid);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(getContext(), R.string.user_setting_fragment_text_copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Spotify connect requires login and is tagged with the provider name "Spotify".
     */
    private void onSpotifyConnectConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        startSnsConnect(PATH_SOCIAL_SPOTIFY, true, "Spotify");
    }

    /**
     * Logs out only when the logout confirmation returns RESULT_OK; other request codes and
     * results are ignored.
     */
    @Override
    public void onSuccess(int requestCode, int which, Bundle args) {
        if (requestCode == REQUEST_LOGOUT_CONFIRMATION && which == Activity.RESULT_OK) {
            logout();
        }
    }

    /**
     * Runs when the logout process ends; it is skipped unless the fragment is resumed, so no
     * navigation or dialog starts from the background.
     */
    @Override
    protected void onProcessFinished(boolean success) {
        if (!isResumed()) {
            return;
        }

        if (success) {
            listener.onLoginRequired();
        } else {
            DialogUtil.showNetworkError(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    /**
     * Only an OK connect result reloads; super is still called for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CONNECT_ACCOUNT && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    /**
     * Converts dp using the display density and truncates through the int cast; for example 20dp
     * at density 2.0 gives 40px and 1.5dp at density 1.5 gives 2px.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_settings, container, false);
        // Binds the @BindView fields before onViewCreated attaches the switch and copy listeners
        // to them.
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick(R.id.tvOpenSystemNotification)
    void goToSystemNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // FLAG_ACTIVITY_NEW_TASK is added only on P and later.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            NotificationManager notificationManager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = notificationManager.getNotificationChannel(getString(R.string.notification_channel_normal_id));
            if (notificationManager.areNotificationsEnabled() && channel != null) {
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", requireContext().getPackageName());
            intent.putExtra("app_uid", requireContext().getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
        }
        startActivity(intent);
    }

    /**
     * Row positions run 0 email, 1 password, 2 Twitter, 3 Facebook, 4 Apple, 5 Spotify; any other
     * position does nothing.
     */
    @Override
    public void onUnregister(int position) {
        switch (position) {
            case 0:
                // Editing the email uses the server-provided edit address, and its OK result
                // reloads the settings.
                openUrlForResult(user.editEmailUrl.toString());
                break;
            case 1:
                openChangePassword();
                break;
            case 2:
                showRemoveSnsDialog("Twitter");
                break;
            case 3:
                showRemoveSnsDialog("Facebook");
                break;
            case 4:
                showRemoveSnsDialog("Apple");
                break;
            case 5:
                showRemoveSpotifyDialog();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.deviceManagementText)
    void onClickDeviceManagement() {
        startActivity(DeviceManagementActivity.createIntent(getActivity(), false));
    }

    @OnClick(R.id.favoritePerformerText)
    void onClickFavoritePerformers() {
        if (listener != null) {
            listener.onFavoritePerformersRequested();
        }
    }

    @OnClick(R.id.favoriteProgramText)
    void onClickFavoritePrograms() {
        if (listener != null) {
            listener.onFavoriteProgramsRequested();
        }
    }

    @OnClick(R.id.logoutText)
    void onClickLogout() {
        showLogoutDialog();
    }

    @OnClick(R.id.itemSubscriptionConfirmation)
    void onClickSubscriptionManagement() {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
        startActivity(intent);
    }

    @OnClick(R.id.unregisterText)
    void onClickUnregister() {
        if (listener != null) {
            listener.onUnregisterRequested();
        }
    }

    /**
     * The process-status check and loadData run on every resume, so returning from settings or an
     * external page always refreshes the user and toggles.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getProcessStatus() == 2) {
            listener.onLoginRequired();
        }
        // Visibility is recomputed here because the user may have changed notification permission
        // in system settings while away.
        updateNotificationVisibility();
        loadData();
    }

    /**
     * Uses the same positions as onUnregister; position 1 (password) has no register action.
     */
    @Override
    public void onRegister(int position) {
        switch (position) {
            case 0:
                startSnsConnect(PATH_SOCIAL_EDIT_EMAIL, false, null);
                break;
            case 2:
                startSnsConnect(PATH_SOCIAL_TWITTER, true, "Twitter");
                break;
            case 3:
                // Facebook opens in a custom tab instead of ConnectAccountActivity, so no activity
                // result arrives; the reload happens through onResume when the user comes back.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShareState(2);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                customTabsIntent.launchUrl(requireContext(), Uri.parse(PATH_SOCIAL_FACEBOOK + user.uid));
                break;
            case 4:
                startSnsConnect(PATH_SOCIAL_APPLE, true, "Apple");
                break;
            case 5:
                showSpotifyConnectDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The listeners are attached after the view is bound; until the first load sets pushChannel,
     * the switch handlers return without saving.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notificationNewsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onNewsSwitchChanged(buttonView, isChecked));
        notificationProgramSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onProgramSwitchChanged(buttonView, isChecked));
        notificationPerformerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPerformerSwitchChanged(buttonView, isChecked));
        tvCopy.setOnClickListener(v -> copyUserId(v));
    }
}
