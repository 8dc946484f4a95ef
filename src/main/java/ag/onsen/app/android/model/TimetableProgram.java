/*
 * Holds one timetable entry that Gson fills from JSON, mapping snake_case keys onto public fields
 * through the SerializedName annotations. It also builds display strings from its performer list.
 * getJoinedPerformersName joins every performer name. getJoinedPersonalityGuestPerformersName
 * lists non-guest performers first and can then add guest performers wrapped in a colored HTML
 * font tag. hasGuest() reads the nullable hasGuest field as a plain yes or no.
 */
package ag.onsen.app.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public class TimetableProgram implements Parcelable {

    public static final String MEDIA_CATEGORY_TYPE_MOVIE = "movie";
    public static final String MEDIA_CATEGORY_TYPE_RADIO = "radio";
    public static final String MEDIA_CATEGORY_TYPE_LIVE = "live";

    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("directory_name")
    @Expose
    public String directoryName;

    @SerializedName("program_image_url")
    @Expose
    public String programImageUrl;

    @SerializedName("latest_updated_on")
    @Expose
    public Date latestUpdatedOn;

    @SerializedName("new")
    @Expose
    public Boolean isNew;

    @SerializedName("brand_new")
    @Expose
    public Boolean isBrandNew;

    @SerializedName("api_display_order")
    @Expose
    public Integer apiDisplayOrder;

    @SerializedName("attended_content_titles")
    @Expose
    public List<String> attendedContentTitles;

    @SerializedName("serial")
    @Expose
    public Long serial;

    @SerializedName("display")
    @Expose
    public Boolean isDisplay;

    @SerializedName("media_category")
    @Expose
    public String mediaCategory;

    @SerializedName("has_guest")
    @Expose
    public Boolean hasGuest;

    @SerializedName("display_order")
    @Expose
    public Integer displayOrder;

    @SerializedName("free")
    @Expose
    public Boolean isFree;

    /**
     * Carries neither SerializedName nor Expose, so a Gson setup that skips unexposed fields
     * leaves it at its false default; it is local state.
     */
    public Boolean isFavorite = false;

    @SerializedName("performers")
    @Expose
    public List<Performer> performers;

    @SerializedName("guests")
    @Expose
    public List<Guest> guests;

    @SerializedName("program_delivery_day_of_week")
    @Expose
    public List<Integer> programDeliveryWeekOfDay = new ArrayList<>();

    @SerializedName("event")
    @Expose
    public Boolean hasEvent = false;

    /**
     * Joined persona names
     */
    public String getJoinedPerformersName() {
        // A null or empty performer list gives an empty string, never null.
        if (performers == null || performers.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Performer performer : performers) {
            // The separator is added only once a name is already present, so performers A and B
            // give "A / B".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(performer.name);
        }
        return builder.toString();
    }

    /**
     * Joined persona, personality and guest names
     */
    public String getJoinedPersonalityGuestPerformersName(final boolean includeGuest) {
        if (performers == null || performers.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
            // The first pass takes only non-guests, so regular performers always come before
            // guests.
            for (Performer performer : performers) {
                if (!performer.isGuest()) {
                    if (builder.length() > 0) {
                        builder.append(" / ");
                    }
                    builder.append(performer.name);
                }
            }
        // For regular A and guest B this returns "A / <font color='#1da1f2'>B</font>" when
        // includeGuest is true and "A" when it is false. The result holds markup and must be
        // rendered as HTML.
        if (includeGuest) {
            for (Performer performer : performers) {
                if (performer.isGuest()) {
                    // The check uses the builder's length, so when there are no regular performers
                    // the first guest gets no leading separator.
                    if (builder.length() > 0) {
                        builder.append(" / ");
                    }
                    builder.append("<font color='#1da1f2'>")
                            .append(performer.name)
                            .append("</font>");
                }
            }
        }

        return builder.toString();
    }
    /**
     * A null hasGuest field reads as false, so callers never unbox a null Boolean.
     */
    public Boolean hasGuest() {
        if (hasGuest != null) {
            return hasGuest;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
