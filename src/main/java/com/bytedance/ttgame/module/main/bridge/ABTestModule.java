/*
 * Exposes A/B test operations to the bridge under the call names in each GBridgeMethod annotation.
 * All of them are synchronous, so their return value is the reply. Registration and lookup pass
 * JSON fields straight to the IABTestService fetched from ServiceManager, while checkMethodEnable
 * matches a method name against a cached list of blocked names.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;

import org.json.JSONArray;
import org.json.JSONObject;

public class ABTestModule implements BaseModule {

    private String mTunnel;

    public ABTestModule(String tunnel) {
        mTunnel = tunnel;
    }

    @GBridgeMethod(callName = "requestRegisterExperiment", sync = true)
    public boolean registerExperiment(@GBridgeParam("data") JSONObject data) {
        SdkLog.i("SdkInteraction", "registerExperiment");

        // optString yields an empty string for missing keys, so absent fields reach
        // registerExperiment as "" rather than null. The owner is read from the key "ower", and
        // callers must send it under that spelling.
        String key = data.optString("key");
        String des = data.optString("description");
        String owner = data.optString("ower");
        String defaultValue = data.optString("defaultValue");
        boolean isBindUser = data.optBoolean("isBindUser", false);

        ServiceManager.get().getService(IABTestService.class).registerExperiment(key, des, owner, defaultValue, isBindUser);
        // true is returned whenever the service call does not throw; nothing from
        // registerExperiment is checked.
        return true;
    }

    // ABTest 获取实验结果
    @GBridgeMethod(callName = "requestGetExperiment", sync = true)
    public String getExperimentValue(@GBridgeParam("key") String key) {
        SdkLog.i("SdkInteraction", "getExperimentValue");

        return ServiceManager.get().getService(IABTestService.class).getExperimentValue(key);
    }

    @GBridgeMethod(callName = "checkMethodEnable", sync = true)
    public boolean checkMethodEnable(@GBridgeParam("key") String method) {
        SdkLog.i("SdkInteraction", "checkMethodEnable");

        // An empty name counts as enabled without reading the cache.
        if (method.isEmpty()) {
            return true;
        }

        ICacheService cacheService = ServiceManager.get().getService(ICacheService.class);
        JSONArray methodArray = cacheService.optJsonArray("UnityDisasterRecovery");
        // With no or an empty blocked list, every method is enabled.
        if (methodArray == null || methodArray.length() == 0) {
            return true;
        }
        // The scan is linear and uses exact, case-sensitive equals. With a cached ["pay","login"],
        // "login" returns false while "Login" returns true.
        for (int i = 0; i < methodArray.length(); ++i) {
            String disastedMethod = methodArray.optString(i, "");
            if (method.equals(disastedMethod)) {
                SdkLog.w("SdkInteraction", "method is blocked by cloud : " + method);
                return false;
            }
        }

        return true;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
