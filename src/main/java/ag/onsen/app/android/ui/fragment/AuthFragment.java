/*
 * Runs the authorization-code sign-in inside a web view and reports the outcome to an ancestor
 * Listener. onViewCreated enables JavaScript, registers two URL interceptors (the sign-in return
 * goes to handleIntentData, and the mail-registered address finishes AuthActivity), applies the
 * shared web view setup and loads the authorize page. handleIntentData exchanges the returned code
 * for a credential; onTokenReceived stores it before reporting success, and onTokenError routes
 * the failure through handleError and reports false. The requestingToken flag is shared by every
 * caller of handleIntentData, so only one exchange runs at a time.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Credential;
import ag.onsen.app.android.ui.activity.AuthActivity;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.util.UserUtil;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kazy.lx.LoadingInterceptor;
import com.kazy.lx.LxWebView;

import onsen.player.BuildConfig;
import onsen.player.R;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Signs the user in: shows the service's sign-in page in a web view. The page returns to
 * {@link #REDIRECT_URI} with an authorization code (in this web view, or through AuthActivity's
 * intent filter when an outside browser finished it), which is exchanged for the access token.
 * A user that still needs a mail address then gets the mail registration page.
 */
public class AuthFragment extends BaseWebViewFragment {

    /**
     * Implemented by an ancestor and found on attach. onReloadRequested answers the error view's
     * reload button, and onLoginComplete ends the sign-in whether it succeeded or not.
     */
    public interface Listener {
        void onReloadRequested();

        void onLoginComplete(boolean isSuccess);
    }

    /** The sign-in return address; AuthActivity's intent filter takes the same scheme and host. */
    private static final String REDIRECT_URI = "ag.onsen.app://oauth/callback";

    /** The page that asks a signed-in user without a mail address for one. */
    private static final String PATH_REQUIRED_MAIL = "https://app.radio-service.example/users/account/edit?uid=";

    /** Handed to the mail page as after_confirmation_url; it opens it once the address is saved. */
    private static final String MAIL_REGISTERED_URL = "ag.onsen.app://mail_address_changed";

    @BindView(R.id.webView)
    LxWebView lxWebView;

    @BindView(R.id.errorLayout)
    LinearLayout errorLayout;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Found on attach and used without a null check, so an ancestor must implement Listener before
     * any click or sign-in result arrives.
     */
    private Listener listener;

    /** Set once a code is being exchanged, so the same return is not handled twice. */
    private boolean requestingToken;

    public static AuthFragment newInstance() {
        return new AuthFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.reloadButton)
    void onClickReloadButton() {
        listener.onReloadRequested();
    }

    @Override
    protected View getContentView() {
        return lxWebView;
    }

    @Override
    protected View getErrorView() {
        return errorLayout;
    }

    @Override
    protected LxWebView getWebView() {
        return lxWebView;
    }

    @Override
    protected View getProgressView() {
        return progressBar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lxWebView.getSettings().setJavaScriptEnabled(true);

        // Matches only URLs that begin with the sign-in return address and hands them to
        // handleIntentData. That method repeats the prefix check because it is public and also
        // receives URIs from outside this web view.
        lxWebView.addLoadingInterceptor(new LoadingInterceptor() {
            @Override
            public boolean validate(Uri url) {
                Timber.d("validate %s", url.toString());
                return url.toString().startsWith(REDIRECT_URI);
            }

            @Override
            public void exec(Uri url) {
                handleIntentData(url);
            }
        });

        // After the mail address is registered, the page opens MAIL_REGISTERED_URL. That finishes
        // the sign-in as a success only when the host is AuthActivity; under any other host
        // nothing happens.
        lxWebView.addLoadingInterceptor(new LoadingInterceptor() {
            @Override
            public boolean validate(Uri url) {
                return url.toString().startsWith(MAIL_REGISTERED_URL);
            }

            @Override
            public void exec(Uri url) {
                Timber.d("exec %s", url.toString());
                FragmentActivity activity = getActivity();
                if (activity instanceof AuthActivity) {
                    ((AuthActivity) activity).finishAuth(true);
                }
            }
        });

        // Setup comes before the load, so the very first page already gets the progress, error and
        // maintenance handling.
        setupWebView();
        loadSignInPage();
    }

