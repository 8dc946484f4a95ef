package ag.onsen.app.android.ui.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

/**
 * This binds recyclerView and routes clRoot clicks to dismissOnTouchOutSite. a() undoes both and
 * throws if it is called a second time.
 */
public class PlaybackSettingDialog_ViewBinding implements Unbinder {
  private PlaybackSettingDialog target;

  private View viewRoot;

  public PlaybackSettingDialog_ViewBinding(PlaybackSettingDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.d(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.c(source, R.id.clRoot, "method 'dismissOnTouchOutSite'");
    viewRoot = view;
    // ButterKnife's debouncing listener drops clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.dismissOnTouchOutSite();
      }
    });
  }

  @Override
  public void a() {
    PlaybackSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
