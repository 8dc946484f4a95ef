/*
 * Guards account deletion behind two checks: the typed member ID must equal the stored uid before
 * the button enables, and a confirmation dialog must return RESULT_OK. The dialog's answer arrives
 * through onSuccess, which starts unregister from LogoutBaseFragment. The outcome comes back
 * through onProcessFinished, which either calls the host's onLoginRequired or shows a network
 * error. A guide link opens in the in-app web view.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.pref.UserPrefSpotRepository;
import ag.onsen.app.android.ui.activity.CommonWebViewActivity;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import onsen.player.R;

/**
 * The withdraw confirmation: the user types the member ID to enable the button, confirms in a
 * dialog, and the account is deleted through {@link LogoutBaseFragment#unregister()}. A finished
 * withdrawal leaves a signed-out app, as a logout does.
 */
public class UnregisterConfirmFragment extends LogoutBaseFragment {

    /** The request code DialogUtil.showUnregisterConfirm gives its dialog. */
    private static final int REQUEST_UNREGISTER_CONFIRM = 1000;

    /**
     * Opened in CommonWebViewActivity with the unregister_guide string as its title.
     */
    private static final String URL_UNREGISTER_GUIDE = "https://www.radio-service.example/support/faq";

    @BindView(R.id.memberIdEditText)
    EditText memberIdEditText;

    @BindView(R.id.unregisterButton)
    Button unregisterButton;

    /**
     * The nearest ancestor implementing UserSettingsFragment.Listener; it may be null, which
     * onProcessFinished allows for.
     */
    private UserSettingsFragment.Listener listener;

    public static UnregisterConfirmFragment newInstance() {
        return new UnregisterConfirmFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = FragmentUtils.findAncestor(this, UserSettingsFragment.Listener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unregister_confirm, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        memberIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateUnregisterButton();
            }
        });
        // Also run once at setup, so the button starts in the right state, including when text is
        // restored into the field.
        updateUnregisterButton();
    }

    /**
     * The button is enabled only while the typed ID is the signed-in user's member ID.
     */
    private void updateUnregisterButton() {
        // The uid is read again from preferences on every text change.
        String memberId = UserPrefSpotRepository.load(requireContext()).uid;
        String typed = memberIdEditText.getText().toString().trim();
        // Trimmed input is compared exactly: " abc123 " matches a uid of abc123 but "ABC123" does
        // not, and an empty stored uid keeps the button off whatever is typed.
        unregisterButton.setEnabled(!TextUtils.isEmpty(memberId) && memberId.equals(typed));
    }

    @OnClick(R.id.unregisterButton)
    void onClickUnregister() {
        DialogUtil.showUnregisterConfirm(this);
    }

    @OnClick(R.id.unregisterGuideText)
    void onClickUnregisterGuide() {
        startActivity(CommonWebViewActivity.createIntent(requireContext(), URL_UNREGISTER_GUIDE,
                getString(R.string.unregister_guide)));
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle resultInfo) {
        if (requestCode == REQUEST_UNREGISTER_CONFIRM) {
            // Any other answer from the dialog leaves the account as it is.
            if (which == Activity.RESULT_OK) {
                unregister();
            }
            return;
        }
        // Results from other dialogs go on to LogoutBaseFragment.
        super.onSuccess(requestCode, which, resultInfo);
    }

    @Override
    protected void onProcessFinished(boolean success) {
        // A result that arrives while the fragment is not resumed is dropped, so no dialog or
        // navigation starts from a paused or detached fragment.
        if (!isResumed()) {
            return;
        }

        if (success) {
            if (listener != null) {
                listener.onLoginRequired();
            }
        } else {
            DialogUtil.showNetworkError(this);
        }
    }
}
