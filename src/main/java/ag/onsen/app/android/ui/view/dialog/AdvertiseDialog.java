/*
 * Shows a banner bitmap in a custom dialog with a close button and an optional OK button.
 * showAdvertise stores the bitmap, the button flag and the listener on the instance and then shows
 * the fragment. onCreateDialog reads those fields to build the window. Close only dismisses, while
 * OK dismisses and then calls the listener's onConfirmed.
 */
package ag.onsen.app.android.ui.view.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import onsen.player.R;

public class AdvertiseDialog extends AwesomeDialogFragment {

    /**
     * These three are held in instance fields rather than in the arguments Bundle.
     */
    private OnAdvertiseDialogListener listener;
    private Bitmap bitmap;
    private boolean showOkButton;

    public interface OnAdvertiseDialogListener {

        void onConfirmed();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * dismiss() runs before the listener is notified. listener must be non-null whenever the OK button
     * is shown.
     */
    private void onOkClick(View v) {
        dismiss();
        listener.onConfirmed();
    }

    /**
     * These fields must be set before show(fm, tag), because onCreateDialog reads them.
     */
    public void showAdvertise(final FragmentManager fm, final String tag, Bitmap bitmap, boolean showOkButton, OnAdvertiseDialogListener listener) {
        this.bitmap = bitmap;
        this.showOkButton = showOkButton;
        this.listener = listener;
        show(fm, tag);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(R.layout.dialog_advertise);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView imgBanner = dialog.findViewById(R.id.imgBanner);
        Button btnOK = dialog.findViewById(R.id.btnOK);
        Button btnClose = dialog.findViewById(R.id.btnClose);

        imgBanner.setImageBitmap(bitmap);

        btnClose.setOnClickListener(v -> onCloseClick(v));
        // GONE removes the OK button from the layout. Its click handler is still attached but
        // cannot be reached while it is hidden.
        btnOK.setVisibility(showOkButton ? View.VISIBLE : View.GONE);
        btnOK.setOnClickListener(v -> onOkClick(v));

        return dialog;
    }
}
