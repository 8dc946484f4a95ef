/*
 * A compound row for one linked sign-in account that inflates its layout, binds child views with
 * ButterKnife, and reads a logo and an integer type from XML attributes. updateAccount stores the
 * registered state, sets the edit button's selected or enabled state by type, and refreshes both
 * the button label and the account text. Taps on the edit button are rate-limited and sent to the
 * Listener as a register or unregister request for the stored type.
 */
package ag.onsen.app.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import onsen.player.R;

public class CustomItemSNSUserAccount extends ConstraintLayout {

    // 連続タップの間隔(ms)
    private static final long MIN_TAP_INTERVAL = 1500L;

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @BindView(R.id.tvAccountText)
    TextView tvAccountText;

    @BindView(R.id.tvEdit)
    TextView tvEdit;

    @BindView(R.id.tvNote)
    TextView tvNote;

    @BindView(R.id.noticeMark)
    View noticeMark;

    /**
     * Read from styleable index 1 in init. Types 0 and 1 are treated as email accounts, 5 has its
     * own case, and every other value takes the default branch.
     */
    private int type;
    private boolean registered;
    /**
     * Starts at 0, so the first tap passes the interval check once elapsedRealtime is above 1500
     * ms.
     */
    private long lastClickTime = 0L;

    private Listener listener;

    public CustomItemSNSUserAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Types 0 and 1 get the edit-or-register email label, 5 gets the registered-Spotify label or
     * the generic register label, and any other type gets the generic unregister-or-register pair.
     */
    private String getTextEditDisplay() {
        // タイプ0・1とSpotifyは表示テキストが異なる
        switch (this.type) {
            default:
                return registered
                        ? getContext().getString(R.string.user_settings_fragment_text_unregister_sns)
                        : getContext().getString(R.string.user_settings_fragment_text_register_sns);
            case 0:
            case 1:
                return registered
                        ? getContext().getString(R.string.user_settings_fragment_text_edit_email)
                        : getContext().getString(R.string.user_settings_fragment_text_register_email);
            case 5:
                return registered
                        ? getContext().getString(R.string.user_settings_fragment_text_spotify_registered)
                        : getContext().getString(R.string.user_settings_fragment_text_register_sns);
        }
    }

    /**
     * Throws NullPointerException if a tap arrives before setListener is called.
     */
    private void notifyRegister(int type) {
        listener.onRegister(type);
    }

    private void notifyUnregister(int type) {
        listener.onUnregister(type);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_sns_user_account, this, true);
        ButterKnife.bind(this);
        // Without attrs, type stays 0 and the tvEdit label stays as the layout set it until
        // updateAccount runs.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CustomItemSNSUserAccount,
                    0, 0);
            try {
                imgLogo.setBackground(a.getDrawable(0));
                type = a.getInt(1, 0);
                tvEdit.setText(getTextEditDisplay());
            } finally {
                // Recycled in finally so the TypedArray is released even if a lookup throws.
                a.recycle();
            }
        }
    }

    @OnClick(R.id.tvEdit)
    void onClickChangeSns() {
        // Taps within 1500 ms of the last accepted tap are dropped. For example, after a tap
        // accepted at 10000 ms, a tap at 11200 is ignored and one at 11600 passes. lastClickTime
        // only advances on accepted taps.
        if (SystemClock.elapsedRealtime() - lastClickTime > MIN_TAP_INTERVAL) {
            lastClickTime = SystemClock.elapsedRealtime();
            if (registered) {
                notifyUnregister(type);
            } else {
                notifyRegister(type);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setNote(SpannableString note) {
        tvNote.setVisibility(View.VISIBLE);
        tvNote.setText(note);
        // LinkMovementMethod makes clickable spans in the note respond to taps.
        tvNote.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setNoticeMarkVisible(boolean visible) {
        noticeMark.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateAccount(String account, boolean registered) {
        this.registered = registered;
        switch (type) {
            case 5:
                // For type 5 the button is disabled once registered, so the click handler cannot
                // send an unregister request.
                tvEdit.setEnabled(!registered);
                break;
            case 0:
            case 1:
                tvEdit.setSelected(false);
                break;
            default:
                tvEdit.setSelected(registered);
                break;
        }
        tvEdit.setText(getTextEditDisplay());
        // account must not be null. An empty string shows the default unregistered text instead.
        tvAccountText.setText(account.isEmpty()
                ? getContext().getString(R.string.user_settings_fragment_account_text_unregister_default)
                : account);
    }

    public interface Listener {
        void onRegister(int type);

        void onUnregister(int type);

    }
}
