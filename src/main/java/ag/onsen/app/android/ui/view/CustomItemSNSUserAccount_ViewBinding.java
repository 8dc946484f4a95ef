/*
 * Binds the CustomItemSNSUserAccount child views by id and routes the edit button's clicks to
 * onClickChangeSns, and unbind clears those references again. The constructor fails in
 * findRequiredView if any id is missing from source. unbind may run only once and throws on a
 * second call.
 */
package ag.onsen.app.android.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

public class CustomItemSNSUserAccount_ViewBinding implements Unbinder {
    private CustomItemSNSUserAccount target;

    private View clickedView;

    public CustomItemSNSUserAccount_ViewBinding(CustomItemSNSUserAccount target, View source) {
        this.target = target;

        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.tvAccountText = Utils.findRequiredViewAsType(source, R.id.tvAccountText, "field 'tvAccountText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onClickChangeSns'");
        target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
        // Kept so unbind can remove the click listener from the same view after the target's
        // fields are nulled.
        clickedView = view;
        // ButterKnife's debouncing listener adds its own click guard on top of the 1500 ms check
        // inside onClickChangeSns.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeSns();
            }
        });
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
        target.noticeMark = Utils.findRequiredView(source, R.id.noticeMark, "field 'noticeMark'");
    }

    @Override
    public void unbind() {
        CustomItemSNSUserAccount target_ = this.target;
        if (target_ == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call hit the exception above.
        this.target = null;

        target_.imgLogo = null;
        target_.tvAccountText = null;
        target_.tvEdit = null;
        target_.tvNote = null;
        target_.noticeMark = null;

        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
