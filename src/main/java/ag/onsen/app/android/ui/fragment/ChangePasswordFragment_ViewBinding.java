package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kazy.lx.LxWebView;

import onsen.player.R;

/**
 * Binds the views and reload click from the layout into the fragment, and undoes that in unbind().
 */
public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View reloadButtonView;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.lxWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'lxWebView'", LxWebView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.reloadButton, "method 'onClickReloadButton'");
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReloadButton();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second call to unbind() throws, because target is set to null before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lxWebView = null;
    target.errorLayout = null;
    target.progressBar = null;

    // Removing the listener keeps a later click from reaching a fragment whose views are already
    // cleared.
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
  }
}
