/*
 * Reports scene events for one fixed React Native scene and module to the GPM service found
 * through ModuleManager, and throttles memory reports. Each logging call does nothing when that
 * service is absent. Memory logging reads the memCollectEnable config once, lazily, and then logs
 * at most once per 2000 ms.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.module.rn.RNEngineService;

import java.util.Map;

public class GPMUtils {

    private static final String SCENE_NAME = "sn_rn_activity";
    private static final String MODULE_NAME = "m_rn";
    private static boolean memoryEnable;
    private static long prevMemoryTime;
    private static boolean haveGetMemoryEnable;

    public static void setMemoryEnable() {
        // Only a Boolean value changes the flag; a missing or non-Boolean value leaves it as it
        // was. haveGetMemoryEnable is set either way, so logMemoryUsage does not read the config
        // again.
        Object object = RNEngineService.getConfigByKey("memCollectEnable");
        if (object != null && object instanceof Boolean) {
            memoryEnable = (boolean) object;
        }
        haveGetMemoryEnable = true;
    }

    private static IGPMService getService() {
        return ModuleManager.INSTANCE.getService(IGPMService.class);
    }

    public static void logSceneEvent(String eventName, String jsonExtras) {
        IGPMService service = getService();
        if (service != null) {
            service.logSceneInfo(SCENE_NAME, MODULE_NAME, eventName, jsonExtras);
        }
    }

    public static void logSceneStart() {
        logSceneStart(null);
    }

    public static void logSceneStart(Map<String, Object> extraParams) {
        IGPMService service = getService();
        if (service != null) {
            service.logSceneStart(SCENE_NAME, MODULE_NAME, extraParams);
        }
    }

    public static void logSceneEnd() {
        IGPMService service = getService();
        if (service != null) {
            service.logSceneEnd(SCENE_NAME, MODULE_NAME);
        }
    }

    public static void logMemoryUsage() {
        if (!haveGetMemoryEnable) {
            setMemoryEnable();
        }
        if (!memoryEnable) {
            return;
        }
        // prevMemoryTime starts at 0, so the first enabled call logs. After a log at 10,000 ms, a
        // call at 11,500 is skipped and one at 12,001 logs.
        if (System.currentTimeMillis() - prevMemoryTime > 2000) {
            prevMemoryTime = System.currentTimeMillis();
            IGPMService service = getService();
            if (service != null) {
                service.logMemoryUsage();
            }
        }
    }
}
