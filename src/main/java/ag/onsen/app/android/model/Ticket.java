/*
 * Maps a ticket to an Event from JSON, with its usable and target terms, points, flags and display
 * text, and adds a Bundler so Icepick can save and restore a Ticket in a Bundle. The Bundler wraps
 * the ticket with Parcels, which goes through Ticket$$Parcelable, and unwraps it on the way back.
 */
package ag.onsen.app.android.model;

import android.os.Bundle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcels;

public class Ticket {
    public static class Bundler implements icepick.Bundler<Ticket> {
        @Override
        public Ticket get(String key, Bundle bundle) {
            // Casts the result back to Ticket. The entry under key must have been stored by put with
            // the same key.
            return Parcels.unwrap(bundle.getParcelable(key));
        }

        @Override
        public void put(String key, Ticket ticket, Bundle bundle) {
            // Parcels.wrap picks the wrapper class for Ticket, so the Bundle holds a
            // Ticket$$Parcelable whose write lays out the ticket's fields.
            bundle.putParcelable(key, Parcels.wrap(ticket));
        }
    }

    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("event")
    public Event event;

    @Expose
    @SerializedName("target_term_starts_at")
    public Date targetTermStartsAt;

    @Expose
    @SerializedName("target_term_ends_at")
    public Date targetTermEndsAt;

    @Expose
    @SerializedName("admitted_at")
    public Date admittedAt;

    @Expose
    @SerializedName("usable_term_starts_at")
    public Date usableTermStartsAt;

    @Expose
    @SerializedName("usable_term_ends_at")
    public Date usableTermEndsAt;

    /**
     * displayPriority, points and requirementPoints are boxed Integers, so a missing JSON key
     * leaves null, which the parcel code keeps distinct from 0.
     */
    @Expose
    @SerializedName("display_priority")
    public Integer displayPriority;

    @Expose
    @SerializedName("points")
    public Integer points;

    @Expose
    @SerializedName("requirement_points")
    public Integer requirementPoints;

    @Expose
    @SerializedName("published")
    public Boolean published;

    @Expose
    @SerializedName("in_admission")
    public Boolean inAdmission;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("caution")
    public String caution;

    @Expose
    @SerializedName("banner")
    public ImageInfo banner;
}
