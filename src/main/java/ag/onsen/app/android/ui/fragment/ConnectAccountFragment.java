/*
 * Hosts the account-connection page in a web view and tells an ancestor Listener when navigation
 * reaches a chosen URL. onCreateView reads the arguments and builds mailChangeUrl with an extra
 * query parameter. onViewCreated then installs a URL interceptor and a state listener, appends to
 * the user agent, and loads that URL after wiping cookies. isSnsAccount picks which URL prefix
 * ends the flow, and handleBackNavigation lets the host step back through the page history.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.util.WebViewUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kazy.lx.LoadingInterceptor;
import com.kazy.lx.LxWebView;
import com.kazy.lx.WebViewStateListener;

import onsen.player.R;

import timber.log.Timber;

public class ConnectAccountFragment extends BaseFragment {

  public interface Listener {
    void onConnectionResult(boolean success);
    void onReloadClick();
  }

  private static final String ARGS_CHANGE_MAIL_ADDRESS_URL = "ARGS_CHANGE_MAIL_ADDRESS_URL";
  private static final String ARGS_IS_SNS_ACCOUNT = "ARGS_IS_SNS_ACCOUNT";

  @BindView(R.id.webView)
  LxWebView lxWebView;

  @BindView(R.id.errorLayout)
  LinearLayout errorLayout;

  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  /**
   * Both are set in onCreateView and first read in onViewCreated, which the fragment lifecycle
   * calls afterwards.
   */
  private String mailChangeUrl;
  private boolean isSnsAccount;

  private Listener listener;

  public static ConnectAccountFragment newInstance(String changeMailAddressUrl, boolean isSnsAccount) {
    ConnectAccountFragment fragment = new ConnectAccountFragment();

    Bundle args = new Bundle();
    args.putString(ARGS_CHANGE_MAIL_ADDRESS_URL, changeMailAddressUrl);
    args.putBoolean(ARGS_IS_SNS_ACCOUNT, isSnsAccount);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * CookieManager is shared by the whole process, so this drops cookies for every web view in the
   * app, and each load through here starts without an earlier session.
   */
  private void loadUrlWithCookiesCleared() {
    Timber.d(mailChangeUrl);

    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.removeAllCookie();
    cookieManager.removeSessionCookie();

    lxWebView.loadUrl(mailChangeUrl);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    listener = FragmentUtils.findAncestor(this, Listener.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_connect_account, container, false);
    ButterKnife.bind(this, view);

    String changeMailAddressUrl = getArguments().getString(ARGS_CHANGE_MAIL_ADDRESS_URL);
    isSnsAccount = getArguments().getBoolean(ARGS_IS_SNS_ACCOUNT);

    // Add the after_confirmation_url parameter, so that the deeplink will be returned after the confirmation is accepted.
    Uri parsedUri = Uri.parse(changeMailAddressUrl);
    // Uri.Builder percent-encodes the value, so the deep link is added as
    // ag.onsen.app%3A%2F%2Fmail_address_changed after any existing query.
    mailChangeUrl = parsedUri
      .buildUpon()
      .appendQueryParameter("after_confirmation_url", "ag.onsen.app://mail_address_changed")
      .build()
      .toString();

    return view;
  }

  @OnClick(R.id.reloadButton)
  void onClickReloadButton() {
    listener.onReloadClick();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    lxWebView.addLoadingInterceptor(new LoadingInterceptor() {
      @Override
      public boolean validate(Uri url) {
        Timber.d("validate %s", url.toString());
        handleMaintenanceUrl(url.toString());
        if (isSnsAccount) {
          return url.toString().startsWith("https://app.radio-service.example/users/edit");
        }
        return url.toString().startsWith("ag.onsen.app://mail_address_changed");
      }

      @Override
      public void exec(Uri url) {
        Timber.d("exec %s", url.toString());
        listener.onConnectionResult(isSnsAccount);
      }
    });

    // Visibility follows the load state. Starting a load shows the page under the progress bar,
    // finishing hides the progress bar, and an error hides everything but errorLayout until the
    // next load starts.
    lxWebView.addOnWebViewStateListener(new WebViewStateListener() {
      @Override
      public void onFinishLoaded(String url) {
        lxWebView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
      }

      @Override
      public void onError(int errorCode, String description, String failingUrl) {
        lxWebView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
      }

      @Override
      public void onStartLoading(String url, Bitmap favicon) {
        lxWebView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
      }
    });

    WebViewUtil.appendUserAgent(lxWebView);
    loadUrlWithCookiesCleared();
  }

  /**
   * Returns true only when it handled back by moving back in page history. It returns false before
   * the views are bound, after they are cleared, while the error layout is shown, or when there is
   * no history.
   */
  public boolean handleBackNavigation() {
    if (errorLayout != null && errorLayout.getVisibility() != View.VISIBLE) {
      if (lxWebView != null && lxWebView.canGoBack()) {
        lxWebView.goBack();
        return true;
      }
    }
    return false;
  }
}
