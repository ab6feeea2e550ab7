/*
 * Implements the host-side callback interface the React Native engine calls for device data,
 * identity, logging, web views, networking and messages back to the game. Nearly every method
 * looks up a service through ModuleManager.INSTANCE on each call and forwards to it, so results
 * track whatever service is registered at call time. Device descriptors (game id, RAM, CPU, GPU,
 * component version) are cached in static fields on first use and shared by all instances and by
 * getCommonParams, getCommonDeviceInfo and getGumihoConstantParams. Messages to the game go
 * through UnityRegisterManager: a message is produced first and then handed to
 * notifyUnityListener.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.BaseRNErrorException;
import com.bytedance.react.framework.core.PayResultListener;
import com.bytedance.react.framework.model.ShareEventCallback;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.bytedance.react.framework.web.GeckoListener;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRnEngineNetworkApi;
import com.bytedance.ttgame.module.rn.market.UnityRegisterManager;
import com.bytedance.ttgame.module.rn.network.ReactTTNetRequest;
import com.bytedance.ttgame.module.rn.utils.GPMUtils;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.bytedance.ttnet.http.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine holds this object as its BRNExtendCallBack. Several members (onShareStart, pay,
 * parserRoute, downloadPackage, getAppLanguage, getCommonRiskInfo, astcSupport, isLogin) return
 * fixed values or do nothing, so engine features that depend on them get a negative or empty
 * answer.
 */
public class BRNEngineAPI implements BRNManager.BRNExtendCallBack {

  /**
   * Lazily filled from ICoreInternalService the first time a parameter map needs it while it is
   * still empty. Because it is static, the first value found is reused by every later call and
   * instance.
   */
  private static String game_id = "";
  /**
   * JSON key under which reportMonitor nests the caller's extra object before sending it to both
   * monitor services.
   */
  private static final String EXTRA = "extra";

  /**
   * Tag passed with every payload from sendMonitorCommonLog to both monitor services.
   */
  private static final String MonitorLogTAG = "game_debug_monitor";

  /**
   * Static device descriptor caches shared by getCommonParams and getCommonDeviceInfo. Once a
   * value is non-empty it is never recomputed, and that includes the "unknown" placeholder.
   */
  private static String gumiho_gpu = "";
  private static String gumiho_ram = "";
  private static String gumiho_cpu = "";
  private static String device_level = "default";
  private static String gumiho_version = "";

  @Override
  public int getServerRegion() {
    return BRNEnginePlatformDiff.getServerRegion();
  }

  @Override
  public boolean isBoe() {
    return ModuleManager.INSTANCE
        .getService(IMainInternalService.class).getSdkConfig().mIsBoe;
  }

  @Override
  public boolean isCnFlavor() {
    return FlavorUtilKt.isCnFlavor();
  }

  @Override
  public String getServerDeviceId() {
    return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
  }

  @Override
  public String getAppID() {
    // Guards only against a null SDK config. The service itself is assumed to be registered here,
    // unlike getInstallId, which checks for it.
    if (ModuleManager.INSTANCE
        .getService(IMainInternalService.class).getSdkConfig() != null) {
      return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
    }
    return null;
  }

  @Override
  public String getGumihoVersion() {

    if (TextUtils.isEmpty(gumiho_version)) {
      String version = BRNEnginePlatformDiff.getComponentVersion();
      if (!TextUtils.isEmpty(version)) {
        String[] temp = version.split("[._]");
        // Only strings with exactly four parts are parsed. "3.12.1" (three parts) or "3.12.1.7.9"
        // (five) leave the cache empty, so the fallback below applies.
        if (temp.length == 4 && temp[3] != null) {
          int pos1 = temp[3].indexOf('-');
          if (pos1 != -1) {
            temp[3]  = temp[3].substring(0, pos1);
          }
          gumiho_version = temp[0] + "." + temp[1] + "." + temp[3];
        }
      }
    }
    // The fallback is written into the static cache, so once it is used the component version is
    // never read again for the life of the process.
    if (TextUtils.isEmpty(gumiho_version)) {
      gumiho_version = "3.11.0";
    }
    return gumiho_version;
  }

