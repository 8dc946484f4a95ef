/*
 * Links ChangeMailAddressFragment's three view fields and its reload handler to views found in the
 * inflated layout, and undoes all of it in unbind. The constructor sets the fields and the click
 * listener; unbind clears them and the stored target.
 */
package ag.onsen.app.android.ui.fragment;

import onsen.player.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kazy.lx.LxWebView;

public class ChangeMailAddressFragment_ViewBinding<T extends ChangeMailAddressFragment> implements Unbinder {
  protected T target;

  private View reloadButton;

  public ChangeMailAddressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lxWebView = Utils.findRequiredViewAsType(source, R.id.view_web, "field 'lxWebView'", LxWebView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'progressBar'", ProgressBar.class);
    // findRequiredView throws if the id is missing, and the quoted text names the member that
    // needed it.
    view = Utils.findRequiredView(source, R.id.button_reload, "method 'onClickReloadButton'");
    reloadButton = view;
    // A debouncing listener drops rapid repeated taps, so one burst of clicks triggers a single
    // reload request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReloadButton();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.lxWebView = null;
    target.errorLayout = null;
    target.progressBar = null;

    // Removing the listener stops the button from keeping the fragment reachable after unbinding.
    reloadButton.setOnClickListener(null);
    reloadButton = null;

    this.target = null;
  }
}
