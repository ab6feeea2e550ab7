package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The core module: the app context, the device ids, the SDK configuration, reporting, threads
 * and environment.
 */
@InternalApi
public interface ICoreInternalService extends IModuleApi {

    /**
     * Marked InternalApi, so ModuleManager.getPublicService gives null for this interface. Modules
     * reach it through getService.
     */
    Context getAppContext();

    String getDeviceId();

    String getInstallId();

    String getPangoLinkChannel(Context context);

    SdkConfig getSdkConfig();

    /**
     * The "channel" section of the SDK configuration.
     */
    Map<String, Object> getChannelConfig();

    String getGameId();

    void sendLog(String eventName, JSONObject data);

    /**
     * Unlike the two-argument form, the caller chooses here whether the event goes to the CN app
     * log, as with IEventService.onEvent.
     */
    void sendLog(boolean isCN, String eventName, JSONObject data);

    void monitorCommonLog(String eventName, JSONObject data);

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

    /**
     * "boe", "sandbox" or "online".
     */
    String getEnv();

    String getUrl(String urlName);

    String getCurrentLanguage();

    void appLogUpdateCustomHeaders();

    /**
     * Executor of a kind: 0 default, 1 background, 2 serial, 3 main thread, 4 main thread idle.
     */
    ExecutorService getExecutor(int type);

    /**
     * Used for delayed or repeated work. Executors by kind come from getExecutor.
     */
    ScheduledExecutorService getScheduledExecutor();

    boolean isDebug();

    void sendItfStatistics(String interfaceName, Map<String, Object> params);

    /**
     * The last memory trim level the system reported (ComponentCallbacks2), 0 when none.
     */
    int getMemoryLevel();

    String getApplogSession();

    void setPlayerDeviceId(String playerDeviceId);

    String getPlayerDeviceId();
}
