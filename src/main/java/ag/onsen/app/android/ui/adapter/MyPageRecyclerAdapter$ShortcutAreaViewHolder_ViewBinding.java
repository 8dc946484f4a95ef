/*
 * Binds the playlist button of the shortcut row into its holder and clears it on unbind. It uses
 * findRequiredView without a type check, so any View class under that id is accepted.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class MyPageRecyclerAdapter$ShortcutAreaViewHolder_ViewBinding implements Unbinder {
  private MyPageRecyclerAdapter.ShortcutAreaViewHolder target;

  public MyPageRecyclerAdapter$ShortcutAreaViewHolder_ViewBinding(
      MyPageRecyclerAdapter.ShortcutAreaViewHolder target, View source) {
    this.target = target;

    target.playlistButton = Utils.findRequiredView(source, R.id.playlistButton, "field 'playlistButton'");
  }

  @Override
  public void unbind() {
    MyPageRecyclerAdapter.ShortcutAreaViewHolder target = this.target;
    // The target is nulled first, so any repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playlistButton = null;
  }
}
