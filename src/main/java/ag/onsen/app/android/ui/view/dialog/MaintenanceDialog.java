package ag.onsen.app.android.ui.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import onsen.player.R;

/**
 * メンテナンスダイアログ
 */
public class MaintenanceDialog extends AwesomeDialogFragment {
    /**
     * One shared instance while it shows. Title, message and listener are fixed when it is
     * created, so show calls while it shows reuse those values; once dismissed, the next show
     * call creates a new one.
     */
    private static MaintenanceDialog instance;
    private final String title;
    private final String message;
    private final OnMaintenanceDialogListener listener;
    private boolean showing;

    public MaintenanceDialog() {
        this(null, null, null);
    }

    private MaintenanceDialog(String title, String message, OnMaintenanceDialogListener listener) {
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    private static MaintenanceDialog getInstance(String title, String message, OnMaintenanceDialogListener listener) {
        if (instance == null || !instance.showing) {
            instance = new MaintenanceDialog(title, message, listener);
            instance.setCancelable(false);
        }
        return instance;
    }

    /**
     * Only notifies the listener; this method itself does not dismiss the dialog.
     */
    private void onOkClicked(View v) {
        listener.onDismiss();
    }

    public static void show(FragmentManager mgr, String title, String message, OnMaintenanceDialogListener listener) {
        instance = getInstance(title, message, listener);
        // Shown only when not already showing and when at least one of title and message is
        // non-empty. If both are empty, nothing is shown.
        if (!instance.showing && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message))) {
            // Set before showing so that repeated calls do not stack copies.
            instance.showing = true;
            instance.show(mgr, MaintenanceDialog.class.getSimpleName());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system rebuilds has lost its text and listener, so it closes; the
        // next maintenance answer shows a new one.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared so that a later show call can display the dialog again.
        instance.showing = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(R.layout.dialog_maintenance);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With the transparent background, the layout fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView titleView = dialog.findViewById(R.id.title);
        TextView contentView = dialog.findViewById(R.id.content);
        Button button = dialog.findViewById(R.id.btnOK);
        titleView.setText(title);
        contentView.setText(message);
        button.setOnClickListener(this::onOkClicked);
        return dialog;
    }

    public interface OnMaintenanceDialogListener {
        void onDismiss();
    }
}
