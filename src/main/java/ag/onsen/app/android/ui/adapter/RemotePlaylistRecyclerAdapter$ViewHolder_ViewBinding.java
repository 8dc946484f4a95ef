/*
 * Finds the fifteen views of one remote playlist row in the row's root view and stores each on the
 * row's holder, and unbind sets them all back to null. ButterKnife.bind, called in the holder's
 * constructor, reaches this class. The constructor must run before unbind, and unbind can succeed
 * only once per binding.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class RemotePlaylistRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, and that null is how a second
   * unbind call is detected.
   */
  private RemotePlaylistRecyclerAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the given class, so
   * a layout that lacks any of these fifteen ids fails here rather than later in bind.
   */
  public RemotePlaylistRecyclerAdapter$ViewHolder_ViewBinding(
      RemotePlaylistRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    // The layout id image feeds the field imageView; the quoted field name only appears in the
    // exception message if the lookup fails.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.episodeTitleText = Utils.findRequiredViewAsType(source, R.id.episodeTitleText, "field 'episodeTitleText'", TextView.class);
    target.episodeDateText = Utils.findRequiredViewAsType(source, R.id.episodeDateText, "field 'episodeDateText'", TextView.class);
    target.imageMove = Utils.findRequiredViewAsType(source, R.id.imageMove, "field 'imageMove'", ImageView.class);
    target.lbEpisodeExpiring = Utils.findRequiredViewAsType(source, R.id.lbEpisodeExpiring, "field 'lbEpisodeExpiring'", ImageView.class);
    target.orderText = Utils.findRequiredViewAsType(source, R.id.orderText, "field 'orderText'", TextView.class);
    target.imageMarkDelete = Utils.findRequiredViewAsType(source, R.id.imageMarkDelete, "field 'imageMarkDelete'", ImageView.class);
    target.imagePlayable = Utils.findRequiredViewAsType(source, R.id.imagePlayable, "field 'imagePlayable'", ImageView.class);
    target.tvGuests = Utils.findRequiredViewAsType(source, R.id.tvGuests, "field 'tvGuests'", TextView.class);
    target.llGuests = Utils.findRequiredViewAsType(source, R.id.llGuests, "field 'llGuests'", LinearLayout.class);
    target.llMarkDelete = Utils.findRequiredViewAsType(source, R.id.llMarkDelete, "field 'llMarkDelete'", LinearLayout.class);
    target.imageEvent = Utils.findRequiredViewAsType(source, R.id.imageEvent, "field 'imageEvent'", ImageView.class);
    target.imageNotHaveDate = Utils.findRequiredViewAsType(source, R.id.imageNotHaveDate, "field 'imageNotHaveDate'", ImageView.class);
  }

  @Override
  public void unbind() {
    RemotePlaylistRecyclerAdapter.ViewHolder target = this.target;
    // A second call to unbind throws IllegalStateException, because the first call left target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are, so this binding drops its reference to the holder
    // even though the holder object stays reachable through the local variable.
    this.target = null;

    target.rlContainer = null;
    target.imageView = null;
    target.titleText = null;
    target.episodeTitleText = null;
    target.episodeDateText = null;
    target.imageMove = null;
    target.lbEpisodeExpiring = null;
    target.orderText = null;
    target.imageMarkDelete = null;
    target.imagePlayable = null;
    target.tvGuests = null;
    target.llGuests = null;
    target.llMarkDelete = null;
    target.imageEvent = null;
    target.imageNotHaveDate = null;
  }
}
