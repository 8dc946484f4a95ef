/*
 * Shows an alert dialog whose only content is a progress spinner centered in a full-size frame,
 * built in code when the dialog is created.
 */
package ag.onsen.app.android.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class CustomProgressDialog extends AlertDialog {
    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getContext());
        ProgressBar progressBar = new ProgressBar(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.addView(progressBar, params);

        // The view has to be set before super.onCreate, because AlertDialog builds its content
        // from the stored view during its own onCreate; setting it later would leave the spinner
        // out.
        setView(layout);
        super.onCreate(savedInstanceState);
    }
}
