/*
 * Binds EventDetailFragment's seven view fields and its three click handlers to its layout. Five
 * views are only looked up and cast. The join and register buttons are looked up once, stored in
 * their fields and given click listeners, while the reload button gets a listener only. Every
 * listener is a DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears the
 * fields, detaches all three listeners and may run only once.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kazy.lx.LxWebView;

import onsen.player.R;

public class EventDetailFragment_ViewBinding implements Unbinder {
  private EventDetailFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View reloadClickView;

  private View joinStampRallyClickView;

  private View registerMyPageClickView;

  public EventDetailFragment_ViewBinding(final EventDetailFragment target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.footerLayout = Utils.findRequiredViewAsType(source, R.id.footerLayout, "field 'footerLayout'", PercentRelativeLayout.class);
    target.lxWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'lxWebView'", LxWebView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // The description names both the field and the method, for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.joinStampRallyButton, "field 'joinStampRallyButton' and method 'onClickJoinStampRally'");
    target.joinStampRallyButton = Utils.castView(view, R.id.joinStampRallyButton, "field 'joinStampRallyButton'", Button.class);
    joinStampRallyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoinStampRally();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerMyPageButton, "field 'registerMyPageButton' and method 'onClickRegisterMyPage'");
    target.registerMyPageButton = Utils.castView(view, R.id.registerMyPageButton, "field 'registerMyPageButton'", Button.class);
    registerMyPageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegisterMyPage();
      }
    });
    // The reload button has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.reloadButton, "method 'onClickReloadButton'");
    reloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReloadButton();
      }
    });
  }

  @Override
  public void unbind() {
    EventDetailFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.footerLayout = null;
    target.lxWebView = null;
    target.errorLayout = null;
    target.progressBar = null;
    target.joinStampRallyButton = null;
    target.registerMyPageButton = null;

    // Detaching the listeners drops the references they hold to the fragment.
    joinStampRallyClickView.setOnClickListener(null);
    joinStampRallyClickView = null;
    registerMyPageClickView.setOnClickListener(null);
    registerMyPageClickView = null;
    reloadClickView.setOnClickListener(null);
    reloadClickView = null;
  }
}
