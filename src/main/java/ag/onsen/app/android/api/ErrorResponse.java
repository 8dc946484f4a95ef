/*
 * Exception subclass carrying a string mapped from the JSON error_code key.
 */
package ag.onsen.app.android.api;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse extends Exception {
    @SuppressWarnings("unused")
    @SerializedName("error_code")
    public String errorCode;
}
