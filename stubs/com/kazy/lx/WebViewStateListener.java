/*
 * Stand-in for the Lx web view library (com.kazy.lx): the page-loading events of an LxWebView.
 */
package com.kazy.lx;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewStateListener {

    void onStartLoading(String url, Bitmap favicon);

    void onFinishLoaded(String loadedUrl);

    void onError(int errorCode, String description, String failingUrl);

    void onProgressChanged(WebView view, int progress);
}
