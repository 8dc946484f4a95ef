/*
 * Stand-in for the Lx web view library (com.kazy.lx): a WebView that hands the URLs its
 * LoadingInterceptors accept to them instead of loading them, and reports page start, finish,
 * error and progress to its WebViewStateListeners.
 */
package com.kazy.lx;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class LxWebView extends WebView {

    private final List<LoadingInterceptor> loadingInterceptors = new ArrayList<>();
    private final List<WebViewStateListener> stateListeners = new ArrayList<>();

    public LxWebView(Context context) {
        super(context);
        init();
    }

    public LxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LxWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(new LxWebViewClient());
        setWebChromeClient(new LxWebChromeClient());
    }

    public void addLoadingInterceptor(LoadingInterceptor interceptor) {
        loadingInterceptors.add(interceptor);
    }

    public void addOnWebViewStateListener(WebViewStateListener listener) {
        stateListeners.add(listener);
    }

    /** Gives the URL to the first interceptor that accepts it; true if one did. */
    boolean intercept(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        for (LoadingInterceptor interceptor : new ArrayList<>(loadingInterceptors)) {
            if (interceptor.validate(uri)) {
                interceptor.exec(uri);
                return true;
            }
        }
        return false;
    }

    private class LxWebViewClient extends WebViewClient {

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return intercept(url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return intercept(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            for (WebViewStateListener listener : new ArrayList<>(stateListeners)) {
                listener.onStartLoading(url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            for (WebViewStateListener listener : new ArrayList<>(stateListeners)) {
                listener.onFinishLoaded(url);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            for (WebViewStateListener listener : new ArrayList<>(stateListeners)) {
                listener.onError(errorCode, description, failingUrl);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only the main page's failure counts as a load error, as the pre-M callback reported.
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
        }
    }

    private class LxWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            for (WebViewStateListener listener : new ArrayList<>(stateListeners)) {
                listener.onProgressChanged(view, newProgress);
            }
        }
    }
}
