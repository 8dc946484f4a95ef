/*
 * Connects a UnregisterConfirmFragment to the views inside its inflated layout. The constructor
 * looks up each required view in source, stores the member-id input and the unregister button in
 * the fragment's fields, and attaches debounced click listeners that forward taps to the
 * fragment's onClickUnregister and onClickUnregisterGuide. unbind undoes all of this once: it
 * clears the fields and listeners and refuses to run a second time.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

public class UnregisterConfirmFragment_ViewBinding implements Unbinder {
  private UnregisterConfirmFragment target;

  private View unregisterButtonView;

  private View unregisterGuideTextView;

  public UnregisterConfirmFragment_ViewBinding(final UnregisterConfirmFragment target, View source) {
    this.target = target;

    View view;
    target.memberIdEditText = Utils.findRequiredViewAsType(source, R.id.memberIdEditText, "field 'memberIdEditText'", EditText.class);
    // The button view is looked up once and then used twice: it is cast into the fragment's field,
    // and it gets the click listener.
    view = Utils.findRequiredView(source, R.id.unregisterButton, "field 'unregisterButton' and method 'onClickUnregister'");
    target.unregisterButton = Utils.castView(view, R.id.unregisterButton, "field 'unregisterButton'", Button.class);
    unregisterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUnregister();
      }
    });
    // The guide text is bound only for its click and is not stored in any fragment field.
    view = Utils.findRequiredView(source, R.id.unregisterGuideText, "method 'onClickUnregisterGuide'");
    unregisterGuideTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUnregisterGuide();
      }
    });
  }

  @Override
  public void unbind() {
    UnregisterConfirmFragment target = this.target;
    // The target reference is set to null on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberIdEditText = null;
    target.unregisterButton = null;

    // The listeners are removed, along with the fields, so the views no longer call into the
    // fragment after unbinding.
    unregisterButtonView.setOnClickListener(null);
    unregisterButtonView = null;
    unregisterGuideTextView.setOnClickListener(null);
    unregisterGuideTextView = null;
  }
}
