/*
 * Maps a subscription to a Plan: start, end and cancel times as Date, plus expired and canceled
 * flags. Every field is a nullable wrapper, so a key missing from the JSON leaves null rather than
 * false or 0.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Subscription {
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("plan")
    public Plan plan;

    @Expose
    @SerializedName("starts_at")
    public Date startsAt;

    @Expose
    @SerializedName("ends_at")
    public Date endsAt;

    @Expose
    @SerializedName("canceled_at")
    public Date canceledAt;

    @Expose
    @SerializedName("expired")
    public Boolean expired;

    @Expose
    @SerializedName("canceled")
    public Boolean canceled;
}
