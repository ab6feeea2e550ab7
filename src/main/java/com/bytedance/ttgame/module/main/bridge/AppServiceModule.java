/*
 * Delivers deep-link results from the Rocket API to the bridge as requestDeepLinkURLResult events
 * with payload {"data": link}. The callback installed by registerDeeplinkCallback and the
 * constructor share static state. If a result arrives before any module is built, it is parked in
 * mDeepLinkData, and the constructor sends and clears it. After that, results are sent at once.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;

import org.json.JSONObject;

public class AppServiceModule implements BaseModule {
    private IApplicationProvider mApplication;
    private static final String TAG = "AppService";
    /**
     * The tunnel is static, so the tunnel of the most recently constructed module is the one the
     * callback sends on.
     */
    private static String mTunnel;

    /**
     * Only one pending result is held; a second result arriving before registration overwrites the
     * first.
     */
    private static String mDeepLinkData;
    private static boolean isAppServiceModuleRegisted = false;
    private static final String GSDK_REQUEST_DEEPLINK_URL_RESULT = "requestDeepLinkURLResult";

    public AppServiceModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;

        // 标记module已注册, 之后的deeplink结果直接发送
        isAppServiceModuleRegisted = true;

        if (mDeepLinkData != null) {
            // 发送module注册前缓存的deeplink结果
            SdkLog.v(TAG,"registerAppService");
            JSONObject deepLinkData = new JSONObject();
            BaseModule.add(deepLinkData,"data",mDeepLinkData);
            GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_DEEPLINK_URL_RESULT, deepLinkData);
            // The value is cleared after sending, so a later construction does not send the same
            // link again.
            mDeepLinkData = null;
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    public static void registerDeeplinkCallback() {
        SdkLog.i(TAG, "registerDeeplinkCallback");
        // The event is registered on the literal tunnel "tunnel_unity", so this method does not
        // depend on any module having been constructed yet.
        GBridgeManager.registerEvent("tunnel_unity", GSDK_REQUEST_DEEPLINK_URL_RESULT);
        // module未注册时先缓存deeplink结果, 待module注册后再发送
        Rocket.getInstance().getComponent(IRocketApi.class).setDeepLinkUrlCallback(new DeepLinkUrlCallback() {
            @Override
            public void onResult(String deepLinkData) {
                if (isAppServiceModuleRegisted) {
                    JSONObject deepLink = new JSONObject();
                    BaseModule.add(deepLink,"data",deepLinkData);
                    GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_DEEPLINK_URL_RESULT, deepLink);
                    SdkLog.v(TAG,"send deeplink Data:" + deepLinkData);
                } else {
                    mDeepLinkData = deepLinkData;
                }
            }
        });
    }
}
