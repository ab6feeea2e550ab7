package gsdk.impl.rating.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * App market data handed to the praise dialog library as JSON: the store package that opens on
 * praise, the feedback page and the dialog style.
 */
public class MarketSettingData {
    /**
     * Gson writes these keys, not the field names, into the JSON the dialog library reads.
     */
    @SerializedName("market_package")
    private final String marketPackage;
    @SerializedName("feedback_url")
    private final String feedbackUrl;
    /**
     * There is no getter: the style reaches the library only through the JSON.
     */
    @SerializedName("dialog_style")
    private final int dialogStyle;

    public MarketSettingData(String marketPackage, String feedbackUrl, int dialogStyle) {
        this.marketPackage = marketPackage;
        this.feedbackUrl = feedbackUrl;
        this.dialogStyle = dialogStyle;
    }

    public String getMarketPackage() {
        return marketPackage;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }
}
