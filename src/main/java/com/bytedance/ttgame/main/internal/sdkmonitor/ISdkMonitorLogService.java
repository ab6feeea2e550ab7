package com.bytedance.ttgame.main.internal.sdkmonitor;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import org.json.JSONObject;

/**
 * The SDK's own monitor (reported under the SDK's app id, apart from the game's monitor).
 */
@InternalApi
public interface ISdkMonitorLogService extends IModuleApi {

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorCommonLog(String logType, JSONObject log);

    /**
     * Lines of the returned logger go to the SDK log and to this monitor, as IModuleLogger
     * describes.
     */
    IModuleLogger newModuleLogger(String moduleName);
}
