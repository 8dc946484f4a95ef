/*
 * Shared web view behaviour for the page fragments. setupWebView adds an interceptor that sends
 * every URL to the maintenance check, a state listener that toggles the content, progress and
 * error views through showViews, and the app's user agent. The four abstract getters supply the
 * subclass's bound views, so setup must run after binding, in onViewCreated.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.util.WebViewUtil;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.kazy.lx.LoadingInterceptor;
import com.kazy.lx.LxWebView;
import com.kazy.lx.WebViewStateListener;

import timber.log.Timber;

/**
 * Base of the fragments that show one web page: the subclass names its content, error, web and
 * progress views, and calls {@link #setupWebView()} before the first load.
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    protected abstract View getContentView();

    protected abstract View getErrorView();

    protected abstract LxWebView getWebView();

    protected abstract View getProgressView();

    /**
     * Switches the views with the page load: the progress shows while a page loads, the error
     * view alone after a failed load. Every URL the page opens is checked for the maintenance
     * page. The user agent is changed here, so the first request already carries it.
     */
    protected void setupWebView() {
        LxWebView webView = getWebView();

        webView.addLoadingInterceptor(new LoadingInterceptor() {
            @Override
            public boolean validate(Uri url) {
                // Every URL passes through here, so a redirect to a maintenance page triggers the
                // host's check even while the page goes on loading it.
                handleMaintenanceUrl(url.toString());
                // The page itself loads every URL.
                return false;
            }

            @Override
            public void exec(Uri url) {
                Timber.d("exec %s", url.toString());
            }
        });

        webView.addOnWebViewStateListener(new WebViewStateListener() {
            @Override
            public void onStartLoading(String url, Bitmap favicon) {
                // The content stays visible under the progress, so a reload keeps the old page on
                // screen. After an error, the next start brings the content back and hides the
                // error.
                showViews(true, true, false);
            }

            @Override
            public void onFinishLoaded(String loadedUrl) {
                showViews(true, false, false);
            }

            @Override
            public void onError(int errorCode, String description, String failingUrl) {
                Timber.d("web view error %d %s %s", errorCode, description, failingUrl);
                showViews(false, false, true);
            }

            // Progress values are not shown; only start, finish and error change the views.
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });

        WebViewUtil.appendUserAgent(webView);
    }

    /**
     * The views may already be unbound when a late page event arrives; then nothing changes.
     */
    private void showViews(boolean content, boolean progress, boolean error) {
        View contentView = getContentView();
        View progressView = getProgressView();
        View errorView = getErrorView();
        if (contentView == null || progressView == null || errorView == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        contentView.setVisibility(content ? View.VISIBLE : View.GONE);
        progressView.setVisibility(progress ? View.VISIBLE : View.GONE);
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
    }

}
