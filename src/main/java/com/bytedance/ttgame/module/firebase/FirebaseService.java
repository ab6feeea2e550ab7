/*
 * Wraps Firebase Analytics and Remote Config behind the SDK's IFirebaseService interface. init
 * starts Firebase, reports the analytics app instance id through the SDK's own log channel, and
 * fetches Remote Config so it can fire prediction events whose boolean flags are on. Most public
 * methods bracket their work with moduleApiMonitor enter/exit calls that pass fixed module,
 * interface, class, method and signature strings. Pay events are sent only when the cache service
 * reports the "firebase_coefficient" setting, with the amount scaled by it. The constructor
 * fetches logService, which the asynchronous callbacks and error paths then use.
 */
package com.bytedance.ttgame.module.firebase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.firebase.api.IFirebaseService;
import com.bytedance.ttgame.module.firebase.api.IResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseService implements IFirebaseService {
    public static final String TAG = "gsdk_firebase_service";

    /**
     * Key in the SDK's raw config whose JSON object maps Remote Config parameter names to the
     * analytics event names to log when those parameters are true.
     */
    public static final String CONFIG_EXTENSION = "gsdk_prediction_extension";
    /**
     * Remote Config boolean parameter that decides whether the churn event below is logged.
     */
    public static final String REMOTE_CONFIG_CHURN_KEY = "gsdk_prediction_churn_key";
    public static final String REMOTE_CONFIG_CHURN_EVENT = "gsdk_prediction_churn_event";
    /**
     * Remote Config boolean parameter that decides whether the spend event below is logged.
     */
    public static final String REMOTE_CONFIG_SPEND_KEY = "gsdk_prediction_spend_key";
    public static final String REMOTE_CONFIG_SPEND_EVENT = "gsdk_prediction_spend_event";

    /**
     * Receives matching onApiEnter/onApiExit calls from the interface methods, including the
     * early-return path in sendAnalyticsEvent.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private IGLogService logService;

    /**
     * Both Firebase calls below are asynchronous and unordered relative to each other, so the
     * instance-id report and the prediction events can arrive in either order.
     */
    public void init(Context context, SdkConfig config) {
        FirebaseApp.initializeApp(context.getApplicationContext());
        // The id is reported only when the task succeeds with a non-null result; failures are
        // dropped silently here, and setConsent repeats this lookup later.
        FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                sendAppInstanceId(task.getResult());
            }
        });
        // optJSONObject yields null when the key is absent or not an object, which
        // sendFirebasePrediction handles by skipping the extension loop.
        JSONObject prediction = config.rawConfig.optJSONObject(CONFIG_EXTENSION);
        sendFirebasePrediction(context, prediction);
    }

    /**
     * 发送预判事件
     */
    private void sendFirebasePrediction(Context context, JSONObject config) {
        // Every check below runs inside the completion listener, so flags are read only after
        // fetchAndActivate has finished.
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        instance.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // On a failed fetch no prediction events are logged at all, not even from
                // previously activated values.
                if (!task.isSuccessful()) {
                    logService.e(TAG, "get firebase remote config failed");
                    return;
                }
                // The fixed churn and spend flags are each checked independently, so both events
                // may be logged in one completion.
                if (instance.getBoolean(REMOTE_CONFIG_CHURN_KEY)) {
                    FirebaseAnalytics.getInstance(context).logEvent(REMOTE_CONFIG_CHURN_EVENT, new Bundle());
                }
                if (instance.getBoolean(REMOTE_CONFIG_SPEND_KEY)) {
                    FirebaseAnalytics.getInstance(context).logEvent(REMOTE_CONFIG_SPEND_EVENT, new Bundle());
                }
                // Each extension entry is read as parameter name to event name; for example
                // {"vip_flag":"vip_event"} logs "vip_event" with an empty bundle when the remote
                // boolean "vip_flag" is true.
                if (config != null) {
                    Iterator<String> keys = config.keys();
                    String configName, eventName;
                    while (keys.hasNext()) {
                        configName = keys.next();
                        eventName = config.optString(configName);
                        if (instance.getBoolean(configName)) {
                            FirebaseAnalytics.getInstance(context).logEvent(eventName, new Bundle());
                        }
                    }
                }

                // In debug builds an event is logged whose name is the remote string
                // "gsdk_test_key", falling back to "gsdk_test_value" when that string is empty.
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug()) {
                    String firebaseKey = instance.getString("gsdk_test_key");
                    if (TextUtils.isEmpty(firebaseKey)) {
                        firebaseKey = "gsdk_test_value";
                    }
                    logService.d(TAG, "gsdk_firebase_test:" + firebaseKey);
                    FirebaseAnalytics.getInstance(context).logEvent(firebaseKey, new Bundle());
                }
            }
        });
    }

    /**
     * Cache-service key whose remote updates trigger deferred pay events and supply their
     * coefficient.
     */
    private static final String SETTINGS_ID = "firebase_coefficient";

    /**
     * Shared across all pay-event listeners: each listener overwrites it with the latest cached
     * value before deciding whether to send.
     */
    private double coefficient;

    @Override
    public void sendAnalyticsEvent(Context context, String eventName, Bundle params) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "sendAnalyticsEvent", new String[]{"android.content.Context", "java.lang.String", "android.os.Bundle"}, "void");
        // params must be non-null, since isEmpty is called on it directly.
        if (params.isEmpty()) {
            moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "sendAnalyticsEvent", new String[]{"android.content.Context", "java.lang.String", "android.os.Bundle"}, "void");
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "sendAnalyticsEvent", new String[]{"android.content.Context", "java.lang.String", "android.os.Bundle"}, "void");
    }

    @Override
    public void sendPayAnalyticsEvent(Context context, String eventName, float value, String currency) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "sendPayAnalyticsEvent", new String[]{"android.content.Context", "java.lang.String", "float", "java.lang.String"}, "void");
        ICacheService service = ModuleManager.INSTANCE.getService(ICacheService.class);
        // Without a cache service nothing is registered and the pay event is never sent.
        if (service != null) {
            service.addRemoteUpdateListener(SETTINGS_ID, () -> {
                // optDouble falls back to 0 when the setting is missing, and a coefficient of 0
                // suppresses the event.
                coefficient = service.optDouble(SETTINGS_ID, 0);
                if (coefficient != 0) {
                    // The double coefficient is narrowed to float before scaling; for example
                    // value 10.0 with coefficient 0.5 sends value 5.0.
                    sendAnalyticsEvent(context, eventName, constructEventParams(value, (float) coefficient, currency));
                }

            }, true);
        }
        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "sendPayAnalyticsEvent", new String[]{"android.content.Context", "java.lang.String", "float", "java.lang.String"}, "void");
    }

    /**
     * Builds the pay-event bundle: the amount scaled by the coefficient, the currency as given,
     * and the build time in epoch milliseconds under "event_timestamp".
     */
    private Bundle constructEventParams(float value,float coefficient,String currency) {
        Bundle bundle = new Bundle();
        // Multiplication happens in float precision, so large amounts or coefficients can lose
        // digits.
        value *= coefficient;
        bundle.putFloat("value",value);
        bundle.putString("currency",currency);
        bundle.putLong("event_timestamp",System.currentTimeMillis());
        return bundle;
    }

    public FirebaseService() {
        // Resolved once here; the completion listeners and catch blocks use this reference later,
        // after the public method has returned.
        logService = ModuleManager.INSTANCE.getService(IGLogService.class);
    }

    /**
     * Sends the id to the SDK's "firebase_to_server" log with the fixed "growth_deepevent" value
     * "3"; any exception while building or sending is only logged by its message.
     */
    private void sendAppInstanceId(String appInstanceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("app_instance_id", appInstanceId);
            params.put("growth_deepevent", "3");
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("firebase_to_server", params);
        } catch (Exception t) {
            logService.e(TAG, t.getMessage());
        }
    }

    // firebase remoteConfig default config value
    @Override
    public void setFirebaseRemoteConfigDefaults(JSONObject obj) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setFirebaseRemoteConfigDefaults", new String[]{"org.json.JSONObject"}, "void");
        Map<String, Object> objectMap = new HashMap<>();
        // names() returns null for an empty JSONObject, in which case an empty map is still passed
        // to setDefaultsAsync.
        JSONArray keyArray = obj.names();
        if(keyArray != null){
            for (int i = 0; i < keyArray.length(); i++) {
                // A key that fails to read is logged and skipped, so the remaining keys are still
                // applied.
                try {
                    String key = keyArray.getString(i);
                    objectMap.put(key, obj.get(key));
                } catch (Throwable t) {
                    logService.e(TAG, t.getMessage());
                }
            }
        }
        // setDefaultsAsync completes in the background, so a getter called right after this may
        // not yet see these defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(objectMap);
        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setFirebaseRemoteConfigDefaults", new String[]{"org.json.JSONObject"}, "void");
    }

    // get firebase remoteConfig string value for key
    @Override
    public String getFirebaseRemoteConfigStringValueForKey(String key) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigStringValueForKey", new String[]{"java.lang.String"}, "java.lang.String");
        // Returns whatever value Remote Config has active for key: a fetched value, an in-app
        // default, or Firebase's static default (empty string) when neither exists.
        String returnValue =FirebaseRemoteConfig.getInstance().getString(key);
        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigStringValueForKey", new String[]{"java.lang.String"}, "java.lang.String");
        return returnValue;
    }

    // get firebase remoteConfig boolean value for key
    @Override
    public boolean getFirebaseRemoteConfigBooleanValueForKey(String key) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigBooleanValueForKey", new String[]{"java.lang.String"}, "boolean");
        // For keys with no fetched or default value, Firebase returns false.
        boolean returnValue= FirebaseRemoteConfig.getInstance().getBoolean(key);
        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigBooleanValueForKey", new String[]{"java.lang.String"}, "boolean");
        return returnValue;
    }

    // get firebase remoteConfig double value for key
    @Override
    public double getFirebaseRemoteConfigDoubleValueForKey(String key) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigDoubleValueForKey", new String[]{"java.lang.String"}, "double");
        // For keys with no fetched or default value, Firebase returns 0.
        double returnValue = FirebaseRemoteConfig.getInstance().getDouble(key);
        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigDoubleValueForKey", new String[]{"java.lang.String"}, "double");
        return returnValue;
    }

    // get firebase remoteConfig long value for key
    @Override
    public long getFirebaseRemoteConfigLongValueForKey(String key) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigLongValueForKey", new String[]{"java.lang.String"}, "long");
        // For keys with no fetched or default value, Firebase returns 0.
        long returnValue = FirebaseRemoteConfig.getInstance().getLong(key);
        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigLongValueForKey", new String[]{"java.lang.String"}, "long");
        return returnValue;
    }

    //setconsent
    @Override
    public void setConsent(Context context, boolean analytics_storage, boolean ad_storage) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setConsent", new String[]{"android.content.Context", "boolean", "boolean"}, "void");
        // Both consent types are always put into the map, so each call sets analytics and ad
        // storage together rather than changing one.
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentSettings = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        if (analytics_storage) {
            consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
        } else {
            consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
        }
        if (ad_storage) {
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
        } else {
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
        }
        FirebaseAnalytics.getInstance(context).setConsent(consentSettings);
        logService.d(TAG, "ANALYTICS_STORAGE: " + analytics_storage + "   AD_STORAGE: " + ad_storage);

        //sdk 初始化时，已调用 getAppInstanceId；设置 consent 后再次获取并上报
        Log.i(TAG,"getAppInstanceId after consent");
        // Fetches the instance id again after applying consent and reports it through
        // sendAppInstanceId, so the server can receive the id twice per session.
        FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                String appInstanceId = task.getResult();
                Log.i(TAG,"getAppInstanceId ："+appInstanceId);
                sendAppInstanceId(appInstanceId);
            } else {
                Log.i(TAG,"getAppInstanceId ： error");
            }
        });

        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setConsent", new String[]{"android.content.Context", "boolean", "boolean"}, "void");
    }

    //setUserId
    @Override
    public void setFirebaseUserId(Context context, String userId) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setFirebaseUserId", new String[]{"android.content.Context", "java.lang.String"}, "void");
        // Null or empty ids are rejected with an error log and leave any previously set Firebase
        // user id in place.
        if (TextUtils.isEmpty(userId)) {
            Log.e(TAG,"userid is null");
        } else {
            FirebaseAnalytics.getInstance(context).setUserId(userId);
            Log.i(TAG,"firebase setuserid :" + userId);
        }
        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setFirebaseUserId", new String[]{"android.content.Context", "java.lang.String"}, "void");
    }


    //setUserProperty
    @Override
    public void setUserProperty(Context context, String propertyName, String value) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setUserProperty", new String[]{"android.content.Context", "java.lang.String", "java.lang.String"}, "void");
        // Passes propertyName and value to Firebase unchanged; only the name is written to the
        // local log.
        FirebaseAnalytics.getInstance(context).setUserProperty(propertyName, value);
        Log.i(TAG,"firebase setUserProperty :" + propertyName);
        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setUserProperty", new String[]{"android.content.Context", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void getAppInstanceId(Context context,IResult callback) {
        moduleApiMonitor.onApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getAppInstanceId", new String[]{"android.content.Context", "com.bytedance.ttgame.module.firebase.api.IResult"}, "void");
        FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // The success path requires both task success and a non-null id before calling
                // onSuccess.
                if (task.isSuccessful() && task.getResult() != null) {
                    String appInstanceId = task.getResult();
                    callback.onSuccess(appInstanceId);
                } else {
                    callback.onFailed(task.getResult());
                }
            }
        });
        moduleApiMonitor.onApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getAppInstanceId", new String[]{"android.content.Context", "com.bytedance.ttgame.module.firebase.api.IResult"}, "void");
    }
}
