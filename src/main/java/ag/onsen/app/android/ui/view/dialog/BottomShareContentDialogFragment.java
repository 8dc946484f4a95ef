/*
 * Shows a bottom sheet with a share link for one content item of a program, lets the user copy
 * that link to the clipboard, and can add the playback position to it. The program, content and
 * position are fixed when the sheet is constructed. onViewCreated binds the views, fills in the
 * link without a time and the formatted position, then wires the close, copy and checkbox
 * handlers. Toggling the checkbox rebuilds the link with or without the t parameter. Copying takes
 * whatever link is on screen and then closes the sheet.
 */
package ag.onsen.app.android.ui.view.dialog;

import ag.onsen.app.android.model.Playlist;
import ag.onsen.app.android.model.Program;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.util.Base64Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

import onsen.player.R;

@SuppressLint("NonConstantResourceId")
public class BottomShareContentDialogFragment extends BottomSheetDialogFragment {
    private final Program program;
    private final Playlist.Content content;
    private final long timeMillis; // ミリ秒
    @BindView(R.id.tvClose)
    TextView tvClose;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvUrl)
    TextView tvUrl;
    @BindView(R.id.tvTimeStop)
    TextView tvTimeStop;
    @BindView(R.id.cbSetTime)
    CheckBox cbSetTime;

    /**
     * Only the three-argument constructor supplies data. This one leaves program and content null,
     * which onCreate takes as the sign to close the sheet.
     */
    public BottomShareContentDialogFragment() {
        this(null, null, 0);
    }

    public BottomShareContentDialogFragment(Program program, Playlist.Content content, long timeMillis) {
        this.program = program;
        this.content = content;
        this.timeMillis = timeMillis;
    }

    /**
     * Needs the ButterKnife bindings made in onViewCreated. The link starts without a time because
     * -1 is passed, while the position label is filled in whatever the checkbox state.
     */
    private void bindUrlViews() {
        tvUrl.setMovementMethod(new ScrollingMovementMethod());
        tvUrl.setHorizontallyScrolling(true);
        tvUrl.setText(buildShareUrl(-1));
        tvTimeStop.setText(formatTimestamp(timeMillis));
    }

    private String buildShareUrl(int seconds) {
        /* t は秒単位 */
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(getString(R.string.share_content_domain))
                .appendPath("program")
                .appendPath(program.realmGet$directoryName())
                .appendQueryParameter("p", String.valueOf(program.getId()))
                .appendQueryParameter("c", Base64Utils.encodeUrlSafe(String.valueOf(content.getId()).getBytes()));
        if (seconds > -1) {
            /* t は秒単位 */
            builder.appendQueryParameter("t", String.valueOf(seconds));
        }
        try {
            // The built string is percent-decoded and then parsed as a URL. If either step throws,
            // the still-encoded string is returned instead.
            URL url = new URL(URLDecoder.decode(builder.build().toString(), "UTF-8"));
            return url.toString();
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return builder.build().toString();
        }
    }

    private void setClickListeners() {
        tvClose.setOnClickListener(this::onCloseClicked);
        tvCopy.setOnClickListener(this::onCopyClicked);
        cbSetTime.setOnCheckedChangeListener(this::onSetTimeToggled);
    }

    private void onCloseClicked(View v) {
        dismissAllowingStateLoss();
    }

    private void onCopyClicked(View v) {
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text on screen, so the link includes t only when the checkbox put it there.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, tvUrl.getText()));
        dismissAllowingStateLoss();
    }

    private void onSetTimeToggled(CompoundButton cb, boolean isChecked) {
        tvTimeStop.setEnabled(isChecked);
        // Adding 500 before dividing rounds to the nearest second: 89,600 ms gives 90,100 / 1000 =
        // 90, and 89,400 ms gives 89.
        int time = isChecked ? ((int) (timeMillis + 500)) / 1000 : -1;
        tvUrl.setText(buildShareUrl(time));
    }

    /**
     * Rounds to whole seconds and shows H:MM:SS from one hour up, else MM:SS. For example,
     * 3,725,400 ms becomes 3,725 s, which is 1 h 2 min 5 s and gives 1:02:05, while 65,000 ms
     * gives 01:05.
     */
    private String formatTimestamp(long currentPosition) {
        /* 未設定の再生位置は 0 として扱う */
        if (currentPosition == -9223372036854775807L) {
            currentPosition = 0;
        }
        long totalSeconds = (currentPosition + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet that the system rebuilds has lost its program, content and time, so it closes.
        if (program == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_share_content, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        /* 展開状態で表示 */
        BottomSheetBehavior.from((View) requireView().getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before bindUrlViews and setClickListeners, which both use the bound
        // fields.
        ButterKnife.bind(this, view);

        bindUrlViews();
        setClickListeners();
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogTheme;
    }
}
