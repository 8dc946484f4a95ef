/*
 * Binds AppBillingActivity's views. The constructor looks up each view by id, casts it and assigns
 * the activity's field, and hooks the two buttons to onClickRegisterButton and
 * onClickRestoreButton. The button views are kept so unbind can clear their listeners along with
 * all five fields.
 */
package ag.onsen.app.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

import onsen.player.R;

public class AppBillingActivity_ViewBinding implements Unbinder {
  private AppBillingActivity target;

  private View registerButtonView;

  private View restoreButtonView;

  public AppBillingActivity_ViewBinding(final AppBillingActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. The description string names the field, and the method where there
    // is one, in the error raised for a missing or wrongly typed view.
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onClickRegisterButton'");
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", Button.class);
    registerButtonView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegisterButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.restoreButton, "field 'restoreButton' and method 'onClickRestoreButton'");
    target.restoreButton = Utils.castView(view, R.id.restoreButton, "field 'restoreButton'", Button.class);
    restoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRestoreButton();
      }
    });
    target.registerDetailText = Utils.findRequiredViewAsType(source, R.id.registerDetailText, "field 'registerDetailText'", TextView.class);
    target.aboutNotice = Utils.findRequiredViewAsType(source, R.id.aboutNotice, "field 'aboutNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    AppBillingActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.registerButton = null;
    target.restoreButton = null;
    target.registerDetailText = null;
    target.aboutNotice = null;

    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    restoreButtonView.setOnClickListener(null);
    restoreButtonView = null;
  }
}
