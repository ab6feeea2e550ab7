package gsdk.impl.dynamic.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the normal load target of a rule.
 */
public class NormalModule {
    @SerializedName("module_url")
    public String moduleUrl;
}
