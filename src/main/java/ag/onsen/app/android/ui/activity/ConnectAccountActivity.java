/*
 * Hosts a ConnectAccountFragment for linking a social account or for adding or changing a mail
 * address, configured by four intent extras. The result starts as RESULT_CANCELED. It becomes
 * RESULT_OK either when the fragment reports success, or after the OK button of the notice dialog
 * shown when it reports failure. The toolbar title is the provider name in bold plus a suffix for
 * social accounts, or the mail-input string when a mail is being added. Back is offered to the
 * fragment first, and a reload rebuilds the fragment with the same arguments.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.ui.fragment.ConnectAccountFragment;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import onsen.player.R;

public class ConnectAccountActivity extends NonPlayerBaseActivity implements ConnectAccountFragment.Listener, AwesomeDialogFragment.SuccessCallback {
    private String changeMailUrl;
    /**
     * Read in onCreate from ARGS_IS_SNS_ACCOUNT and passed to every new fragment.
     */
    private boolean isSnsAccount;
    /**
     * Chooses both the mail-input title and which message the notice dialog shows.
     */
    private boolean isAddMail;

    /**
     * provider is used only for the toolbar title, and only when isSnsAccount is true and provider
     * is non-null.
     */
    public static Intent createIntent(Context context, String changeMailUrl, boolean isAddMail, boolean isSnsAccount, String provider) {
        Intent intent = new Intent(context, ConnectAccountActivity.class);
        intent.putExtra("ARGS_CHANGE_MAIL_ADDRESS_URL", changeMailUrl);
        intent.putExtra("ARGS_IS_SNS_ACCOUNT", isSnsAccount);
        intent.putExtra("ARGS_IS_ADD_MAIL", isAddMail);
        intent.putExtra("ARGS_PROVIDER", provider);
        return intent;
    }

    private SpannableString buildProviderTitle(String provider) {
        // provider name in bold, followed by "連携"
        SpannableString string = new SpannableString(provider + "連携");
        // The bold span covers only the provider's characters. For example, a seven-character
        // provider is bold over 0 to 7, while the two-character suffix stays plain.
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, provider.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private void showNoticeDialog() {
        // Request code 1001 links the dialog's OK button to onSuccess, which sets RESULT_OK and
        // finishes.
        new MaterialDialogFragment.Builder(this)
                .title(R.string.Dialog_Notice_Title)
                .content(isAddMail ? R.string.Dialog_Required_Mail_content : R.string.Dialog_ChangeMailAddress_Message)
                .positiveText(R.string.Dialog_Button_OK)
                .requestCode(1001)
                .show();
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle arguments) {
        // Only the notice dialog's code ends the activity; other request codes are ignored.
        if (requestCode == 1001) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //
    // Lifecycle
    //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_account);

        // Stays in place if the user leaves before the fragment or the dialog reports back.
        setResult(RESULT_CANCELED); // as default

        //
        // Configs
        //

        Intent intent = getIntent();
        changeMailUrl = intent.getStringExtra("ARGS_CHANGE_MAIL_ADDRESS_URL");
        isSnsAccount = intent.getBooleanExtra("ARGS_IS_SNS_ACCOUNT", false);
        isAddMail = intent.getBooleanExtra("ARGS_IS_ADD_MAIL", false);
        String provider = intent.getStringExtra("ARGS_PROVIDER");

        //
        // Toolbar
        //

        Toolbar toolbar = findViewById(R.id.toolbar);
        // set toolbar title
        if (isSnsAccount && provider != null) {
            toolbar.setTitle(buildProviderTitle(provider));
        }
        // Independent of the provider rule above; both can apply when both flags are set.
        if (isAddMail) {
            setTitle(R.string.Title_Input_Mail);
        }
        setSupportActionBar(toolbar);
        setupActionBar();

        // Fragment Setup

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, ConnectAccountFragment.newInstance(changeMailUrl, isSnsAccount), "FRAGMENT_TAG_CHANGE_MAIL_ADDRESS_FRAGMENT");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        ConnectAccountFragment fragment = (ConnectAccountFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_CHANGE_MAIL_ADDRESS_FRAGMENT");
        // The activity closes only when the fragment does not consume Back or is missing.
        if (fragment != null && fragment.handleBackNavigation()) {
            return;
        }
        super.onBackPressed();
    }

    //
    // Common Fragment Callbacks
    //

    @Override
    public void onConnectionResult(boolean isSuccess) {
        // A mail change or addition (false) shows its notice dialog first, whose OK also reports
        // RESULT_OK.
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        } else {
            showNoticeDialog();
        }
    }

    @Override
    public void onReloadClick() {
        // Does nothing without an attached fragment; otherwise it re-adds one with the same URL
        // and flag under the same tag.
        ConnectAccountFragment fragment = (ConnectAccountFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_CHANGE_MAIL_ADDRESS_FRAGMENT");
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.add(R.id.container, ConnectAccountFragment.newInstance(changeMailUrl, isSnsAccount), "FRAGMENT_TAG_CHANGE_MAIL_ADDRESS_FRAGMENT");
        fragmentTransaction.commit();
    }
}
