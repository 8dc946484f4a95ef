/*
 * Connects the download row holder to its layout: the constructor looks up ten required views and
 * assigns them to the holder. They cover the row container, banner image, delete action, program
 * and episode titles, guest line and its container, event badge, date text and no-date image.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class DownloadRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadRecyclerAdapter.ViewHolder target;

  public DownloadRecyclerAdapter$ViewHolder_ViewBinding(DownloadRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The casts follow each field's declared type, so changing a view's class in the layout breaks
    // the lookup with an error naming the field.
    target.rlContain = Utils.findRequiredViewAsType(source, R.id.rlContain, "field 'rlContain'", RelativeLayout.class);
    target.programImage = Utils.findRequiredViewAsType(source, R.id.programImage, "field 'programImage'", ImageView.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.deleteText, "field 'deleteText'", TextView.class);
    target.programText = Utils.findRequiredViewAsType(source, R.id.programText, "field 'programText'", TextView.class);
    target.tvEpisode = Utils.findRequiredViewAsType(source, R.id.tvEpisode, "field 'tvEpisode'", TextView.class);
    target.tvGuests = Utils.findRequiredViewAsType(source, R.id.tvGuests, "field 'tvGuests'", TextView.class);
    target.llGuests = Utils.findRequiredViewAsType(source, R.id.llGuests, "field 'llGuests'", LinearLayout.class);
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'eventImage'", ImageView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.imageNotHaveDate = Utils.findRequiredViewAsType(source, R.id.imageNotHaveDate, "field 'imageNotHaveDate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadRecyclerAdapter.ViewHolder target = this.target;
    // A holder can be unbound only once; the target is nulled straight after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference lets the row's views be released while the holder object itself
    // may still be held.
    target.rlContain = null;
    target.programImage = null;
    target.deleteText = null;
    target.programText = null;
    target.tvEpisode = null;
    target.tvGuests = null;
    target.llGuests = null;
    target.eventImage = null;
    target.dateText = null;
    target.imageNotHaveDate = null;
  }
}
