/*
 * Stand-in for CustomTabsHelper (me.zhanghai.android.customtabshelper): the static open() that
 * shows a URI in a Custom Tab, or through the given fallback when no browser offers Custom Tabs.
 * In the real library this class is also a headless fragment that pre-binds the browser's
 * service; the app never attaches it, so only open() is kept.
 */
package me.zhanghai.android.customtabshelper;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import org.chromium.customtabsclient.CustomTabsActivityHelper;

public final class CustomTabsHelperFragment {

    private CustomTabsHelperFragment() {
    }

    public static void open(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                            CustomTabsActivityHelper.CustomTabsFallback fallback) {
        CustomTabsActivityHelper.openCustomTab(activity, customTabsIntent, uri, fallback);
    }
}
