package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.apm.alog.CrossProcessMonitorMethod;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import gsdk.impl.main.DEFAULT.ComponentInfoCache;
import timber.log.Timber;

/**
 * The SDK's main public API (IRocketApi): app and channel info from the SDK config, events,
 * logs and permissions, handed on to the internal services.
 */
public class Channel implements IRocketApi {

    private static final String TAG = "gsdk_channel";
    private static final String LAUNCH_TRACE_MODE = "gsdk_launch_trace";
    private static final String SP_PERMISSION_STATES = "gsdk_permission_states";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private ComponentInfoCache componentInfoCache;
    private DeepLinkUrlCallback deepLinkUrlCallback;
    /**
     * A deep link that came before the game set its callback; handed over when it does.
     */
    private String pendingDeepLink;

    /**
     * Looked up on each call and not null-checked, so the main service must be registered before
     * this API is used.
     */
    private IMainInternalService mainService() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class);
    }

    private SdkConfig sdkConfig() {
        return mainService().getSdkConfig();
    }

    @Override
    public String getAppId(Context context) {
        SdkConfig config = sdkConfig();
        // Without a config the app and channel getters give an empty string, not null.
        return config == null ? "" : config.appId;
    }

    @Override
    public String getInstallID(Context context) {
        return mainService().getInstallId();
    }

    @Override
    public String getChannel(Context context) {
        SdkConfig config = sdkConfig();
        return config == null ? "" : config.channel;
    }

    @Override
    public String getChannelOp(Context context) {
        SdkConfig config = sdkConfig();
        return config == null ? "" : config.getChannelOp();
    }

    @Override
    public String getPayChannelOp(Context context) {
        SdkConfig config = sdkConfig();
        return config == null ? "" : config.getPayChannelOp();
    }

    @Override
    public String getGSDKVersion() {
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
    }

    @Override
    public synchronized String getComponentVersion(String componentName) {
        if (componentInfoCache == null) {
            componentInfoCache = new ComponentInfoCache(mainService().getAppContext());
        }
        return componentInfoCache.getComponentVersion(componentName);
    }

    /**
     * The game's settings join the SDK config, where its readers find them.
     */
    @Override
    public void setSDKConfig(Map<String, Object> config) {
        SdkConfig sdkConfig = sdkConfig();
        if (config == null || sdkConfig == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : config.entrySet()) {
            try {
                // rawConfig is a JSONObject: put throws for a NaN or infinite number; that key is
                // skipped and the rest still go in.
                sdkConfig.rawConfig.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                Timber.tag(TAG).w("setSDKConfig: %s is not a json value", entry.getKey());
            }
        }
    }

    /**
     * The role the player plays now: roleId, roleName and serverId.
     */
    @Override
    public void setGameInfo(Context context, JSONObject gameInfo) {
        if (gameInfo == null) {
            return;
        }
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // Only keys present are set; an absent key leaves the earlier value.
        if (gameInfo.has("roleId")) {
            configService.setRoleId(gameInfo.optString("roleId"));
        }
        if (gameInfo.has("roleName")) {
            configService.setRoleName(gameInfo.optString("roleName"));
        }
        if (gameInfo.has("serverId")) {
            configService.setServerId(gameInfo.optString("serverId"));
        }
    }

    @Override
    public void initOnHomeActivity(Activity activity) {
        IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
        if (accountService != null) {
            accountService.initOnHomeActivity(activity);
        }
    }

    /**
     * The data uri of the intent is the deep link.
     */
    @Override
    public void handleIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return;
        }
        DeepLinkUrlCallback callback;
        // Shares the lock with setDeepLinkUrlCallback, so a link can't be stored just after the
        // callback took the pending one and then be missed.
        synchronized (this) {
            callback = deepLinkUrlCallback;
            if (callback == null) {
                // Only the latest link is kept; an earlier pending one is replaced.
                pendingDeepLink = data.toString();
                return;
            }
        }
        // Called outside the lock so the game's callback can't hold up other callers.
        callback.onResult(data.toString());
    }

    @Override
    public void onLaunchEvent(Activity activity) {
        SdkConfig config = sdkConfig();
        IMonitorService monitorService = ModuleManager.INSTANCE.getService(IMonitorService.class);
        // Ends the launch trace only when launch tracing is on in the config, named by the
        // activity's class.
        if (activity != null && config != null && config.openLaunchTrace && monitorService != null) {
            monitorService.endTrace(LAUNCH_TRACE_MODE, activity.getClass().getCanonicalName(), 0L);
        }
    }

    @Override
    public void setDeepLinkUrlCallback(DeepLinkUrlCallback callback) {
        String pending;
        synchronized (this) {
            deepLinkUrlCallback = callback;
            pending = pendingDeepLink;
            // Setting null keeps a pending link for the next callback.
            if (callback != null) {
                pendingDeepLink = null;
            }
        }
        if (callback != null && pending != null) {
            callback.onResult(pending);
        }
    }

    @Override
    public void onEvent(String eventName, JSONObject params) {
        mainService().sendLog(eventName, params);
    }

    @Override
    public void requestTrackSDKEvent(String eventName, JSONObject params) {
        mainService().sendLog(eventName, params);
    }

    @Override
    public void monitorEvent(String event, JSONObject metric, JSONObject category, JSONObject extraValue) {
        // The service takes category before metric.
        mainService().monitorEvent(event, category, metric, extraValue);
    }

    @Override
    public void sdkMonitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(event, category, metric, extra);
    }

    /**
     * Uploads the SDK log files written between the two times (seconds since the epoch).
     */
    @Override
    public void uploadLog(long startTime, long endTime, String scene, final IGLogUploadCallback callback) {
        IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);
        String logDirPath = logService == null ? null : logService.getLogDirPath();
        // No log service or directory: no files are counted, but the upload is still tried.
        File[] files = TextUtils.isEmpty(logDirPath) ? null : new File(logDirPath).listFiles();
        int count = 0;
        if (files != null) {
            for (File file : files) {
                // lastModified is in milliseconds; seconds match the range, e.g. 1700000000500 ms
                // is 1700000000 s. Both ends of the range are included.
                long modifiedSec = file.lastModified() / 1000;
                if (file.isFile() && modifiedSec >= startTime && modifiedSec <= endTime) {
                    count++;
                }
            }
        }
        // The count is of files in the range when the call began, not of what was uploaded; the
        // callback gets it whether or not the upload succeeded.
        final int fileCount = count;
        CrossProcessMonitorMethod.tryUploadAlog(logDirPath, startTime, endTime, scene, null,
                new CrossProcessMonitorMethod.IALogUploadCallback() {
                    @Override
                    public void onUploadResult(boolean success, String message) {
                        if (callback != null) {
                            callback.onCallback(success, fileCount);
                        }
                    }
                });
    }

    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        mainService().requestPermission(activity, permissions, listener);
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mainService().dispatchPermissionResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * The states the game set with changePermissionState, by permission id.
     */
    @Override
    public Map<Integer, Boolean> getAllPermissionsStates(Context context) {
        Map<Integer, Boolean> states = new HashMap<>();
        // Keys that aren't integers and values that aren't booleans are skipped.
        for (Map.Entry<String, ?> entry : permissionStates(context).getAll().entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                try {
                    states.put(Integer.valueOf(entry.getKey()), (Boolean) entry.getValue());
                } catch (NumberFormatException e) {
                    Timber.tag(TAG).w("permission state of %s skipped", entry.getKey());
                }
            }
        }
        return states;
    }

    @Override
    public void changePermissionState(Context context, int permission, boolean newState) {
        // apply writes to disk later, but the in-memory map changes at once, so
        // getAllPermissionsStates sees the new value.
        permissionStates(context).edit().putBoolean(String.valueOf(permission), newState).apply();
    }

    private SharedPreferences permissionStates(Context context) {
        return context.getSharedPreferences(SP_PERMISSION_STATES, Context.MODE_PRIVATE);
    }

    @Override
    public int getCurrentNetState(Context context) {
        return mainService().getCurrentNetState(context);
    }

    /**
     * 1 when the game does not own the whole screen (multi-window or picture-in-picture), 0 when
     * it does, -1 without an activity.
     */
    @Override
    public int isAnomalous(Activity activity) {
        if (activity == null) {
            return -1;
        }
        return activity.isInMultiWindowMode() || activity.isInPictureInPictureMode() ? 1 : 0;
    }

    /**
     * True when the app runs on a PC (Android on a desktop).
     */
    @Override
    public boolean isPCAndroidGameEnv() {
        Context context = mainService().getAppContext();
        // No app context gives false.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PC);
    }
}
