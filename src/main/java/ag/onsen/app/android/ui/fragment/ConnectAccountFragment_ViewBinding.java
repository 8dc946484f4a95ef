/*
 * Connects ConnectAccountFragment to its layout. The constructor fills the fragment's three view
 * fields by id and routes reload clicks to onClickReloadButton; unbind() nulls those fields and
 * detaches the listener.
 */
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
 * Binds the web view, error and progress views and the reload click; unbind() reverses it.
 */
public class ConnectAccountFragment_ViewBinding implements Unbinder {
  private ConnectAccountFragment target;

  private View reloadButtonView;

  public ConnectAccountFragment_ViewBinding(final ConnectAccountFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these lookups throw, with the quoted field name in
    // the message.
    target.lxWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'lxWebView'", LxWebView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.reloadButton, "method 'onClickReloadButton'");
    reloadButtonView = view;
    // The anonymous listener keeps the constructor's target, so it stays live until unbind()
    // removes it from reloadButtonView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReloadButton();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectAccountFragment target = this.target;
    // A second unbind() throws, since target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lxWebView = null;
    target.errorLayout = null;
    target.progressBar = null;

    reloadButtonView.setOnClickListener(null);
    // Both the fragment's fields and this stored view are nulled, so neither object keeps the old
    // views.
    reloadButtonView = null;
  }
}
