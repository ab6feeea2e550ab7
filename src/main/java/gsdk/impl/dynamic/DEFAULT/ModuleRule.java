package gsdk.impl.dynamic.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one rule. A missing is_downgrade reads as false.
 */
public class ModuleRule {
    @SerializedName("module_id")
    public String moduleId;
    @SerializedName("module_name")
    public String moduleName;
    @SerializedName("normal_module")
    public NormalModule normalModule;
    @SerializedName("is_downgrade")
    public boolean isDowngrade;
    @SerializedName("downgrade_module")
    public DowngradeModule downgradeModule;
}
