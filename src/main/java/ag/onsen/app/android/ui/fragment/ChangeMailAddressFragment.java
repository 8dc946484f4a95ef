/*
 * Shows the mail-address change web page in an LxWebView and hands the outcome to an ancestor that
 * implements Listener. newInstance stores the base URL in the fragment arguments. onCreateView
 * adds an after_confirmation_url query parameter to that URL, set to an app-scheme address.
 * onViewCreated registers an interceptor that spots that address when the page redirects to it,
 * plus a state listener that switches between the web view, the spinner and the error layout, and
 * then starts loading. Reload taps and a confirmed change go to the Listener and are not handled
 * here.
 */
package ag.onsen.app.android.ui.fragment;

import onsen.player.R;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.WebViewUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kazy.lx.LoadingInterceptor;
import com.kazy.lx.LxWebView;
import com.kazy.lx.WebViewStateListener;

import timber.log.Timber;

public class ChangeMailAddressFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the base URL and onCreateView reads it back.
     */
    private static final String ARGS_CHANGE_MAIL_ADDRESS_URL = "ARGS_CHANGE_MAIL_ADDRESS_URL";

    @BindView(R.id.view_web)
    LxWebView lxWebView;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.loading_indicator)
    ProgressBar progressBar;

    private Listener listener;
    private String mailChangeUrl;

    /**
     * Putting the URL in the arguments rather than a field lets it survive when the system
     * recreates the fragment, so create instances only through this method.
     */
    public static ChangeMailAddressFragment newInstance(String mailChangeUrl) {

        ChangeMailAddressFragment fragment = new ChangeMailAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_CHANGE_MAIL_ADDRESS_URL, mailChangeUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The interceptor and the reload button both call through this reference, so the hosting
        // ancestor must implement Listener.
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_change_mail_address, container, false);
        ButterKnife.bind(this, root);
        // getArguments is only filled when the fragment was built by newInstance.
        Uri baseUrl = Uri.parse(getArguments().getString(ARGS_CHANGE_MAIL_ADDRESS_URL));
        Uri confirmUrl = Uri.parse("ag.onsen.app://mail_address_changed");

        // Uri.Builder keeps any query the base URL already has and appends after_confirmation_url,
        // percent-encoding its value, so the app-scheme address travels as a single encoded
        // parameter.
        mailChangeUrl = baseUrl.buildUpon().appendQueryParameter("after_confirmation_url", confirmUrl.toString()).build().toString();

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Catches the redirect back into the app once the new address has been confirmed
        lxWebView.addLoadingInterceptor(new LoadingInterceptor() {
            @Override
            public boolean validate(Uri uri) {
                Timber.d("validate " + uri.toString());
                // This is a prefix match, so the app-scheme address followed by any path or query
                // still triggers exec instead of being loaded in the page.
                return uri.toString().startsWith("ag.onsen.app://mail_address_changed");
            }

            @Override
            public void exec(Uri uri) {
                Timber.d("exec " + uri.toString());
                listener.onMailAddressChanged();
            }
        });

        lxWebView.addOnWebViewStateListener(new WebViewStateListener() {
            @Override
            public void onStartLoading(String url, Bitmap favicon) {
                // Every load start hides the error layout again, so a reload after a failure
                // brings the web view back.
                lxWebView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFinishLoaded(String loadedUrl) {
                lxWebView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode, String description, String failingUrl) {
                // On failure only the error layout with its reload button stays visible.
                lxWebView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }

            // Per-percent progress is ignored; the bar is only shown or hidden by the start,
            // finish and error callbacks.
            @Override
            public void onProgressChanged(WebView webView, int progress) {

            }
        });

        // The user agent is changed before the first loadUrl, so even the first request carries
        // it.
        WebViewUtil.appendUserAgent(lxWebView);

        loadConfirmationUrl();
    }

    @OnClick(R.id.button_reload)
    void onClickReloadButton() {
        // The fragment does not reload the page itself; the host decides how to retry, for example
        // by recreating this fragment.
        listener.onReloadRequested();
    }

    private void loadConfirmationUrl() {
        Timber.d(mailChangeUrl);
        lxWebView.loadUrl(mailChangeUrl);
    }

    public interface Listener {
        void onMailAddressChanged();

        void onReloadRequested();
    }

    /**
     * Returns true only when it consumed a back press by stepping back in web history. While the
     * error layout is visible it returns false so the host handles back, and the null checks cover
     * calls made before binding or after unbinding.
     */
    public boolean goBackInWebView() {
        if (errorLayout != null && errorLayout.getVisibility() != View.VISIBLE) {
            if (lxWebView != null && lxWebView.canGoBack()) {
                lxWebView.goBack();
                return true;
            }
        }
        return false;
    }
}
