/*
 * Shows a dialog fragment holding an image view and a close button. The caller creates it with
 * newInstance and passes a bitmap through setBitmap. The bitmap is read only when onCreateDialog
 * inflates the layout, and the dialog dismisses itself whenever the fragment pauses.
 */
package ag.onsen.app.android.ui.view;

import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import onsen.player.R;

public class QrCodeDialog extends AwesomeDialogFragment {
    private Bitmap bitmap;

    public static QrCodeDialog newInstance() {
        return new QrCodeDialog();
    }

    /**
     * The bitmap is kept in a plain field, not in the arguments, so it must be set before the
     * dialog is built and is gone if the fragment is recreated.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps the dialog from staying up after the user leaves the screen.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                switch (id) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                }
            }
        });
        builder.setView(createQrView());

        return builder.create();
    }

    private View createQrView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, because the AlertDialog supplies the container
        // through setView.
        View view = inflater.inflate(R.layout.dialog_qr_code, null, false);
        QRImageView ivImage = (QRImageView) view.findViewById(R.id.iv_image);

        // With no bitmap set, the image view keeps whatever the layout gives it.
        if (bitmap != null) {
            ivImage.setImageBitmap(bitmap);
        }

        return view;
    }
}
