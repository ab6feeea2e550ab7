package gsdk.impl.dynamic.DEFAULT;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.module.dynamic.api.BundlePackage;
import com.bytedance.ttgame.module.dynamic.api.ModuleRules;

import java.util.Map;

public interface ModuleApi {
    /**
     * addCommonParams is given the value true by the caller. The two query maps are merged into
     * the query string.
     */
    @GET("sdk_dynamic/api/v1/module")
    Call<BundlePackage> getBundlePackages(@AddCommonParam(level = 31) boolean addCommonParams, @QueryMap Map<String, Object> params, @QueryMap Map<String, Object> commonParams);

    @GET("sdk_dynamic/api/v1/module_rule")
    Call<ModuleRules> getModuleRules(@AddCommonParam(level = 31) boolean addCommonParams, @QueryMap Map<String, Object> params,@QueryMap Map<String, Object> commonParams);

}
