/*
 * Connects a PlaybackSettingDialog to its views. The constructor looks up the required recycler
 * view and root layout inside the source view, stores the list in the dialog's field, and sends
 * debounced root clicks to the dialog's dismiss method. unbind clears both and works once only: a
 * second call finds target null and throws.
 */
package ag.onsen.app.android.ui.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

/**
 * This binds recyclerView and routes clRoot clicks to dismissOnTouchOutSite. unbind() undoes both and
 * throws if it is called a second time.
 */
public class PlaybackSettingDialog_ViewBinding implements Unbinder {
  private PlaybackSettingDialog target;

  private View viewRoot;

  public PlaybackSettingDialog_ViewBinding(PlaybackSettingDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The lookup throws if clRoot is missing. The view is kept in viewRoot so unbind can later
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.clRoot, "method 'dismissOnTouchOutSite'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissOnTouchOutSite();
      }
    });
  }

  @Override
  public void unbind() {
    PlaybackSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
