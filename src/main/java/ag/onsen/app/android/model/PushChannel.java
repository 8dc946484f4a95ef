/*
 * Gson-mapped push notification channel switches for programs, performers and news. Boxed Booleans
 * let any channel be left unset as null.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushChannel {
    @SerializedName("program")
    @Expose
    public Boolean program;

    @SerializedName("performer")
    @Expose
    public Boolean performer;

    @SerializedName("news")
    @Expose
    public Boolean news;

    /**
     * A no-argument constructor lets an instance be created before its fields are set.
     */
    public PushChannel() {
    }

    public PushChannel(Boolean program, Boolean performer, Boolean news) {
        this.program = program;
        this.performer = performer;
        this.news = news;
    }
}
