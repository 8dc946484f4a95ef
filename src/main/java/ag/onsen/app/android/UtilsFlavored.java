/*
 * Hook for WebView HTTP auth requests; it returns without acting on the view, handler, host or
 * realm.
 */
package ag.onsen.app.android;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

public class UtilsFlavored {
    public static void onHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        // do nothing
    }
}
