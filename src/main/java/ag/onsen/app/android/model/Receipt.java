/*
 * Wraps purchase data, its signature and a response code for Gson, nesting them one level deep so
 * the JSON holds a single "receipt" object whose keys are inapp_purchase_data,
 * inapp_data_signature and response_code.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Receipt {
    @Expose
    @SerializedName("receipt")
    public ReceiptData receipt;

    /**
     * Builds the nested ReceiptData at once, so receipt is never null after this constructor,
     * though any of the three arguments may itself be null.
     */
    public Receipt(String inappPurchaseData, String inappDataSignature, Integer responseCode) {
        receipt = new ReceiptData(inappPurchaseData, inappDataSignature, responseCode);
    }

    public static class ReceiptData {
        @Expose
        @SerializedName("inapp_purchase_data")
        public String inappPurchaseData;

        @Expose
        @SerializedName("inapp_data_signature")
        public String inappDataSignature;

        @Expose
        @SerializedName("response_code")
        public Integer responseCode;

        public ReceiptData(String inappPurchaseData, String inappDataSignature, Integer responseCode) {
            this.inappPurchaseData = inappPurchaseData;
            this.inappDataSignature = inappDataSignature;
            this.responseCode = responseCode;
        }
    }
}
