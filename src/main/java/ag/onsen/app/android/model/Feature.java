/*
 * Gson model of one listed feature, plus Read, the body sent to record that the feature was read.
 */
package ag.onsen.app.android.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson model for a feature (recommended article). It opens the program programId when set,
 * otherwise linkUrl. readAt stays null until the user has read it.
 */
public class Feature {
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * Boxed, so a feature with no program keeps null here.
     */
    @Expose
    @SerializedName("program_id")
    public Long programId;

    /**
     * The episode to pick up when the program opens; may be null.
     */
    @Expose
    @SerializedName("pickup_id")
    public Long pickupId;

    @Expose
    @SerializedName("link_url")
    public Uri linkUrl;

    @Expose
    @SerializedName("banner")
    public ImageInfo banner;

    @Expose
    @SerializedName("read_at")
    public Date readAt;

    @Expose
    @SerializedName("published_at")
    public Date publishedAt;

    /**
     * Request body that marks a feature read at readAt.
     */
    public static class Read {
        @Expose
        @SerializedName("read_at")
        public Date readAt;

        /**
         * Leaves readAt null until the caller sets it.
         */
        public Read() {
        }
    }
}
