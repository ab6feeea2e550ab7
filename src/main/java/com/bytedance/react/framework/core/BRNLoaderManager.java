package com.bytedance.react.framework.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.RNConfig;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the React instances of the pages from their bundles. A bundle is the downloaded file
 * &lt;channel folder&gt;/&lt;file&gt; (source 1) or the asset react/&lt;channel&gt;/&lt;file&gt;
 * (source 0); the common bundle (common.bundle of the common channel) is loaded first into an
 * instance that business bundles are then loaded into, or a page's full bundle is loaded alone.
 */
public class BRNLoaderManager {
    /**
     * Keyed by source and orientation, e.g. "1:true". Each entry is handed out once by
     * getPreloadCommon.
     */
    private static final Map<String, PreloadBundle> PRELOADED = new ConcurrentHashMap<>();

    /**
     * A React instance with the handler of its errors, made for one orientation.
     */
    public static class PreloadBundle {
        public ReactInstanceManager instanceManager;
        public BRNExceptionHandler exceptionHandler;
        public boolean mLand;

        public PreloadBundle(ReactInstanceManager instanceManager, BRNExceptionHandler exceptionHandler, boolean land) {
            this.instanceManager = instanceManager;
            this.exceptionHandler = exceptionHandler;
            this.mLand = land;
        }
    }

    private static String fileName(String name) {
        // MODULE_INDEX is appended only when missing, so both a bare name and a full file name
        // work.
        return name.endsWith(RNConfig.MODULE_INDEX) ? name : name + RNConfig.MODULE_INDEX;
    }

    private static File nativeBundle(String channel, String name) {
        String dir = RNConfig.getModulePath(channel);
        // Null when the channel has no module path.
        return TextUtils.isEmpty(dir) ? null : new File(dir, fileName(name));
    }

    private static boolean assetExists(Context context, String path) {
        // Opening the asset is the existence test, and the stream is closed at once.
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkNativeBundleNotEmpty(String channel, String moduleName, String fileName) {
        File file = nativeBundle(channel, TextUtils.isEmpty(fileName) ? moduleName : fileName);
        // A zero-length file counts as absent here, unlike in checkNativeBundleExist.
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean checkNativeBundleExist(String channel, String componentName, String bundleName) {
        File file = nativeBundle(channel, TextUtils.isEmpty(bundleName) ? componentName : bundleName);
        return file != null && file.isFile();
    }

    public static boolean checkAssetBundleExist(Context context, String channel, String componentName, String bundleName) {
        String name = fileName(TextUtils.isEmpty(bundleName) ? componentName : bundleName);
        return assetExists(context, RNConfig.RN_ASSET_PATH + "/" + channel + "/" + name);
    }

    public static boolean checkAssetBundleVersionExist(Context context, String channel) {
        return assetExists(context, RNConfig.RN_ASSET_PATH + "/" + channel + "/bundle.json");
    }

    private static ReactInstanceManagerBuilder builder(Application application, BRNExceptionHandler handler) {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSMainModulePath(RNConfig.JS_MAIN_MODULE_NAME)
                .addPackage(new MainReactPackage())
                .addPackage(new BRNReactPackage());
        ReactPackage defaultPackage = BRNReactManager.newInstance().getDefaultReactPackage();
        if (defaultPackage != null) {
            builder.addPackage(defaultPackage);
        }
        // The handler is attached only for release bundles, so without them React Native never
        // passes JS errors to it.
        if (RNConfig.USE_RELEASE_BUNDLE) {
            builder.setJSExceptionHandler(handler);
        }
        return builder.setUseDeveloperSupport(BRNManager.newInstance().isDebug())
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
    }

    private static PreloadBundle create(Application application, int source, String moduleName, boolean land,
                                        final ReactInitialCallback callback) {
        HashMap<String, String> info = new HashMap<>();
        info.put("moduleName", moduleName);
        BRNExceptionHandler handler = new BRNExceptionHandler(info);
        try {
            ReactInstanceManagerBuilder builder = builder(application, handler);
            String common = RNConfig.RN_FILE_COMMON_PATH;
            // Source 0 reads the common bundle from the assets. Any other source needs the
            // downloaded file and fails without it.
            if (source == 0) {
                builder.setBundleAssetName(RNConfig.RN_ASSET_PATH + "/" + RNConfig.RN_ASSET_COMMON_PATH + "/" + RNConfig.COMMON_FILE_INDEX);
            } else {
                File file = nativeBundle(common, RNConfig.COMMON_FILE_INDEX);
                if (file == null || !file.isFile()) {
                    throw new BundleNotExistException();
                }
                builder.setJSBundleFile(file.getAbsolutePath());
            }
            final ReactInstanceManager manager = builder.build();
            if (callback != null) {
                // The listener is added before createReactContextInBackground so the first
                // initialization can't be missed.
                manager.addReactInstanceEventListener(new ReactInstanceEventListener() {
                    @Override
                    public void onReactContextInitialized(ReactContext context) {
                        // The listener removes itself on its first call, so the callback fires
                        // once even if the context is created again.
                        manager.removeReactInstanceEventListener(this);
                        callback.onInitialized(manager);
                    }
                });
            }
            manager.createReactContextInBackground();
            return new PreloadBundle(manager, handler, land);
        } catch (Throwable e) {
            BRNLogger.d("BRNLoaderManager", "common bundle failed: " + e);
            handler.handleException(e instanceof Exception ? (Exception) e : new BundleLoadFailException());
            if (callback != null) {
                callback.onfailed();
            }
            // Failure returns null, and callers learn the reason through the callback and the
            // report.
            return null;
        }
    }

    private static String key(int source, boolean land) {
        // For example, source 1 in landscape gives "1:true".
        return source + ":" + land;
    }

    /**
     * Makes a common instance ahead of the first page, kept for getPreloadCommon.
     */
    public static void preloadCommon(final Application application, final int source, final boolean land, boolean useThreadPool) {
        // Nothing is made when an instance for this source and orientation is already waiting.
        if (application == null || PRELOADED.containsKey(key(source, land))) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                PreloadBundle bundle = create(application, source, "common", land, null);
                if (bundle != null) {
                    // Only a made instance is stored, so after a failure the next call tries
                    // again.
                    PRELOADED.put(key(source, land), bundle);
                }
            }
        };
        if (useThreadPool) {
            // Without the thread pool, the instance is made on the caller's thread.
            BRNExecutorService.executeByDefaultExecutor("BRNLoaderManager#preloadCommon", task);
        } else {
            task.run();
        }
    }

