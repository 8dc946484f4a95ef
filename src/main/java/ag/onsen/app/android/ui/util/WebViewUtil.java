/*
 * Appends a fixed marker string to a WebView's current user agent after logging the old value.
 * Each call appends again, so repeated calls stack the suffix.
 */
package ag.onsen.app.android.ui.util;

import android.webkit.WebView;

import timber.log.Timber;

public class WebViewUtil {
    public static void appendUserAgent(WebView webView) {
        // ユーザーエージェントを更新する
        String ua = webView.getSettings().getUserAgentString();
        Timber.d("user agent = " + ua);
        String newUA = ua + " use_apple_sign_in ag.onsen android";
        webView.getSettings().setUserAgentString(newUA);
    }
}
