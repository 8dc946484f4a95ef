/*
 * Bottom sheet with buttons for a program's social network links. Once the view is bound, each of
 * the five icons is shown only when the matching URL on the program is non-empty. Each click
 * reports a fixed numeric id with that URL to the listener and then closes the sheet. Cancel just
 * closes it.
 */
package ag.onsen.app.android.ui.view.dialog;

import ag.onsen.app.android.model.Program;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import onsen.player.R;

@SuppressLint("NonConstantResourceId")
public class BottomSNSDialogFragment extends BottomSheetDialogFragment {

    /**
     * Both are set only through the two-argument constructor; the no-argument constructor leaves
     * them null.
     */
    private final Program program;
    private final BottomSNSListener listener;

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.itemFacebook)
    ImageView itemFacebook;
    @BindView(R.id.itemLine)
    ImageView itemLine;
    @BindView(R.id.itemInstagram)
    ImageView itemInstagram;
    @BindView(R.id.itemTikTok)
    ImageView itemTikTok;
    @BindView(R.id.itemTwitter)
    ImageView itemTwitter;

    public BottomSNSDialogFragment() {
        this(null, null);
    }

    public BottomSNSDialogFragment(final Program program, final BottomSNSListener listener) {
        this.program = program;
        this.listener = listener;
    }

    private void updateItemVisibility() {
        // TextUtils.isEmpty is true for both null and "", so either hides the icon, and GONE
        // collapses its space.
        itemFacebook.setVisibility(TextUtils.isEmpty(program.facebookUrl) ? View.GONE : View.VISIBLE);
        itemLine.setVisibility(TextUtils.isEmpty(program.lineUrl) ? View.GONE : View.VISIBLE);
        itemTikTok.setVisibility(TextUtils.isEmpty(program.tiktokUrl) ? View.GONE : View.VISIBLE);
        itemInstagram.setVisibility(TextUtils.isEmpty(program.instagramUrl) ? View.GONE : View.VISIBLE);
        itemTwitter.setVisibility(TextUtils.isEmpty(program.twitterUrl) ? View.GONE : View.VISIBLE);
    }

    /**
     * Hidden icons still get handlers, but GONE views receive no clicks, so only visible icons can
     * report.
     */
    private void setItemClickListeners() {
        itemFacebook.setOnClickListener(v -> onFacebookClick(v));
        itemLine.setOnClickListener(v -> onLineClick(v));
        itemTikTok.setOnClickListener(v -> onTikTokClick(v));
        itemInstagram.setOnClickListener(v -> onInstagramClick(v));
        itemTwitter.setOnClickListener(v -> onTwitterClick(v));
        tvCancel.setOnClickListener(v -> onCancelClick(v));
    }

    private void onFacebookClick(View view) {
        // The ids are fixed per network: 1 Facebook, 2 LINE, 3 TikTok, 4 Instagram, 5 Twitter. Any
        // receiver must match on these numbers.
        listener.onSnsSelected(1, program.facebookUrl);
        // The listener is notified before dismissAllowingStateLoss() is called.
        dismissAllowingStateLoss();
    }

    private void onLineClick(View view) {
        listener.onSnsSelected(2, program.lineUrl);
        dismissAllowingStateLoss();
    }

    private void onTikTokClick(View view) {
        listener.onSnsSelected(3, program.tiktokUrl);
        dismissAllowingStateLoss();
    }

    private void onInstagramClick(View view) {
        listener.onSnsSelected(4, program.instagramUrl);
        dismissAllowingStateLoss();
    }

    private void onTwitterClick(View view) {
        listener.onSnsSelected(5, program.twitterUrl);
        dismissAllowingStateLoss();
    }

    /**
     * Cancel calls dismissAllowingStateLoss() without notifying the listener.
     */
    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet that the system rebuilds has lost its program and listener, so it closes.
        if (program == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_sns, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        updateItemVisibility();
        setItemClickListeners();
    }

    @Override
    public int getTheme() {
        // The dialog created for this sheet takes this custom style instead of the default bottom
        // sheet theme.
        return R.style.CustomShapeAppearanceBottomSheetDialog;
    }

    public interface BottomSNSListener {
        /**
         * The id is one of 1 to 5, as set by the click handlers, and the url is the program's link
         * for that network.
         */
        void onSnsSelected(int id, String url);
    }
}