    /**
     * Hands out the preloaded common instance (once); null when there is none.
     */
    public static PreloadBundle getPreloadCommon(Application application, int source, boolean land) {
        // remove, not get: an instance serves one page, and the next caller gets null until
        // preloadCommon runs again.
        return PRELOADED.remove(key(source, land));
    }

    /**
     * A new common instance; callback hears when it is ready or that it failed.
     */
    public static PreloadBundle loadCommon(Application application, int source, ReactInitialCallback callback,
                                           String style, Bundle commonInfo, boolean land) {
        return create(application, source, "common", land, callback);
    }

    /**
     * Loads a page's business bundle into a ready common instance. False when the instance is not
     * ready or the bundle is missing.
     */
    public static boolean loadBusiness(ReactInstanceManager instanceManager, String channel, String moduleName,
                                       String fileName, Bundle commonInfo, Activity activity) {
        // The common instance must already have its context, that is, its initialization must have
        // finished.
        if (instanceManager == null || instanceManager.getCurrentReactContext() == null) {
            return false;
        }
        CatalystInstance catalyst = instanceManager.getCurrentReactContext().getCatalystInstance();
        String name = fileName(TextUtils.isEmpty(fileName) ? moduleName : fileName);
        File file = nativeBundle(channel, name);
        if (file != null && file.isFile()) {
            // The downloaded file is tried first. Its path serves as both the file and the source
            // URL, and false loads it asynchronously.
            catalyst.loadScriptFromFile(file.getAbsolutePath(), file.getAbsolutePath(), false);
            return true;
        }
        String asset = RNConfig.RN_ASSET_PATH + "/" + channel + "/" + name;
        // The asset fallback needs an activity for its AssetManager.
        if (activity != null && assetExists(activity, asset)) {
            catalyst.loadScriptFromAssets(activity.getAssets(), "assets://" + asset, false);
            return true;
        }
        return false;
    }

    /**
     * A new instance of a page's full bundle (a downloaded file, else the asset); null when the
     * bundle is missing or the instance can't be made.
     */
    public static PreloadBundle loadFullpack(Activity activity, String channel, String moduleName, String fileName, boolean land) {
        if (activity == null) {
            return null;
        }
        HashMap<String, String> info = new HashMap<>();
        info.put("moduleName", moduleName);
        BRNExceptionHandler handler = new BRNExceptionHandler(info);
        String name = fileName(TextUtils.isEmpty(fileName) ? moduleName : fileName);
        try {
            ReactInstanceManagerBuilder builder = builder(activity.getApplication(), handler);
            File file = nativeBundle(channel, name);
            if (file != null && file.isFile()) {
                builder.setJSBundleFile(file.getAbsolutePath());
            } else if (assetExists(activity, RNConfig.RN_ASSET_PATH + "/" + channel + "/" + name)) {
                builder.setBundleAssetName(RNConfig.RN_ASSET_PATH + "/" + channel + "/" + name);
            } else {
                // A missing bundle gives null. A build failure below gives a PreloadBundle with a
                // null manager and the error stored in its handler, so callers must check both.
                return null;
            }
            ReactInstanceManager manager = builder.build();
            manager.createReactContextInBackground();
            return new PreloadBundle(manager, handler, land);
        } catch (Throwable e) {
            BRNLogger.d("BRNLoaderManager", "full bundle failed: " + e);
            handler.handleException(e instanceof Exception ? (Exception) e : new BundleLoadFailException());
            return new PreloadBundle(null, handler, land);
        }
    }
}
