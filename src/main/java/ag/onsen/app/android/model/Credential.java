/*
 * Gson model of an access-token response with token type, scope and creation time.
 */
package ag.onsen.app.android.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credential {

    @SerializedName("access_token")
    @Expose
    public String accessToken;
    @SerializedName("token_type")
    @Expose
    public String tokenType;
    @SerializedName("scope")
    @Expose
    public String scope;
    @SerializedName("created_at")
    @Expose
    public Long createdAt;

    /**
     * A null token and "" both count as absent.
     */
    public boolean hasAccessToken() {
        return !TextUtils.isEmpty(accessToken);
    }

    /**
     * Clears the strings to null but sets createdAt to 0 rather than null.
     */
    public void reset() {
        accessToken = null;
        tokenType = null;
        scope = null;
        createdAt = 0L;
    }
}
