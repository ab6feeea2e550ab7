package com.bytedance.ttgame.module.gpm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.gpm.GPMConfig;
import com.bytedance.frameworks.gpm.GPMMonitor;
import com.bytedance.frameworks.gpm.gameturbo.CloudConfig;
import com.bytedance.frameworks.gpm.selvilio.config.CloudRequest;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gpm.api.IGPMService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The performance monitor service over GPMMonitor. Scenes are named "scene:module"; rates and
 * costs go out as scene reports.
 */
public class GPMService implements IGPMService {
    private static final String TAG = "gsdk_gpm_service";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Start times keyed by scene:module:key. For example, scene "login", module "account" and key
     * "req" give "login:account:req". The map is concurrent so starts and ends on different
     * threads can share it.
     */
    private final Map<String, Long> costStarts = new ConcurrentHashMap<>();
    /**
     * Volatile so other threads see the result of init. Every logging call does nothing until init
     * has succeeded.
     */
    private volatile boolean inited;

    /**
     * Called by the module's boot task. The region follows the config's server region
     * (10 Singapore, 20 America, else China). Game turbo's remote configuration is fetched here.
     */
    public void init(SdkConfig sdkConfig, Context context) {
        if (sdkConfig == null || context == null) {
            Log.w(TAG, "init without config or context");
            return;
        }
        GPMConfig config = new GPMConfig()
                .setRegion(regionOf(sdkConfig.serverRegion))
                .setAID(toInt(sdkConfig.appId))
                .setTest(sdkConfig.mIsDebug);
        GPMMonitor.init(context, config);
        // A null device id is sent as an empty string.
        String deviceId = ModuleManager.getService(ICoreInternalService.class).getDeviceId();
        CloudConfig.getInstance().setRequestImpl(new CloudRequest(sdkConfig.serverRegion, sdkConfig.appId,
                deviceId == null ? "" : deviceId));
        // Set last, so no logging call passes the guard before the monitor and the cloud config
        // are set up.
        inited = true;
    }

    private static GPMConfig.REGION regionOf(int serverRegion) {
        if (serverRegion == 10) {
            return GPMConfig.REGION.SINGAPORE;
        }
        if (serverRegion == 20) {
            return GPMConfig.REGION.AMERICAN;
        }
        return GPMConfig.REGION.CHINA;
    }

    private static int toInt(String value) {
        try {
            // An empty, missing or non-numeric app id becomes 0 instead of failing init.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * For example, scene "pay" and module "iap" give "pay:iap"; a null part shows as "null".
     */
    private static String sceneOf(String sceneName, String moduleName) {
        return sceneName + ":" + moduleName;
    }

    @Override
    public void logSceneStart(String sceneName, String moduleName, Map<String, Object> extraParams) {
        if (!inited) {
            return;
        }
        String scene = sceneOf(sceneName, moduleName);
        GPMMonitor.logSceneStart(scene);
        if (extraParams != null) {
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                GPMMonitor.logSceneInfo(scene, entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    @Override
    public void logSceneEnd(String sceneName, String moduleName) {
        if (inited) {
            GPMMonitor.logSceneEnd(sceneOf(sceneName, moduleName), false);
        }
    }

    @Override
    public void logSceneInfo(String sceneName, String moduleName, String eventName, String jsonExtras) {
        if (inited) {
            GPMMonitor.logSceneInfo(sceneOf(sceneName, moduleName), eventName, jsonExtras);
        }
    }

    @Override
    public void logMemoryUsage() {
        if (inited) {
            GPMMonitor.logMemoryUsage();
        }
    }

    @Override
    public void monitorRateSuccess(String sceneName, String moduleName, Map<String, Object> params) {
        // The status field is 1 for a success and 0 for a failure.
        report(sceneName, moduleName, "status", 1, params);
    }

    @Override
    public void monitorRateFailed(String sceneName, String moduleName, Map<String, Object> params) {
        report(sceneName, moduleName, "status", 0, params);
    }

    @Override
    public void monitorCostStart(String sceneName, String moduleName, String key, Map<String, Object> params) {
        // Recorded even before init; if init has still not run at the end, report drops the cost.
        // A second start with the same key replaces the earlier time. The params of the start are
        // not sent.
        costStarts.put(sceneOf(sceneName, moduleName) + ":" + key, System.currentTimeMillis());
    }

    /** An end without its start reports nothing. */
    @Override
    public void monitorCostEnd(String sceneName, String moduleName, String key, Map<String, Object> params) {
        // Removed here, so one start pairs with one end; a second end finds nothing.
        Long start = costStarts.remove(sceneOf(sceneName, moduleName) + ":" + key);
        if (start == null) {
            Log.w(TAG, "cost end without start: " + sceneName);
            return;
        }
        // For example, a start at 1000 ms and an end at 1250 ms report a cost of 250.
        report(sceneName, moduleName, "cost", System.currentTimeMillis() - start, params);
    }

    private void report(String sceneName, String moduleName, String name, Object value, Map<String, Object> params) {
        if (!inited) {
            return;
        }
        // A new map, so the two added keys never change the caller's params.
        Map<String, Object> values = new HashMap<>();
        if (params != null) {
            values.putAll(params);
        }
        // Put after the params, so these keys win over caller params of the same name.
        values.put("module_name", moduleName);
        values.put(name, value);
        // Reports go under the bare scene name, not the scene:module form used by the scene logs.
        GPMMonitor.logSceneReport(sceneName, values);
    }

    @Override
    public String getCPUModel() {
        // Unlike the logging calls, this does not wait for init.
        return GPMMonitor.getCPUModel();
    }

    @Override
    public int getRAMSize() {
        return GPMMonitor.getRAMSize();
    }
}
