/*
 * Runs the login screen, which hosts an AuthFragment. When the fragment reports a successful
 * login, the activity fetches the current user, saves it to preferences, and then either shows a
 * required-mail step or ends the flow. Control runs onLoginComplete → loadUser → onUserLoaded or
 * onUserLoadError → finishAuth. The awaitingEmailAuth flag is shared with onBackPressed.
 * finishAuth returns RESULT_OK to a caller that asked for a result; otherwise it prepares a
 * restart and relaunches MainActivity.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Credential;
import ag.onsen.app.android.model.CredentialSpotRepository;
import ag.onsen.app.android.model.User;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.pref.UserPrefSpotRepository;
import ag.onsen.app.android.ui.fragment.AuthFragment;
import ag.onsen.app.android.util.UserUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import onsen.player.R;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class AuthActivity extends NonPlayerBaseActivity implements AuthFragment.Listener {

    /**
     * Set only in onUserLoaded once the required-mail step is shown. While true, Back ends the
     * flow through finishAuth(false) instead of navigating inside the fragment.
     */
    private boolean awaitingEmailAuth;

    /**
     * Creates an Intent for starting this Activity
     *
     * @param context Context used to create the Intent
     * @return Intent for starting this Activity
     */
    public static Intent createIntent(final Context context) {
        // Passes false, so finishing the flow restarts the main screen instead of returning a
        // result.
        return createIntentWithResult(context, false);
    }

    /**
     * With activityResult true, the activity starts with RESULT_CANCELED and finishAuth later sets
     * RESULT_OK with ARG_FROM_REQUIRED_MAIL. With false, finishAuth launches a MainActivity
     * restart instead.
     */
    public static Intent createIntentWithResult(Context context, boolean activityResult) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra("ARG_NEED_ACTIVITY_RESULT", activityResult);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        //
        // Config
        //

        if (getIntent().getBooleanExtra("ARG_NEED_ACTIVITY_RESULT", false)) {
            // Default result, so leaving by Back or after a failed login reports cancellation to
            // the caller.
            setResult(RESULT_CANCELED);
        }

        //
        // Toolbar
        //

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();

        //
        // Main Fragment
        //

        AuthFragment fragment = AuthFragment.newInstance();
        // The fragment is only added on first creation; after recreation the fragment manager
        // restores the tagged fragment.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, fragment, "FRAGMENT_TAG_AUTH_FRAGMENT");
            fragmentTransaction.commit();
        }
        if (getIntent().getData() != null) {
            // The 200 ms delay gives the asynchronously committed transaction time to attach the
            // fragment before it handles the URI.
            new Handler().postDelayed(() -> forwardIntentData(fragment), 200L);
        }
    }

    private void forwardIntentData(AuthFragment fragment) {
        fragment.handleIntentData(getIntent().getData());
        // Clearing the data means a later onCreate for this same intent finds getData() null and
        // does not forward the URI a second time.
        getIntent().setData(null);
    }

    //
    // Activity Methods
    //

    @Override
    public void onBackPressed() {
        if (awaitingEmailAuth) {
            finishAuth(false);
            return;
        }

        // The fragment gets a chance to consume Back, for example by stepping back a page, before
        // default handling runs.
        AuthFragment fragment = (AuthFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_AUTH_FRAGMENT");
        if (fragment != null && fragment.goBack()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Credential credential = CredentialSpotRepository.getEntity(this);

        switch (id) {
            case android.R.id.home:
                // Home ends the flow only when an access token is already stored; otherwise it
                // falls through to default handling.
                if (!TextUtils.isEmpty(credential.accessToken)) {
                    finishAuth(false);
                    return true;
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //
    // Fragment Callbacks
    //

    @Override
    public void onReloadRequested() {
        // Swaps the tagged fragment for a fresh instance under the same tag in one transaction,
        // and does nothing if no fragment is found.
        AuthFragment fragment = (AuthFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_AUTH_FRAGMENT");
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.add(R.id.container, AuthFragment.newInstance(), "FRAGMENT_TAG_AUTH_FRAGMENT");
        fragmentTransaction.commit();
    }

    @Override
    public void onLoginComplete(boolean isSuccess) {
        Timber.d("onResultAuth");
        if (isSuccess) {
            // fetch user info
            loadUser();
        } else {
            // Closes without finishAuth, so a requested result stays RESULT_CANCELED and no user
            // state update or restart happens.
            finish();
        }
    }

    private void onUserLoaded(User user) {
        // The user is saved before branching, so preferences are current whichever way the flow
        // continues.
        UserPrefSpotRepository.save(this, UserPref.fromUser(user));

        AuthFragment fragment = (AuthFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_AUTH_FRAGMENT");
        // The mail step needs the fragment; if the fragment is missing, the flow finishes as if no
        // mail were required.
        if (fragment != null && user.requiredEmail) {
            awaitingEmailAuth = true;
            fragment.showRequiredMail(user.uid);
        } else {
            finishAuth(false);
        }

    }

    private void onUserLoadError(Throwable throwable) {
        // A failed user fetch still ends the flow through finishAuth; the error itself is dropped.
        finishAuth(false);
    }

    private void loadUser() {
        // The result is delivered on the main thread and bound to this activity's lifecycle, so
        // the callbacks do not run after the activity is torn down.
        ApiClient.getApiService().getCurrentUser()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(
                        user -> onUserLoaded(user),
                        throwable -> onUserLoadError(throwable)
                );
    }

    /**
     * fromRequiredMail reaches the caller only in result mode, and every call inside this class
     * passes false. In both modes the user state is updated before the activity finishes.
     */
    public void finishAuth(boolean fromRequiredMail) {
        if (getIntent().getBooleanExtra("ARG_NEED_ACTIVITY_RESULT", false)) {
            Intent data = new Intent();
            data.putExtra("ARG_FROM_REQUIRED_MAIL", fromRequiredMail);
            setResult(RESULT_OK, data);
        } else {
            UserUtil.prepareRestart();

            startActivity(MainActivity.createRestartIntent(this, true));
        }
        UserUtil.updateUserState(this);
        finish();
    }
}
