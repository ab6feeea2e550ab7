/*
 * Declares the Firebase operations the module offers as an IModuleApi: user id, user properties
 * and consent flags, analytics and payment events, remote config defaults with typed lookups by
 * key, and an asynchronous app instance id.
 */
package com.bytedance.ttgame.module.firebase.api;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

public interface IFirebaseService extends IModuleApi {
    
    void setFirebaseUserId(Context context, String userId);

    /**
     * The id is not returned; it is delivered through result.
     */
    void getAppInstanceId(Context context, IResult result);

    void sendAnalyticsEvent(Context context, String eventName, Bundle bundle);

    void setFirebaseRemoteConfigDefaults(JSONObject json);

    String getFirebaseRemoteConfigStringValueForKey(String key);

    boolean getFirebaseRemoteConfigBooleanValueForKey(String key);

    double getFirebaseRemoteConfigDoubleValueForKey(String key);

    long getFirebaseRemoteConfigLongValueForKey(String key);

    void setUserProperty(Context mContext,String propertyName,String propertyValue);

    void setConsent(Context mContext, boolean analytics_storage, boolean ad_storage);

    void sendPayAnalyticsEvent(Context context, String eventName, float value, String currency);
}
