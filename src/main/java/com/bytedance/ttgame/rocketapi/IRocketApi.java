package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's main API for the game: app and channel info, events, permissions and deep links.
 */
public interface IRocketApi extends IModuleApi {

    String getAppId(Context context);

    String getInstallID(Context context);

    String getChannel(Context context);

    String getChannelOp(Context context);

    String getPayChannelOp(Context context);

    String getGSDKVersion();

    /**
     * Version of the named component, for example "rn".
     */
    String getComponentVersion(String componentName);

    /**
     * Game settings given at run time, keyed by config name.
     */
    void setSDKConfig(Map<String, Object> config);

    void setGameInfo(Context context, JSONObject gameInfo);

    void initOnHomeActivity(Activity activity);

    void handleIntent(Intent intent);

    void onLaunchEvent(Activity activity);

    void setDeepLinkUrlCallback(DeepLinkUrlCallback callback);

    void onEvent(String eventName, JSONObject params);

    void requestTrackSDKEvent(String eventName, JSONObject params);

    /**
     * The argument order is metric, then category. sdkMonitorEvent takes them the other way round,
     * so check the order when moving a call between the two.
     */
    void monitorEvent(String event, JSONObject metric, JSONObject category, JSONObject extraValue);

    /**
     * category comes before metric here, unlike monitorEvent.
     */
    void sdkMonitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra);

    void uploadLog(long startTime, long endTime, String scene, IGLogUploadCallback callback);

    void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener);

    /**
     * Takes the arguments of the activity's onRequestPermissionsResult, with the activity first.
     */
    void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * Permission states by permission id.
     */
    Map<Integer, Boolean> getAllPermissionsStates(Context context);

    /**
     * permission is an id as used in the map from getAllPermissionsStates.
     */
    void changePermissionState(Context context, int permission, boolean newState);

    int getCurrentNetState(Context context);

    /**
     * Screen anomaly state of the activity.
     */
    int isAnomalous(Activity activity);

    boolean isPCAndroidGameEnv();
}
