/*
 * Butter Knife view binding for PlaylistFragment. The constructor looks up each of the eight
 * annotated views by id in the inflated root and assigns it to the matching field, and unbind sets
 * those fields back to null. findRequiredViewAsType throws if an id is missing or the view has a
 * different type, naming the quoted field in the message.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

import onsen.player.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
    private PlaylistFragment target;

    public PlaylistFragment_ViewBinding(PlaylistFragment target, View source) {
        // The target is kept so that unbind can clear the same fields later.
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
        target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rlBottomView, "field 'rlBottomView'", RelativeLayout.class);
        target.textRemoveAll = Utils.findRequiredViewAsType(source, R.id.textRemoveAll, "field 'textRemoveAll'", TextView.class);
        target.textRemoveSelected = Utils.findRequiredViewAsType(source, R.id.textRemoveSelected, "field 'textRemoveSelected'", TextView.class);
        target.switchAutoDelete = Utils.findRequiredViewAsType(source, R.id.switchAutoDelete, "field 'switchAutoDelete'", SwitchCompat.class);
        target.llNoteDelete = Utils.findRequiredViewAsType(source, R.id.llNoteDelete, "field 'llNoteDelete'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlaylistFragment target = this.target;
        // Because target is cleared before the fields, a second unbind throws instead of nulling
        // them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.multiStateView = null;
        target.rlBottomView = null;
        target.textRemoveAll = null;
        target.textRemoveSelected = null;
        target.switchAutoDelete = null;
        target.llNoteDelete = null;
    }
}