  @Override
  public String getInstallId() {
    IMainInternalService mainInternal =
        ModuleManager.INSTANCE.getService(IMainInternalService.class);
    if (mainInternal != null) {
      return mainInternal.getInstallId();
    }
    return "";
  }

  @Override
  public Application getApplication() {
    // The app context is cast to Application. This assumes the context registered with the main
    // service is the Application object itself.
    if (ModuleManager.INSTANCE.getService(
        IMainInternalService.class).getAppContext() == null) {
      return null;
    } else {
      return
          (Application) ModuleManager.INSTANCE.getService(
              IMainInternalService.class).getAppContext();
    }
  }

  @Override
  public void postReactException(Exception runtimeException, HashMap map) {
    // Exceptions are reported only when the release bundle is in use. In debug (isDebug() true)
    // they are dropped here.
    if (!RNConfig.USE_RELEASE_BUNDLE) {
      return;
    }
    String sdk_aid =
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
    // The caller's map is modified in place when one is given. The three keys added here overwrite
    // any entries the caller already put under the same names.
    if (map == null) {
      map = new HashMap();
    }
    map.put("gumiho_version", getGumihoVersion());
    map.put("AID", sdk_aid);
    map.put("environment",
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());

    BRNEnginePlatformDiff.postReactException(runtimeException, map);
  }

  @Override
  public void logSceneEvent(String sceneName, String extro) {
    GPMUtils.logSceneEvent(sceneName, extro);
  }

  @Override
  public void logMemoryUsage() {
    GPMUtils.logMemoryUsage();
  }

  @Override
  public Context getApplicatonContext() {
    return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
  }

  @Override
  public Context getAppContext() {
    return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
  }

  @Override
  public String getServerDeviceIdAgent() {
    return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
  }

