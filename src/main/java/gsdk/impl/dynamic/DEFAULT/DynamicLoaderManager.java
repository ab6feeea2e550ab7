/*
 * Builds React Native ReactInstanceManagers for dynamic bundles and runs further bundles on an
 * existing manager. A bundle is looked for first as a non-empty file in the directory
 * GeckoPathManager returns for a channel, then as an asset under react/<channel>/. The common
 * bundle can be preloaded into the static instance field. takeLoadedInstance hands that cached
 * entry out once, and runBundleOnManager can then load a module's bundle on its CatalystInstance.
 * Each built manager comes back in a LoadedInstance with its DynamicExceptionHandler; only common
 * loads start the context and fire the LoadedInstance callback when it is ready.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class DynamicLoaderManager {
    /**
     * Cached common-bundle instance, stored only by loads with isCommon true and cleared by
     * takeLoadedInstance or by reloadCommonBundle with cleanOld.
     */
    private static LoadedInstance instance;

    private static LoadedInstance loadInternal(Application application, boolean isCommon, ReactInstanceListener reactInstanceListener, boolean developerMode, boolean preCreate) {
        return loadInternalWithHandler(application, isCommon, reactInstanceListener, developerMode, preCreate, null);
    }

    /**
     * Always loads the "common" module. With isCommon true and a cached entry, that entry is
     * returned and the other arguments are ignored. When no bundle is found, onFinished is called
     * and null is returned. Context creation starts in the background before this returns, so
     * contextReady becomes true later.
     */
    private static LoadedInstance loadInternalWithHandler(Application application, boolean isCommon, ReactInstanceListener reactInstanceListener, boolean developerMode, boolean preCreate, DynamicExceptionHandler passedHandler) {
        if (instance != null && isCommon) {
            return instance;
        }
        String moduleName = "common";
        String appName = "common";
        String channel = "common";
        Log.i("DynamicLoaderManager", "load Dynamic common bundle");
        // The downloaded file (1) is the default; the packaged asset (0) is used only when the
        // file check fails.
        int bundleType = 1; //asset 0 local 1
        if (!isBundleAvailable(channel, moduleName, appName)) {
            if (!isAssetBundlePresent(application.getApplicationContext(), channel, moduleName, appName)) {
                if (reactInstanceListener != null) {
                    reactInstanceListener.onFinished();
                }
                return null;
            }
            bundleType = 0;

        }
        ReactInstanceManagerBuilder builder = null;
        if (bundleType == 0) {
            // For channel "common" this gives the asset path react/common/common.bundle.
            String bundlePath = "react" + File.separator + channel + File.separator + channel + ".bundle";

            builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .setBundleAssetName(bundlePath)
                    .setJSMainModulePath("index")
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage());
        } else if (bundleType == 1) {
            if (!isBundleAvailable(channel, moduleName, appName)) {
                if (reactInstanceListener != null) {
                    reactInstanceListener.onFinished();
                }
                return null;
            }

            String baseDir = GeckoPathManager.getChannelDir(channel);
            if (TextUtils.isEmpty(baseDir)) {
                if (reactInstanceListener != null) {
                    reactInstanceListener.onFinished();
                }
                return null;
            }
            // Example: a channel directory /d gives /d/common.bundle.
            String bundlePath = baseDir + File.separator + channel + ".bundle";

            builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .setJSBundleFile(bundlePath)
                    .setJSMainModulePath("index")
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage());
        }
        // Extra packages from RNManager are added after the gesture and main packages, and null
        // entries are skipped.
        ArrayList<ReactPackage> sMPackages = RNManager.getInstance().getReactPackages();
        for (int i = 0; i < sMPackages.size(); i++) {
            ReactPackage pl = sMPackages.get(i);
            if (pl != null) {
                builder.addPackage(pl);
            }
        }
        // Marks the common module with version "0.0"; this map is used only when no handler is
        // passed in.
        HashMap<String, String> errorInfo = new HashMap<>();
        errorInfo.put("moduleName", moduleName);
        errorInfo.put("appName", appName);
        errorInfo.put("moduleVersion", "0.0");
        DynamicExceptionHandler exceptionHandler = passedHandler;
        if (exceptionHandler == null) {
            exceptionHandler = new DynamicExceptionHandler(errorInfo);
        }
        builder.setJSExceptionHandler(exceptionHandler);
        ReactInstanceManager ins = null;
        // preCreate starts the manager in BEFORE_RESUME instead of BEFORE_CREATE; every caller in
        // this class passes false.
        if (preCreate) {
            ins = builder.setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                    .build();
        } else {
            ins = builder.setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                    .build();
        }
        final LoadedInstance loaded = new LoadedInstance(ins, exceptionHandler, developerMode);
        final ReactInstanceManager readyManager = ins;
        // Added before createReactContextInBackground. It gives the manager to the listener first,
        // then marks the LoadedInstance ready and fires its callback.
        ins.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                if (reactInstanceListener != null) {
                    reactInstanceListener.onManagerReady(readyManager);
                }
                loaded.contextReady = true;
                loaded.notifyReady();
            }
        });
        ins.createReactContextInBackground();
        if (isCommon) {
            instance = loaded;
        }
        return loaded;
    }

    /**
     * Loads the common bundle for the caller without caching it, using a new exception handler.
     */
    public static LoadedInstance loadBundle(Application application, int dynamicApi, ReactInstanceListener ls, boolean dev) {
        return loadInternal(application, false, ls, dev, false);
    }

    /**
     * Same as loadBundle, but JS errors go to the given handler when it is non-null.
     */
    public static LoadedInstance loadBundleWithHandler(Application application, int dynamicApi, ReactInstanceListener ls, boolean dev, DynamicExceptionHandler handler) {
        return loadInternalWithHandler(application, false, ls, dev, false, handler);
    }

    /**
     * With cleanOld, the cached manager is destroyed and the cache cleared, so the load below
     * builds a new one. Without it, an existing cache is kept and the load returns it unchanged.
     */
    public static void reloadCommonBundle(Application application, boolean developMode, boolean cleanOld) {
        if (cleanOld && instance != null && instance.manager != null) {
            instance.manager.destroy();
            instance = null;
        }
        loadInternal(application, true, null, developMode, false);
    }

    /**
     * Hands out the cached entry once. It must match the requested developer mode and must already
     * have started creating its context. On success the cache is cleared, so a second call returns
     * null until the next reload, while a mismatch leaves the cache in place.
     */
    public static LoadedInstance takeLoadedInstance(Application activity, int dynamicVersion, boolean develop) {
        if (instance == null) {
            return null;
        }
        if (instance.manager != null && instance.developerMode == develop && instance.manager.hasStartedCreatingInitialContext()) {
            LoadedInstance temp = instance;
            instance = null;
            return temp;
        }
        return null;
    }

    public static boolean runBundleOnManager(ReactInstanceManager mainManager, String channel, String moduleName, String appName, Context target, Bundle bundle) {
        // Returns false while the manager has no React context, because there is no
        // CatalystInstance yet to load into.
        CatalystInstance commonInstance = catalystOf(mainManager);
        if (commonInstance == null) {
            return false;
        }
        return runBundle(commonInstance, channel, moduleName, appName, target, mainManager.getCurrentReactContext(), bundle);
    }

    /**
     * Loads one module's bundle into an existing CatalystInstance, preferring the downloaded file
     * over the asset, and writes the scriptURL it used into bundle, so bundle and reactContext
     * must be non-null. Returns false if neither source exists or the channel directory is empty.
     */
    public static boolean runBundle(CatalystInstance instance, String channel, String moduleName, String appName, Context context, ReactContext reactContext, Bundle bundle) {
        // A missing appName falls back to moduleName, so the bundle file name comes from
        // moduleName.
        if (TextUtils.isEmpty(appName)) {
            appName = moduleName;
        }
        int bundleType = 1; //asset 0 local 1
        if (!isBundleAvailable(channel, moduleName, appName)) {
            if (!isAssetBundlePresent(context, channel, moduleName, appName)) {
                return false;
            }
            bundleType = 0;

        }
        if (bundleType == 0) {
            String bundlePath = "react" + File.separator + channel + File.separator + appName + ".bundle";
            loadScript(context, instance, bundlePath, false);

            // For assets the event carries the asset path; on the file path below it carries the
            // channel directory instead.
            notifyBundleChanged(reactContext, bundlePath);
            bundle.putString("scriptURL", "assets://" + bundlePath);
        } else if (bundleType == 1) {
            String baseDir = GeckoPathManager.getChannelDir(channel);
            if (TextUtils.isEmpty(baseDir)) {
                return false;
            }
            String bundlePath = baseDir + File.separator + appName + ".bundle";
            // The package path and the script URL are both the bundle file path.
            String packagePath = bundlePath;
            String serverUrl = bundlePath;
            loadScriptFromFile(bundlePath, instance, packagePath, false);
            bundle.putString("scriptURL", serverUrl);
            notifyBundleChanged(reactContext, baseDir);
        }
        return true;
    }

    /**
     * Emits sm-bundle-changed with the given string; runBundle passes either an asset path or a
     * channel directory. reactContext must be non-null.
     */
    public static void notifyBundleChanged(ReactContext reactContext, String moduleVersion) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("sm-bundle-changed", moduleVersion);
    }

    /**
     * Both loaders delegate to BundleScriptLoader, and every caller here passes loadSynchronously
     * false.
     */
    private static void loadScript(Context context, CatalystInstance instance, String assetBundle, boolean loadSynchronously) {
        BundleScriptLoader.loadScriptFromAssets(context, instance, assetBundle, loadSynchronously);
    }

    private static void loadScriptFromFile(String bundlePath, CatalystInstance instance, String packagePath, boolean loadSynchronously) {
        BundleScriptLoader.loadScriptFromFile(bundlePath, instance, packagePath, loadSynchronously);
    }

    /**
     * Returns null when the manager is null or has not yet created its React context.
     */
    public static CatalystInstance catalystOf(ReactInstanceManager manager) {
        if (manager == null) {
            return null;
        }
        ReactContext context = manager.getCurrentReactContext();
        if (context == null) {
            return null;
        }
        return context.getCatalystInstance();
    }

    /**
     * Needs a non-empty moduleName and channel. The file name uses appName when present and
     * moduleName otherwise, and the file must exist, be a regular file and be non-empty. Example:
     * channel directory /d, empty appName and moduleName "m" check /d/m.bundle.
     */
    public static boolean isBundleAvailable(String channel, String moduleName, String appName) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(channel)) {
            return false;
        }
        String checkName = !TextUtils.isEmpty(appName) ? appName : moduleName;
        String moduleDir = GeckoPathManager.getChannelDir(channel);
        if (TextUtils.isEmpty(moduleDir)) {
            return false;
        }
        String bundlePath = moduleDir + File.separator + checkName + ".bundle";
        File bundleFile = new File(bundlePath);
        if (!bundleFile.exists() || !bundleFile.isFile() || bundleFile.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Looks for an exact <name>.bundle entry in the asset listing of react/<channel>; an empty
     * listing or an IOException gives false.
     */
    public static boolean isAssetBundlePresent(Context context, String channel, String moduleName, String appName) {
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(moduleName)) {
            return false;
        } else {
            String checkName = !TextUtils.isEmpty(appName) ? appName : moduleName;
            try {
                String[] arr = context.getResources().getAssets().list("react" + File.separator + channel);
                if (arr.length <= 0) {
                    return false;
                }
                for (int i = 0; i < arr.length; i++) {
                    if ((checkName + ".bundle").equals(arr[i])) {
                        return true;
                    }

                }
            } catch (IOException e) {

            }
            return false;
        }

    }

    /**
     * Result of a build. It holds the manager, the handler built with it, the developer flag that
     * takeLoadedInstance compares, and contextReady, which only the loadInternalWithHandler
     * listener sets.
     */
    public static class LoadedInstance {
        public ReactInstanceManager manager;
        public DynamicExceptionHandler exceptionHandler;
        public boolean developerMode = true;
        public boolean contextReady = false;
        private LoadCallback callback;

        public LoadedInstance(ReactInstanceManager manager, DynamicExceptionHandler exceptionHandler, boolean developerMode) {
            this.manager = manager;
            this.exceptionHandler = exceptionHandler;
            this.developerMode = developerMode;
        }

        /**
         * Runs only at the moment the context becomes ready; a callback set after that is never
         * called, so contextReady is then the only record of readiness.
         */
        public void notifyReady() {
            if (callback != null) {
                callback.onLoaded(true);
            }
        }

        public void setCallback(LoadCallback cb) {
            callback = cb;
        }
    }

    /**
     * Receives true once the React context of a common load is initialised.
     */
    public interface LoadCallback {
        public void onLoaded(boolean success);
    }

    /**
     * In RN debug mode isCommon is forced to false, so the bundle is read from the channel
     * directory instead of the assets.
     */
    public static LoadedInstance loadActivityBundle(Activity activity, Application application, boolean isCommon, String channel, String moduleName, String appName, Bundle bundle, boolean developerMode) {
        return createActivityBundle(activity, application, RNManager.getInstance().isRNDebug() ? false : isCommon, channel, moduleName, appName, bundle, developerMode);
    }

    /**
     * Same debug override as loadActivityBundle, with a handler supplied by the caller.
     */
    public static LoadedInstance loadActivityBundleWithHandler(Activity activity, Application application, boolean isCommon, String channel, String moduleName, String appName, Bundle bundle, boolean developerMode, DynamicExceptionHandler handler) {
        return createActivityBundleWithHandler(activity, application, RNManager.getInstance().isRNDebug() ? false : isCommon, channel, moduleName, appName, bundle, developerMode, handler);
    }

    private static LoadedInstance createActivityBundle(Activity activity, Application application, boolean isCommon, String channel, String moduleName, String appName, Bundle bundle, boolean developerMode) {
        return createActivityBundleWithHandler(activity, application, isCommon, channel, moduleName, appName, bundle, developerMode, null);
    }

    private static LoadedInstance createActivityBundleWithHandler(Activity activity, Application application, boolean isCommon, String channel, String moduleName, String appName, Bundle bundle, boolean developerMode, DynamicExceptionHandler handler) {
        return buildActivityBundle(activity, application, isCommon, channel, moduleName, appName, bundle, developerMode, handler, false);
    }

    /**
     * Builds a manager for one module but does not start it. With isCommon the bundle comes from
     * the assets; otherwise it comes from the channel directory, or from its test subfolder when
     * sandbox is true. No availability check is made and no ready listener is added. Returns null
     * only when the channel directory is empty and sandbox is false.
     */
    public static LoadedInstance buildActivityBundle(Activity activity, Application application, boolean isCommon, String channel, String moduleName, String appName, Bundle bundle, boolean developerMode, DynamicExceptionHandler handler, boolean sandbox) {
        String assetBundle = null;
        if (TextUtils.isEmpty(appName)) {
            appName = moduleName;
        }
        ReactInstanceManagerBuilder builder = null;
        if (isCommon) {
            // Example: channel "c" and appName "a" give react/c/a.bundle.
            assetBundle = "react" + File.separator + channel + File.separator + appName + ".bundle";
            builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .setBundleAssetName(assetBundle)
                    .setJSMainModulePath("index")
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage());
        } else {
            String baseDir = GeckoPathManager.getChannelDir(channel);
            if (TextUtils.isEmpty(baseDir)) {
                if (!sandbox) {
                    return null;
                }
                // In sandbox mode an empty directory gives a path that starts at the separator,
                // for example /test/a.bundle.
                baseDir = "";
            }
            String bundlePath = baseDir + File.separator + appName + ".bundle";
            bundlePath = sandbox ? (baseDir + File.separator + "test" + File.separator + appName + ".bundle") : bundlePath;
            builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .setJSBundleFile(bundlePath)
                    .setJSMainModulePath("index")
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage());
        }
        if (activity != null) {
            builder.setCurrentActivity(activity);
        }
        ArrayList<ReactPackage> sMPackages = RNManager.getInstance().getReactPackages();
        for (int i = 0; i < sMPackages.size(); i++) {
            ReactPackage pl = sMPackages.get(i);
            if (pl != null) {
                builder.addPackage(pl);
            }
        }
        // moduleVersion comes from the launch bundle and is "0.0" when the bundle or the key is
        // absent.
        String mVersion  = bundle != null ? bundle.getString("moduleVersion", "0.0") : "0.0";
        HashMap<String, String> errorInfo = new HashMap<>();
        errorInfo.put("moduleName", moduleName);
        errorInfo.put("appName", appName);
        errorInfo.put("moduleVersion", mVersion);
        DynamicExceptionHandler exceptionHandler = null;
        if (handler != null) {
            exceptionHandler = handler;
        } else {
            exceptionHandler = new DynamicExceptionHandler(errorInfo);
        }
        // Sandbox builds do not install this handler, yet it is still returned in the
        // LoadedInstance.
        if (!sandbox) {
            builder.setJSExceptionHandler(exceptionHandler);
        }
        // Developer support is on exactly when sandbox is true; the manager starts in
        // BEFORE_CREATE.
        ReactInstanceManager mInstance = builder.setUseDeveloperSupport(sandbox)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();
        return new LoadedInstance(mInstance, exceptionHandler, developerMode);
    }
}
