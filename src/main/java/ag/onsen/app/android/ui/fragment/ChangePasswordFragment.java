/*
 * Loads the password change page given in the arguments and tells an ancestor Listener when it
 * completes. newInstance stores the address in the arguments, and onCreateView adds the completion
 * address to it as a query parameter. onViewCreated installs the interceptor that watches for that
 * address, runs the shared web view setup and loads the page. The reload button and the back
 * handling act on the same bound views.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.util.FragmentUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kazy.lx.LoadingInterceptor;
import com.kazy.lx.LxWebView;

import onsen.player.R;

import timber.log.Timber;

/**
 * Shows the password change page in a web view and reports back once the page returns to the
 * app's completion address.
 */
public class ChangePasswordFragment extends BaseWebViewFragment {

    /**
     * Implemented by an ancestor and found on attach. onReloadRequested answers the error view's
     * reload button, and onPasswordChanged signals that the completion address was reached.
     */
    public interface Listener {
        void onReloadRequested();

        void onPasswordChanged();
    }

    private static final String ARGS_CHANGE_PASSWORD_URL = "ARGS_CHANGE_PASSWORD_URL";

    /**
     * Handed to the page as after_confirmation_url, like the mail change: the page opens it once
     * the new password is saved.
     */
    private static final String PASSWORD_CHANGED_URL = "ag.onsen.app://password_changed";

    @BindView(R.id.webView)
    LxWebView lxWebView;

    @BindView(R.id.errorLayout)
    LinearLayout errorLayout;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Rebuilt from the arguments on every view creation, so a recreated view does not add the
     * parameter a second time.
     */
    private String changePasswordUrl;

    private Listener listener;

    public static ChangePasswordFragment newInstance(String changePasswordUrl) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        // The address is kept in the arguments rather than in a field, so it survives the system
        // recreating the fragment.
        args.putString(ARGS_CHANGE_PASSWORD_URL, changePasswordUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);

        // Example: for an address ending in ?token=a, the result ends in
        // ?token=a&after_confirmation_url= followed by the completion address, whose colon and
        // slashes the builder percent-encodes.
        changePasswordUrl = Uri.parse(getArguments().getString(ARGS_CHANGE_PASSWORD_URL))
                .buildUpon()
                .appendQueryParameter("after_confirmation_url", PASSWORD_CHANGED_URL)
                .build()
                .toString();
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

        lxWebView.addLoadingInterceptor(new LoadingInterceptor() {
            @Override
            public boolean validate(Uri url) {
                Timber.d("validate %s", url.toString());
                // Only the completion prefix matches, so any other navigation inside the page is
                // left to the page.
                return url.toString().startsWith(PASSWORD_CHANGED_URL);
            }

            @Override
            public void exec(Uri url) {
                Timber.d("exec %s", url.toString());
                listener.onPasswordChanged();
            }
        });

        // Setup comes before loadUrl, so the first load already switches the progress and error
        // views.
        setupWebView();
        Timber.d(changePasswordUrl);
        lxWebView.loadUrl(changePasswordUrl);
    }

    /**
     * Goes back in the page history while no error is shown; false leaves the back press to the
     * activity. The views are null once unbound.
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