  @Override
  public void sendLog(String event, JSONObject params) {
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, params);
  }

  @Override
  public void sendLog(boolean useAppID, String event, JSONObject params) {
    ModuleManager.INSTANCE
        .getService(IMainInternalService.class).sendLog(useAppID, event, params);
  }

  @Override
  public int isEmulator() {
    // Returns the engine's int flag. getGumihoConstantParams treats exactly 1 as "is emulator",
    // and any other value counts as a real device.
    return RNEngineService.getIsEmulator(
        BRNManager.newInstance().getApplicatonContext());
  }

  @Override
  public String getDeviceLevel() {
    return ReactEngineBaseService.getInstance().getDeviceLevel();
  }

  @Override
  public String getRegisterCountry() {
    return Locale.getDefault().getCountry();
  }

  @Override
  public String getGlobalVersion() {
    return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();

  }

  @Override
  public String getSDKVersion() {
    return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
  }

  @Override
  public void sendMessageToGame(String msgType, Map message, String callbackID) {
    // Wraps the payload with the caller's callback id and an empty fourth argument. It is then
    // delivered right away to whatever Unity listener is registered.
    UnityMessage msgO = UnityRegisterManager.produceMessage(msgType, message, callbackID, "");
    UnityRegisterManager.notifyUnityListener(msgO);
  }

  @Override
  public boolean isSanbox() {
    return ModuleManager.INSTANCE
        .getService(IMainInternalService.class).getSdkConfig().mIsSandBox;
  }

  @Override
  public void handleError(Exception e, Bundle bundle) {
    // Builds the error payload sent to the game. Error code precedence: a BaseRNErrorException
    // supplies its own code, any other exception gets "-2001", and a null exception gets "-9999"
    // with an empty message.
    Map errorMap = new HashMap();
    if (e != null) {
      if (e instanceof BaseRNErrorException) {
        errorMap.put("error_code", ((BaseRNErrorException) e).getCode());
      } else {
        errorMap.put("error_code", "-2001");
      }
      errorMap.put("error_msg", e.getMessage());
    } else {
      errorMap.put("error_code", "-9999");
      errorMap.put("error_msg", "");
    }
    // Without a bundle the scene type defaults to "0" and the in-game id to "", the same defaults
    // used for keys missing from a bundle.
    if (bundle != null) {
      errorMap.put("scene_type", bundle.getString("type", "0"));
      errorMap.put("ingame_id", bundle.getString("inGameID", ""));
    } else {
      errorMap.put("scene_type", "0");
      errorMap.put("ingame_id", "");
    }

    // Errors raised while a view is only being preloaded are not forwarded to the game. Only
    // visible pages produce an "error_message" event.
    if (!BRNPreloadViewManager.isPreloadViewMode(bundle)) {
      UnityMessage msgO = UnityRegisterManager.produceMessage(
          "error_message", errorMap);
      UnityRegisterManager.notifyUnityListener(msgO);
    }
  }

  @Override
  public boolean showWebView(Context context, String url, String inGameID, String orientation,
      boolean isNeedCommonParams) {
    IWebViewService webViewService = ModuleManager.INSTANCE
        .getService(IWebViewService.class);
    // Returns false without doing anything if there is no context or no web view service.
    // Otherwise it returns true as soon as the web view has been requested, regardless of whether
    // the page later loads.
    if (context != null && webViewService != null) {
      Bundle bundle = new Bundle();
      bundle.putString("from_source", "rn-android");
      // 0: default, 1: sensor landscape, 2: sensor portrait
      int fullScreen = 0;
      // An unrecognised or empty orientation keeps 0, so only the two exact strings change the
      // value.
      if (!TextUtils.isEmpty(orientation)) {
        if (orientation.equals("sensorLandscape")) {
          fullScreen = 1;
        } else if (orientation.equals("sensorPortrait")) {
          fullScreen = 2;
        }
      }
      bundle.putInt("orientation", fullScreen);
      // Copied into a final local so the anonymous exit callbacks below can capture it.
      final String ingameID = inGameID;
      // With common params, role_id and server_id from the game config are appended as query
      // parameters to the URL before it is shown. The two branches otherwise register identical
      // callbacks.
      if (isNeedCommonParams) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("role_id",
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleId());
        builder.appendQueryParameter("server_id",
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getServerId());
        url = builder.build().toString();

        webViewService.showWebViewWithCallback(context, "", url, bundle, new IExitWebViewCallback() {
          @Override
          public void onExit() {
            Map msg = new HashMap();
            msg.put("operation", "close");
            msg.put("data", "");
            msg.put("pageType", TextUtils.isEmpty(ingameID) ? 1 : 2);
            msg.put("page_type", TextUtils.isEmpty(ingameID) ? 1 : 2);
            msg.put("ingame_id", ingameID);
            msg.put("desc", "rnH5Close");
            msg.put("type", 1);
            sendMessageToGame("window_status_change",
                msg, "");
          }
        }, new IWebViewErrorCodeCallback() {
          @Override
          public void onErrorResponse(GSDKError errorResponse) {
            // Do nothing
          }
        });

      } else {
        webViewService.showWebViewWithCallback(context, "", url, bundle, new IExitWebViewCallback() {
          @Override
          public void onExit() {
            Map msg = new HashMap();
            msg.put("operation", "close");
            msg.put("data", "");
            msg.put("pageType", TextUtils.isEmpty(ingameID) ? 1 : 2);
            msg.put("page_type", TextUtils.isEmpty(ingameID) ? 1 : 2);
            msg.put("ingame_id", ingameID);
            msg.put("desc", "rnH5Close");
            msg.put("type", 1);
            sendMessageToGame("window_status_change",
                msg, "");
          }
        }, new IWebViewErrorCodeCallback() {
          @Override
          public void onErrorResponse(GSDKError errorResponse) {
            // Do nothing
          }
        });
      }

      return true;
    }
    return false;
  }

  @Override
  public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
    // Share results are forwarded only when a share service is registered; otherwise the activity
    // result is ignored.
    if (ModuleManager.INSTANCE.getService(IShareService.class)
        != null) {
      ModuleManager.INSTANCE.getService(IShareService.class)
          .handleShareResultOnActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void reportMonitor(String event, JSONObject categroy, JSONObject metric,
      JSONObject extra) {
    // The caller's extra object is nested under the "extra" key. If put fails, the stack trace is
    // printed and the event is still reported with an empty wrapper.
    JSONObject monitorReportObject = new JSONObject();
    try {
      monitorReportObject.put(EXTRA, extra);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The same event goes to two monitor services in turn, main internal first and then the SDK
    // monitor log service.
    ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(event, categroy,metric, monitorReportObject);
    ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(event, categroy,metric, monitorReportObject);
  }

  @Override
  public HashMap getCommonInfo() {
    HashMap hashMap = RNEngineService.getCommonInfo();
    // Never returns null: a missing map from the engine service becomes an empty one, so callers
    // can read keys directly.
    if (hashMap == null) {
      hashMap = new HashMap();
    }
    return hashMap;
  }

  @Override
  public List<Map<String, Object>> getPrefetchImage() {
    return RNEngineService.getPrefetchImage();
  }

  @Override
  public List<HashMap<String, Object>> getPrefetchData() {
    return RNEngineService.getPrefetchData();
  }

  @Override
  public boolean isDebug() {
    return !RNConfig.USE_RELEASE_BUNDLE;
  }

  @Override
  public String encrypt(String secreKey) {
    // Null or empty input, and any exception thrown by the AES helper, both return "". Callers
    // cannot tell a failure apart from an empty input.
    if (TextUtils.isEmpty(secreKey)) {
      return "";
    }
    try {
      return AesCbcUtils.encrypt(String.valueOf(secreKey));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  @Override
  public void sendMonitorCommonLog(JSONObject tags) {
    ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog(MonitorLogTAG, tags);
    ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(MonitorLogTAG, tags);
  }

  @Override
  public int getBundleMode() {
    return RNConfig.BUNDLE_MODE;
  }

  @Override
  public boolean astcSupport() {
    return false;
  }

  @Override
  public void logSceneStart(Map<String, Object> extra) {
    GPMUtils.logSceneStart(extra);
  }

  @Override
  public void logSceneEnd() {
    GPMUtils.logSceneEnd();
  }

  @Override
  public String getAccessToken() {
    IGameSdkConfigService config =
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
    if (config != null) {
      return config.getAccessToken();
    }
    return "";
  }

  @Override
  public Map<String, Object> getCommonParams() {
    Map<String, Object> deviceMap = new HashMap<>();
    // Base device map. getGumihoConstantParams starts from this and overwrites several of its
    // keys.
    deviceMap.put("rnisrealmodel", isEmulator());
    String gumiho_version = getGumihoVersion();
    if (!TextUtils.isEmpty(gumiho_version)) {
      deviceMap.put("gumiho_version", gumiho_version);
    }
    IGPMService gpmService = ModuleManager.INSTANCE
        .getService(IGPMService.class);
    ICoreInternalService coreService = ModuleManager.INSTANCE
        .getService(ICoreInternalService.class);

    // The GPU cache is never filled from a service here; when empty it just becomes "unknown".
    if (TextUtils.isEmpty(gumiho_gpu)) {
      gumiho_gpu = "unknown";
    }
    // RAM and CPU are read from the GPM service only while their caches are empty. If the service
    // is missing on the first call, "unknown" is cached and later calls will not query it even
    // after the service appears.
    if (TextUtils.isEmpty(gumiho_ram) && gpmService != null) {
      gumiho_ram = String.valueOf(gpmService.getRAMSize());
    }
    if (TextUtils.isEmpty(gumiho_ram)) {
      gumiho_ram = "unknown";
    }
    if (TextUtils.isEmpty(gumiho_cpu) && gpmService != null) {
      gumiho_cpu = gpmService.getCPUModel();
    }
    if (TextUtils.isEmpty(gumiho_cpu)) {
      gumiho_cpu = "unknown";
    }
    // The game id is looked up only if still empty and the core service exists; otherwise whatever
    // is cached, possibly "", is sent.
    if (TextUtils.isEmpty(game_id) && coreService != null) {
      game_id = coreService.getGameId();
    }
    deviceMap.put("gumiho_gpu", gumiho_gpu);
    deviceMap.put("gumiho_ram", gumiho_ram);
    deviceMap.put("gumiho_cpu", gumiho_cpu);
    deviceMap.put("gumiho_conf_level", getDeviceLevel());
    deviceMap.put("game_id", game_id);

    // server_id and role_id are included only when the game config service is registered, so the
    // map may lack these keys.
    if (ModuleManager.INSTANCE
        .getService(IGameSdkConfigService.class) != null) {
      deviceMap.put("server_id", ModuleManager.INSTANCE
          .getService(IGameSdkConfigService.class).getServerId());
      deviceMap.put("role_id", ModuleManager.INSTANCE
          .getService(IGameSdkConfigService.class).getRoleId());
    }
    // Both store regions come from the RN engine service, which is assumed to be registered; the
    // device region is read using the module manager's app context.
    String deviceRegion = ModuleManager.INSTANCE
        .getService(IRNEngineService.class)
        .getStoreRegionDevice(ModuleManager.INSTANCE.getAppContext());
    String userRegion = ModuleManager.INSTANCE
        .getService(IRNEngineService.class).getStoreRegionUser();

    deviceMap.put("store_region_user", userRegion);
    deviceMap.put("store_region_device", deviceRegion);
    return deviceMap;
  }

  @Override
  public Map<String, Object> getGumihoConstantParams() {
    // Builds the full constant parameter set on top of getCommonParams. Keys are written in order,
    // so a later put replaces an earlier value: app-log common params overwrite the base map, and
    // the explicit puts below overwrite both.
    Map<String, Object> deviceMap = getCommonParams();
    IAppLogService appLog =
        ModuleManager.INSTANCE.getService(IAppLogService.class);
    if (appLog != null) {
      HashMap<String, String> appLogCommon = new HashMap<>();
      // The app-log service fills a fresh String map that is then merged in. It is skipped
      // entirely when that service is absent.
      appLog.putCommonParams(appLogCommon, false);
      deviceMap.putAll(appLogCommon);
    }
    deviceMap.put("access_token", getAccessToken());
    // Unlike getCommonParams, this reads the game config service without a null check, so it
    // expects the service to be registered.
    deviceMap.put("server_id", ModuleManager.INSTANCE
        .getService(IGameSdkConfigService.class).getServerId());
    deviceMap.put("role_id",
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleId());
    deviceMap.put("role_name",
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleName());
    deviceMap.put("secret_uid", RNEngineBridgeDiff.getAwemeSecPlatformUid());
    deviceMap.put("open_udid",
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
            .getUniqueId());
    deviceMap.put("device_id", getServerDeviceId());
    // Stored as a boolean, while rnisrealmodel below keeps the raw int from isEmulator.
    deviceMap.put("is_emulator", 1 == isEmulator());
    deviceMap.put("device_type", Build.MODEL);
    deviceMap.put("device_platform", "android");
    deviceMap.put("os", "android");
    deviceMap.put("device_brand", Build.BRAND);
    deviceMap.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
    deviceMap.put("os_version", String.valueOf(Build.VERSION.RELEASE));
    deviceMap.put("resolution", UIUtils.getScreenResolution(getAppContext()));
    deviceMap.put("dpi", String.valueOf(UIUtils.getDpi(getAppContext())));
    deviceMap.put("host_location", getServerRegion());

    //ENV的枚举与host_env需要的字符串不一致 需要自动转换
    deviceMap.put("host_env", ModuleManager.INSTANCE
        .getService(ICoreInternalService.class).getEnv().toLowerCase());
    deviceMap.put("app_id", getAppID());
    deviceMap.put("app_name", ModuleManager.INSTANCE
        .getService(ICoreInternalService.class).getSdkConfig().appName);

    deviceMap.put("app_version", getAppVersionName(getAppContext()));
    deviceMap.put("app_package", getAppContext().getPackageName());
    // Retries the game id lookup in case getCommonParams could not fill it, and the result is
    // written into the shared static cache.
    if (TextUtils.isEmpty(game_id)) {
      game_id = ModuleManager.INSTANCE
          .getService(ICoreInternalService.class).getGameId();
    }
    deviceMap.put("game_id", game_id);
    deviceMap.put("sdk_version", getSDKVersion());
    // Formatted as language_country from the default locale, for example "en_US".
    deviceMap.put("sdk_language", Locale.getDefault().getLanguage()
        + "_" + Locale.getDefault().getCountry());
    deviceMap.put("gumiho_version", getGumihoVersion());
    deviceMap.put("channel", getChannel());
    deviceMap.put("channel_op", getChannelOp());
    deviceMap.put("sdk_open_id",
        ModuleManager.INSTANCE
            .getService(IGameSdkConfigService.class).getUniqueId());
    deviceMap.put("friend_role_id", BRNManager.newInstance().getHostRoleID());
    deviceMap.put("friend_uid", BRNManager.newInstance().getHostOpenID());
    deviceMap.put("server_region", BRNManager.newInstance().getServerRegion());
    deviceMap.put("rnisrealmodel", isEmulator());

    boolean rn_support = ModuleManager.INSTANCE
        .getService(IRNEngineService.class).isRNSupported();
    // Sent as the string "1" or "0" rather than a boolean.
    deviceMap.put("rn_support", rn_support ? "1" : "0");
    deviceMap.put("all_bundle_version", GeckoListener.getAllBundleVersions());
    deviceMap.put("language", Locale.getDefault().getLanguage());

    // The network service adds its common params for the "gumiho" scope into a temporary map; only
    // intl_info is copied out. It defaults to "" when absent or when there is no network service.
    HashMap netCommon = new HashMap();
    INetService networkClient = ModuleManager.INSTANCE.getService(INetService.class);
    if (networkClient != null) {
      networkClient.addCommonParams("gumiho", false, netCommon);
    }
    if (netCommon.containsKey("intl_info")) {
      deviceMap.put("intl_info", netCommon.get("intl_info"));
    } else {
      deviceMap.put("intl_info", "");
    }
    return deviceMap;
  }

  @Override
  public Bundle getCommonDeviceInfo() {
    // Same cache logic as getCommonParams, and both methods share the static fields. Whichever
    // runs first decides the cached RAM and CPU values.
    Bundle deviceInfo = new Bundle();

    IGPMService gpmService = ModuleManager.INSTANCE
        .getService(IGPMService.class);

    if (TextUtils.isEmpty(gumiho_gpu)) {
      gumiho_gpu = "unknown";
    }
    if (TextUtils.isEmpty(gumiho_ram) && gpmService != null) {
      gumiho_ram = String.valueOf(gpmService.getRAMSize());
    }
    if (TextUtils.isEmpty(gumiho_ram)) {
      gumiho_ram = "unknown";
    }
    if (TextUtils.isEmpty(gumiho_cpu) && gpmService != null) {
      gumiho_cpu = gpmService.getCPUModel();
    }
    if (TextUtils.isEmpty(gumiho_cpu)) {
      gumiho_cpu = "unknown";
    }

    deviceInfo.putString("gumiho_gpu", gumiho_gpu);
    deviceInfo.putString("gumiho_ram", gumiho_ram);
    deviceInfo.putString("gumiho_cpu", gumiho_cpu);
    deviceInfo.putString("gumiho_conf_level", getDeviceLevel());

    return deviceInfo;
  }

  @Override
  public String getChannel() {
    // Returns null when the main service is missing; otherwise it reads the channel from its SDK
    // config, which is assumed non-null.
    IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
    if (service != null) {
      return service.getSdkConfig().channel;
    }
    return null;
  }

  @Override
  public String getChannelOp() {
    IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
    if (service != null) {
      return service.getSdkConfig().getChannelOp();
    }
    return null;
  }

  @Override
  public String getGumihoHost() {
    return ChannelConstants.GSDK_SERVER_URL;
  }

  @Override
  public int[] getFPSflag() {
    // Defaults to {0, 0} when no base service instance exists. Otherwise the flags come from the
    // static getter on that class.
    int [] result = new int[] { 0, 0 };
    ReactEngineBaseService reactEngineBaseService = ReactEngineBaseService.getInstance();
    if (reactEngineBaseService != null) {
      result = ReactEngineBaseService.getFPSflag();
    }
    return result;
  }

  @Override
  public void onShareStart(Activity context, Map<String, Object> shareContentParam,
      ShareEventCallback shareCallback) {
  }

  @Override
  public void pay(Activity activity, HashMap<String, Object> payRequest, PayResultListener payResultListener) {
  }

  @Override
  public boolean isLogin() {
    return false;
  }

  @Override
  public void parserRoute(String route) {
  }

  @Override
  public String getDefinedPackageName() {
    // Returns "" rather than null when no app context is registered.
    if (ModuleManager.INSTANCE.getService(
        IMainInternalService.class).getAppContext() != null) {
      return ModuleManager.INSTANCE.getService(
          IMainInternalService.class).getAppContext().getPackageName();
    }
    return "";
  }

  @Override
  public <T> T createRetrofit(Class<T> createRetrofit) {
    // Every call asks the retrofit service for a Retrofit bound to the server URL constant and
    // then creates a proxy for the given API interface.
    return ModuleManager.INSTANCE
        .getService(IRetrofitService.class)
        .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create
            (createRetrofit);
  }

  @Override
  public <T> NetworkCall requestNetwork(boolean isPost, boolean isFormBody, String url, Map<String, Object> params, Map<String, String> forms,
      Map<String, Object> ttnetCommonParams, Class<T> callback, Object tag, Map<String, String> headerMap, String bodyContent, boolean needOM, boolean isUseNewApi) {
    Call call;
    // The new API builds its calls from an explicit header list, body and the engine's common
    // params. The legacy V2 calls use only the URL, params or forms, and ttnetCommonParams,
    // ignoring headers and body.
    if (isUseNewApi) {
      List<Header> headers = null;
      // A null header map produces a null header list rather than an empty one, and that null is
      // passed on to the request methods.
      if (headerMap != null) {
        headers = new ArrayList<>();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
          headers.add(new Header(entry.getKey(), entry.getValue()));
        }
      }
      if (isPost) {
        if (isFormBody) {
          call = createRetrofit(IRnEngineNetworkApi.class).
              getRequestPost(true, url, headers, forms, null, BRNManager.newInstance().getCommonParams());
        } else {
          // A null or empty body is replaced with "" so a JSON body with empty content is still
          // created and sent.
          if (TextUtils.isEmpty(bodyContent)) {
            bodyContent = "";
          }
          RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyContent);
          call = createRetrofit(IRnEngineNetworkApi.class).
              getRequestPostJSON(true, url, headers, body, null, BRNManager.newInstance().getCommonParams());
        }
      } else {
        // GET on the new API takes no query map (null) and no timeout config. Query data must
        // already be in the URL.
        call = createRetrofit(IRnEngineNetworkApi.class).getRequestGet(true, url, null, headers, null, BRNManager.newInstance().getCommonParams());
      }
    } else {
      if (isPost) {
        call = createRetrofit(IRnEngineNetworkApi.class).getRequestPostV2(url, forms, ttnetCommonParams);
      } else {
        call = createRetrofit(IRnEngineNetworkApi.class).getRequestGetV2(url, params, ttnetCommonParams);
      }
    }
    // The call is not executed here; the returned wrapper pairs it with the response class for the
    // engine to run.
    return new ReactTTNetRequest<>(call, callback);
  }

  @Override
  public <T> NetworkCall requestNetworkWithTimeout(boolean isPost, boolean isFormBody, String url, Map<String, Object> params, Map<String, String> forms, Map<String, Object> ttnetCommonParams,
      Class<T> callback, Object tag, Map<String, String> headerMap, String bodyContent, boolean needOM, boolean isUseNewApi, HashMap jsTimeOutMap) {
    Call call;
    // Same request routing as requestNetwork, except a timeout config is built from the JS map and
    // passed to the new-API calls. The legacy V2 calls do not receive it.
    e timeout_config = null;
    if (jsTimeOutMap != null) {
      timeout_config = new e();
      // Each value must be a Double, which is what JS numbers arrive as. It is cast and truncated
      // to long, so 5000.0 becomes 5000. A value of another boxed type throws ClassCastException,
      // and a null value throws NullPointerException.
      if (jsTimeOutMap.containsKey("normal_timeout")) {
        timeout_config.socket_connect_timeout = (long) (double) jsTimeOutMap.get("normal_timeout");
      }
      if (jsTimeOutMap.containsKey("socket_read_timeout")) {
        // The "socket_read_timeout" key sets the read timeout.
        timeout_config.socket_read_timeout = (long) (double) jsTimeOutMap.get("socket_read_timeout");
      }
      if (jsTimeOutMap.containsKey("socket_write_timeout")) {
        timeout_config.socket_write_timeout = (long) (double) jsTimeOutMap.get("socket_write_timeout");
      }
      if (jsTimeOutMap.containsKey("protect_timeout")) {
        timeout_config.protect_timeout = (long) (double) jsTimeOutMap.get("protect_timeout");
      }
    }
    if (isUseNewApi) {
      List<Header> headers = null;
      if (headerMap != null) {
        headers = new ArrayList<>();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
          headers.add(new Header(entry.getKey(), entry.getValue()));
        }
      }
      if (isPost) {
        if (isFormBody) {
          call = createRetrofit(IRnEngineNetworkApi.class).
              getRequestPost(true, url, headers, forms, timeout_config, BRNManager.newInstance().getCommonParams());
        } else {
          if (TextUtils.isEmpty(bodyContent)) {
            bodyContent = "";
          }
          RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyContent);
          call = createRetrofit(IRnEngineNetworkApi.class).
              getRequestPostJSON(true, url, headers, body, timeout_config, BRNManager.newInstance().getCommonParams());
        }
      } else {
        call = createRetrofit(IRnEngineNetworkApi.class).getRequestGet(true, url, null, headers, timeout_config, BRNManager.newInstance().getCommonParams());
      }
    } else {
      if (isPost) {
        call = createRetrofit(IRnEngineNetworkApi.class).getRequestPostV2(url, forms, ttnetCommonParams);
      } else {
        call = createRetrofit(IRnEngineNetworkApi.class).getRequestGetV2(url, params, ttnetCommonParams);
      }
    }
    return new ReactTTNetRequest<>(call, callback);
  }

  @Override
  public String[] getVersionCode(String tt, String cpp) {
    return RNEngineService.getVersionCode(tt, cpp);
  }

  @Override
  public int getMemoryLevel() {
    // Reads the memory level from the core service without a null check.
    return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getMemoryLevel();
  }

  @Override
  public boolean downloadPackage(List<String> list) {
    return false;
  }

  @Override
  public String getAppLanguage() {
    return null;
  }


  @Override
  public Bundle getCommonRiskInfo() {
    return null;
  }

  private static String getAppVersionName(Context context) {
    try {
      // The package manager comes from the application context, but the package name is taken from
      // the passed context. A package that is not found logs its trace and yields "".
      Context appContext = context.getApplicationContext();
      PackageManager packageManager = appContext.getPackageManager();
      String packageName = context.getPackageName();
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
      return packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return "";
    }
  }
}
