/*
 * Exposes the Firebase service to bridge callers on a named tunnel. Each @GBridgeMethod binds a
 * call name to a method whose arguments come from named params. Every method fetches
 * IFirebaseService from ServiceManager at call time and forwards to it, supplying the application
 * from the provider wherever a Context is required. The four remote config getters are marked sync
 * = true and return the service's value directly. Analytics events arrive as JSON and are turned
 * into a Bundle before forwarding.
 */
package com.bytedance.ttgame.module.firebase.bridge;

import android.os.Bundle;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.firebase.api.IFirebaseService;

import java.util.Iterator;

import org.json.JSONObject;

public class FirebaseModule implements BaseModule {
    private static final String SET_FIREBASE_USER_ID = "setFirebaseUserId";
    private static final String SEND_ANALYTICS_EVENT = "sendAnalyticsEvent";
    private static final String SEND_PAY_ANALYTICS_EVENT = "sendPayAnalyticsEvent";
    private static final String SET_FIREBASE_REMOTE_CONFIG_DEFAULTS = "setFirebaseRemoteConfigDefaults";
    private static final String GET_REMOTE_CONFIG_STRING_VALUE = "getFirebaseRemoteConfigStringValueForKey";
    private static final String GET_REMOTE_CONFIG_BOOLEAN_VALUE = "getFirebaseRemoteConfigBooleanValueForKey";
    private static final String GET_REMOTE_CONFIG_DOUBLE_VALUE = "getFirebaseRemoteConfigDoubleValueForKey";
    private static final String GET_REMOTE_CONFIG_LONG_VALUE = "getFirebaseRemoteConfigLongValueForKey";
    /**
     * This bridge call name differs from both the Java method setFirebaseProperty and the
     * service's setUserProperty; callers must use this string.
     */
    private static final String SET_FIREBASE_USER_PROPERTY = "setFirebaseUserProperty";

    private static final String TAG = "FirebaseModule";

    /**
     * Fixed at construction and returned by getBridgeTunnel.
     */
    private String mTunnel = null;
    /**
     * Supplies the application Context passed to each service call that needs one.
     */
    private IApplicationProvider app = null;

    public FirebaseModule(String tunnelName, IApplicationProvider app) {
        mTunnel = tunnelName;
        this.app = app;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = SET_FIREBASE_USER_ID)
    public void setFirebaseUserId(@GBridgeParam("userId") String userId) {
        ServiceManager.get().getService(IFirebaseService.class).setFirebaseUserId(this.app.getApplication(),userId);
    }

    @GBridgeMethod(callName = SEND_ANALYTICS_EVENT)
    public void sendAnalyticsEvent(@GBridgeParam("event") String eventName, @GBridgeParam("params") JSONObject json) {
        // json.toString() runs before the try, so a null params object throws here and is not
        // caught by the handler below.
        SdkLog.v(TAG,"event = "+eventName + " & params ="+json.toString());
        Bundle bundle = new Bundle();
        try {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only the key "value" is stored as a float, read with getDouble; every other key
                // is stored through getString. For {"value": 12.5, "level": 3} the bundle gets the
                // float value=12.5 and the string level="3".
                if (key.equals("value")) {
                    bundle.putFloat(key, (float)json.getDouble(key));
                } else {
                    bundle.putString(key, json.getString(key));
                }
            }
            SdkLog.v(TAG,"bundle = "+bundle.toString());
            ServiceManager.get().getService(IFirebaseService.class).sendAnalyticsEvent(this.app.getApplication(),eventName,bundle);
        } catch(Exception e)
        {
            SdkLog.w(TAG,e.toString());
        }

    }

    @GBridgeMethod(callName = SEND_PAY_ANALYTICS_EVENT)
    public void sendPayAnalyticsEvent(@GBridgeParam("event") String eventName, @GBridgeParam("value") double value, @GBridgeParam("currency") String currency) {
        SdkLog.v(TAG,"event = "+eventName + " & value ="+value + " & currency = " + currency);
        // The double from the bridge is narrowed to float, so 0.1 becomes the nearest float, about
        // 0.100000001; values beyond the float range become infinity.
        ServiceManager.get().getService(IFirebaseService.class).sendPayAnalyticsEvent(this.app.getApplication(),eventName,(float)value,currency);
    }

    @GBridgeMethod(callName = SET_FIREBASE_REMOTE_CONFIG_DEFAULTS)
    public void setFirebaseRemoteConfigDefaults(@GBridgeParam("defaultConfig") JSONObject params) {
        SdkLog.v(TAG,"params=" + params);
        ServiceManager.get().getService(IFirebaseService.class).setFirebaseRemoteConfigDefaults(params);
    }

    /**
     * Returns the service's String as is; nothing here substitutes a default when the key is
     * unknown.
     */
    @GBridgeMethod(callName = GET_REMOTE_CONFIG_STRING_VALUE, sync = true)
    public String getFirebaseRemoteConfigStringValueForKey(@GBridgeParam("key") String params) {
        SdkLog.v(TAG,"key=" + params);
        return ServiceManager.get().getService(IFirebaseService.class).getFirebaseRemoteConfigStringValueForKey(params);
    }

    @GBridgeMethod(callName = GET_REMOTE_CONFIG_BOOLEAN_VALUE, sync = true)
    public boolean getFirebaseRemoteConfigBooleanValueForKey(@GBridgeParam("key") String params) {
        SdkLog.v(TAG,"key=" + params);
        return ServiceManager.get().getService(IFirebaseService.class).getFirebaseRemoteConfigBooleanValueForKey(params);
    }

    @GBridgeMethod(callName = GET_REMOTE_CONFIG_DOUBLE_VALUE, sync = true)
    public double getFirebaseRemoteConfigDoubleValueForKey(@GBridgeParam("key") String params) {
        SdkLog.v(TAG,"key=" + params);
        return ServiceManager.get().getService(IFirebaseService.class).getFirebaseRemoteConfigDoubleValueForKey(params);
    }

    @GBridgeMethod(callName = GET_REMOTE_CONFIG_LONG_VALUE, sync = true)
    public long getFirebaseRemoteConfigLongValueForKey(@GBridgeParam("key") String params) {
        SdkLog.v(TAG,"key=" + params);
        return ServiceManager.get().getService(IFirebaseService.class).getFirebaseRemoteConfigLongValueForKey(params);
    }

    @GBridgeMethod(callName = SET_FIREBASE_USER_PROPERTY)
    public void setFirebaseProperty(@GBridgeParam("propertyName") String propertyName,@GBridgeParam("propertyValue") String propertyValue){
        // Takes the Context from app like the other methods, then maps propertyName and
        // propertyValue onto setUserProperty in that order.
        ServiceManager.get().getService(IFirebaseService.class).setUserProperty(app.getApplication(),propertyName,propertyValue);
    }

}
