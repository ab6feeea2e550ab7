package gsdk.impl.dynamic.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the downgrade target of a rule: how to degrade and where to.
 */
public class DowngradeModule {
    /**
     * When a field is absent from the JSON, downgrade_type stays 0 and downgrade_url stays null.
     */
    @SerializedName("downgrade_type")
    public int downgradeType;
    @SerializedName("downgrade_url")
    public String downgradeUrl;
}
