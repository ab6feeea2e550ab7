/*
 * Exposes AppsFlyer calls over a GBridge tunnel and sends SDK callbacks back as events on that
 * tunnel. The two static setters register listeners on IAppsFlyerService. If a module has already
 * been constructed, a listener sends its event at once. Otherwise it stores the deep link or
 * conversion data in static fields, and the constructor sends that stored data later. Because all
 * of this state is static, events always go to the tunnel named by the most recent constructor
 * call. Failure callbacks that arrive before registration are dropped rather than stored.
 */
package com.bytedance.ttgame.module.appsflyer.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;

import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class AppsFlyerModule implements BaseModule {
  private static final String TAG = "AppsflyerModule";

  public static final String SETCUSTOMID = "setCustomId";
  public static final String GetAppsFlyerUID = "getAppsFlyerUID";
  public static final String START_APPSFLYER_SDK = "startAppsFlyerSDK";

  public static final String REQUEST_APPSFLYER_DATA_RESULT = "requestAppsFlyerDataResult";

  public static final String REQUEST_APPSFLYER_DATA_ERROR = "requestAppsFlyerDataError";

  public static final String REQUEST_APPSFLYER_CONVERSION_DATA_RESULT = "requestAppsFlyerConversionDataResult";
  /**
   * Set by the constructor and never reset. Listeners read it to decide whether to send an event
   * now or store the data.
   */
  private static boolean isAppsFlyerModuleRegisted = false;

  /**
   * Static so the anonymous listeners created in the static setters can read it. Each new instance
   * overwrites it.
   */
  private static String mTunnel;
  /**
   * Stored deep link payload. Only the latest one is kept, so an earlier unsent payload is
   * overwritten.
   */
  private static JSONObject mData;
  private static JSONObject mConversionData;
  private IApplicationProvider app;

  @Override
  public String getBridgeTunnel() {
    return mTunnel;
  }

  public AppsFlyerModule(String tunnelName, IApplicationProvider application) {
    // Must be assigned before the stored events below are sent, because they use mTunnel.
    mTunnel = tunnelName;
    app = application;

    isAppsFlyerModuleRegisted = true;
    // Deliver results that arrived before the bridge module was registered
    if (mData != null) {
      Timber.tag(TAG).v(REQUEST_APPSFLYER_DATA_RESULT);
      JSONObject jData = new JSONObject();
      BaseModule.add(jData, "data", mData);
      GBridgeManager.sendEvent(mTunnel, REQUEST_APPSFLYER_DATA_RESULT, jData);
      // Cleared so that a later constructor call does not send the same data again.
      mData = null;
    }
    // A stored conversion event carries only "data", with no "code" or "message" fields, unlike a
    // live success event.
    if (mConversionData != null) {
      Timber.tag(TAG).v(REQUEST_APPSFLYER_CONVERSION_DATA_RESULT);
      JSONObject jData = new JSONObject();
      BaseModule.add(jData, "data", mConversionData);
      GBridgeManager.sendEvent(mTunnel,  REQUEST_APPSFLYER_CONVERSION_DATA_RESULT, jData);
      mConversionData = null;
    }
  }

  /**
   * Only "link" and "deep_link_value" are forwarded, and any other keys are dropped. A null map
   * produces an empty data object.
   */
  public static void setAFDeepLinkDataCallback() {
    ServiceManager.get().getService(IAppsFlyerService.class).setAFDeepLinkDataCallback(new AppsFlyerDeepLinkCallback() {
      @Override
      public void onAppsFlyerDeepLinking(Map<String, String> map) {
        Timber.tag(TAG).v("map=" + map);
        JSONObject jResult = new JSONObject();
        JSONObject jMap = new JSONObject();
        if (map !=null) {
            BaseModule.add(jMap, "link", map.get("link"));

            BaseModule.add(jMap, "deep_link_value", map.get("deep_link_value"));
        }
        if (isAppsFlyerModuleRegisted) {
          Timber.tag(TAG).v(REQUEST_APPSFLYER_DATA_RESULT);
          BaseModule.add(jResult, "data", jMap);
          GBridgeManager.sendEvent(mTunnel,  REQUEST_APPSFLYER_DATA_RESULT, jResult);
        } else {
          mData = jMap;
        }
      }
    });
  }

  public static  void setAFDataCallback() {
    ServiceManager.get().getService(IAppsFlyerService.class).setAFDataCallback(new AppsFlyerDataListener() {
      @Override
      public void onConversionDataSuccess(Map<String, Object> map) {
        Timber.tag(TAG).v("onConversionDataSuccess, map=" + map);
        JSONObject jResult = new JSONObject();
        JSONObject jMap = new JSONObject();
        if (map !=null) {
          // Copies every entry. Values go in as received, whatever object type the SDK supplies.
          for (String key : map.keySet()) {
            BaseModule.add(jMap, key, map.get(key));
          }
        }

        if (isAppsFlyerModuleRegisted) {
          Timber.tag(TAG).v(REQUEST_APPSFLYER_CONVERSION_DATA_RESULT);
          BaseModule.add(jResult, "data", jMap);

          // Code 0 marks success. Both failure callbacks send -1 with the error message.
          BaseModule.add(jResult, "code", 0);
          BaseModule.add(jResult, "message", "success");
          GBridgeManager.sendEvent(mTunnel,  REQUEST_APPSFLYER_CONVERSION_DATA_RESULT, jResult);
        } else {
          mConversionData = jMap;
        }
      }

      @Override
      public void onConversionDataFail(String errMsg) {
        // Before registration, this failure is neither logged nor stored, so it is lost.
        if (isAppsFlyerModuleRegisted) {
          Timber.tag(TAG).e("onConversionDataFail, errMsg: " + errMsg);
          JSONObject jResult = new JSONObject();
          BaseModule.add(jResult, "code", -1);
          BaseModule.add(jResult, "message", errMsg);
          GBridgeManager.sendEvent(mTunnel,  REQUEST_APPSFLYER_CONVERSION_DATA_RESULT, jResult);
        }

      }

      @Override
      public void onAttributionFailure(String errMsg) {
        if (isAppsFlyerModuleRegisted) {
          Timber.tag(TAG).e("onAttributionFailure, errMsg: " + errMsg);
          JSONObject jResult = new JSONObject();
          BaseModule.add(jResult, "code", -1);
          BaseModule.add(jResult, "message", errMsg);
          GBridgeManager.sendEvent(mTunnel, REQUEST_APPSFLYER_DATA_ERROR, jResult);
        }
      }
    });
  }

  /**
   * With sync set to true, the bridge returns the UID directly. The application context is taken
   * from the provider given to the constructor.
   */
  @GBridgeMethod( callName = GetAppsFlyerUID, sync = true)
  public String getAppsFlyerUID() {
      return  ServiceManager.get().getService(IAppsFlyerService.class).getAppsFlyerUID(app.getApplication());
  }

  @GBridgeMethod( callName = SETCUSTOMID)
  public void setCustomId(@GBridgeParam("customId") String customId){
    ServiceManager.get().getService(IAppsFlyerService.class).setCustomId(customId);
  }

  /**
   * Exposed to the bridge as "startAppsFlyerSDK", which differs from the Java method name.
   */
  @GBridgeMethod( callName = START_APPSFLYER_SDK)
  public void startAfSdk() {
    ServiceManager.get().getService(IAppsFlyerService.class).startAppsflyer(app.getApplication());
  }
}
