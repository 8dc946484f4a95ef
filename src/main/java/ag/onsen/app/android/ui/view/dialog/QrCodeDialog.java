/*
 * Shows a QR bitmap inside an AlertDialog fragment that has one close button. Callers create the
 * fragment with newInstance, pass the bitmap with setQrBitmap, and then show it. onCreateDialog
 * inflates the layout and copies the bitmap into the image view at that moment, so a bitmap set
 * afterwards is not shown. The bitmap lives only in a field and not in the arguments, so a
 * fragment that the system recreates starts with none. The dialog dismisses itself whenever the
 * fragment pauses.
 */
package ag.onsen.app.android.ui.view.dialog;

import ag.onsen.app.android.ui.view.QRImageView;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import onsen.player.R;

/**
 * The bitmap must be set with setQrBitmap before onCreateDialog builds the dialog. It is read only when the
 * view is built.
 */
public class QrCodeDialog extends AwesomeDialogFragment {

    private Bitmap qrBitmap;

    public static QrCodeDialog newInstance() {
        return new QrCodeDialog();
    }

    /**
     * QRコードの表示ビューを生成する。
     * @return　QRコードが表示されたビュー
     */
    private View buildQrView() {
        //inflater生成
        LayoutInflater inflater;
        // getContext() is non-null only while the fragment is attached, which is the case when
        // onCreateDialog calls this.
        inflater = (LayoutInflater)this.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        //レイアウト
        View layout = inflater.inflate(R.layout.item_qr_code,null,false);
        //QR
        QRImageView qrImage = layout.findViewById(R.id.image_qr_code);
        // With no bitmap set, the image view keeps whatever the layout defines.
        if (qrBitmap != null) qrImage.setImageBitmap(qrBitmap);

        return layout;
    }

    /**
     * QRコード画像を設定する。
     * @param qrBitmap QRコードのビットマップオブジェクト
     */
    public void setQrBitmap(Bitmap qrBitmap) {
        this.qrBitmap = qrBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Dismissing on every pause means the dialog never survives leaving the screen, which also
        // covers the lost-bitmap case after recreation.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setPositiveButton(R.string.text_qr_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if( which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });

        builder.setView(buildQrView());

        return builder.create();
    }
}
