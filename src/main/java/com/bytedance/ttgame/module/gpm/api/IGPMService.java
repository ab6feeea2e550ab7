package com.bytedance.ttgame.module.gpm.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Module API of the game performance monitor: scenes, their events and memory samples, success
 * rates and costs of SDK flows, and the device's CPU and RAM.
 */
public interface IGPMService extends IModuleApi {

    /**
     * In GPMService, each extraParams entry becomes one scene info, with its value turned into
     * text.
     */
    void logSceneStart(String sceneName, String moduleName, Map<String, Object> extraParams);

    void logSceneEnd(String sceneName, String moduleName);

    /** jsonExtras is a JSON object in text. */
    void logSceneInfo(String sceneName, String moduleName, String eventName, String jsonExtras);

    void logMemoryUsage();

    void monitorRateSuccess(String sceneName, String moduleName, Map<String, Object> params);

    void monitorRateFailed(String sceneName, String moduleName, Map<String, Object> params);

    /** A cost runs from its start to the end with the same scene, module and key. */
    void monitorCostStart(String sceneName, String moduleName, String key, Map<String, Object> params);

    /**
     * The cost is the milliseconds from the matching start to this call.
     */
    void monitorCostEnd(String sceneName, String moduleName, String key, Map<String, Object> params);

    String getCPUModel();

    /** In MB. */
    int getRAMSize();
}
