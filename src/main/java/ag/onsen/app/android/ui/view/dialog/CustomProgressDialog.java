/*
 * A dialog that shows only a progress spinner centred in a frame, with its look set by the theme
 * passed in.
 */
package ag.onsen.app.android.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

public class CustomProgressDialog extends AlertDialog {
    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getContext());

        /* プログレスバー */
        ProgressBar progressBar = new ProgressBar(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layout.addView(progressBar, params);

        /* ダイアログにカスタムビューを設定 */
        setView(layout);

        // setView runs before super.onCreate so that the AlertDialog builds its content with this
        // frame in place.
        super.onCreate(savedInstanceState);
    }
}
