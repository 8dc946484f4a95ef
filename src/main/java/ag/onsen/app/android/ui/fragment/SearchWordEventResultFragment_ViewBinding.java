/*
 * Binds the event-result fragment's views from an inflated layout and wires both radio buttons to
 * the fragment's onRadioButtonClick, then undoes all of that in unbind. The constructor looks up
 * each required view by id and stores it in the fragment's field. It also keeps its own reference
 * to the two clickable views so their listeners can be removed later. unbind works once; a second
 * call throws, because the first one clears target.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.view.CustomViewPager;

import android.view.View;
import android.widget.RadioButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

public class SearchWordEventResultFragment_ViewBinding implements Unbinder {
    private SearchWordEventResultFragment target;

    /**
     * Held so unbind can detach the click listener after the fragment's own rbNowFutureEvent field
     * has already been set to null.
     */
    private View rbNowFutureEventView;

    private View rbEndedEventView;

    public SearchWordEventResultFragment_ViewBinding(final SearchWordEventResultFragment target2, View source) {
        this.target = target2;
        target2.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target2.mVpSearch = Utils.findRequiredViewAsType(source, R.id.vpSearch, "field 'mVpSearch'", CustomViewPager.class);
        View view = Utils.findRequiredView(source, R.id.rbNowFutureEvent, "field 'rbNowFutureEvent' and method 'onRadioButtonClick'");
        target2.rbNowFutureEvent = Utils.castView(view, R.id.rbNowFutureEvent, "field 'rbNowFutureEvent'", RadioButton.class);
        this.rbNowFutureEventView = view;
        // DebouncingOnClickListener filters out clicks that arrive in quick succession, so the
        // fragment's handler is not called twice for one rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam turns the clicked View into a RadioButton and fails with a message
                // naming doClick and onRadioButtonClick if the view has another type.
                target2.onRadioButtonClick(Utils.castParam(p0, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rbEndedEvent, "field 'rbEndedEvent' and method 'onRadioButtonClick'");
        target2.rbEndedEvent = Utils.castView(view2, R.id.rbEndedEvent, "field 'rbEndedEvent'", RadioButton.class);
        this.rbEndedEventView = view2;
        // Both buttons call the same handler on the fragment, which gets the clicked button as its
        // argument.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onRadioButtonClick(Utils.castParam(p0, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
            }
        });
    }

    @Override
    public void unbind() {
        SearchWordEventResultFragment target2 = this.target;
        // A null target means unbind already ran; this check is the only guard against clearing
        // twice.
        if (target2 != null) {
            this.target = null;
            target2.swipeRefreshLayout = null;
            target2.mVpSearch = null;
            target2.rbNowFutureEvent = null;
            target2.rbEndedEvent = null;
            this.rbNowFutureEventView.setOnClickListener(null);
            this.rbNowFutureEventView = null;
            this.rbEndedEventView.setOnClickListener(null);
            this.rbEndedEventView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
