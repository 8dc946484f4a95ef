/*
 * Shows one admission ticket. The ticket passed in the arguments is refreshed from the server when
 * the view is created and when the update button is pressed. The screen then shows either an
 * entered icon with the admission time, or a QR code fetched in a second request together with its
 * expiry time. The ticket and qrBitmap fields are shared by the requests, the click handlers and
 * the enlarged QR dialog. Error dialogs use request code 9000, and pressing OK on them closes the
 * activity through onSuccess.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.QrInfo;
import ag.onsen.app.android.model.Ticket;
import ag.onsen.app.android.model.TicketId;
import ag.onsen.app.android.ui.activity.EventDetailActivity;
import ag.onsen.app.android.ui.util.DateUtil;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.view.QRImageView;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;
import ag.onsen.app.android.ui.view.dialog.QrCodeDialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.trello.rxlifecycle.android.FragmentEvent;

import icepick.State;

import onsen.player.R;

import org.parceler.Parcels;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TicketFragment extends BaseFragment implements AwesomeDialogFragment.SuccessCallback {
    public static final String ARGS_TICKET = "ARGS_TICKET";

    /**
     * onSuccess accepts this as a closing request code, alongside 9000.
     */
    private static final int ERROR_UNMET_ADMISSION_CONDITION = 500;

    /**
     * Restored from saved state through Ticket.Bundler. It holds the latest ticket returned by the
     * server, not only the one from the arguments.
     */
    @State(Ticket.Bundler.class)
    Ticket ticket;

    @BindView(R.id.image_qr_code)
    QRImageView qrImage;
    @BindView(R.id.button_update_qr_code)
    AppCompatButton updateQrButton;
    @BindView(R.id.text_expire_time)
    AppCompatTextView expireTime;
    @BindView(R.id.text_event_name)
    AppCompatTextView eventName;
    @BindView(R.id.text_description)
    AppCompatTextView tvDescription;

    private Unbinder unbinder;

    /**
     * Set only once a QR image has loaded. qrCodeClick needs it to show the enlarged code.
     */
    private Bitmap qrBitmap;

    /**
     * Wraps the ticket with Parceler under ARGS_TICKET, the key that readArguments reads back.
     */
    public static Bundle createArguments(Ticket ticket) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_TICKET, Parcels.wrap(ticket));
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, because loadTicket reads ticket.id and needs a
        // non-null ticket.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket, container, false);
        // The views must be bound before loadTicket, whose callbacks write to them.
        unbinder = ButterKnife.bind(this, view);
        loadTicket();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null; the requests bound to DESTROY_VIEW end first.
        unbinder.unbind();
    }

    @OnClick(R.id.button_update_qr_code)
    void onUpdateQRCodeClick() {
        loadTicket();
    }

    @OnClick(R.id.button_event_detail)
    void onEventDetailClick() {
        // Does nothing until a ticket with an event is present.
        if(ticket != null && ticket.event != null)
            startActivity(EventDetailActivity.createIntent(getContext(), ticket.event));
    }

    @OnClick(R.id.image_qr_code)
    void qrCodeClick() {
        // The enlarged code is offered only for a ticket not yet admitted, and only once its QR
        // bitmap has loaded.
        if (qrBitmap != null && ticket != null && !ticket.inAdmission) {
            QrCodeDialog qrCodeDialog = QrCodeDialog.newInstance();
            qrCodeDialog.setQrBitmap(qrBitmap);
            qrCodeDialog.show(getChildFragmentManager(), "URL_QR_CODE");
        }
    }

    /**
     * Admitted tickets get the entered wording and colour, all others the not-entered ones.
     * expireTimeStr is filled into whichever string is chosen.
     */
    private void updateTicketInfo(Boolean inAddmission, String expireTimeStr, String nameEvent, String description) {
        expireTime.setText(inAddmission
            ? getString(R.string.text_time_ticket_entered, expireTimeStr)
            : getString(R.string.text_time_ticket_no_entry, expireTimeStr)
        );
        expireTime.setTextColor(
            inAddmission
                ? getResources().getColor(R.color.color_text_entered)
                : getResources().getColor(R.color.color_text_not_enter)
        );
        eventName.setText(nameEvent);
        tvDescription.setText(description);
    }

    private void loadTicket() {
        // Every call re-fetches the ticket by id. The subscription is bound to DESTROY_VIEW, so a
        // response that arrives after the view is torn down is not delivered.
        ApiClient.getApiService().getTicket(ticket.id)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxShowDialogUtil.ofFragment(this)
                .progressTransformer())
            .compose(getRxShowDialogUtil().progressTransformer())
            .compose(this.<Ticket>bindUntilEvent(FragmentEvent.DESTROY_VIEW).forSingle())
            .subscribe(new Action1<Ticket>() {
                @Override
                public void call(final Ticket ticket) {
                    // The fresh ticket replaces the field, so later clicks and saved state use the
                    // server's current admission state.
                    TicketFragment.this.ticket = ticket;
                    // An admitted ticket shows the bundled entered icon, the admission time and
                    // the caution text. No QR request is made, and qrBitmap keeps whatever it held
                    // before.
                    if (ticket.inAdmission) {
                        Glide.with(getContext())
                            .asBitmap()
                            .load(R.drawable.icon_entered)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    qrImage.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onLoadCleared(Drawable errorDrawable) {
                                    /* Do nothing */
                                }
                            });

                        updateTicketInfo(ticket.inAdmission, DateUtil.formatDateTime(ticket.admittedAt), ticket.title, ticket.caution);
                    } else
                        loadQrCode(ticket, ticket.inAdmission);

                    // The update button is hidden for admitted tickets and shown otherwise, and
                    // this is reapplied after every re-fetch.
                    updateQrButton.setVisibility(ticket.inAdmission ? View.GONE : View.VISIBLE);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A 404 and a 403 each show their own dialog, other HTTP codes show none, and
                    // non-HTTP failures show the network error dialog. handleError runs in every
                    // case.
                    if (throwable instanceof HttpException) {
                        int code = ((HttpException) throwable).code();
                        switch (code) {
                            case 404:
                                showTicketNotDisplayedDialog();
                                break;
                            case 403:
                                showAdmissionConditionDialog();
                                break;
                        }
                    } else {
                        DialogUtil.showNetworkError(TicketFragment.this);
                    }
                    handleError(throwable);
                }
            });
    }

    private void loadQrCode(Ticket ticket, final Boolean inAddmission) {
        // The QR request takes the ticket id wrapped in a TicketId, not the bare id.
        TicketId ticketId = new TicketId(ticket.id);
        ApiClient.getApiService().getQrInfo(ticketId)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxShowDialogUtil.ofFragment(TicketFragment.this).progressTransformer())
            .compose(getRxShowDialogUtil().progressTransformer())
            .compose(this.<QrInfo>bindUntilEvent(FragmentEvent.DESTROY_VIEW).forSingle())
            .subscribe(new Action1<QrInfo>() {
                @Override
                public void call(QrInfo qrInfo) {
                    Glide.with(getContext())
                        .asBitmap()
                        .load(qrInfo.qrcodeUrl)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // The bitmap is kept so the enlarged dialog can reuse it without
                                // another download.
                                qrBitmap = bitmap;
                                qrImage.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadFailed(Drawable placeholder) {
                                // A failed image download raises the QR error dialog, and its OK
                                // button closes the activity.
                                showQrCodeErrorDialog();
                            }

                            /**
                             * Glide clears the target when the screen closes; nothing is shown
                             * then.
                             */
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                    // The text is set as soon as the QR info arrives, without waiting for the
                    // image. When called from loadTicket, inAddmission is always false here, so
                    // the not-entered string shows the formatted expiresAt and the description
                    // text is used.
                    updateTicketInfo(
                        inAddmission,
                        DateUtil.formatIsoDateTime(qrInfo.expiresAt),
                        ticket.title,
                        inAddmission ? ticket.caution : ticket.description);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable instanceof HttpException) {
                        // Among HTTP errors, only code 409 shows a dialog, the one saying the
                        // ticket is in use on another device.
                        if (((HttpException) throwable).code() == 409) {
                            showUsedOnOtherDeviceDialog();
                        }
                    } else {
                        DialogUtil.showNetworkError(TicketFragment.this);
                    }

                    handleError(throwable);
                }
            });
    }

    private void readArguments() {
        // Without arguments, ticket keeps its current value, which may be null.
        if (getArguments() != null) {
            this.ticket = Parcels.unwrap(getArguments().getParcelable(ARGS_TICKET));
        }
    }

    /**
     * Factory that attaches the ticket arguments, so onCreate finds the ticket before loadTicket
     * needs it.
     */
    public static TicketFragment newInstance(Ticket ticket) {
        Bundle args = createArguments(ticket);
        TicketFragment fragment = new TicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All four error dialogs share request code 9000 and cannot be cancelled, so the user must
     * press OK, and onSuccess turns that into closing the activity.
     */
    private void showTicketNotDisplayedDialog() {
        new MaterialDialogFragment.Builder(this)
            .message(R.string.Dialog_Entry_Ticket_Not_Display)
            .positiveButton(R.string.Dialog_Button_OK)
            .cancelable(false)
            .requestCode(9000)
            .show();
    }

    private void showAdmissionConditionDialog() {
        new MaterialDialogFragment.Builder(this)
            .message(R.string.Dialog_Entry_Not_Meet_Admission_Condition)
            .positiveButton(R.string.Dialog_Button_OK)
            .cancelable(false)
            .requestCode(9000)
            .show();
    }

    private void showQrCodeErrorDialog() {
        new MaterialDialogFragment.Builder(this)
            .message(R.string.Dialog_Url_Qr_Code_Error_Message)
            .positiveButton(R.string.Dialog_Button_OK)
            .cancelable(false)
            .requestCode(9000)
            .show();
    }

    private void showUsedOnOtherDeviceDialog() {
        new MaterialDialogFragment.Builder(this)
            .message(R.string.Dialog_Ticket_Be_Used_On_Other_Device_Error)
            .positiveButton(R.string.Dialog_Button_OK)
            .cancelable(false)
            .requestCode(9000)
            .show();
    }

    @Override
    public void onSuccess(int requestCode, int which, Bundle params) {
        // Only the positive button acts. For example, a positive click on a 9000 dialog finishes
        // the host activity, while any other button or request code is ignored.
        if (which != DialogInterface.BUTTON_POSITIVE) return;

        if (requestCode == 9000 || requestCode == ERROR_UNMET_ADMISSION_CONDITION) {
            getActivity().finish();
        }
    }
}
