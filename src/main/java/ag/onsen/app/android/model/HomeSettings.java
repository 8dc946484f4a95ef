/*
 * Holds one home-screen section read from JSON, whose contentType says which of searchTag,
 * eventArticle or recommendedArticle applies, and maps that string to a HomeSettingType.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeSettings {

    @Expose
    @SerializedName("id")
    public Long id = 0L;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("content_type")
    public String contentType;

    /**
     * contentType = SearchTag
     */
    @Expose
    @SerializedName("search_tag")
    public SearchTag searchTag;

    /**
     * contentType = EventArticle
     */
    @Expose
    @SerializedName("event")
    public Event eventArticle;

    /**
     * contentType = RecommendedArticle
     */
    @Expose
    @SerializedName("recommended_article")
    public Feature recommendedArticle;

    public HomeSettingType getHomeSettingType() {
        // Matching is exact and case-sensitive; any other string falls back to SEARCH_TAG, and a
        // null contentType makes the string switch throw NullPointerException.
        switch (contentType) {
            case "SearchTag":
                return HomeSettingType.SEARCH_TAG;
            case "EventArticle":
                return HomeSettingType.EVENT_ARTICLE;
            case "RecommendedArticle":
                return HomeSettingType.RECOMMENDED_ARTICLE;
            default:
                return HomeSettingType.SEARCH_TAG;
        }
    }

    public enum HomeSettingType {
        SEARCH_TAG,
        EVENT_ARTICLE,
        RECOMMENDED_ARTICLE
    }
}
