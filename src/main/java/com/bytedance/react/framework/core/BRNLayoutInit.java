/*
 * Builds and runs a React Native page for one module inside an activity or a BRN window, and later
 * tears it down. setupLayout sorts each request into a type using asset mode, split settings,
 * style and bundle mode. It then either reuses a preloaded ReactInstanceManager or loads one, and
 * every successful route ends in the instance-manager initView, which starts the app in
 * mReactRootView. Load failures and exceptions reported by the bundle's handler go to handleError,
 * which runs on the UI thread. ondestory undoes the setup, then uses type and hadError to decide
 * what to preload for the next open. Timing reports depend on mRNPageStartTime and
 * mRNBundleStartLoadTime, which setupLayout sets before loading.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.bytedance.react.framework.GReactNativeActivityPortrait;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.modules.BDRNMonitorModule;
import com.bytedance.react.framework.modules.NotchScreenModule;
import com.bytedance.react.framework.monitor.RNMonitorUtils;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.BundleFileCopy;
import com.bytedance.react.framework.utils.VersionCompareUtils;
import com.bytedance.react.framework.utils.notchutil.INotchScreen;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.bytedance.react.framework.window.BRNMessageHandle;
import com.facebook.react.BaseReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.modules.debug.FpsDebugFrameCallback;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BRNLayoutInit {


    /**
     * Log tag used by the FPS logs and by the split-load failure message.
     */
    private static final String TAG = "BRNLayoutInit";
    /**
     * Manager currently driving the page. It is set by setupLayout, initView and the load
     * callback, and read by the context listener, clearExceptionHandler and
     * getReactInstanceManager. ondestory destroys it and sets it to null.
     */
    ReactInstanceManager mReactInstanceManager = null;
    private String mModuleName;

    /**
     * Host window in window mode. When present, handleError closes it, and its Android window
     * supplies the notch info and the layout-change events.
     */
    private IBRNWindow mBRNWindow;

    /**
     * Exception handler of the bundle in use, kept so that clearExceptionHandler can reset it when
     * the page is destroyed.
     */
    private BRNExceptionHandler mBRNExceptionHandler;

    /**
     * Created in onReactContextInitialized only when a UI or JS FPS flag is 1; ondestory resets
     * and stops it if it exists.
     */
    FpsDebugFrameCallback mFpsDebugFrameCallback = null;
    FPSMonitorRunnable mFPSMonitorRunnable = null;
    /**
     * Stays -1 until setupLayout sorts the request, and stays -1 on the non-release path. Types 0
     * and 2 take the full-pack route (buildType 1), types 1 and 3 take the common plus split route
     * (buildType 2). ondestory picks what to preload from this value.
     */
    private int type = -1;
    private boolean modeAsset = false;
    /**
     * Defaults to landscape. setupLayout clears it for the portrait activity class or a portrait
     * configuration, and any other orientation value keeps true. The value is passed to every
     * loader and preload call.
     */
    private boolean mLand = true;
    private boolean mWindowMode = false;
    /**
     * After setupLayout this is never null, and it is the same Bundle as newParams. Keys put there
     * (buildType, isPreload) are therefore also seen by handleError and by the preload-view
     * checks.
     */
    private Bundle mParams = null;
    private String mRNUrl = "";
    /**
     * -1 means the caller gave no start time, so setupLayout uses the moment it starts. The TTI
     * report measures from this value.
     */
    private long mRNPageStartTime = -1;
    /**
     * Set just before loading; both initView reports subtract it to give the bundle load time.
     */
    private long mRNBundleStartLoadTime = -1;
    /**
     * These defaults are sent in every report until setSceneType or the moduleVersion and windowId
     * params replace them.
     */
    private String mSceneType = "0";
    private String mModuleVersion = "0.0";
    private String mWindowId = "be_null";

    /**
     * errorHandle shows a web page at this URL when it is non-empty, instead of the error page.
     */
    public void setFallBackUrl(String fallBackUrl) {
        this.mFallBackUrl = fallBackUrl;
    }

    private String mFallBackUrl;

    private ReactRootView mReactRootView;

    /**
     * Failure codes passed to rnLoadFailMonitor: errorHandle sends -1 when it falls back to the
     * web page and -3 for the error page.
     */
    public final static int degradePassiveError = -1;
    public final static int degradeActiveError = -2;
    public final static int degradeErrorPage = -3;
    /**
     * Set by handleError; when true, ondestory does not preload a fresh view for this module.
     */
    private boolean hadError = false;

    public void setRNUrl(String url) {
        // A null URL becomes "", so reports never receive null.
        if (url != null) {
            mRNUrl = url;
        } else {
            mRNUrl = "";
        }
    }

    public void setRNPageStartTime(long startTime) {
        this.mRNPageStartTime = startTime;
    }

    public void setSceneType(String sceneType) {
        if (sceneType != null) {
            // A null scene type goes back to the default "0".
            mSceneType = sceneType;
        } else {
            mSceneType = "0";
        }
    }

    /**
     * Window-mode constructor. handleError closes the given window instead of finishing the
     * activity.
     */
    public BRNLayoutInit(boolean mWindowMode, IBRNWindow window) {
        this.mWindowMode = mWindowMode;
        this.mBRNWindow = window;
    }

    /**
     * Activity mode with no window: mWindowMode stays false and mBRNWindow stays null.
     */
    public BRNLayoutInit() {
    }

    public void setupLayout(final String releaseType, final String moduleName, final String url, final String style, final
    Bundle commonInfo, int isAsset, final Activity activity, final Bundle params, final String appName) {
        // A null params is replaced by an empty Bundle so that later put calls cannot fail.
        // newParams aliases it.
        this.mParams = params;
        if (params == null) {
            this.mParams = new Bundle();
        }
        final Bundle newParams = mParams;
        // On unsupported devices the load fails at once, before mModuleName or type is set, and no
        // manager is created.
        if (!RNUtil.isSupportRN()) {
            handleError(activity, new RNNotSupportException());
            return;
        }
        // On non-release builds on API 23 and above, this opens the overlay-permission settings
        // screen when the permission is missing. It does not wait for the user, and loading
        // continues.
        if (!RNConfig.USE_RELEASE_BUNDLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity != null && !Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivity(intent);
            }
        }

        // Non-release path: the request is not sorted, type stays -1, and initView loads the full
        // pack directly.
        if (!RNConfig.USE_RELEASE_BUNDLE) {
            this.mModuleName = moduleName;
            initView(activity, releaseType, moduleName, url, commonInfo, newParams, appName);
            return;
        }
        // Works out orientation. The portrait activity class always counts as portrait, and
        // otherwise the current configuration decides.
        if (activity instanceof GReactNativeActivityPortrait) {
            mLand = false;
        } else {
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mLand = true;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.mLand = false;
            }
        }
        this.mModuleName = moduleName;
        // Only isAsset == 2 selects asset mode; any other value means file mode.
        modeAsset = (isAsset == 2);
        // Asset sorting: with split mode off and an empty style the type is 0; split mode on or a
        // style given gives 1.
        if (modeAsset) {
            if (!RNConfig.ASSET_SPLIT_MODE && TextUtils.isEmpty(style)) {
                this.type = 0;
            } else {
                this.type = 1;
            }
        } else {
            // File mode needs a native bundle on disk. If it is missing, any preloaded full-pack
            // manager for this module and orientation is destroyed, a "bundle exists = 0" report
            // is sent, and the page fails.
            if (!BRNLoaderManager.checkNativeBundleNotEmpty(releaseType, moduleName, url)) {
                BRNLoaderManager.PreloadBundle instanceMgr = BRNPreloadFullPack.newInstance().getInstanceManager
                        (this.mModuleName, mLand);
                if (instanceMgr != null && instanceMgr.instanceManager != null) {
                    instanceMgr.instanceManager.destroy();
                    // not in the served React Native (destroy() tears the context down): instanceMgr.instanceManager.tearDownReactContext(instanceMgr.instanceManager.getCurrentReactContext());
                }
                RNPerformanceMonitorUtils.reportBundleExist(mSceneType, mModuleVersion, mModuleName, mRNUrl, 0);
                handleError(activity, new BundleLoadFailException());
                return;
            }
            // File sorting: with BUNDLE_MODE 1 or 2, a style gives 3 and no style gives 2, while
            // any other mode always gives 3. For example, BUNDLE_MODE 2 with an empty style gives
            // type 2.
            if (RNConfig.BUNDLE_MODE == 1 || RNConfig.BUNDLE_MODE == 2) {
                if (!TextUtils.isEmpty(style)) {
                    this.type = 3;
                } else {
                    this.type = 2;
                }
            } else {
                this.type = 3;
            }
        }
        if(newParams != null){
            // Version and window id come from the caller's params; the defaults match the field
            // defaults.
            mModuleVersion = newParams.getString("moduleVersion", "0.0");
            mWindowId = newParams.getString("windowId", "be_null");
        }else{
            mModuleVersion = "0.0";
        }
        BRNManager.newInstance().logSceneEvent("rn_page_open", mModuleName + "&" + mWindowId);
        BRNManager.newInstance().logMemoryUsage();
        mRNBundleStartLoadTime = System.currentTimeMillis();
        // Only fills in the start time when setRNPageStartTime was not called first.
        if(mRNPageStartTime < 0){
            mRNPageStartTime = System.currentTimeMillis();
        }
        RNPerformanceMonitorUtils.reportRNViewInitStart(mSceneType, mModuleVersion, moduleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNPageStartTime);

        RNPerformanceMonitorUtils.reportBundleLoad(mModuleVersion,mModuleName);
        switch (this.type) {
            // Case 1 falls through to case 3, so both asset and file split requests share the
            // common plus split route.
            case 1:

            case 3:
                // buildType 2 marks the split route in the params that are passed on to the React
                // app.
                newParams.putInt("buildType", 2);
                // Looks for a preloaded common bundle, with 0 for asset mode and 1 for file mode.
                BRNLoaderManager.PreloadBundle preloadBundle2 = BRNLoaderManager
                        .getPreloadCommon(activity.getApplication(),
                                modeAsset ? 0 : 1, mLand);
                // A preloaded manager is reused only when it and its handler exist and the handler
                // has not yet recorded an exception.
                if(preloadBundle2 != null && preloadBundle2.instanceManager != null &&
                        preloadBundle2.exceptionHandler!=null
                        && !preloadBundle2.exceptionHandler.mHashHappend){
                    ReactInstanceManager reactInstanceManager = preloadBundle2.instanceManager;
                    Bundle bundleInfo = null; // not in the served React Native: reactInstanceManager.getBundleInfo()
                    // Compatibility check. When both bundleInfo and commonInfo exist, the common
                    // version is compared with the module's range. The range comes from commonInfo
                    // first, and from the bundle info file when either end is "0.0". For example,
                    // with common "1.5" and range "1.0" to "1.4", if compareVersion ranks "1.5"
                    // above "1.4" the check fails. A common version of "0.0", or a range that is
                    // "0.0" at both ends, skips the check.
                    boolean compatibaleCondition = true;
                    String commonVersion = "0.0";
                    if(bundleInfo != null && commonInfo != null){
                        commonVersion = getCommonVersion(bundleInfo);
                        String[] strings = getCommonDependency(commonInfo, moduleName);
                        String minversion = "0.0", maxVersion = "0.0";
                        if(!"0.0".equals(commonVersion)){
                            minversion = strings[0];
                            maxVersion = strings[1];
                            if("0.0".equals(minversion) || "0.0".equals(maxVersion)){
                                String[] versions = parseBundleInfo(activity, releaseType, moduleName);
                                minversion = versions[0];
                                maxVersion = versions[1];
                            }
                            if((!"0.0".equals(minversion) || !"0.0".equals(maxVersion)) && (VersionCompareUtils.compareVersion(commonVersion, minversion) < 0 || VersionCompareUtils.compareVersion(commonVersion, maxVersion) > 0)){
                                compatibaleCondition = false;
                            }
                        }
                    }
                    // When incompatible, the preloaded manager is destroyed and the code falls
                    // through to a fresh load. A manager that has not started creating its context
                    // also falls through, but is not destroyed.
                    if(compatibaleCondition == false){
                        reactInstanceManager.destroy();
                        // not in the served React Native (destroy() tears the context down): reactInstanceManager.tearDownReactContext(reactInstanceManager.getCurrentReactContext());

                    }else if(reactInstanceManager.hasStartedCreatingInitialContext()){
                        // Reuse path: the business bundle is loaded into the preloaded common
                        // manager on the UI thread.
                        mReactInstanceManager = reactInstanceManager;
                        newParams.putBoolean("isPreload", true);
                        loadSplitPakage(reactInstanceManager, releaseType, moduleName, url, commonInfo, activity, newParams, appName);
                        // The handler is checked again after reuse. An exception recorded by now
                        // fails the page; otherwise later exceptions are routed to handleError and
                        // the handler is kept for clearExceptionHandler.
                        if (preloadBundle2 instanceof BRNLoaderManager.PreloadBundle && preloadBundle2.exceptionHandler!= null) {
                            preloadBundle2.exceptionHandler.updateVersionCode(mModuleVersion, moduleName);
                            BRNExceptionHandler nativeExceptionHandler = preloadBundle2.exceptionHandler;
                            if (nativeExceptionHandler.mHashHappend) {
                                handleError(activity, nativeExceptionHandler.mException);
                                return;
                            }else{
                                nativeExceptionHandler.setBRNExceptionLisener(new BRNExceptionLisener() {
                                    @Override
                                    public void onExcepton(Exception exception) {
                                        handleError(activity, exception);
                                    }
                                });
                                mBRNExceptionHandler = nativeExceptionHandler;
                            }

                        }
                        // Returning here keeps the fresh load below from also running.
                        return;
                    }
                }
                // Fresh load. loadCommon reports through the callback: success loads the split
                // package into the new manager, and failure goes to errorHandle, which falls back
                // to the web page or shows the error page.
                newParams.putBoolean("isPreload", false);
                BRNLoaderManager.PreloadBundle preloadBundle = BRNLoaderManager
                        .loadCommon(activity.getApplication(),
                                modeAsset ? 0 : 1,
                                new ReactInitialCallback() {
                                    @Override
                                    public void onInitialized(ReactInstanceManager instanceManager) {
                                        mReactInstanceManager = instanceManager;
                                        loadSplitPakage(instanceManager, releaseType, moduleName, url, commonInfo, activity, newParams, appName);
                                    }

                                    @Override
                                    public void onfailed() {
                                        errorHandle(activity);
                                    }
                                },
                                style, commonInfo,
                                mLand);
                // The returned manager is stored at once so that destroy and the listeners can
                // reach it before onInitialized runs; the callback then sets it again.
                if (preloadBundle != null) {
                    mReactInstanceManager = preloadBundle.instanceManager;
                }
                // Same handler wiring as the reuse path: fail now on an exception already
                // recorded, or listen for later ones.
                if (preloadBundle instanceof BRNLoaderManager.PreloadBundle && preloadBundle.exceptionHandler!= null) {
                    preloadBundle.exceptionHandler.updateVersionCode(mModuleVersion, moduleName);
                    BRNExceptionHandler nativeExceptionHandler = preloadBundle.exceptionHandler;
                    if (nativeExceptionHandler.mHashHappend) {
                        handleError(activity, nativeExceptionHandler.mException);
                        return;
                    }else{
                        nativeExceptionHandler.setBRNExceptionLisener(new BRNExceptionLisener() {
                            @Override
                            public void onExcepton(Exception exception) {
                                handleError(activity, exception);
                            }
                        });
                        mBRNExceptionHandler = nativeExceptionHandler;
                    }

                }

                break;
            // Case 0 falls through to case 2, so both asset and file full-pack requests share this
            // route.
            case 0:

            case 2:
                // Looks for a full pack preloaded for this module and orientation. When none is
                // found, the activity initView loads one synchronously and wires its own handler.
                // Otherwise the preloaded manager starts the app directly, and the preload report
                // sends 1 instead of 0.
                BRNLoaderManager.PreloadBundle instanceManager = BRNPreloadFullPack.newInstance().getInstanceManager
                        (this.mModuleName, mLand);
                if (instanceManager != null) {
                    mReactInstanceManager = instanceManager.instanceManager;
                }
                newParams.putInt("buildType", 1);
                if (mReactInstanceManager == null) {
                    newParams.putBoolean("isPreload", false);
                    RNPerformanceMonitorUtils.reportBundlePreload(mModuleVersion, mModuleName, 0);
                    initView(activity, releaseType, moduleName, url, commonInfo, newParams, appName);
                } else {
                    newParams.putBoolean("isPreload", true);
                    RNPerformanceMonitorUtils.reportBundlePreload(mModuleVersion, mModuleName, 1);
                    Log.e("kris", "here get preload package" + moduleName);
                    initView(mReactInstanceManager, activity, releaseType, moduleName, url, commonInfo,
                            newParams, appName);
                    // Only the reuse branch wires the preloaded handler here, because the loading
                    // branch does it inside initView.
                    if (instanceManager != null && instanceManager.exceptionHandler != null) {
                        instanceManager.exceptionHandler.updateVersionCode(mModuleVersion, moduleName);
                        BRNExceptionHandler nativeExceptionHandler = instanceManager.exceptionHandler;
                        if (nativeExceptionHandler.mHashHappend) {
                            handleError(activity, nativeExceptionHandler.mException);
                            return;
                        }else{
                            nativeExceptionHandler.setBRNExceptionLisener(new BRNExceptionLisener() {
                                @Override
                                public void onExcepton(Exception exception) {
                                    handleError(activity, exception);
                                }
                            });
                            mBRNExceptionHandler = nativeExceptionHandler;
                        }

                    }
                }
                break;
        }
    }


    /**
     * 获取common的版本号
     */
    public String getCommonVersion(Bundle bundle) {
        // Returns "0.0" for a null or empty bundle, or when the commonVersion key is missing.
        String ret = "0.0";
        if(bundle == null || bundle.size() == 0){
            return ret;
        }
        ret = bundle.getString("commonVersion", "0.0");
        return ret;
    }

    /**
     * 解析业务包的依赖关系
     */
    public String[] parseBundleInfo(Context context, String releaseType, String moduleName) {
        // Walks the path modules, then moduleName, then dependence in the bundle info. The
        // dependence map must hold more than one entry and both version keys, otherwise
        // {"0.0","0.0"} is returned. For example, a dependence map of {minVersion:"1.0",
        // maxVersion:"2.0"} gives ["1.0","2.0"]. The casts expect nested HashMaps and String
        // versions.
        HashMap<String, Object> infos = RNUtil.getBundleInfo(context, releaseType);
        String[] result = new String[]{"0.0", "0.0"};
        if(infos == null){
            return result;
        }
        if (infos != null && infos.containsKey("modules")) {
            HashMap<String, Object> modules = (HashMap<String, Object>) infos.get("modules");
            if (modules != null) {
                HashMap<String, Object> module = (HashMap<String, Object>) modules.get(moduleName);
                if (module != null && module.containsKey("dependence")) {
                    HashMap<String, Object> dependencies = (HashMap<String, Object>) module.get("dependence");
                    if (dependencies != null && dependencies.size() > 1) {
                        if (dependencies.containsKey("minVersion") && dependencies.containsKey("maxVersion")) {
                            String minVersion = (String) dependencies.get("minVersion");
                            String maxVersion = (String) dependencies.get("maxVersion");
                            result = new String[]{minVersion, maxVersion};
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取业务包依赖的common版本范围
     *
     * @param bundle  公共包的配置
     * @param moduleName  业务包的名字
     */
    public String[] getCommonDependency(Bundle bundle, String moduleName) {
        // The range only applies when commonInfo names this same module; otherwise, or when
        // commonInfo is null, {"0.0","0.0"} is returned. A missing end defaults to "0.0", which
        // makes setupLayout fall back to parseBundleInfo.
        if(bundle == null){
                return new String[]{"0.0", "0.0"};
        }else{
            String name = bundle.getString("moduleName", "");
            if(TextUtils.isEmpty(name) || !name.equals(moduleName)){
                return new String[]{"0.0", "0.0"};
            }else{
                String maxVersion = bundle.getString("maxVersion", "0.0");
                String minVersion = bundle.getString("minVersion", "0.0");
                return new String[]{minVersion, maxVersion};
            }
        }
    }

    /**
     * Called from ondestory before the manager is destroyed. It resets the kept handler's status
     * and removes the JS exception handler from the current context, if there is one.
     */
    public void clearExceptionHandler(){
        if(mBRNExceptionHandler != null){
            mBRNExceptionHandler.clearStatus();
        }
        if(mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null){
            mReactInstanceManager.getCurrentReactContext()
                    .setJSExceptionHandler(null);
        }
    }

    /**
     * Runs on the UI thread. loadBusiness loads the module's bundle into the common manager. On
     * success the params are marked isSplitBundle and the app starts; on failure errorHandle takes
     * over.
     */
    private void loadSplitPakage(final ReactInstanceManager instanceManager, final String
            releaseType, final String moduleName, final String url, final Bundle commonInfo, final Activity activity, final Bundle params, final String appName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BRNLoaderManager.loadBusiness(instanceManager, releaseType,
                        moduleName, url, commonInfo, activity)) {
                    RNMonitorUtils.rnLoadSuccessMonitor();
                    Bundle newParams = params;
                    if (newParams == null) {
                        newParams = new Bundle();
                    }
                    newParams.putBoolean("isSplitBundle", true);

                    initView(instanceManager, activity, releaseType, moduleName, url, commonInfo, newParams, appName);
                } else {
                    BRNLogger.i(TAG, "loadScript error");
                    errorHandle(activity);
                }
            }
        });
    }

    /**
     * With a non-empty fallback URL, a web view opens at that URL and the activity finishes.
     * Otherwise the failure is reported as an error page and passed to handleError.
     */
    private void errorHandle(Activity activity) {
        if (!TextUtils.isEmpty(this.mFallBackUrl)) {
            RNMonitorUtils.rnLoadFailMonitor(degradePassiveError, "degrade h5");
            BRNManager.newInstance().showWebView(activity, this.mFallBackUrl, "", "", false);
            activity.finish();
        } else {
            RNMonitorUtils.rnLoadFailMonitor(degradeErrorPage, "error page");
            handleError(activity, new BundleLoadFailException());
        }
    }

    /**
     * A null activity makes this a no-op, so hadError stays false and nothing is forwarded.
     */
    private void handleError(final Activity activity, final Exception exception){

        if(activity == null){
            return;
        }
        // The work is posted to the UI thread so callers on any thread can report errors. In debug
        // mode the page stays open. Outside it, window mode closes the window, and otherwise only
        // a BaseReactActivity is finished.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!BRNManager.newInstance().isDebug()){
                    if(mWindowMode){
                        if(mBRNWindow != null){
                            mBRNWindow.close();
                        }
                    }else{
                        if(activity instanceof BaseReactActivity){
                            activity.finish();
                        }
                    }
                }
                hadError = true;
                BRNManager.newInstance().handleError(exception, mParams);
            }
        });
    }

    /**
     * Loads the full pack synchronously. A null result fails with "Bundle not found". An exception
     * already recorded fails the page, reports init failure code 2001, and does not start the app.
     * Otherwise exceptions are routed to handleError and the app starts.
     */
    protected void initView(final Activity activity, String releaseType, String moduleName, String url, Bundle commonInfo, final Bundle params, String appName){
        BRNLoaderManager.PreloadBundle reactInitialBundle = BRNLoaderManager.loadFullpack(activity, releaseType, moduleName, url, mLand);
        if(reactInitialBundle != null){
            mReactInstanceManager = reactInitialBundle.instanceManager;
            if(reactInitialBundle.exceptionHandler != null && reactInitialBundle.exceptionHandler.mHashHappend){
                handleError(activity, reactInitialBundle.exceptionHandler.mException);
                RNPerformanceMonitorUtils.reportRNViewInitFailed(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, 2001, "load bundle failed");
            }else{
                reactInitialBundle.exceptionHandler.setBRNExceptionLisener(new BRNExceptionLisener() {
                    @Override
                    public void onExcepton(Exception exception) {
                        handleError(activity, exception);
                    }
                });
                initView(mReactInstanceManager, activity, releaseType, moduleName, url, commonInfo, params, appName);
            }
            // The handler is kept in both cases, so clearExceptionHandler still resets it after a
            // failed start.
            mBRNExceptionHandler = reactInitialBundle.exceptionHandler;

        }else{
            handleError(activity, new JavascriptException("Bundle not found"));
        }
    }


    /**
     * Last step of every successful route: reports load success, prepares the root view, adds
     * standard params, registers the context listener, and starts the app. Everything that must
     * see the first context event is registered before startReactApplication.
     */
    protected void initView(final ReactInstanceManager instanceManager, final Activity
            activity, String releaseType, String moduleName, String url,
            Bundle commonInfo, Bundle params, String appName) {

        boolean isDynamicBundle = false;
        // The isDynamic flag from params is only passed to the init-success report.
        if(params!= null && params.containsKey("isDynamic")){
            isDynamicBundle = params.getBoolean("isDynamic");
        }
        RNPerformanceMonitorUtils.reportRNViewInitSuccess(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNBundleStartLoadTime, isDynamicBundle);
        RNPerformanceMonitorUtils.reportBundleLoadFinish(mModuleVersion, mModuleName, System.currentTimeMillis() - mRNBundleStartLoadTime);

        // A view given through setRootView, or one kept from an earlier call, is reused; otherwise
        // a CustomReactRootView is created.
        if (mReactRootView == null) {
            mReactRootView = new CustomReactRootView(activity);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above, the system's forced dark theme is turned off for the React
            // view.
            mReactRootView.setForceDarkAllowed(false);
        }
        // TTI reporting. CustomReactRootView uses its first-display callback; other root views use
        // a one-time pre-draw listener that removes itself. Both are skipped in preload-view mode
        // and checked again when they fire, so a page in that mode by then reports nothing.
        if(mReactRootView instanceof CustomReactRootView){
            CustomReactRootView customReactRootView = (CustomReactRootView) mReactRootView;
            if(!BRNPreloadViewManager.isPreloadViewMode(mParams)){
                customReactRootView.setFirstDisplayCallback(new CustomReactRootView.OnReactRootViewFirstDisplayCallback() {
                    @Override
                    public void onReactRootViewFirstDisplay() {
                        if(!BRNPreloadViewManager.isPreloadViewMode(mParams)) {
                            RNPerformanceMonitorUtils.reportRNViewInitTTI(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNPageStartTime);
                        }
                    }
                });
            }
        }else{
            if(!BRNPreloadViewManager.isPreloadViewMode(mParams)){
                mReactRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if(!BRNPreloadViewManager.isPreloadViewMode(mParams)){
                            RNPerformanceMonitorUtils.reportRNViewInitTTI(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNPageStartTime);
                        }
                        mReactRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning false cancels the frame being drawn; this happens only once,
                        // because the listener has already removed itself.
                        return false;
                    }
                });
            }
        }
        // Params are forced non-null, then given moduleName, isRnModel (from isEmulator) and
        // gumiho_version, each as a string.
        if (params == null) {
            params = new Bundle();
        }
        if (params != null) {
            params.putString("moduleName", moduleName);
            params.putString("isRnModel",BRNManager.newInstance().isEmulator()+"");
            params.putString("gumiho_version",BRNManager.newInstance().getGumihoVersion() + "");
        }

        // The listener is added to the field, not to the instanceManager argument, and does
        // nothing when the field is null.
        if(mReactInstanceManager != null){
            mReactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener(){

                @Override
                public void onReactContextInitialized(ReactContext context) {
                    // FPS monitoring only runs on release builds. The flags from BDRNMonitorModule
                    // override those from BRNManager when either one is not -1. For example,
                    // manager {1,0} with module {-1,-1} monitors UI FPS only, while module {0,-1}
                    // turns monitoring off.
                    if(RNConfig.USE_RELEASE_BUNDLE){
                        if(mReactInstanceManager != null && mReactRootView != null) {
                            int[] rnFpsFlag = BRNManager.newInstance().getFPSflag();
                            int[] monitiorFlag = BDRNMonitorModule.getFPSflag();



                            int uiFPSFlag = rnFpsFlag[0];
                            int jsFPSFlag = rnFpsFlag[1];

                            int uiFPS = monitiorFlag[0];
                            int jsFPS = monitiorFlag[1];

                            if(uiFPS != -1 || jsFPS != -1){
                                uiFPSFlag = uiFPS;
                                jsFPSFlag = jsFPS;
                            }
                            if (uiFPSFlag == 1 || jsFPSFlag == 1) {
                                mFpsDebugFrameCallback = new FpsDebugFrameCallback(context);
                                mFPSMonitorRunnable = new FPSMonitorRunnable(mFpsDebugFrameCallback, uiFPSFlag, jsFPSFlag);
                                mFpsDebugFrameCallback.reset();
                                mFpsDebugFrameCallback.start();
                                mFPSMonitorRunnable.start();
                            }
                        }
                    }
                    // The window comes from the BRN window when there is one, otherwise from the
                    // activity. The notch info found from it is sent to JS straight away.
                    Window window = null;
                    if(mBRNWindow != null){
                        window = mBRNWindow.getAndroidWindow();
                    }else if(activity != null){
                        window = activity.getWindow();
                    }
                    mNotchScreenInfo = NotchScreenModule.getNotchScreenInfo(activity, window);
                    NotchScreenModule.emitNotchScreenInfoChanged(context,
                            NotchScreenModule.convertNotchInfo(mNotchScreenInfo));
                    // In window mode, the current rotation is recorded and a layout listener is
                    // added to the decor view in a posted task. mWindowRotation changes only when
                    // the notch info differs. A rotation that leaves the notch info unchanged is
                    // therefore checked again on each later layout.
                    if (mBRNWindow != null && mBRNWindow.getAndroidWindow() != null && mBRNWindow.getAndroidWindow().getDecorView() != null) {

                        mWindowRotation = mBRNWindow.getAndroidWindow().getWindowManager().getDefaultDisplay().getRotation();
                        final Window rnWindow = mBRNWindow.getAndroidWindow();
                        if (rnWindow != null) {
                            View decorView = rnWindow.getDecorView();
                            if (decorView != null) {
                                decorView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLayoutChangeListener = new View.OnLayoutChangeListener() {
                                            @Override
                                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                                int newWindowRotation = rnWindow.getWindowManager().getDefaultDisplay().getRotation();
                                                if (newWindowRotation != mWindowRotation) {
                                                    INotchScreen.NotchScreenInfo notchScreenInfo = NotchScreenModule.getNotchScreenInfo(activity, rnWindow);
                                                    // only emit when the notch info actually changed
                                                    if (mNotchScreenInfo == null || !mNotchScreenInfo.equals(notchScreenInfo)) {
                                                        mNotchScreenInfo = notchScreenInfo;
                                                        if (mReactInstanceManager != null) {
                                                            NotchScreenModule.emitNotchScreenInfoChanged(mReactInstanceManager.getCurrentReactContext(), NotchScreenModule.convertNotchInfo(mNotchScreenInfo));
                                                        }
                                                        mWindowRotation = newWindowRotation;
                                                    }
                                                }
                                            }
                                        };
                                        // The listener is attached only if the manager still
                                        // exists when the post runs. It is stored so that
                                        // ondestory can remove it.
                                        if (mReactInstanceManager != null) {
                                            decorView.addOnLayoutChangeListener(mLayoutChangeListener);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }

        mReactRootView.startReactApplication(instanceManager, appName, params);
    }

    /**
     * Null until initView or setRootView runs, and null again after ondestory.
     */
    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    /**
     * Null before loading and after ondestory.
     */
    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public void showDebugOption() {


        // The dev options dialog needs a live context with a catalyst instance; otherwise nothing
        // happens.
        if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null
                && mReactInstanceManager.getCurrentReactContext().getCatalystInstance() != null) {
            mReactInstanceManager.showDevOptionsDialog();
        }
    }


    /**
     * Has effect only before initView, which otherwise creates a CustomReactRootView.
     */
    public void setRootView(ReactRootView mReactRootView) {
        this.mReactRootView = mReactRootView;
    }


    /**
     * 最近一次获取到的刘海屏信息
     */
    private INotchScreen.NotchScreenInfo mNotchScreenInfo;
    /**
     * 记录窗口上次的旋转角度
     */
    private int mWindowRotation;
    /**
     * The decor-view listener set in window mode; ondestory removes it.
     */
    View.OnLayoutChangeListener mLayoutChangeListener;
    public void ondestory(Activity activity){
        // On unsupported devices nothing was set up, so teardown is skipped entirely.
        if(!RNUtil.isSupportRN()){
            return;
        }
        BRNMessageHandle.newInstance().sendCloseMessage(mWindowId);
        BRNManager.newInstance().logMemoryUsage();
        Log.e("kris destroy", ""+mModuleName);
        {
            RNPerformanceMonitorUtils.reportRNViewClose(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId);
        }

        // The listener is removed only when the window and its decor view can still be reached.
        if (mLayoutChangeListener != null) {
            if (mBRNWindow != null && mBRNWindow.getAndroidWindow() != null && mBRNWindow.getAndroidWindow().getDecorView() != null) {
                mBRNWindow.getAndroidWindow().getDecorView().removeOnLayoutChangeListener(mLayoutChangeListener);
            }
        }

        // The root view is taken off its parent before the manager detaches it.
        if (mReactRootView != null) {
            ViewGroup parent = (ViewGroup) mReactRootView.getParent();
            if (parent != null) {
                parent.removeView(mReactRootView);
            }
        }

        // Stopping the runnable sends the samples collected so far and keeps later ticks from
        // posting again.
        if (mFpsDebugFrameCallback != null) {
            mFpsDebugFrameCallback.reset();
            mFpsDebugFrameCallback.stop();
        }

        if(mFPSMonitorRunnable != null){
            mFPSMonitorRunnable.stop();
        }

        BRNMessageHandle.newInstance().removeEventListner(mWindowId);


        clearExceptionHandler();


        boolean clearReactRegistry = false;
        if (mReactInstanceManager != null) {
            Log.e("kris", "destroy1");
            if(mParams != null){
                String clearModules = mParams.getString("clearModules", "0");
                if("1".equals(clearModules)){
                    clearReactRegistry = true;
                }
            }
            // not in the served React Native: mReactInstanceManager.setReleaseRegistry(clearReactRegistry);
            if(clearReactRegistry){
                // not in the served React Native (destroy() tears the context down): mReactInstanceManager.tearDownReactContext(mReactInstanceManager.getCurrentReactContext());
            }
            // Order: detach the root view, end the host, then destroy. Setting the field to null
            // keeps later getters and clearExceptionHandler from using the destroyed manager.
            mReactInstanceManager.detachRootView(mReactRootView);
            mReactInstanceManager.onHostDestroy(activity);
            mReactInstanceManager.destroy();
            if(clearReactRegistry){
                // not in the served React Native: mReactInstanceManager.releaseResource();
            }
            mReactInstanceManager = null;
        }

        // The React app is unmounted, children are cleared, the id is reset, and the reference is
        // dropped, so a later initView builds a new view.
        if (mReactRootView != null) {
            Log.e("kris", "destroy2");
            mReactRootView.unmountReactApplication();
            mReactRootView.removeAllViews();
            mReactRootView.setId(View.NO_ID);
            mReactRootView = null;
        }

        // Prepares the next open. In window mode with view preloading on, the module's preloaded
        // window is closed and dropped, and a new one is preloaded unless this page failed.
        // Otherwise the type decides: 1 preloads the asset common bundle, 3 the file common
        // bundle, and 0 or 2 the full pack, each only when its config flag is on. Type -1 preloads
        // nothing.
        if(BRNPreloadViewManager.getInstance().needPreload() && mWindowMode){
            BRNPreloadViewManager.BRNPreloadView preloadView = BRNPreloadViewManager.getInstance().getPreloadView(mModuleName);
            if (preloadView != null && preloadView.windowId != null) {
                BRNWindowManager.closeWindow(activity, preloadView.windowId, new BRNWindowManager.IOperationWindowListener() {
                    @Override
                    public void onOperationResult(boolean result) {

                    }
                });
            }
            BRNPreloadViewManager.getInstance().removePreloadView(mModuleName);
            if(!hadError){
                BRNPreloadViewManager.getInstance().preloadView(mModuleName, activity);
            }

        }else if(type == 1 && RNConfig.PRELAOD_COMMON){
            Log.e("kris1", "prelod common asset");
            BRNLoaderManager.preloadCommon(activity.getApplication(), 0, mLand, false);
        }else if(type == 3 && RNConfig.PRELAOD_COMMON){
            Log.e("kris1", "prelod common file");
            BRNLoaderManager.preloadCommon(activity.getApplication(), 1, mLand, false);
        }else if((type == 0 || type == 2) && RNConfig.PRELAOD_FULL_PACKAGE){
            Log.e("kris1", "prelod bussines file mLand:"+mLand);
            BRNPreloadFullPack.newInstance().preloadReact(mModuleName, activity.getApplication(), mLand, false);
        }

        // Memory and the close event are logged 3000 ms later on the main looper, using
        // mModuleName and mWindowId as they are then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BRNManager.newInstance().logMemoryUsage();
                BRNManager.newInstance().logSceneEvent("rn_page_close", mModuleName + "&" + mWindowId);
                BRNManager.newInstance().logSceneEnd();
            }
        }, 3000);
        BundleFileCopy.setBundleRunning(false);
    }

    /**
     * Samples UI and JS FPS once a second by posting itself on mReactRootView, and keeps the
     * values as comma-separated strings. Each batch is sent as jw_rn_fps about every 60 seconds,
     * and stop sends what is left as rn_fps.
     */
    private class FPSMonitorRunnable implements Runnable {
        private static final int UPDATE_INTERVAL_MS = 1000;
        /**
         * 0 means no sample yet; the first run sets it to the current time.
         */
        private long beignTime = 0;
        private FpsDebugFrameCallback mFrameCallback;
        private boolean mShouldStop = false;
        private int uiFPS = 0;
        private int jsFPS = 0;
        private StringBuffer FPS_UI_M;
        private StringBuffer FPS_JS_M;
        /**
         * True at the start of each batch, so the first value is written without a leading comma.
         */
        private boolean begin = true;
        public FPSMonitorRunnable(FpsDebugFrameCallback frameCallback, int uiFPS, int jsFPS){
            mFrameCallback = frameCallback;
            FPS_UI_M = new StringBuffer();
            FPS_JS_M = new StringBuffer();
            BRNManager.newInstance().getFPSflag();
            this.uiFPS = uiFPS;
            this.jsFPS = jsFPS;
        }
        @Override
        public void run() {
            if (mShouldStop) {
                return;
            }
            // Both flags are set by the constructor, and when neither is 1 run neither samples nor
            // posts again.
            if (uiFPS == 1 || jsFPS == 1) {
                long now = System.currentTimeMillis();
                if(beignTime==0){
                    beignTime = now;
                }
                // A tick at or after 60000 ms since the batch began sends the batch instead of
                // sampling, then starts a new batch from that moment. With 1000 ms ticks, each
                // batch holds about 60 values, such as "58,60,59,...".
                if(now-beignTime >= 60000) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Each key is added only when its flag is 1. A JSONException is ignored,
                        // so a failed key is just left out of the log.
                        if (jsFPS == 1) {
                            jsonObject.put("JSFPS", FPS_JS_M.toString());
                        }
                        if (uiFPS == 1) {
                            jsonObject.put("UIFPS", FPS_UI_M.toString());
                        }
                    } catch (JSONException e) {

                    }
                    BRNManager.newInstance().sendLog("jw_rn_fps", jsonObject);

                    Log.d(TAG, "rn fps log:"+FPS_UI_M + " " + FPS_JS_M);
                        //重置
                    FPS_UI_M = new StringBuffer();
                    FPS_JS_M = new StringBuffer();
                    beignTime = now;
                    begin = true;
                }else{
                    if(begin){
                        begin = false;
                        FPS_UI_M = FPS_UI_M.append(mFrameCallback.getFPS());
                        FPS_JS_M = FPS_JS_M.append(mFrameCallback.getJSFPS());
                    }else
                    {
                        FPS_UI_M = FPS_UI_M.append(",").append(mFrameCallback.getFPS());
                        FPS_JS_M = FPS_JS_M.append(",").append(mFrameCallback.getJSFPS());
                    }
                    Log.d(TAG, "rn fps report:"+FPS_UI_M + " " + FPS_JS_M);
                }
                // The counters are reset after every tick so the next reading covers only the
                // following interval.
                mFrameCallback.reset();
                mReactRootView.postDelayed(this, UPDATE_INTERVAL_MS);
            }
        }

        /**
         * Posts the first run. mReactRootView must not be null at this point.
         */
        public void start() {
            mShouldStop = false;
            mReactRootView.post(this);
        }

        /**
         * A pending run sees the flag and returns without posting again or touching the view. The
         * remaining samples are sent, even when empty.
         */
        public void stop() {
            mShouldStop = true;
            JSONObject jsonObject = new JSONObject();
            try {
                if (jsFPS == 1) {
                    jsonObject.put("JSFPS", FPS_JS_M.toString());
                }
                if (uiFPS == 1) {
                    jsonObject.put("UIFPS", FPS_UI_M.toString());
                }
            } catch (JSONException e) {

            }
            BRNManager.newInstance().sendLog("rn_fps",jsonObject);
            Log.d(TAG, "n fps report:"+FPS_UI_M + " " + FPS_JS_M);
        }
    }

    /**
     * Runs the same three close logs as the delayed task in ondestory, with desc as the event
     * detail.
     */
    private static class DelayReportTask extends TimerTask {
        private String desc;

        public DelayReportTask(String desc){
            this.desc = desc;
        }
        @Override
        public void run() {
            BRNManager.newInstance().logMemoryUsage();
            BRNManager.newInstance().logSceneEvent("rn_page_close", desc);
            BRNManager.newInstance().logSceneEnd();
        }
    }

}
