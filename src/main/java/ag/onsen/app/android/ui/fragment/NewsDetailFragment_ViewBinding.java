/*
 * Connects NewsDetailFragment's view fields to the inflated layout. The constructor looks up each
 * view in the given root by id and expected type and assigns it to the fragment. unbind clears
 * those fields again, so the fragment no longer holds the views.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class NewsDetailFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null is what makes a second unbind fail.
     */
    private NewsDetailFragment target;

    public NewsDetailFragment_ViewBinding(NewsDetailFragment target, View source) {
        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.updateDate = Utils.findRequiredViewAsType(source, R.id.updateDate, "field 'updateDate'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailFragment target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
        target.image = null;
        target.title = null;
        target.updateDate = null;
        target.description = null;
    }
}
