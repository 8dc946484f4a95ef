/*
 * newIntent wraps the ticket with Parceler into an extra. onCreate unwraps it and adds a
 * TicketFragment on first creation only, since the fragment comes back with its state after
 * recreation.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.model.Ticket;
import ag.onsen.app.android.ui.fragment.TicketFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.parceler.Parcels;

/**
 * Hosts one entry ticket with its QR code.
 */
public class TicketActivity extends SubBaseActivity {

    private static final String ARGS_TICKET = "ARGS_TICKET";

    /**
     * Returns null for a ticket without an id, which the screen could not load; callers check
     * before starting it.
     */
    public static Intent newIntent(Context context, Ticket ticket) {
        // A null ticket also returns null, so callers must check the result before calling
        // startActivity.
        if (ticket == null || ticket.id == null) {
            return null;
        }
        Intent intent = new Intent(context, TicketActivity.class);
        // Parcels.wrap makes the plain model class fit into an intent as a Parcelable; onCreate
        // undoes it with Parcels.unwrap.
        intent.putExtra(ARGS_TICKET, Parcels.wrap(ticket));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added only on first creation; recreation restores it with its state.
        if (savedInstanceState == null) {
            Ticket ticket = Parcels.unwrap(getIntent().getParcelableExtra(ARGS_TICKET));
            addFragment(TicketFragment.newInstance(ticket));
        }
    }
}
