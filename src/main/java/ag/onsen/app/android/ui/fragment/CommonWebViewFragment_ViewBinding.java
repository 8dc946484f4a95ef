/*
 * Wires the layout into CommonWebViewFragment. The constructor looks up four views by id, assigns
 * them straight into the fragment's package-private fields, and hooks the reload button to
 * onClickReloadButton. unbind() reverses both steps, so the constructor and unbind() work as a
 * pair, in that order.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kazy.lx.LxWebView;

import onsen.player.R;

public class CommonWebViewFragment_ViewBinding implements Unbinder {
  private CommonWebViewFragment target;

  private View reloadButtonView;

  public CommonWebViewFragment_ViewBinding(final CommonWebViewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.lxWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'lxWebView'", LxWebView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.reloadButton, "method 'onClickReloadButton'");
    reloadButtonView = view;
    // The listener holds the final target parameter, not this.target, so clicks still reach the
    // fragment until unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReloadButton();
      }
    });
  }

  @Override
  public void unbind() {
    CommonWebViewFragment target = this.target;
    // Calling unbind() twice throws, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.lxWebView = null;
    target.errorLayout = null;
    target.progressBar = null;

    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
  }
}
