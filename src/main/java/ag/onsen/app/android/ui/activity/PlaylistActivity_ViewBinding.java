/*
 * Wires PlaylistActivity's right toolbar text. The superclass binding runs first for the base
 * activity's views. This one then looks up the required view, stores it in the activity's field
 * and routes its clicks through a debouncing listener to onRightToolbarTextClick. unbind reverses
 * this once, clearing the field and listener before the superclass unbinds.
 */
package ag.onsen.app.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

public class PlaylistActivity_ViewBinding extends SubBaseActivity_ViewBinding {
  private PlaylistActivity target2;

  private View view2;

  public PlaylistActivity_ViewBinding(PlaylistActivity target, View source) {
    super(target, source);

    this.target2 = target;

    View view;
    // findRequiredView throws when the layout lacks the view, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.rightToolbarText, "field 'rightToolbarText' and method 'onRightToolbarTextClick'");
    target.rightToolbarText = Utils.castView(view, R.id.rightToolbarText, "field 'rightToolbarText'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightToolbarTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistActivity target = this.target2;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target.rightToolbarText = null;

    view2.setOnClickListener(null);
    view2 = null;

    super.unbind();
  }
}
