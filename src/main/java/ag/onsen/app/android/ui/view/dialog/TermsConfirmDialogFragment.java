/*
 * Asks the user to accept the terms and reports the choice to the hosting context. onAttach keeps
 * the host as the listener when it implements OnTermsConfirmListener. onCreateDialog then builds
 * the content view, in which throttled clicks on the agree and disagree buttons are forwarded to
 * that listener. Those subscriptions are gathered in one CompositeSubscription that onDestroy
 * clears. The description text contains a link that opens the terms page in a web view activity.
 * The agree button's enabled state follows a checkbox.
 */
package ag.onsen.app.android.ui.view.dialog;

import ag.onsen.app.android.ui.activity.CommonWebViewActivity;
import ag.onsen.app.android.util.spannable.LinkTouchMovementMethod;
import ag.onsen.app.android.util.spannable.SpannableExt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import onsen.player.R;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class TermsConfirmDialogFragment extends DialogFragment {
  private final CompositeSubscription subscriptions = new CompositeSubscription();
  private OnTermsConfirmListener listener = null;

  /**
   * Builds the sentence as three pieces, with the clickable link span in the middle. The link
   * click starts the web view only while the fragment still has an activity.
   */
  private SpannableStringBuilder buildTermsText() {
    SpannableStringBuilder sb = new SpannableStringBuilder("続けるには");
    SpannableExt.appendLink(sb, getContext(), "利用規約", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FragmentActivity act = getActivity();
        if (act != null) {
          startActivity(
              CommonWebViewActivity.createIntent(
                  act,
                  "https://www.radio-service.example/iframe/inline/support/terms.html",
                  getString(R.string.Title_User_Term)));
        }
      }
    });
    sb.append("をお読みの上、同意頂く必要があります。");
    return sb;
  }

  @SuppressLint("InflateParams")
  private View buildContentView(Activity activity) {
    View v = LayoutInflater.from(activity).inflate(R.layout.dialog_terms_confirm, null, false);
    TextView tvDescription = v.findViewById(R.id.tvDescription);
    // Link spans react to taps only with a link-aware movement method. The transparent highlight
    // hides the default colour flash when a link is pressed.
    tvDescription.setMovementMethod(new LinkTouchMovementMethod());
    tvDescription.setHighlightColor(Color.TRANSPARENT);
    tvDescription.setText(buildTermsText());

    final Button btnAgreed = v.findViewById(R.id.btnAgreed);
    final Button btnDisagreed = v.findViewById(R.id.btnDisagreed);
    // Clicks are wired only if both buttons exist and a listener was captured in onAttach, which
    // runs before onCreateDialog. If the host does not implement the interface, the buttons do
    // nothing.
    if (btnAgreed != null && btnDisagreed != null && listener != null) {
      subscriptions.addAll(
          RxView.clicks(btnAgreed)
              .throttleFirst(500, TimeUnit.MILLISECONDS)
              .subscribe(
                  new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                      if (listener != null) {
                        listener.onAgreed();
                      }
                    }
                  },
                  new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                      // Stream errors are only logged, so a failing click stream stops delivering
                      // clicks without crashing.
                      Timber.d(e);
                    }
                  }),
          RxView.clicks(btnDisagreed)
              .throttleFirst(500, TimeUnit.MILLISECONDS)
              .subscribe(
                  new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                      if (listener != null) {
                        listener.onDisagreed();
                      }
                    }
                  },
                  new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                      Timber.d(e);
                    }
                  }));
    }

    CheckBox cbTerms = v.findViewById(R.id.cbTerms);
    // Each checkbox change sets the agree button's enabled state to match. Until the first change,
    // the layout decides the initial state.
    cbTerms.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (btnAgreed != null) {
              btnAgreed.setEnabled(isChecked);
            }
          }
        });
    return v;
  }

  public static TermsConfirmDialogFragment newInstance() {
    TermsConfirmDialogFragment fragment = new TermsConfirmDialogFragment();
    // Arguments are set even though empty, so the fragment carries a bundle like fragments built
    // with parameters.
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Adds the fragment in its own transaction. commitAllowingStateLoss does not throw when called
    // after the host saved its state, but a dialog added then may be missing after a restore.
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    ft.commitAllowingStateLoss();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnTermsConfirmListener) {
      listener = (OnTermsConfirmListener) context;
    }
  }

  @Override
  public void onDestroy() {
    // clear() unsubscribes both click streams before the fragment is torn down, so no click
    // reaches the listener afterwards.
    subscriptions.clear();
    super.onDestroy();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    FragmentActivity act = getActivity();
    if (act != null) {
      AlertDialog.Builder b = new AlertDialog.Builder(act, R.style.TermsDialogTheme).setView(buildContentView(act));
      b.setCancelable(false);
      return b.create();
    } else {
      // With no activity there is nothing to inflate, so the plain default dialog without this
      // content is returned.
      return super.onCreateDialog(savedInstanceState);
    }
  }

  public interface OnTermsConfirmListener {
    void onAgreed();

    void onDisagreed();
  }
}
