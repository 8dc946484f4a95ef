/*
 * Wraps a single ticket id so that Gson serializes it as a "ticket_id" field.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketId {
    @Expose
    @SerializedName("ticket_id")
    public Long ticketId;

    public TicketId(Long ticketId) {
        this.ticketId = ticketId;
    }
}
