/*
 * Hosts a ChangePasswordFragment that is given the URL passed in the intent. When the fragment
 * reports that the password changed, a notice dialog appears, and its OK button closes the
 * activity. Back first walks the fragment's web view history. A reload swaps in a fresh fragment
 * built from the same URL.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.ui.fragment.ChangePasswordFragment;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import onsen.player.R;

public class ChangePasswordActivity extends NonPlayerBaseActivity implements ChangePasswordFragment.Listener, AwesomeDialogFragment.SuccessCallback {
    /**
     * Kept so onReloadRequested can build a new fragment with the same URL.
     */
    private String changePasswordUrl;

    public static Intent createIntent(Context context, String changePasswordUrl) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("ARGS_CHANGE_PASSWORD_URL", changePasswordUrl);
        return intent;
    }

    /**
     * Request code 1001 links this dialog's OK button to onSuccess.
     */
    private void showCompletionDialog() {
        // show completion dialog and close activity
        new MaterialDialogFragment.Builder(this)
                .title(R.string.Dialog_Notice_Title)
                .content(R.string.Dialog_ChangePassword_Message)
                .positiveText(R.string.Dialog_Button_OK)
                .requestCode(1001)
                .show();
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle arguments) {
        // Only the completion dialog's code closes the activity; other request codes are ignored.
        if (requestCode == 1001) {
            finish();
        }
    }

    //
    // Lifecycle
    //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);

        //
        // Toolbar
        //

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();

        //
        // Fragment
        //

        changePasswordUrl = getIntent().getStringExtra("ARGS_CHANGE_PASSWORD_URL");
        // On recreation the fragment manager restores the tagged fragment, so it is only added the
        // first time.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, ChangePasswordFragment.newInstance(changePasswordUrl), "FRAGMENT_TAG_CHANGE_PASSWORD_FRAGMENT");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        ChangePasswordFragment fragment = (ChangePasswordFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_CHANGE_PASSWORD_FRAGMENT");
        // Back leaves the activity only when the web view has no page to go back to, or the
        // fragment is missing.
        if (fragment != null && fragment.goBackInWebView()) {
            return;
        }
        super.onBackPressed();
    }

    //
    // Common Fragment Callbacks
    //

    @Override
    public void onReloadRequested() {
        // Does nothing when no fragment is attached under the tag; otherwise it removes and
        // re-adds in one transaction.
        ChangePasswordFragment fragment = (ChangePasswordFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_CHANGE_PASSWORD_FRAGMENT");
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.add(R.id.container, ChangePasswordFragment.newInstance(changePasswordUrl), "FRAGMENT_TAG_CHANGE_PASSWORD_FRAGMENT");
        fragmentTransaction.commit();
    }

    //
    // ChangePasswordFragment.Listener
    //

    @Override
    public void onPasswordChanged() {
        showCompletionDialog();
    }
}
