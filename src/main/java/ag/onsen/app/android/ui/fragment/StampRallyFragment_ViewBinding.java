/*
 * Connects a stamp rally fragment to its inflated layout. The constructor finds each required view
 * by id, stores the list, the multi-state view and the two buttons in the fragment's fields, and
 * attaches click listeners that call the fragment's handlers. unbind later reverses all of this.
 * The description strings name the field or method, so a missing or wrongly typed view fails with
 * a readable message.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

import onsen.player.R;

public class StampRallyFragment_ViewBinding implements Unbinder {
  private StampRallyFragment target;

  /**
   * The views that carry listeners are also kept here, not only on the fragment. That lets unbind
   * detach the listener from the detail view, which has no fragment field.
   */
  private View searchBeaconButtonView;

  private View playSpecialMessageButtonView;

  private View showDetailView;

  public StampRallyFragment_ViewBinding(final StampRallyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.searchBeaconButton, "field 'searchBeaconButton' and method 'onClickSearchBeacon'");
    target.searchBeaconButton = Utils.castView(view, R.id.searchBeaconButton, "field 'searchBeaconButton'", Button.class);
    searchBeaconButtonView = view;
    // The debouncing listener drops clicks that arrive before the click just handled has finished.
    // A quick double tap therefore calls onClickSearchBeacon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchBeacon();
      }
    });
    view = Utils.findRequiredView(source, R.id.playSpecialMessageButton, "field 'playSpecialMessageButton' and method 'onClickPlaySpecialMessage'");
    target.playSpecialMessageButton = Utils.castView(view, R.id.playSpecialMessageButton, "field 'playSpecialMessageButton'", Button.class);
    playSpecialMessageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlaySpecialMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.showDetail, "method 'onClickShowDetail'");
    showDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowDetail();
      }
    });
  }

  @Override
  public void unbind() {
    StampRallyFragment target = this.target;
    // A second call to unbind throws instead of running twice. The target reference is cleared
    // first, so that check already holds for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multiStateView = null;
    target.searchBeaconButton = null;
    target.playSpecialMessageButton = null;

    // The listeners are removed so the views no longer hold a reference back into the fragment
    // through the anonymous listeners.
    searchBeaconButtonView.setOnClickListener(null);
    searchBeaconButtonView = null;
    playSpecialMessageButtonView.setOnClickListener(null);
    playSpecialMessageButtonView = null;
    showDetailView.setOnClickListener(null);
    showDetailView = null;
  }
}
