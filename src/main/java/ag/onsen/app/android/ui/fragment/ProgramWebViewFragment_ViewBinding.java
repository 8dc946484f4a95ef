/*
 * Assigns the fragment's WebView field from R.id.webView in the inflated layout;
 * findRequiredViewAsType fails when the view is missing or has another type. unbind nulls that
 * field again.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class ProgramWebViewFragment_ViewBinding implements Unbinder {
    private ProgramWebViewFragment target;

    public ProgramWebViewFragment_ViewBinding(ProgramWebViewFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        ProgramWebViewFragment target = this.target;
        // Clearing target makes the first unbind the only valid one, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
