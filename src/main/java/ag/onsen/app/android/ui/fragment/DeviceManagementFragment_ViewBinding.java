/*
 * Connects DeviceManagementFragment to its layout. The constructor fills five view fields by id
 * and routes clicks on logoutText and completeButton to onClickLogout and onClickComplete.
 * unbind() nulls the fields and detaches both listeners.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

import onsen.player.R;

/**
 * logoutText and completeButton are both fields and click targets; each view is kept so unbind() can
 * detach its listener.
 */
public class DeviceManagementFragment_ViewBinding implements Unbinder {
  private DeviceManagementFragment target;

  private View logoutTextView;

  private View completeButtonView;

  public DeviceManagementFragment_ViewBinding(final DeviceManagementFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the quoted field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", TextView.class);
    // Each view is found once as a plain View and then cast with a type check, so the field and
    // the click listener refer to the same view object.
    view = Utils.findRequiredView(source, R.id.logoutText, "field 'logoutText' and method 'onClickLogout'");
    target.logoutText = Utils.castView(view, R.id.logoutText, "field 'logoutText'", TextView.class);
    logoutTextView = view;
    // The listener calls the final target captured here, which unbind() cannot reach; only
    // removing the listener stops these clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.completeButton, "field 'completeButton' and method 'onClickComplete'");
    target.completeButton = Utils.castView(view, R.id.completeButton, "field 'completeButton'", Button.class);
    completeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceManagementFragment target = this.target;
    // Calling unbind() twice throws, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multiStateView = null;
    target.messageText = null;
    target.logoutText = null;
    target.completeButton = null;

    // The listeners are removed after the fields through the stored views, because the target's
    // fields are already null at this point.
    logoutTextView.setOnClickListener(null);
    logoutTextView = null;
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
  }
}
