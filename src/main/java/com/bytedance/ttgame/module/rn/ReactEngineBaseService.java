/*
 * Singleton facade that lets a game host drive an embedded React Native layer: it starts the
 * engine once, opens pages, windows and fragments, relays events and back presses, and passes
 * bundle updates and Gecko downloads to the framework managers. All state is static and shared.
 * init sets hasInit last, and the page, window and event entry points check it first, so before
 * init succeeds they only report an error. Config and stored preferences set newVersion,
 * prefetching and the bundle mode that later openings and update checks read. Opening a page or
 * fragment prefetches data and images at priority 2, logs a scene start, then hands off to
 * BRNBundleManager.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.brentvatne.react.ReactVideoPackage;
import com.bytedance.react.framework.GReactNativeActivity;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.bytesync.GsdkSyncHandler;
import com.bytedance.react.framework.core.BRNBundleManager;
import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNReactManager;
import com.bytedance.react.framework.core.BRNReactPackage;
import com.bytedance.react.framework.core.BRNWindowCallback;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.BundleNotExistException;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.ParamsException;
import com.bytedance.react.framework.core.RNLogUtil;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.fragment.GumihoReactFragment;
import com.bytedance.react.framework.fragment.IFragmentLifecycleCallback;
import com.bytedance.react.framework.fragment.IGumihoFragmentCallback;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.web.BundleVersionManager;
import com.bytedance.react.framework.web.GeckoClientManager;
import com.bytedance.react.framework.web.GeckoListener;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.module.rn.listener.GumihoPageListener;
import com.bytedance.ttgame.module.rn.listener.GumihoWindowListener;
import com.bytedance.ttgame.module.rn.utils.RnConfig;
import com.bytedance.ttgame.module.rn.modules.BRNPreFetchModule;
import com.bytedance.ttgame.module.rn.utils.RNMonitorUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactEngineBaseService implements ReactEngineBaseInterface {

  /**
   * Returned by getDeviceLevel until setDeviceLevel replaces it.
   */
  private static String device_level = "medium";
  /**
   * Created lazily by getInstance; every later call on that path returns this same object.
   */
  public static ReactEngineBaseService mReactEngineBaseService;
  private static Application mApplication;
  private static boolean hasInit = false;
  /**
   * Stays -1 until init or setEmulator assigns it; init enables the native accessor unless this
   * equals 1 (or the CPU is x86).
   */
  private static int isEmulator = -1;
  private static final String LOG_TAG = "ReactEnginBaseService";
  /**
   * Starts true; init sets it to the inverse of config.old_version. It picks which update path
   * initBundlePackages takes.
   */
  public static boolean newVersion = true;
  private static boolean shouldResize = false;
  /**
   * Gates both prefetch calls; init sets it to the inverse of config.pre_fetch_off, so prefetching
   * is on unless the config turns it off.
   */
  private static boolean PREFETCH_DATA = true;
  /**
   * Loaded with jsFPS from the ReactKVConfig preferences during init, defaulting to 0 when the key
   * is absent.
   */
  private static int uiFPS = 0;
  private static int jsFPS = 0;

  public static final ReactEngineBaseService getInstance() {
    // Check-then-create with no locking, so the single instance assumes callers on one thread.
    if (mReactEngineBaseService == null) {
      mReactEngineBaseService = new ReactEngineBaseService();
    }

    return mReactEngineBaseService;
  }

  @Override
  public void copyCommonBundle(Context context) {
    // Unpacks the bundled rn_bundle.zip asset into the RN working directory named by
    // RNConfig.sRNPath.
    RNUtil.copyFileFromAssets(context, "rn_bundle.zip", RNConfig.sRNPath);
  }

  public void setResizeMode(boolean shouldResize1) {
    shouldResize = shouldResize1;
  }

  public static int[] getFPSflag() {
    // Builds a new two-element array on each call, UI frame rate first and JS second.
    return new int[]{uiFPS, jsFPS};
  }

  /*
  打开页面的操作
   */
  @Override
  public void openPage(Activity context, Bundle bundle) {
    // The caller's bundle travels as intent extras, so GReactNativeActivity reads its page
    // parameters from them.
    Intent toPage = new Intent(context, GReactNativeActivity.class);
    toPage.putExtras(bundle);
    context.startActivity(toPage);
  }

  @Override
  public void hideRNWindow(Activity activity, String windowToken, BRNWindowManager.IOperationWindowListener listener) {
    BRNWindowManager.hide(activity,windowToken,listener);
  }

  @Override
  public void showRNWindow(Activity activity, String windowToken, BRNWindowManager.IOperationWindowListener listener) {
    BRNWindowManager.show(activity,windowToken,listener);
  }

  @Override
  public boolean closeRNWindow(final Activity gameActivity,final String windowToken, final GumihoWindowListener listener) {
    // Before init the listener still hears back with false, so callers waiting on it are not left
    // hanging.
    if (!hasInit) {
      RNServiceLogUtil.reportError("openFaceVerify",windowToken,"not init");
      if(listener != null){listener.onWindowClosed(false);}
      return false;
    }else {
      RNServiceLogUtil.reportBegin("closeRNWindow",windowToken);
      // Closing must happen on the UI thread; if the caller is already on it, runOnUiThread runs
      // the block inline, otherwise it is queued.
      gameActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          BRNWindowManager.closeWindow(gameActivity, windowToken, new BRNWindowManager.IOperationWindowListener() {
            @Override
            public void onOperationResult(boolean successed) {
              if (listener != null) {
                listener.onWindowClosed(successed);
              }
            }
          });
        }
      });
      // The end report and the true result mean only that the close was dispatched; whether it
      // worked reaches the caller through listener.onWindowClosed.
      RNServiceLogUtil.reportEnd("closeRNWindow",windowToken);
      return true;
    }
  }


  @Override
  public void sendEventToRN(Activity activity, String key, String param, String windowToken) {
    // The begin report is written before the init check, so a call made too early leaves a begin
    // and an error entry but no end.
    RNServiceLogUtil.reportBegin("sendEventToRN","eventName:"+key+"&params:"+param+"&token:"+windowToken);
    if (!hasInit) {
      RNServiceLogUtil.reportError("sendEventToRN","eventName:"+key+"&params:"+param+"&token:"+windowToken,"not init");
      return;
    }
    BRNWindowManager.sendEventToRN(key, param,windowToken);
    RNServiceLogUtil.reportEnd("sendEventToRN","eventName:"+key+"&params:"+param+"&token:"+windowToken);
  }

  /**
   * 创建GumihoFragment
   *
   * @param bundle 特殊参数 isDynamic
   * @param iGumihoFragmentCallback 未初始化时用于获取 error fragment
   */
  @Override
  public Fragment createGumihoFragment(Activity context, String url, String params,
      List<ReactPackage> packages, Bundle bundle, IGumihoFragmentCallback iGumihoFragmentCallback,
      IFragmentLifecycleCallback callback) {
    // isDynamic is true only when the bundle exists and holds an isDynamic entry; that entry must
    // be a Boolean or the cast throws.
    boolean isDynamic =
        bundle == null ? false : (bundle.containsKey("isDynamic") ? (boolean) bundle.get("isDynamic")
            : false);
    if (!hasInit) {// init 接口没有调用前，报错
      RNServiceLogUtil.reportError("appOpenMarketUrl","url:"+url+"&inGameId:"+params,"not init");
      reportOpenUrl(url, 9999, "RN not init", isDynamic);
      // Without init no framework fragment is built; the caller gets its own error fragment, or
      // null when it passed no callback.
      return iGumihoFragmentCallback == null ? null : iGumihoFragmentCallback.getErrorFragment();
    }else{
      RNServiceLogUtil.reportEnd("appOpenMarketUrl","url:"+url+"&inGameId:"+params);

    }

    // Prefetch of data and images starts before the fragment exists, so the page can find them
    // ready when it loads.
    preFetchNetData(2, url);
    preFetchImage(2, url);
    BRNManager.newInstance().logSceneStart(null);
    return BRNBundleManager.createGumihoFragment(context, url, params, packages, bundle,
        iGumihoFragmentCallback,callback);
  }

  @Override
  public boolean tryHandleGumihoBackPressed(Fragment fragment) {
    // Returns false so the host handles the back press itself when the fragment is not a Gumiho
    // fragment or is not attached.
    if(!(fragment instanceof GumihoReactFragment) || !fragment.isAdded()){
      return false;
    }
    ((GumihoReactFragment)fragment).onBackPressed();
    return true;
  }

  /*
  打开页面
   */
  @Override
  public boolean appOpenMarketUrl(final Activity activity, final String url, final String inGameId,
      Map<String, ?> params, final GumihoPageListener listener) {
    RNServiceLogUtil.reportBegin("appOpenMarketUrl","url:"+url+"&inGameId:"+inGameId);
    // The open time goes into extraInfo and on to startRNPage, so the framework can measure load
    // time from this moment.
    long startTime = System.currentTimeMillis();
    boolean isDynamic = false;
    if(params != null && params.containsKey("isDynamic")){
      // The isDynamic value is cast to boolean, so a non-Boolean value under that key throws here.
      isDynamic = (boolean) params.get("isDynamic");
    }
    Map<String,Object> extraInfo = new HashMap<String, Object>();
    extraInfo.put("startTime",startTime);
    // Failures return false and also tell the listener: 2007 when not initialised, 2000 for an
    // empty url, 2005 while the bundle mode is unknown.
    if (!hasInit) {// init 接口没有调用前，报错
      RNServiceLogUtil.reportError("appOpenMarketUrl","url:"+url+"&inGameId:"+inGameId,"not init");
      reportOpenUrl(url, 9999, "RN not init", isDynamic);
      if (listener != null) {listener.onFailed("2007");}
      return false;
    }if (TextUtils.isEmpty(url)) {
      if (TextUtils.isEmpty(inGameId)) {
        Bundle params1 = new Bundle();
        params1.putString("inGameID", inGameId);
        Exception e = new ParamsException("url&inGameID is empty");
        BRNManager.newInstance().handleError(e, params1);
        reportOpenUrl(url, 1004, "url is empty", isDynamic);
        if (listener != null) {listener.onFailed("2000");}
        return false;
      } else {
        Bundle params1 = new Bundle();
        params1.putString("inGameID", inGameId);
        Exception e = new ParamsException("url is empty");
        BRNManager.newInstance().handleError(e, params1);
        reportOpenUrl(url, 1004, "url is empty", isDynamic);
        if (listener != null) {listener.onFailed("2000");}
        return false;
      }
    }
    // Mode -1 means the mode has not been resolved yet; on the new-version path this call also
    // starts a fetch, so a later open may succeed.
    if (RNConfig.BUNDLE_MODE == -1) { // kv is pulling
      RNServiceLogUtil.reportError("appOpenMarketUrl","url:"+url+"&inGameId:"+inGameId,"kv is pulling");
      if (newVersion) {
        BRNBundleManager.checkupdate(null, newVersion, false); // 主动拉取一次
      }
      Bundle params1 = new Bundle();
      params1.putString("inGameID", inGameId);
      Exception e = new BundleNotExistException();
      BRNManager.newInstance().handleError(e, params1);
      reportOpenUrl(url, 1001, "RN is pull", isDynamic);
      if (listener != null) {
        listener.onFailed("2005");
      }
      return false;
    }else{
      RNServiceLogUtil.reportEnd("appOpenMarketUrl","url:"+url+"&inGameId:"+inGameId);

    }
    preFetchNetData(2, url);
    preFetchImage(2, url);
    BRNManager.newInstance().logSceneStart(null);
    // The returned boolean is startRNPage's; the callback below relays the outcome to the optional
    // listener.
    return BRNBundleManager.startRNPage(activity, url, new BRNWindowCallback() {
      @Override
      public void onSuccess(String window) {
        if (listener == null) {
          return;
        }
        // A window name of rnweb marks a full page, reported through onPageCreated; any other name
        // is a window token passed to onWindowCreated.
        if ("rnweb".equals(window)) {
          listener.onPageCreated();
        } else {
          listener.onWindowCreated(window);
        }
      }

      @Override
      public void onFailed(String errorCode) {
        if (listener != null) {
          listener.onFailed(errorCode);
        }
      }

      @Override
      public void onMessage(String eventType, String inGameID, HashMap<String, Object> props,
          String token) {
        if (listener != null) {
          listener.onMessage(eventType, inGameID, props, token);
        }
      }

      @Override
      public void onClose(String inGameID) {
        if (listener != null) {
          // The listener receives both the id the framework reports on close and the inGameId this
          // call was made with.
          listener.onClose(inGameID, inGameId);
        }
      }
    }, inGameId, extraInfo, params);
  }

  private static void reportOpenUrl(String url, int error, String msg, boolean isDynamic) {
    // Only release bundles report failures; with other bundles the call returns without reporting.
    if (!RNConfig.USE_RELEASE_BUNDLE) {// 非线上包链路不支持上报
      return;
    }
    // The version fields are fixed placeholders here ("", "0.0", "0", 0), since at these points no
    // bundle has been resolved.
    RNPerformanceMonitorUtils.reportOpenUrlError(url, "", "0.0", "0",
        0, error, msg, isDynamic);
  }

  /**
   * 获取当前展示中的window
   */
  @Override
  public List<IBRNWindow> getOpenWindowList() {
    return BRNWindowManager.getOpenWindowList();
  }

  @Override
  public void popAllWindow(Activity activity) {
    BRNWindowManager.popAll(activity);
  }

  @Override
  public boolean init(Application application, final RnConfig config) {
    // Repeat calls after a successful init return at once. A failed init leaves hasInit false, so
    // a later call runs again.
    if (hasInit) {
      return true;
    }
    // Asset split mode is set even when the support check below fails.
    RNConfig.ASSET_SPLIT_MODE = true; // 一定是 assetModeSplit
    if (!RNUtil.isSupportRN()) {
      RNLogUtil.reportLog("rn_init", "error", "not support");
      return false;
    }
    RNMonitorUtil.reportSDKInit();
    isEmulator = BRNManager.newInstance().isEmulator();

    try {
      SharedPreferences preferences = application.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
      // A stored isEmulator replaces the value just detected; when the key is absent the result is
      // -1, not the detected value.
      isEmulator = preferences.getInt("isEmulator", -1);
      uiFPS = preferences.getInt("uiFPS", 0);
      jsFPS = preferences.getInt("jsFPS", 0);
      shouldResize = preferences.getBoolean("shouldResize", false);
    } catch (Exception ignored) {
    }

    // not in the served React Native: ReactImageView.setImageResizeInterface (the image resize
    // switch shouldResize) and ReactFontManager.setGetChannelPathListener (fonts from the
    // bundle channels)
    BRNLogger.d(LOG_TAG, "rn init begin");

    mApplication = application;
    if (config != null) {
      // These two lines leave newVersion as the inverse of old_version; for example, old_version
      // false gives newVersion true.
      newVersion = config.old_version;
      newVersion = !newVersion;
      PREFETCH_DATA = !config.pre_fetch_off;
    }
    // The config's bundle mode is used only while the mode is still -1, so a mode set earlier
    // through setBundleMode is kept. A config mode of 0 becomes 2, while 1 stays 1.
    if (RNConfig.BUNDLE_MODE == -1 && config != null) {
      RNConfig.BUNDLE_MODE = config.bundleMode;
      if (RNConfig.BUNDLE_MODE == 0) {
        RNConfig.BUNDLE_MODE = 2;
      }
      BRNLogger
          .d(LOG_TAG, "setup rnconfig" + RNConfig.BUNDLE_MODE);
    }
    if (config != null) {
      int loading_init = config.loading_init;
      BRNLogger.d(LOG_TAG, "setup rnconfig" + RNConfig.BUNDLE_MODE);
    }
    // 非模拟器或 x86 设备时启用 native accessor
    boolean useNativeAccessor = isEmulator != 1 || isX86();
    // not in the served React Native: ReactFeatureFlags.useArrayNativeAccessor and
    // useMapNativeAccessor = useNativeAccessor

    ArrayList<ReactPackage> packages = new ArrayList<>();
    ReactPackage defaultPagage = BRNReactManager.newInstance().getDefaultReactPackage(); // 这里可能默认pakcage 为空
    if (defaultPagage != null) {
      packages.add(defaultPagage);
    }
    packages.add(new ReactVideoPackage());
    packages.add(new RNGestureHandlerPackage());
    packages.add(new MainReactPackage());
    // 增加gumiho包的桥接
    packages.add(new BRNReactPackage());
    // Package list must be complete before being handed to UIManagerModuleConstantsHelper and
    // before hasInit is set.
    // not in the served React Native: UIManagerModuleConstantsHelper.setPakcages(packages) and
    // FrescoModule.initFresco(application) (the served FrescoModule starts Fresco with the first
    // React context)

    hasInit = true;
    RNLogUtil.reportLog("rn_init", "end");
    // The result is the support check again, so it matches the earlier check unless device support
    // changes in between.
    return RNUtil.isSupportRN();
  }

  public boolean isInitFinished() {
    return hasInit;
  }

  public int getEmulator() {
    return isEmulator;
  }

  public void setEmulator(int emulator) {
    isEmulator = emulator;
  }

  private static void reportLog(String eventName, String status) {
    // Posts a monitor event named eventName whose first payload object holds only the given
    // status.
    JSONObject logJson = new JSONObject();
    try {
      logJson.put("status", status);
    } catch (JSONException ignored) {

    }
    JSONObject extra = new JSONObject();
    try {
      JSONObject eventLog = new JSONObject();
      extra.put("extra", eventLog);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    BRNManager.newInstance().reportMonitor(eventName, logJson, new JSONObject(), new JSONObject());
  }

  /**
   * bundle 的更新。
   */
  private void initRNBundlewhenLaunch() {
    // The first-time flag (true) marks this as the launch check, unlike initRNBundle, which passes
    // false.
    BRNBundleManager.checkupdate(null, newVersion, true);
  }

  public static boolean isX86() {

    boolean x86 = false;
    try {
      String CPU_ABI = Build.CPU_ABI;
      // Any ABI string containing x86, such as x86_64, is reduced to x86 and everything else to
      // arm. The test below is then true only for the x86 case.
      if (CPU_ABI.contains("x86")) {
        CPU_ABI = "x86";
      } else {
        CPU_ABI = "arm";
      }

      if (!TextUtils.isEmpty(CPU_ABI) && CPU_ABI.equalsIgnoreCase("x86")) {
        x86 = true;
      }
    } catch (Exception r) {

    }

    return x86;
  }

  @Override
  public void initBundlePackages(Activity activity) {
    //这个方法为外部提供一个触发初始化的时机.
    RNServiceLogUtil.reportBegin("initBundlePackages","");
    Handler handler = new Handler(Looper.getMainLooper());
    BRNLogger.d(LOG_TAG, "initBundlePackages");
    // New-version builds always run the launch update check. Old-version builds fetch only once
    // the bundle mode is known (not -1).
    if (newVersion) {
      initRNBundlewhenLaunch();
    } else {
      // 老包逻辑
      if (RNConfig.BUNDLE_MODE != -1) {
        initRNBundle();
      }
    }
    RNServiceLogUtil.reportEnd("initBundlePackages","");
  }

  public void initRNBundle() {
    BRNBundleManager.checkupdate(null, newVersion, false); // 老包逻辑，还是要把包拉下来
  }

  @Override
  public void showTestPage(final Activity activity) {
    // The tool page opens only in the sandbox environment; elsewhere the method only logs.
    boolean sandBox = BRNManager.newInstance().isSanbox();
    try {
      if (sandBox) {
        // The {$appid} placeholder in the scheme is replaced with the current app ID, and the JSON
        // params in it are URL-encoded.
        final String schema =
            "snssdk{$appid}://rnpage?rctModule=access_verification_tool&rctModuleName=access_verification_tool&rctModuleParams=%7B%22window%22%3A3%7D".replace(
                "{$appid}",
                BRNManager.newInstance().getAppID());
        BRNManager.newInstance().getLogger().d("ReactEnginBaseService", schema);
        // The Gecko client must exist before the verification tool package is registered and
        // fetched.
        GeckoClientManager.getInstance(); // 强制初始化下geckoclientmanager
        List<String> packages = new ArrayList<String>();
        packages.add("access_verification_tool");
        GeckoClientManager.getInstance().addPackagesAndUpdate(packages);
        // Null inGameId, params and listener are allowed, since appOpenMarketUrl checks each for
        // null before use.
        if (!appOpenMarketUrl(activity, schema, null, null, null)) {
          BRNManager.newInstance().getLogger().d("ReactEnginBaseService", "package is not exist");
          // 包未就绪时延迟重试
          final Handler handler = new Handler(Looper.getMainLooper());
          // Up to three attempts are made in all: the first now, then one and, if that also fails,
          // another, each two seconds after the one before.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              BRNManager.newInstance().getLogger()
                  .d("ReactEnginBaseService", "open error,try once more");
              if (!appOpenMarketUrl(activity, schema, null, null, null)) {
                BRNManager.newInstance().getLogger()
                    .d("ReactEnginBaseService", "open error try third time");
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    appOpenMarketUrl(activity, schema, null, null, null);
                  }
                }, 2 * 1000);
              } else {
                BRNManager.newInstance().getLogger().d("ReactEnginBaseService", "open success");
              }
            }
          }, 2 * 1000);
        }
      } else {
        BRNManager.newInstance().getLogger()
            .d("ReactEnginBaseService", "此功能只能是在沙箱环境使用，线上环境不可使用");
      }
    } catch (Exception ignored) {

    }
  }

  @Override
  public boolean isRNSupported() {
    return RNUtil.isSupportRN();
  }

  /**
   * bundle的校验，需要合作方传本地ASSET的文件名，统一调用
   */
  @Override
  public boolean jsFileExits(String bundleName) {
    return RNUtil.jsFileExits(bundleName);
  }

  @Override
  public void checkupdate(String bundleName, boolean newVersion, boolean isFirstTime) {
    // Forwards the caller's arguments unchanged, including its own newVersion flag rather than the
    // stored field.
    BRNBundleManager.checkupdate(bundleName, newVersion, isFirstTime);
  }

  @Override
  public void downloadGeckoPackage(List<String> packageList, GeckoListener listener) {
    BRNBundleManager.downloadPackage(packageList, listener);
  }

  @Override
  public void startByteSync() {
    GsdkSyncHandler.initSync(BRNManager.newInstance().getApplicatonContext());
  }

  @Override
  public void setCommonPackage(String packageName) {
    RNConfig.setCommonPackage(packageName);
  }

  @Override
  public void setPrelodPackage(ArrayList<String> packages) {
    RNConfig.setPrelodPackage(packages);
  }

  /**
   * 更新本地的数据，
   */
  @Override
  public void updateLocalBundleVersion(VersionCheckCallBack iCallback) {
    // Reads the versions of all local bundles and reports them through the callback.
    BundleVersionManager.getBVManager().getAllBundleVersion(iCallback);
  }

  /**
   * 获取当前的bundleMode
   */
  @Override
  public int getBundleMode() {
    return RNConfig.BUNDLE_MODE;
  }

  @Override
  public void preFetchData(int priority, String rnPanelUrl) {
    // Same gated call as the private preFetchNetData, exposed for callers that want prefetching
    // ahead of an open.
    if (PREFETCH_DATA) {
      BRNPreFetchModule.preFetchData(priority, rnPanelUrl);
    }
  }

  @Override
  public void preFetchImage(int priority, String rnPanelUrl) {
    if (PREFETCH_DATA) {
      BRNPreFetchModule.preFetchImage(priority, rnPanelUrl);
    }
  }

  @Override
  public void setDeviceLevel(String level) {
    device_level = level;
  }

  public String getDeviceLevel() {
    return device_level;
  }

  @Override
  public void setFreshMode(boolean fressh) {
    // not in the served React Native: ReactInstanceManager.setUIFreshMode(fressh)
  }

  @Override
  public void setBundleMode(int mode) {
    // Setting this before init keeps the mode from the config from being applied, since init only
    // replaces a mode of -1.
    RNConfig.BUNDLE_MODE = mode;
  }

  private void preFetchNetData(int priority, String rnPanelUrl) {
    if (PREFETCH_DATA) {
      BRNPreFetchModule.preFetchData(priority, rnPanelUrl);
    }
  }

}
