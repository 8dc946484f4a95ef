/*
 * Stand-in for the Lx web view library (com.kazy.lx): a hook that takes over the loading of the
 * URLs it accepts, instead of the web view.
 */
package com.kazy.lx;

import android.net.Uri;

public interface LoadingInterceptor {

    /** True if this interceptor handles the URL; the web view then does not load it. */
    boolean validate(Uri uri);

    /** Handles a URL that {@link #validate(Uri)} accepted. */
    void exec(Uri uri);
}
