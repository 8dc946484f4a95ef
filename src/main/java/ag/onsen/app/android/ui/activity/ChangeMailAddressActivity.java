/*
 * Hosts a web-view fragment that changes the account mail address at the URL given to
 * createIntent. The result starts as cancelled and turns to OK only after the fragment reports a
 * change and the user confirms the notice dialog. Back handling and reload both find the fragment
 * by its tag, so every transaction must add it under that same tag.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.ui.fragment.ChangeMailAddressFragment;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import onsen.player.R;
import androidx.appcompat.widget.Toolbar;

public class ChangeMailAddressActivity extends NonPlayerBaseActivity implements ChangeMailAddressFragment.Listener, AwesomeDialogFragment.SuccessCallback {

    private static final String ARGS_CHANGE_MAIL_ADDRESS_URL = "ARGS_CHANGE_MAIL_ADDRESS_URL";

    private static final String FRAGMENT_TAG_CHANGE_MAIL_ADDRESS_FRAGMENT = "FRAGMENT_TAG_CHANGE_MAIL_ADDRESS_FRAGMENT";

    private String mailAddressUrl;

    /**
     * Builds the launching intent; the URL travels as an extra and is read back in onCreate, so a
     * caller that leaves it out gets a fragment created with a null URL.
     */
    public static Intent createIntent(Context context, String mailAddressUrl) {
        Intent intent = new Intent(context, ChangeMailAddressActivity.class);
        intent.putExtra(ARGS_CHANGE_MAIL_ADDRESS_URL, mailAddressUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mail_address);

        // メルアド変更が正常に行われたか判断するためにsetResultしておく
        setResult(RESULT_CANCELED);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();

        Intent intent = getIntent();
        mailAddressUrl = intent.getStringExtra(ARGS_CHANGE_MAIL_ADDRESS_URL);

        // On recreation the fragment manager restores the tagged fragment itself, so adding it
        // only on a first start keeps a single fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ChangeMailAddressFragment.newInstance(mailAddressUrl),
                            FRAGMENT_TAG_CHANGE_MAIL_ADDRESS_FRAGMENT)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        ChangeMailAddressFragment f = (ChangeMailAddressFragment) getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG_CHANGE_MAIL_ADDRESS_FRAGMENT);
        if (f != null) {
            // A true result means the web view moved back a page, so the activity stays open;
            // otherwise, or when no fragment is found, the usual back handling closes it with the
            // cancelled result.
            if (f.goBackInWebView()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onMailAddressChanged() {
        showErrorDialog();
    }

    private void showErrorDialog() {
        new MaterialDialogFragment.Builder(this)
                .setTitle(R.string.Dialog_Notice_Title)
                .setMessage(R.string.Dialog_ChangeMailAddress_Message)
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setRequestCode(1001)
                .show();
    }

    @Override
    public void onReloadRequested() {
        ChangeMailAddressFragment f = (ChangeMailAddressFragment) getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG_CHANGE_MAIL_ADDRESS_FRAGMENT);
        if (f == null) {
            return;
        }
        // Removing and adding in one transaction keeps the tag unique, so later lookups by tag
        // find only the new fragment.
        getSupportFragmentManager().beginTransaction()
                .remove(f)
                .add(R.id.container, ChangeMailAddressFragment.newInstance(mailAddressUrl),
                        FRAGMENT_TAG_CHANGE_MAIL_ADDRESS_FRAGMENT)
                .commit();
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle args) {
        // The code 1001 matches the dialog built in showErrorDialog; any other request code leaves
        // the result and the activity as they are.
        if (requestCode == 1001) {
            // ダイアログまでも処理が終わったので呼び出し元に結果を返す
            setResult(RESULT_OK);
            finish();
        }
    }
}
