/*
 * Robolectric tests for the ticket screen: each signs a user in through Member against the server
 * the standIn rule provides, fetches a ticket over the API and opens TicketActivity with it. The
 * first test takes one ticket through enlarging its QR code, opening the event link, renewing the
 * code and closing the screen. The second changes a fetched ticket's id so the server no longer
 * knows it, then checks that the error dialog closes the screen. AppLauncher.settle gives
 * asynchronous loading time to finish between steps.
 */
package ag.onsen.app.android.events;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.api.ApiService;
import ag.onsen.app.android.model.Ticket;
import ag.onsen.app.android.ui.activity.EventDetailActivity;
import ag.onsen.app.android.ui.activity.TicketActivity;
import ag.onsen.app.android.ui.view.dialog.QrCodeDialog;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import launcher.AppLauncher;
import onsen.player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ticketShowsItsQrCodeWhichOpensLargeAndTheScreenClosesCleanly() throws Exception {
        ApiService api = Member.signIn(standIn, app);
        // toBlocking().value() waits for the single API answer; get(0) needs the list to hold at
        // least one ticket, and an empty list fails here with IndexOutOfBoundsException.
        Ticket ticket = api.getTickets(true, false, 0, 25).toBlocking().value().get(0);
        // setup() runs create through visible so the views exist; the controller is kept so the
        // screen can be torn down step by step at the end.
        ActivityController<TicketActivity> controller =
                Robolectric.buildActivity(TicketActivity.class, TicketActivity.newIntent(app, ticket)).setup();
        TicketActivity screen = controller.get();
        AppLauncher.settle(3000);

        List<String> shown = AppLauncher.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("ゆうやけ 入場券"));
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.startsWith("有効期限：")));

        screen.findViewById(R.id.image_qr_code).performClick();
        AppLauncher.settle(300);
        // The enlarged code is a QrCodeDialog in the activity's fragment manager; its positive
        // button closes it before the next button is tapped.
        assertNotNull("the QR code opens large", Member.find(screen.getSupportFragmentManager(), QrCodeDialog.class));
        Member.tap(DialogInterface.BUTTON_POSITIVE);

        screen.findViewById(R.id.button_event_detail).performClick();
        // Robolectric records started activities instead of running them; this pops the intent the
        // event-detail button sent.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The event's link URL travels as the "URL" string extra.
        assertEquals(ticket.event.linkUrl.toString(), detail.getStringExtra("URL"));

        AppLauncher.settle(300);
        screen.findViewById(R.id.button_update_qr_code).performClick(); // a new code, not yet admitted
        AppLauncher.settle(2000);
        shown = AppLauncher.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("QRコードを更新") && shown.stream().anyMatch(text -> text.startsWith("有効期限：")));

        screen.finish(); // back: the images the screen loaded are released with it
        // After finish(), pause, stop and destroy are driven by hand so onDestroy actually runs in
        // the test.
        controller.pause().stop().destroy();
        AppLauncher.settle(300);
    }

    @Test
    public void aTicketTheServerDoesNotKnowCannotBeShownAndTheScreenCloses() throws Exception {
        ApiService api = Member.signIn(standIn, app);
        Ticket ticket = api.getTicket(1L).toBlocking().value();
        // The screen makes its own request with this id, which the server answers as unknown.
        ticket.id = 99L; // withdrawn since the list was loaded
        TicketActivity screen = (TicketActivity) AppLauncher.launch(TicketActivity.newIntent(app, ticket));
        assertTrue(Member.dialogTexts().contains("チケットを表示できません。"));
        Member.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }
}
