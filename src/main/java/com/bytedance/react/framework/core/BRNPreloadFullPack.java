/*
 * Builds React Native instance managers ahead of time, one per module name, and hands them out
 * later. preloadReact finds the module's bundle file name from version metadata, creates a
 * ReactInstanceManager for that bundle and starts loading its JS in the background. It caches the
 * result with its exception handler and orientation flag in a static map. getInstanceManager takes
 * the entry out of the map and returns it only when the orientation matches, no JS exception was
 * recorded and the loaded context's source file exists; otherwise it destroys the manager.
 * removeModule drops and destroys an entry directly.
 */
package com.bytedance.react.framework.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.brentvatne.react.ReactVideoPackage;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.web.BundleVersionManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BRNPreloadFullPack {
    /**
     * Static, so it is shared by every caller; maps a module name to its one preloaded bundle. An
     * entry leaves when getInstanceManager consumes it, preloadReact replaces it or removeModule
     * drops it.
     */
    private static ConcurrentHashMap<String, BRNLoaderManager.PreloadBundle> reactPreloadModules = new ConcurrentHashMap<String, BRNLoaderManager.PreloadBundle>();
    private static ConcurrentHashMap<String, WeakReference<BRNLoaderManager.PreloadBundle>> weakReactPreloadModules = new ConcurrentHashMap<>();
    /**
     * Names of modules whose manager is being built right now. preloadReact adds a name before
     * building and removes it after caching, so a second call in between returns true without
     * building again.
     */
    private static List<String> TEMP_LIST = Collections.synchronizedList(new ArrayList<>());
    private static BRNPreloadFullPack mJDReactPreloadInstanceManager = null;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static BRNPreloadFullPack newInstance() {
        if (mJDReactPreloadInstanceManager == null) {
            mJDReactPreloadInstanceManager = new BRNPreloadFullPack();
        }
        return mJDReactPreloadInstanceManager;
    }


    public boolean preloadReact(String moduleName, Application application, boolean land, boolean preloadAll) {
        return preloadReact(moduleName, application, land, preloadAll, false);
    }

    /**
     * Returns true when a matching entry is already cached, when a build for the module is in
     * progress, or after a new build has started. Returns false for a null application, an empty
     * name, a module that is neither a preload package nor covered by preloadAllDebug, or an empty
     * module path. True doesn't mean the JS has loaded, since loading goes on in the background.
     */
    public boolean preloadReact(String moduleName, Application application, boolean land, boolean preloadAll, boolean preloadAllDebug) {
        if (application == null) return false;
        if (TextUtils.isEmpty(moduleName)) {
            return false;
        }
        HashMap<String, Object> bundleData = BundleVersionManager.getBVManager().getBundleMap(moduleName);
        // A missing map, or one holding a single entry, is treated as lacking module details, so
        // the info is read from disk instead.
        if (bundleData == null || bundleData.size() == 1) {
            //读磁盘
            bundleData = RNUtil.getBundleInfo(application, moduleName);
        }
        HashMap<String, Object> moduleMap = null;
        if (bundleData != null) {
            moduleMap = (HashMap<String, Object>) bundleData.get("modules");
        }
        HashMap moduleData = null;
        // Stays the module name itself when the metadata has no entry for the module.
        String moduleFileName = moduleName;
        if (moduleMap != null) {
            moduleData = (HashMap) moduleMap.get(moduleName);
        }
        if (moduleData != null) {
            moduleFileName = (String) moduleData.get("fileName");
        }

        // An existing entry is kept when its orientation matches and preloadAll is false. With
        // preloadAll true, or on an orientation mismatch, the old manager is destroyed and removed
        // so that a fresh one is built below.
        if (reactPreloadModules.containsKey(moduleName)) {
            BRNLoaderManager.PreloadBundle preloadBundle = reactPreloadModules.get(moduleName);
            if (preloadBundle == null || preloadBundle.mLand == land) {
                // 存在就不加载了，就先加载一份是一份
                if (preloadAll == false) {
                    return true;
                }
            }
            Log.e("kris", "means land mode error" + "land:" + land + " " + preloadBundle.mLand);

            ReactInstanceManager instance = preloadBundle.instanceManager;
            // 释放
            if (instance != null) {
                Log.e("kris", "means land mode error, release it");
                instance.destroy();
                // not in the served React Native (destroy() tears the context down): instance.tearDownReactContext(instance.getCurrentReactContext());
            }
            preloadBundle.instanceManager = null;
            reactPreloadModules.remove(moduleName);
        }

        if (RNConfig.isPreloadPackage(moduleName) || preloadAllDebug == true) {
            String modulePath = RNConfig.getModulePath(moduleName);
            if (TextUtils.isEmpty(modulePath)) {
                return false;
            }
            // For example, modulePath /data/rn/home and file name main give
            // /data/rn/home/main.bundle.
            String jsBundlePath = modulePath + File.separator + moduleFileName + ".bundle";
            if (TextUtils.isEmpty(jsBundlePath)) {
                return false;
            }

            if (TEMP_LIST.contains(moduleName) == true) {
                // 已经进行创造了，为啥还要来？
                return true;
            } else {
                // 防止再次创造一个
                TEMP_LIST.add(moduleName);
            }

            ReactInstanceManagerBuilder builder = null;
            builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .setJSBundleFile(jsBundlePath)
                    .setJSMainModulePath("index")
                    .addPackage(new ReactVideoPackage())
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage())
                    .addPackage(new BRNReactPackage());
            // Adds the host's default package on top of the fixed ones when one has been set.
            if (BRNReactManager.newInstance().getDefaultReactPackage() != null) {
                builder.addPackage(BRNReactManager.newInstance().getDefaultReactPackage());
            }
            HashMap infoMap = new HashMap<String, String>();
            infoMap.put("moduleName", moduleName);
            infoMap.put("appName", moduleName);
            // infoMap was just created without a version key, so moduleVersion is set to 0.0.
            infoMap.put("moduleVersion", infoMap.containsKey("version") ? (String) infoMap.get("version") : "0.0");
            BRNExceptionHandler exceptionHandler = new BRNExceptionHandler(infoMap);

            // The handler is installed only for release bundles, but it is stored in the cached
            // bundle either way.
            if (RNConfig.USE_RELEASE_BUNDLE)//use release version
                builder.setJSExceptionHandler(exceptionHandler);

            builder.setUseDeveloperSupport(BRNManager.newInstance().isDebug())
                    .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);

            /* 创建ReactInstance */
            ReactInstanceManager reactInstanceManager = builder.build();
            // Loading runs asynchronously, so the entry may be cached before its context exists;
            // getInstanceManager treats a missing context as unusable.
            reactInstanceManager.createReactContextInBackground();

            BRNLoaderManager.PreloadBundle preloadBundle = new BRNLoaderManager.PreloadBundle(reactInstanceManager, exceptionHandler, land);
            reactPreloadModules.put(moduleName, preloadBundle);
            TEMP_LIST.remove(moduleName);
            return true;
        }
        return false;
    }

    /**
     * Unlike the replacement paths in this class, this calls onHostDestroy before destroy.
     */
    public static void removeModule(String moduleName) {
        if (reactPreloadModules.containsKey(moduleName)) {
            BRNLoaderManager.PreloadBundle preloadBundle = reactPreloadModules.remove(moduleName);
            if (preloadBundle != null) {
                ReactInstanceManager preInstance = preloadBundle.instanceManager;
                if (preInstance != null) {
                    preInstance.onHostDestroy();
                    preInstance.destroy();
                }
            }
        }
    }

    /**
     * Consumes the cached entry: every path that finds one removes it from the map, so the caller
     * owns the returned manager and a later preloadReact must build a new one. Returns null when
     * nothing is cached, the manager is gone, the orientation differs, a JS exception was flagged,
     * or the context isn't loaded or its source file is missing. In those cases the manager is
     * destroyed first.
     */
    public BRNLoaderManager.PreloadBundle getInstanceManager(String moduleName, boolean land) {
        BRNLoaderManager.PreloadBundle preloadBundle = reactPreloadModules.get(moduleName);
        if (preloadBundle != null) {
            if (preloadBundle.instanceManager == null || preloadBundle.mLand != land) {
                Log.e(BRNPreloadFullPack.class.getSimpleName(), "means land mode errorland:" + land + " " + preloadBundle.mLand);
                ReactInstanceManager instance = preloadBundle.instanceManager;
                // 释放
                if (instance != null) {
                    Log.e(BRNPreloadFullPack.class.getSimpleName(), "means land mode error, release it");
                    instance.destroy();
                    // not in the served React Native (destroy() tears the context down): instance.tearDownReactContext(instance.getCurrentReactContext());
                }
                preloadBundle.instanceManager = null;
                reactPreloadModules.remove(moduleName);
                return null;
            }
            reactPreloadModules.remove(moduleName);

            boolean loadError = false;
            ReactInstanceManager reactInstanceManager = preloadBundle.instanceManager;
            if (reactInstanceManager != null) {
                // only a loaded context whose bundle file still exists counts as usable
                boolean sourceReady = false;
                ReactContext reactContext = preloadBundle.instanceManager.getCurrentReactContext();
                if (reactContext != null) {
                    CatalystInstance catalystInstance = reactContext.getCatalystInstance();
                    if (catalystInstance != null) {
                        String jsSource = catalystInstance.getSourceURL();
                        if (!TextUtils.isEmpty(jsSource)) {
                            File file = new File(jsSource);
                            if (!file.exists()) {
                                Log.e(BRNPreloadFullPack.class.getSimpleName(), "file path not exist");
                            } else {
                                sourceReady = true;
                            }
                        }
                    }
                }
                // Any break in the chain (no context yet, no catalyst instance, empty source URL,
                // missing file) leaves sourceReady false and marks the entry as failed.
                loadError = !sourceReady;
            }
            // The entry is already out of the map here, so after the destroy nothing stays cached
            // for the module.
            if (preloadBundle.exceptionHandler.mHashHappend || loadError) {
                Log.e(BRNPreloadFullPack.class.getSimpleName(), "exception happened now");
                // 释放
                if (preloadBundle.instanceManager != null) {
                    Log.e(BRNPreloadFullPack.class.getSimpleName(), "load error, release it");
                    preloadBundle.instanceManager.destroy();
                    // not in the served React Native (destroy() tears the context down): preloadBundle.instanceManager.tearDownReactContext(preloadBundle.instanceManager.getCurrentReactContext());
                }
                return null;
            }
            return preloadBundle;
        }
        return null;
    }
}
