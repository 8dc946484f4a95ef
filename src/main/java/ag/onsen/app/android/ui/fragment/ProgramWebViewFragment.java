/*
 * Hosts a JavaScript-enabled WebView for a page whose URL arrives in the fragment arguments under
 * the key "URL". onViewCreated installs the WebView client and settings. When a URL is present, it
 * also clears session cookies and, for non-guest users, sets a UserId cookie for that URL. It
 * loads nothing itself: loading starts from loadInitialUrlOnce, reloadPage or loadUrlWithSuffix,
 * each called after the view is bound. Only a link equal to the initial URL stays in this WebView.
 * Links under the app program path that contain "email_post" open in a separate web view activity,
 * and every other link leaves through a view intent. currentUrl and pendingUrlSuffix are shared
 * between loadUrlWithSuffix and onPageFinished.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.UtilsFlavored;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.pref.UserPrefSpotRepository;
import ag.onsen.app.android.ui.activity.CommonWebViewActivity;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.IntentUtil;
import ag.onsen.app.android.ui.util.WebViewUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.regex.Pattern;

import onsen.player.R;

import timber.log.Timber;

public class ProgramWebViewFragment extends BaseFragment {

    private Listener listener;

    @BindView(R.id.webView) @SuppressLint("NonConstantResourceId") WebView webView;

    /**
     * Replaced from the arguments in onViewCreated, and may become null there if the "URL"
     * argument is missing.
     */
    private String initialUrl = "";
    /**
     * Holds the base URL last requested through loadUrlWithSuffix, and grows to include the suffix
     * once onPageFinished appends it.
     */
    String currentUrl = "";
    /**
     * Non-empty only between a loadUrlWithSuffix call that had a suffix and the next
     * onPageFinished.
     */
    private String pendingUrlSuffix = "";

    /**
     * Never reset, so the initial page loads through loadInitialUrlOnce at most once per fragment
     * instance, even if the view is recreated.
     */
    private boolean initialLoadDone;

    static {
        Pattern.compile("http://www\\.stream\\.example/program/(\\w+)/?");
    }

    private void openInWebViewActivity(String url) {
        Intent intent = CommonWebViewActivity.createIntentWithClose(getActivity(), url, "", true);
        startActivity(intent);
    }

    public interface Listener {
    }

    /**
     * Builds the bundle for setArguments; onViewCreated reads the same "URL" key back.
     */
    public static Bundle newArguments(String initialUrl) {
        Bundle args = new Bundle();
        args.putString("URL", initialUrl);
        return args;
    }

    /**
     * Does nothing while the view is unbound. The suffix must be non-null. Example: url ".../a"
     * with suffix "?x=1" loads the blank page, then onPageFinished sets currentUrl to ".../a?x=1",
     * clears the suffix and loads it. The next onPageFinished finds an empty suffix and stops.
     */
    public void loadUrlWithSuffix(String url, String suffix) {
        if (webView != null) {
            this.currentUrl = url;
            this.pendingUrlSuffix = suffix;
            // With a suffix, a blank page is loaded first; the suffix is appended in onPageFinished.
            if (!suffix.isEmpty()) {
                webView.loadUrl("");
            } else {
                webView.loadUrl(url);
            }
        }
    }
    /**
     * Has no null check, so it needs a bound view; it returns to initialUrl rather than
     * currentUrl.
     */
    public void reloadPage() {
        webView.clearView();
        webView.loadUrl(initialUrl);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_program_webview, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The suffix is cleared before the load so that the finish of the appended URL
                // does not append it a second time.
                if (!pendingUrlSuffix.isEmpty()) {
                    currentUrl = currentUrl + pendingUrlSuffix;
                    pendingUrlSuffix = "";
                    webView.loadUrl(currentUrl);
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                UtilsFlavored.onHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("exec: uri: %s", url);
                if (url.equals(initialUrl)) {
                    return false;
                }
                // Both the path prefix and "email_post" must match for the in-app activity. A
                // program page without "email_post" falls through to the external intent below.
                if (url.startsWith("https://www.stream.example/app/program/")) {
                    if (url.contains("email_post")) {
                        openInWebViewActivity(url);
                        return true;
                    }
                }
                Intent intent = IntentUtil.createViewIntent(Uri.parse(url));
                startActivity(intent);

                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        // Bypassing the cache makes every load, reloadPage included, fetch from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        WebViewUtil.appendUserAgent(webView);

        // Assumes arguments were set, normally from newArguments.
        initialUrl = getArguments().getString("URL");
        if (initialUrl != null) {
            currentUrl = initialUrl;

            UserPref prefs = UserPrefSpotRepository.load(getContext());
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());

            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptThirdPartyCookies(webView, true);
            // Session cookies are cleared before the UserId cookie is set.
            cookieManager.removeSessionCookie();
            // Guest accounts get no UserId cookie, so the page sees them as signed out.
            if (!UserPref.isGuestAccount(getContext())) {
                String cookieString = "UserId=" + prefs.uid;
                cookieManager.setCookie(initialUrl, cookieString);
            }
            // Flushes the cookie changes so the first load of initialUrl can send them.
            cookieSyncManager.sync();
        }
    }

    /**
     * Needs a bound view; later calls are ignored once the flag is set.
     */
    public void loadInitialUrlOnce() {
        if (!initialLoadDone) {
            initialLoadDone = true;
            webView.loadUrl(initialUrl);
        }
    }
}
