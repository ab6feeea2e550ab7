package com.bytedance.ttgame.module.appsflyer.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * AppsFlyer attribution exposed to other modules and the bridge, found through ModuleManager by
 * this interface type.
 */
public interface IAppsFlyerService extends IModuleApi {
    /**
     * Needs a Context; the value is the id AppsFlyer gives this install.
     */
    String getAppsFlyerUID(Context context);

    void setAFDataCallback(AppsFlyerDataListener appsFlyerDataCallback);

    void setAFDeepLinkDataCallback(AppsFlyerDeepLinkCallback appsFlyerDeepLinkCallback);

    /**
     * General consent first, ad personalization consent second.
     */
    void setConsent(Context context, boolean isConsentGiven, boolean isConsentGiveForAds);

    void setCustomId(String cuid);

    void startAppsflyer(Context context);

    /**
     * token is the push token AppsFlyer uses to measure uninstalls.
     */
    void updateServerUninstallToken(Context context, String token);
}
