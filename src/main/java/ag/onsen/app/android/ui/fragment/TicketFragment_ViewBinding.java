/*
 * Ties the ticket fragment to its layout. The constructor looks up each required view by id, fills
 * the fragment's QR image, update button and three text fields, and routes clicks on the QR image,
 * the update button and the event detail button to the fragment's handlers. unbind nulls those
 * fields and detaches the listeners, and may be called only once.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.view.QRImageView;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

public class TicketFragment_ViewBinding implements Unbinder {
  private TicketFragment target;

  private View qrImageView;

  private View updateQrButtonView;

  /**
   * The event detail button has no fragment field, so this reference is the only way unbind can
   * reach its listener.
   */
  private View eventDetailButtonView;

  public TicketFragment_ViewBinding(final TicketFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, with an error that names the field and
    // method from this description.
    view = Utils.findRequiredView(source, R.id.image_qr_code, "field 'qrImage' and method 'qrCodeClick'");
    target.qrImage = Utils.castView(view, R.id.image_qr_code, "field 'qrImage'", QRImageView.class);
    qrImageView = view;
    // Debouncing lets only one of several rapid taps through, so a double tap on the QR image runs
    // qrCodeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_update_qr_code, "field 'updateQrButton' and method 'onUpdateQRCodeClick'");
    target.updateQrButton = Utils.castView(view, R.id.button_update_qr_code, "field 'updateQrButton'", AppCompatButton.class);
    updateQrButtonView = view;
    // A rapid double tap on the update button starts one reload, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateQRCodeClick();
      }
    });
    target.expireTime = Utils.findRequiredViewAsType(source, R.id.text_expire_time, "field 'expireTime'", AppCompatTextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.text_event_name, "field 'eventName'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'tvDescription'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.button_event_detail, "method 'onEventDetailClick'");
    eventDetailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventDetailClick();
      }
    });
  }

  @Override
  public void unbind() {
    TicketFragment target = this.target;
    // Calling unbind twice throws. The target is cleared before the fields are, so that check
    // already holds for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrImage = null;
    target.updateQrButton = null;
    target.expireTime = null;
    target.eventName = null;
    target.tvDescription = null;

    qrImageView.setOnClickListener(null);
    qrImageView = null;
    updateQrButtonView.setOnClickListener(null);
    updateQrButtonView = null;
    eventDetailButtonView.setOnClickListener(null);
    eventDetailButtonView = null;
  }
}
