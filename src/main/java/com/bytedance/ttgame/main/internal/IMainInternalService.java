package com.bytedance.ttgame.main.internal;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import timber.log.Timber;

/**
 * The SDK's internal toolbox for the modules: context, ids, configuration, events, logs,
 * threads, language, permissions and web settings.
 */
@InternalApi
public interface IMainInternalService extends IModuleApi {

    /**
     * Levels of the SDK's own log (ALog).
     */
    enum LogLevel {
        /**
         * Reordering these constants changes each ordinal.
         */
        DEBUG, INFO, WARN, ERROR
    }

    /**
     * Marked InternalApi, so getPublicService gives null for it. Modules use getService.
     */
    Context getAppContext();

    String getDeviceId();

    String getInstallId();

    String getPangoLinkChannel(Context context);

    /**
     * Asks whether the device is an emulator; the answer comes through the callback.
     */
    void isEmulator(ICallback<EmulatorResult> callback);

    SdkConfig getSdkConfig();

    String getDownloadSource();

    Map<String, Object> getChannelConfig();

    /**
     * Sends an analytics event (CN reporting).
     */
    void sendLog(String eventName, JSONObject data);

    /**
     * The two-argument form always reports as CN. This one lets the caller choose.
     */
    void sendLog(boolean isCN, String eventName, JSONObject data);

    void monitorCommonLog(String eventName, JSONObject data);

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

    String getEnv();

    String getUrl(String urlName);

    void alog(LogLevel level, String tag, String msg);

    String getCurrentLanguage();

    Context changeContextLocale(Context context);

    void appLogUpdateCustomHeaders();

    IAgentWebSettings generateWebSettings();

    WebViewClient newSslWebViewClient();

    Timber.DebugTree newThreadAwareDebugTree();

    /**
     * Executor of a kind: 0 default, 1 background, 2 serial, 3 main thread, 4 main thread idle.
     */
    ExecutorService getExecutor(int type);

    ScheduledExecutorService getScheduledExecutor();

    boolean isDebug();

    void setDebug(boolean debug);

    void sendItfStatistics(String interfaceName, Map<String, Object> params);

    boolean geoNameIdWhiteList();

    void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener);

    /**
     * Its parameters match those of Activity.onRequestPermissionsResult, in the same order.
     */
    void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    int getCurrentNetState(Context context);

    void setPlayerDeviceId(String playerDeviceId);

    String getPlayerDeviceId();

    String getCDid(Context context);
}