    /**
     * The sign-in page starts without the cookies of an earlier session, so it never signs in as
     * the previous user by itself.
     */
    private void loadSignInPage() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Both calls clear the cookies the web view holds for every site, not only for the sign-in
        // host.
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();

        // Example: with client id X, the result is the API base followed by
        // oauth/authorize?client_id=X&redirect_uri=…&response_type=code. The builder
        // percent-encodes the return address.
        String url = Uri.parse(BuildConfig.API_BASE_URL)
                .buildUpon()
                .appendEncodedPath("oauth/authorize")
                .appendQueryParameter("client_id", BuildConfig.OAUTH_CLIENT_ID)
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("response_type", "code")
                .build()
                .toString();
        Timber.d(url);
        lxWebView.loadUrl(url);
    }

    /**
     * The sign-in return: its code is exchanged for the access token, which is stored. A return
     * without a code (the user declined) ends the sign-in unsuccessfully.
     */
    public void handleIntentData(Uri data) {
        // While requestingToken is set, every further call returns here, whatever code it carries.
        // Calls for other addresses are dropped as well.
        if (data == null || !data.toString().startsWith(REDIRECT_URI) || requestingToken) {
            return;
        }
        String code = data.getQueryParameter("code");
        // Example: a return carrying error=access_denied and no code logs that error and reports
        // false without sending any request.
        if (TextUtils.isEmpty(code)) {
            Timber.d("sign-in returned without a code: %s", data.getQueryParameter("error"));
            listener.onLoginComplete(false);
            return;
        }
        requestingToken = true;
        // Both the exchange and the authorize page send REDIRECT_URI, so the two return addresses
        // always match. Results move to the main thread before the progress dialog and the
        // lifecycle binding are applied, so the callbacks can touch views and the listener.
        ApiClient.getAuthService()
                .requestToken(BuildConfig.OAUTH_CLIENT_ID, BuildConfig.OAUTH_CLIENT_SECRET,
                        "authorization_code", null, null, code, REDIRECT_URI)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getRxShowDialogUtil().progressTransformer())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(credential -> onTokenReceived(credential), throwable -> onTokenError(throwable));
    }

    private void onTokenReceived(Credential credential) {
        requestingToken = false;
        // The credential is saved before the listener hears of success, so the host can read it at
        // once.
        UserUtil.saveCredential(requireContext(), credential);
        listener.onLoginComplete(true);
    }

    private void onTokenError(Throwable throwable) {
        // The flag is cleared on both outcomes, so a later return can start a new exchange.
        requestingToken = false;
        Timber.d(throwable);
        handleError(throwable);
        listener.onLoginComplete(false);
    }

    /**
     * The signed-in user has no mail address yet: the page to register one replaces the sign-in
     * page. Its completion finishes the sign-in through AuthActivity.
     */
    public void showRequiredMail(String uid) {
        // The uid is joined to the path text as given; only after_confirmation_url goes through
        // the builder and is encoded.
        String url = Uri.parse(PATH_REQUIRED_MAIL + uid)
                .buildUpon()
                .appendQueryParameter("after_confirmation_url", MAIL_REGISTERED_URL)
                .build()
                .toString();
        Timber.d(url);
        lxWebView.loadUrl(url);
    }

    /**
     * Goes back in the page history while no error is shown; false leaves the back press to the
     * activity.
     */
    public boolean goBack() {
        // The null checks cover calls that arrive after the views were unbound.
        if (errorLayout != null && errorLayout.getVisibility() != View.VISIBLE) {
            if (lxWebView != null && lxWebView.canGoBack()) {
                lxWebView.goBack();
                return true;
            }
        }
        return false;
    }
}
