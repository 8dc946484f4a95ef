/*
 * Gson-mapped QR ticket info: a token, the QR code image URL and an expiry kept as a raw string.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrInfo {
    @Expose
    @SerializedName("ticket_token")
    public String ticketToken;

    @Expose
    @SerializedName("qrcode_url")
    public String qrcodeUrl;

    @Expose
    @SerializedName("expires_at")
    public String expiresAt;
}
