/*
 * Gson model for one bundle package entry, holding its module name.
 */
package gsdk.impl.dynamic.DEFAULT;

import com.google.gson.annotations.SerializedName;

public class BundleEntry {
    @SerializedName("module_name")
    public String moduleName;
}
