/*
 * Connects the RN engine interface to one shared ReactEngineBaseService and to the BRNManager
 * framework singletons, and adds helpers for sharing, account linking, HTTP requests and store
 * region. onInit calls init, which parses the "rn" config, wires the framework callbacks, creates
 * the engine and then replays the bundle update checks that were queued before the engine existed.
 * Many methods forward to the static engine when it exists and return a fixed fallback otherwise.
 * Every method of the implemented interface is wrapped in moduleApiMonitor enter and exit calls.
 * The engine, host interface, emulator flag, version flag and pending queue are static, so all
 * instances share them.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.acitive.BRNActiveManager;
import com.bytedance.react.framework.acitive.ResultCallback;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNReactManager;
import com.bytedance.react.framework.core.BRNReactPackage;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.web.GeckoClientManager;
import com.bytedance.react.framework.web.GeckoListener;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.api.IRNCommonInterface;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.utils.RnConfig;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback;
import com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.module.rn.api.model.GeckoPackageResult;
import com.bytedance.ttgame.module.rn.api.model.RNWindow;
import com.bytedance.ttgame.module.rn.listener.GumihoPageListener;
import com.bytedance.ttgame.module.rn.listener.GumihoWindowListener;
import com.bytedance.ttgame.module.rn.market.UnityRegisterManager;
import com.bytedance.ttgame.module.rn.utils.RNCoreSettings;
import com.bytedance.ttgame.module.rn.utils.RNDebugUtil;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.bytedance.ttgame.module.rn.utils.ShareContent;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.facebook.react.GReactPackage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * All interface methods follow the same pattern: onApiEnter, the real work, then onApiExit on
 * every return path. A method with two returns therefore repeats the exit call so that each enter
 * is matched by exactly one exit.
 */
public class RNEngineService implements IRNEngineService {

    /**
     * Stays null until init runs in the main process and getInstance returns an instance.
     * Forwarding methods check it and do nothing, or return their fallback, while it is null. It
     * is static and public, so every instance of this class and any outside reader see the same
     * engine.
     */
    public static ReactEngineBaseService mReactEngineBaseService;

    private final static String LOG_TAG = "RNEngineService";

    /**
     * Set through setIRNCommonInterface and read only by the static getters below, which return
     * empty lists, null or an empty string while it is unset.
     */
    private static IRNCommonInterface mIRNCommonInterface;
    /**
     * Three states: -1 means not known yet, 0 means not an emulator, 1 means an emulator.
     * getIsEmulator asks the secure service only while the value is -1, and init overwrites it
     * with the engine's own value.
     */
    private static int isEmulator = -1;
    /**
     * Overwritten on every successful emulator callback. getEmulatorBrand hides it unless
     * isEmulator is exactly 1.
     */
    private static String emulatorBrand = "be_null";
    /**
     * Bundle names whose checkupdate arrived before the engine existed. Adds go through a
     * synchronized wrapper, so callers on different threads can queue names. init replays the list
     * and then clears it.
     */
    private static List<String> pendingInit = Collections.synchronizedList(new ArrayList());
    /**
     * Starts true and is recomputed in init from rnConfig.old_version. isNewVersion exposes it
     * statically, and init passes it as mustContainCommonBundle when it replays the queued checks.
     */
    private static boolean newVersion = true;
    /**
     * Key is the inGameId given to addGeckoBundleManager. The map is created lazily on first
     * registration, so it is null until then, and mBRNActiveManager treats null as "no managers".
     */
    private Map<String, GeckoBundleManager> mGeckoBundleManager;
    /**
     * Parsed from the "rn" section of the raw SDK config at the start of init. It is set even when
     * init returns early outside the main process.
     */
    private RnConfig rnConfig;
    /**
     * Receives the enter and exit events that every interface method reports under the same
     * module, interface and class strings.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Returns whatever isEmulator holds when this call returns. If the secure service answers
     * later, the first call returns -1 and later calls see the stored 0 or 1. Once the value is 0
     * or 1, the service is not asked again.
     */
    public static int getIsEmulator(final Context context) {
        // Only the unknown state triggers a query. A value of 0 or 1, whether from an earlier
        // callback or from init, is returned as it is.
        if (isEmulator == -1) {
            ISecureService iSecureService = ModuleManager.INSTANCE.getService(ISecureService.class);
            if (iSecureService != null) {
                // When no ISecureService is registered, no query is made and the method keeps
                // returning -1.
                iSecureService.isEmulatorBackUp(new ISecureEmulatorCallback() {
                    @Override
                    public void OnSuccess(boolean isSimulate, String brand) {
                        // The brand is saved before the context check, so it is updated even when
                        // the flag itself cannot be stored.
                        emulatorBrand = brand;
                        // Writes only when the new answer differs from the current value. For
                        // example, isSimulate true with isEmulator at -1 compares 1 to -1, so the
                        // value is stored. A repeat answer of the same value is skipped.
                        if ((isSimulate ? 1 : 0) != isEmulator) {
                            // Without a context the new flag cannot be persisted, so isEmulator is
                            // also left unchanged and the next call queries again.
                            if (context != null) {
                                isEmulator = isSimulate ? 1 : 0;
                                // Saved under the key "isEmulator" in the private "ReactKVConfig"
                                // preferences. apply writes asynchronously, so the in-memory field
                                // is updated before the disk write finishes.
                                SharedPreferences sharedPreferences = context.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putInt("isEmulator", isEmulator);
                                edit.apply();
                                // Passes the new value to the engine when it already exists, so
                                // both places hold the same flag.
                                if (mReactEngineBaseService != null) {
                                    mReactEngineBaseService.setEmulator(isEmulator);
                                }
                            }
                        }
                    }

                    @Override
                    public void OnFailed(GSDKError error) {

                    }
                });
            }
        }
        // The callback may run before this line if the service answers synchronously. In that case
        // the fresh 0 or 1 is returned here instead of -1.
        return isEmulator;
    }

    @Override
    public void registerRNUnityNotificationListener(IUnityNotificationListener listener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
        UnityRegisterManager.addOnUnityRegisterUpdateListener(listener);
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
    }

    /**
     * Order matters here. The config is parsed first, non-main processes stop early, the framework
     * hooks are installed, the debug flag is fixed, and only then is the engine created, so the
     * engine starts with all hooks and flags in place.
     */
    private void init(Application application, SdkConfig sdkConfig) {
        Timber.d(LOG_TAG, "rn egine init started");
        // optString returns "{}" when the "rn" key is absent, so Gson then builds an RnConfig with
        // default field values instead of failing.
        rnConfig = new Gson().fromJson(sdkConfig.rawConfig.optString("rn", "{}"), RnConfig.class);
        // In any other process the engine is never created, so every forwarding method stays a
        // no-op there and checkupdate keeps queuing.
        if (!ProcessUtils.isInMainProcess(application)) {
            Timber.d(LOG_TAG, "rn init , not main process");
            return;
        }
        // Installs the anonymous bundle lookup below, so the framework resolves common and
        // activity bundles through the registered managers.
        BRNManager.newInstance().setActiveActivtManager(mBRNActiveManager);
        BRNManager.newInstance().setExecutorServiceInterface(new BRNExecutorServiceAPI());
        BRNManager.newInstance().setExtendCallBack(new BRNEngineAPI());
        BRNManager.newInstance().setLogger(new BRNEngineLog());
        BRNReactManager.newInstance().setBRNReactManager(new BRNPackageManager());
        // Runs before the engine is initialised.
        GeckoClientManager.initBeforeDid();
        if (RNCoreSettings.INSTANCE.isAtLeastMemoryStrategyEnable()) {
            // not in the served Fresco: ImageDecodeBitmapConfigStrategy.setStrategy(MEMORY_AT_LEAST)
        }
        //覆盖rn框架，set全局变量
        setDebug(application);
        RNConfig.ASSET_SPLIT_MODE = true;
        Timber.d(LOG_TAG, "rn init begin");
        // The instance is stored in the static field before init is called on it, so other threads
        // may see a non-null engine that is still initialising.
        mReactEngineBaseService = ReactEngineBaseService.getInstance();
        if (mReactEngineBaseService != null) {
            Log.e("dev", "init begin2");
            mReactEngineBaseService.init(application, rnConfig);
            // Overrides any value from an earlier getIsEmulator callback with the engine's own
            // reading.
            isEmulator = mReactEngineBaseService.getEmulator();
        }
        // Restored right after engine init, whether or not the engine was created.
        RNConfig.ASSET_SPLIT_MODE = false;
        // Reset to the default first, so a second init without config falls back to true instead
        // of keeping an older value.
        newVersion = true;
        // Only when both the main SDK config and rnConfig exist does old_version decide. For
        // example, old_version true gives newVersion false.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null && rnConfig != null) {
            newVersion = !rnConfig.old_version;
        }
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // Each queued name is replayed with mustContainCommonBundle set to newVersion and
        // updateFlag set to true. The flags from the original call are not kept, because only the
        // name was queued.
        for (String bundle_name : pendingInit) {
            checkupdate(bundle_name, newVersion, true);
        }
        // Cleared after the loop, so each queued name is replayed once per init.
        pendingInit.clear();
    }

    @Override
    public void copyCommonBundle(Context context) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "copyCommonBundle", new String[]{"android.content.Context"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.copyCommonBundle(context);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "copyCommonBundle", new String[]{"android.content.Context"}, "void");
    }

    // Each lookup asks the first registered manager and, when there are two or more, merges in the second one's result.
    BRNActiveManager mBRNActiveManager = new BRNActiveManager() {
        // bundle_name chooses the scope. An empty or null name means all registered managers, and
        // any other name means only that manager.
        @Override
        public void getCommonBundle(final String bundle_name, final ResultCallback callback) {
            // With no registration yet, the map is null and the method returns without calling
            // back.
            if (mGeckoBundleManager != null) {
                final int length = mGeckoBundleManager.size();
                // Checking here keeps the array indexing below from running on an empty map.
                if (length <= 0) return;
                final String[] bundles;
                // The array is filled in the map's key iteration order. A HashMap does not keep
                // insertion order, so which manager counts as first or second depends on hashing
                // and not on the order of registration.
                if (TextUtils.isEmpty(bundle_name)) {
                    bundles = new String[length];
                    Iterator<String> iterator = mGeckoBundleManager.keySet().iterator();
                    int i = 0;
                    while (iterator != null && iterator.hasNext()) {
                        bundles[i] = iterator.next();
                        i++;
                    }
                } else {
                    // A named lookup always gives bundleCount 1, so the merge branches below never
                    // run for it, even when other managers exist.
                    bundles = new String[]{bundle_name};
                }
                // Only indexes 0 and 1 are read. With managers A, B and C and an empty name,
                // bundles has length 3, but only the first two keys in iteration order are asked,
                // and the third is ignored.
                final int bundleCount = bundles.length;
                // With a name that was never registered, get returns null and no request is made.
                GeckoBundleManager geckoBundleManager = mGeckoBundleManager.get(bundles[0]);
                if (geckoBundleManager != null) {
                    geckoBundleManager.getCommonBundle(new GeckoPackageResult() {
                        @Override
                        public void onsucess(final List<String> bundle) {
                            // The second manager is asked only after the first has answered, so
                            // the two requests run one after the other and not in parallel.
                            if (bundleCount >= 2) {
                                GeckoBundleManager geckoBundleManager = mGeckoBundleManager.get(bundles[1]);
                                if (geckoBundleManager != null) {
                                    geckoBundleManager.getCommonBundle(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> secondBundle) {
                                            // Merge order is the first manager's list, then the
                                            // second's. For example, [a] and [b, c] give [a, b,
                                            // c]. A null list from either side is treated as
                                            // empty.
                                            List<String> list = new ArrayList<>();
                                            if (bundle != null) {
                                                list.addAll(bundle);
                                            }
                                            if (secondBundle != null) {
                                                list.addAll(secondBundle);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(list);
                                            }
                                        }

                                        @Override
                                        public void onfail(String error) {
                                            // A failure from the second manager is not reported.
                                            // The caller gets success with the first manager's
                                            // list alone, for example [a].
                                            List<String> list = new ArrayList<>();
                                            if (bundle != null) {
                                                list.addAll(bundle);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(list);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // With one manager, its list is passed on as the same object, with
                                // no copy or null filtering.
                                callback.onsucess(bundle);
                            }
                        }

                        @Override
                        public void onfail(String error) {
                            // When the first manager fails but a second exists, the result depends
                            // only on the second.
                            if (bundleCount >= 2) {
                                GeckoBundleManager geckoBundleManager = mGeckoBundleManager.get(bundles[1]);
                                if (geckoBundleManager != null) {
                                    geckoBundleManager.getCommonBundle(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> secondBundle) {
                                            // The first manager failed, so the success list holds
                                            // only the second manager's bundles. For example, a
                                            // first failure and [b] gives [b].
                                            List<String> list = new ArrayList<>();
                                            if (secondBundle != null) {
                                                list.addAll(secondBundle);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(list);
                                            }
                                        }

                                        @Override
                                        public void onfail(String error2) {
                                            // Both failed, so only the second manager's error
                                            // reaches the caller and the first error is dropped.
                                            if (callback != null) {
                                                callback.onfail(error2);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // With a single manager, its failure message is passed on
                                // unchanged.
                                callback.onfail(error);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void getActivityBundle(final String bundle_name, final ResultCallback callback) {
            if (mGeckoBundleManager != null) {
                final int length = mGeckoBundleManager.size();
                if (length <= 0) return;
                final String[] bundles;
                if (TextUtils.isEmpty(bundle_name)) {
                    bundles = new String[length];
                    Iterator<String> iterator = mGeckoBundleManager.keySet().iterator();
                    int i = 0;
                    while (iterator != null && iterator.hasNext()) {
                        bundles[i] = iterator.next();
                        i++;
                    }
                } else {
                    bundles = new String[]{bundle_name};
                }
                final int bundleCount = bundles.length;
                // As above, only the first two keys in iteration order are consulted when the name
                // is empty.
                GeckoBundleManager geckoBundleManager = mGeckoBundleManager.get(bundles[0]);
                if (geckoBundleManager != null) {
                    geckoBundleManager.getActivityBundle(new GeckoPackageResult() {
                        @Override
                        public void onsucess(final List<String> bundle) {
                            if (bundleCount >= 2) {
                                GeckoBundleManager geckoBundleManager = mGeckoBundleManager.get(bundles[1]);
                                if (geckoBundleManager != null) {
                                    geckoBundleManager.getActivityBundle(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> secondBundle) {
                                            // Merged as the first list followed by the second,
                                            // with null lists skipped.
                                            List<String> list = new ArrayList<>();
                                            if (bundle != null) {
                                                list.addAll(bundle);
                                            }
                                            if (secondBundle != null) {
                                                list.addAll(secondBundle);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(list);
                                            }
                                        }

                                        @Override
                                        public void onfail(String error) {
                                            // A second-manager failure still ends in success with
                                            // the first manager's list alone.
                                            List<String> list = new ArrayList<>();
                                            if (bundle != null) {
                                                list.addAll(bundle);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(list);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // A single manager's list is passed on unchanged.
                                callback.onsucess(bundle);
                            }
                        }

                        @Override
                        public void onfail(String error) {
                            if (bundleCount >= 2) {
                                GeckoBundleManager geckoBundleManager = mGeckoBundleManager.get(bundles[1]);
                                if (geckoBundleManager != null) {
                                    geckoBundleManager.getActivityBundle(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> secondBundle) {
                                            // First failed and second succeeded, so only the
                                            // second manager's list is returned, as success.
                                            List<String> list = new ArrayList<>();
                                            if (secondBundle != null) {
                                                list.addAll(secondBundle);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(list);
                                            }
                                        }

                                        @Override
                                        public void onfail(String error) {
                                            if (callback != null) {
                                                // Both failed, so the caller receives the second
                                                // manager's error.
                                                callback.onfail(error);
                                            }
                                        }
                                    });
                                }
                            } else {
                                callback.onfail(error);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void getActivityBundleV2(final String bundle_name, final ResultCallback callback) {
            if (mGeckoBundleManager != null) {
                final int length = mGeckoBundleManager.size();
                // Unlike the two lookups above, an empty map answers at once with an empty success
                // list instead of returning without a callback. A null map still returns silently.
                if (length <= 0) {
                    callback.onsucess(new ArrayList<>());
                    return;
                }
                final String[] bundles;
                if (TextUtils.isEmpty(bundle_name)) {
                    bundles = new String[length];
                    Iterator<String> iterator = mGeckoBundleManager.keySet().iterator();
                    int i = 0;
                    while (iterator != null && iterator.hasNext()) {
                        bundles[i] = iterator.next();
                        i++;
                    }
                } else {
                    bundles = new String[]{bundle_name};
                }
                final int bundleCount = bundles.length;
                GeckoBundleManager geckoBundleManager = mGeckoBundleManager.get(bundles[0]);
                if (geckoBundleManager != null) {
                    geckoBundleManager.getActivityBundleV2(new GeckoPackageResult() {
                        @Override
                        public void onsucess(final List<String> bundle) {
                            if (bundleCount >= 2) {
                                GeckoBundleManager geckoBundleManager = mGeckoBundleManager.get(bundles[1]);
                                if (geckoBundleManager != null) {
                                    geckoBundleManager.getActivityBundleV2(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> secondBundle) {
                                            // Merged as first list then second, with null lists
                                            // skipped.
                                            List<String> list = new ArrayList<>();
                                            if (bundle != null) {
                                                list.addAll(bundle);
                                            }
                                            if (secondBundle != null) {
                                                list.addAll(secondBundle);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(list);
                                            }
                                        }

                                        @Override
                                        public void onfail(String error) {
                                            // The second manager's failure is swallowed and the
                                            // first list is returned as success.
                                            List<String> list = new ArrayList<>();
                                            if (bundle != null) {
                                                list.addAll(bundle);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(list);
                                            }
                                        }
                                    });
                                }
                            } else {
                                callback.onsucess(bundle);
                            }
                        }

                        @Override
                        public void onfail(String error) {
                            if (bundleCount >= 2) {
                                GeckoBundleManager geckoBundleManager = mGeckoBundleManager.get(bundles[1]);
                                if (geckoBundleManager != null) {
                                    geckoBundleManager.getActivityBundleV2(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> secondBundle) {
                                            // Only the second manager's list is returned when the
                                            // first failed.
                                            List<String> list = new ArrayList<>();
                                            if (secondBundle != null) {
                                                list.addAll(secondBundle);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(list);
                                            }
                                        }

                                        @Override
                                        public void onfail(String error) {
                                            if (callback != null) {
                                                // Both failed, so the second manager's error is
                                                // reported.
                                                callback.onfail(error);
                                            }
                                        }
                                    });
                                }
                            } else {
                                callback.onfail(error);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Sets the framework's release-bundle flag for the whole process. It is true only when the
     * stored debug setting is off and no debug file is found. For example, debug off with a debug
     * file present gives false.
     */
    private void setDebug(Context context) {
        try {
            //覆盖rn框架，set全局变量
            RNConfig.USE_RELEASE_BUNDLE = (!getRNDebug()) && (!RNDebugUtil.checkDebugFile(context));
            // Logs the chosen flag value. Any exception here or in the checks above is caught and
            // ignored, leaving the flag as it was before.
            Timber.tag(LOG_TAG).e(String.valueOf(RNConfig.USE_RELEASE_BUNDLE));
        } catch (Exception e) {
        }
    }

    @Override
    public void openPage(Activity activity, Bundle bundle) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "openPage", new String[]{"android.app.Activity", "android.os.Bundle"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.openPage(activity ,bundle);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "openPage", new String[]{"android.app.Activity", "android.os.Bundle"}, "void");
    }

    @Override
    public boolean appOpenMarketUrl(Activity activity, String url) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String"}, "boolean");
        if (mReactEngineBaseService != null) {
            // The engine's boolean is kept in a local so the exit event can be reported before
            // returning it.
            boolean appOpenMarketUrlItem = mReactEngineBaseService.appOpenMarketUrl( activity, url, null, null, null);
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String"}, "boolean");
            return appOpenMarketUrlItem;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String"}, "boolean");
        // False means the engine was not available. Otherwise the engine's own answer is returned.
        return false;
    }

    @Override
    public void initBundlePackages(Activity activity) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "initBundlePackages", new String[]{"android.app.Activity"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.initBundlePackages(activity);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "initBundlePackages", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void registerRNAPI(ICommonBridgeInterface iCommonBridgeInterface) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface"}, "void");
        // reportBegin and reportEnd run for every call, including when the argument is null and
        // nothing is registered.
        RNServiceLogUtil.reportBegin("registerRNAPI", "");
        if (iCommonBridgeInterface != null) {
            BridgeRegister.getBridgeRegister().register(iCommonBridgeInterface);
        }
        RNServiceLogUtil.reportEnd("registerRNAPI", "");
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface"}, "void");
    }

    @Override
    public void registerRNAPI(ICommonBridgeListener iCommonBridgeListener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener"}, "void");
        RNServiceLogUtil.reportBegin("registerRNAPI", "");
        if (iCommonBridgeListener != null) {
            BridgeRegister.getBridgeRegister().addRegisterListener(iCommonBridgeListener);
        }
        RNServiceLogUtil.reportEnd("registerRNAPI", "");
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener"}, "void");
    }

    @Override
    public void hideRNWindow(Activity activity, String inGameId, final IWindowOperationListener iWindowOperationListener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "hideRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.hideRNWindow(activity, inGameId, new BRNWindowManager.IOperationWindowListener() {
                @Override
                public void onOperationResult(boolean result) {
                    // A null listener is allowed, and the result is then dropped.
                    if (iWindowOperationListener != null) {
                        iWindowOperationListener.onOperationResult(result);
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "hideRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
    }

    @Override
    public void showRNWindow(Activity activity, String inGameId, final IWindowOperationListener iWindowOperationListener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.showRNWindow(activity, inGameId, new BRNWindowManager.IOperationWindowListener() {
                @Override
                public void onOperationResult(boolean result) {
                    if (iWindowOperationListener != null) {
                        iWindowOperationListener.onOperationResult(result);
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
    }

    @Override
    public boolean closeRNWindow(Activity activity, String inGameId, final WindowListener windowListener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        if (mReactEngineBaseService != null) {
            boolean closeRNWindowItem = mReactEngineBaseService.closeRNWindow( activity, inGameId, new GumihoWindowListener() {

                @Override
                public void onWindowClosed(boolean closed) {
                    if (windowListener != null) {
                        windowListener.onWindowClosed(closed);
                    }
                }
            });
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
            return closeRNWindowItem;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        return false;
    }

    @Override
    public void sendEventToRN(Activity activity, String event, String eventType, String data) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendEventToRN", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.sendEventToRN(activity, event, eventType ,data);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendEventToRN", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public boolean appOpenMarketUrl(Activity activity, String url, String inGameId, Map<String, ?> urlParams, final IRNPageListener windowListener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"}, "boolean");
        if (mReactEngineBaseService != null) {
            // The boolean is the engine's immediate answer, while the page events arrive later
            // through the adapter.
            boolean appOpenMarketUrlItem = mReactEngineBaseService.appOpenMarketUrl(activity, url, inGameId, urlParams, new GumihoPageListener() {

                @Override
                public void onWindowCreated(String inGameId) {
                    if (windowListener != null) {
                        windowListener.onWindowCreated(inGameId);
                    }
                }

                @Override
                public void onPageCreated() {
                    if (windowListener != null) {
                        windowListener.onPageCreated();
                    }
                }

                @Override
                public void onFailed(String inGameId) {
                    if (windowListener != null) {
                        windowListener.onFailed(inGameId);
                    }
                }

                @Override
                public void onMessage(String type, String message, HashMap<String, Object> params, String inGameId) {
                    if (windowListener != null) {
                        windowListener.onMessage(type, message, params, inGameId);
                    }
                }

                @Override
                public void onClose(String inGameId, String message) {
                    if (windowListener != null) {
                        windowListener.onClose(inGameId, message);
                    }
                }
            });
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"}, "boolean");
            return appOpenMarketUrlItem;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"}, "boolean");
        // False here means no engine was available.
        return false;
    }

    @Override
    public void setRNDebug(boolean enable) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setRNDebug", new String[]{"boolean"}, "void");
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        if (context != null && RNDebugUtil.isApkDebugable(context)) {
            RNDebugUtil.setRNDebug(context, enable);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setRNDebug", new String[]{"boolean"}, "void");
    }

    @Override
    public boolean getRNDebug() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getRNDebug", new String[0], "boolean");
        // Reads the stored debug setting from the main service's app context, without checking
        // whether an engine exists.
        boolean rNDebugItem = RNDebugUtil.getRNDebug(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getRNDebug", new String[0], "boolean");
        return rNDebugItem;
    }

    @Override
    public List<RNWindow> getOpenWindowList() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getOpenWindowList", new String[0], "java.util.List");
        if (mReactEngineBaseService != null) {
            List<IBRNWindow> windows = mReactEngineBaseService.getOpenWindowList();
            List<RNWindow> result = new ArrayList<>();
            if (windows != null) {
                for (IBRNWindow iBRNWindow : windows) {
                    // Copies five fields from each framework window into a plain RNWindow, so
                    // callers do not hold the framework's window objects.
                    RNWindow rNWindow = new RNWindow();
                    rNWindow.inGameId = iBRNWindow.getInGameId();
                    rNWindow.isShowing = iBRNWindow.isShow();
                    rNWindow.type = iBRNWindow.getType();
                    rNWindow.windowId = iBRNWindow.getWindowToken();
                    rNWindow.url = iBRNWindow.getRNUrl();
                    result.add(rNWindow);
                }
            }
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getOpenWindowList", new String[0], "java.util.List");
            return result;
        }
        List<RNWindow> result = new ArrayList<>();
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getOpenWindowList", new String[0], "java.util.List");
        return result;
    }

    @Override
    public void popAllWindow(Activity activity) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "popAllWindow", new String[]{"android.app.Activity"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.popAllWindow(activity);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "popAllWindow", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void showTestPage(Activity activity) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showTestPage", new String[]{"android.app.Activity"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.showTestPage(activity);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showTestPage", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * The context must be an Application, or the cast throws ClassCastException.
     */
    public void onInit(Context context, SdkConfig sdkConfig) {
        init((Application) context, sdkConfig);
    }

    @Override
    public boolean isRNSupported() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isRNSupported", new String[0], "boolean");
        if (mReactEngineBaseService != null) {
            boolean isRNSupportedItem = mReactEngineBaseService.isRNSupported();
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isRNSupported", new String[0], "boolean");
            return isRNSupportedItem;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isRNSupported", new String[0], "boolean");
        return false;
    }

    @Override
    public boolean jsFileExits(String bundleUrl) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "jsFileExits", new String[]{"java.lang.String"}, "boolean");
        if (mReactEngineBaseService != null) {
            boolean jsFileExitsItem = mReactEngineBaseService.jsFileExits(bundleUrl);
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "jsFileExits", new String[]{"java.lang.String"}, "boolean");
            return jsFileExitsItem;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "jsFileExits", new String[]{"java.lang.String"}, "boolean");
        return false;
    }

    @Override
    public void checkupdate(String bundleName, boolean mustContainCommonBundle, boolean updateFlag) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "checkupdate", new String[]{"java.lang.String", "boolean", "boolean"}, "void");
        if (mReactEngineBaseService == null) {
            // Queued until init has created the engine
            pendingInit.add(bundleName);
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "checkupdate", new String[]{"java.lang.String", "boolean", "boolean"}, "void");
            return;
        }
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.checkupdate(bundleName, mustContainCommonBundle, updateFlag);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "checkupdate", new String[]{"java.lang.String", "boolean", "boolean"}, "void");
    }

    /**
     * Starts sync through the engine. startSync below does the same thing.
     */
    @Override
    public void startByteSync() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startByteSync", new String[0], "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.startByteSync();
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startByteSync", new String[0], "void");
    }

    @Override
    public void setCommonPackage(String packageName) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setCommonPackage", new String[]{"java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setCommonPackage(packageName);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setCommonPackage", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public void setPrelodPackage(ArrayList<String> arrayList) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setPrelodPackage", new String[]{"java.util.ArrayList"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setPrelodPackage(arrayList);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setPrelodPackage", new String[]{"java.util.ArrayList"}, "void");
    }

    @Override
    public void updateLocalBundleVersion(final BundleVersionCallback resultCallback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "updateLocalBundleVersion", new String[]{"com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.updateLocalBundleVersion(new VersionCheckCallBack() {
                @Override
                public void onResult(List<HashMap<String, String>> list) {
                    if (resultCallback != null) {
                        resultCallback.onResult(list);
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "updateLocalBundleVersion", new String[]{"com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback"}, "void");
    }

    @Override
    public int getBundleMode() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getBundleMode", new String[0], "int");
        if (mReactEngineBaseService != null) {
            int bundleModeItem = mReactEngineBaseService.getBundleMode();
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getBundleMode", new String[0], "int");
            return bundleModeItem;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getBundleMode", new String[0], "int");
        return -1;
    }

    @Override
    public void preFetchData(int priority, String rnPanelUrl) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchData", new String[]{"int", "java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.preFetchData(priority, rnPanelUrl);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchData", new String[]{"int", "java.lang.String"}, "void");
    }

    @Override
    public void preFetchImage(int priority, String rnPanelUrl) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchImage", new String[]{"int", "java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.preFetchImage(priority, rnPanelUrl);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchImage", new String[]{"int", "java.lang.String"}, "void");
    }

    @Override
    public void setDeviceLevel(String deviceLevel) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setDeviceLevel", new String[]{"java.lang.String"}, "void");
        if (mReactEngineBaseService != null && !TextUtils.isEmpty(deviceLevel)) {
            mReactEngineBaseService.setDeviceLevel(deviceLevel);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setDeviceLevel", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public void setFreshMode(boolean freshMode) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setFreshMode", new String[]{"boolean"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setFreshMode(freshMode);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setFreshMode", new String[]{"boolean"}, "void");
    }

    @Override
    public void setBundleMode(int mode) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setBundleMode", new String[]{"int"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setBundleMode(mode);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setBundleMode", new String[]{"int"}, "void");
    }

    //====================call to host app will call method in API====================
    @Override
    public void setIRNCommonInterface(IRNCommonInterface mIRNCommonInterface) {
        // Replaces the static host interface for all instances. Passing null restores the
        // fallbacks in the getters below.
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setIRNCommonInterface", new String[]{"com.bytedance.ttgame.module.rn.api.IRNCommonInterface"}, "void");
        RNEngineService.mIRNCommonInterface = mIRNCommonInterface;
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setIRNCommonInterface", new String[]{"com.bytedance.ttgame.module.rn.api.IRNCommonInterface"}, "void");
    }

    /**
     * Falls back to a new empty list when no host interface is set.
     */
    public static List<Map<String, Object>> getPrefetchImage() {
        return mIRNCommonInterface != null ? mIRNCommonInterface.getPrefetchImage() : new ArrayList<Map<String, Object>>();
    }

    /**
     * Same fallback as getPrefetchImage, but for data entries.
     */
    public static List<HashMap<String, Object>> getPrefetchData() {
        return mIRNCommonInterface != null ? mIRNCommonInterface.getPrefetchData() : new ArrayList<HashMap<String, Object>>();
    }


    /**
     * Returns null without a host interface, so callers must handle null.
     */
    public static String[] getVersionCode(final String inGameId, final String bundleUrl) {
        return mIRNCommonInterface != null ? mIRNCommonInterface.getVersionCode(inGameId, bundleUrl) : null;
    }

    /**
     * Returns null without a host interface.
     */
    public static HashMap getBindCode() {
        return mIRNCommonInterface != null ? mIRNCommonInterface.getBindCode() : null;
    }

    /**
     * 根据游戏id获取url
     */
    public static String getUrlByinGameID(String inGameId) {
        // An empty string, not null, is returned without a host interface.
        return mIRNCommonInterface != null ? mIRNCommonInterface.getUrlByIngameID(inGameId) : "";
    }

    /**
     * Returns null without a host interface, which callers cannot tell apart from a key the host
     * maps to null.
     */
    public static Object getConfigByKey(String key) {
        return mIRNCommonInterface != null ? mIRNCommonInterface.getConfigByKey(key) : null;
    }

    /**
     * Returns null when no host interface is set.
     */
    public static HashMap getCommonInfo() {
        return mIRNCommonInterface != null ? mIRNCommonInterface.getCommonInfo() : null;
    }

    @Override
    public void startSync() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startSync", new String[0], "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.startByteSync();
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startSync", new String[0], "void");
    }

    @Override
    public void setResizeMode(boolean resizeMode) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setResizeMode", new String[]{"boolean"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setResizeMode(resizeMode);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setResizeMode", new String[]{"boolean"}, "void");
    }

    @Override
    public void sendMessageToGame(String type, Map<String, Object> data, String ingameId) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendMessageToGame", new String[]{"java.lang.String", "java.util.Map", "java.lang.String"}, "void");
        BRNManager.newInstance().sendMessageToGame(type, data, ingameId);
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendMessageToGame", new String[]{"java.lang.String", "java.util.Map", "java.lang.String"}, "void");
    }

    @Override
    public int isEmulator() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isEmulator", new String[0], "int");
        final Context context = BRNManager.newInstance().getApplicatonContext();
        int isEmulatorItem = getIsEmulator(context);
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isEmulator", new String[0], "int");
        return isEmulatorItem;
    }

    /**
     * Returns the brand only for a confirmed emulator. Values 0 and -1 both give "", even after a
     * brand was received.
     */
    public static String getEmulatorBrand() {
        if (isEmulator != 1) {
            return "";
        }
        return emulatorBrand;
    }

    /**
     * Reflects the last init. Before any init it holds its initial true.
     */
    public static boolean isNewVersion() {
        return newVersion;
    }

    @Override
    public void addGeckoBundleManager(String inGameId, GeckoBundleManager geckoBundleContext) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "addGeckoBundleManager", new String[]{"java.lang.String", "com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager"}, "void");
        if (mGeckoBundleManager == null) {
            // Synchronized so that single put and get calls from different threads are atomic.
            mGeckoBundleManager = Collections.synchronizedMap(new HashMap<String, GeckoBundleManager>());
        }
        if (geckoBundleContext != null && !mGeckoBundleManager.containsKey(inGameId)) {
            mGeckoBundleManager.put(inGameId, geckoBundleContext);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "addGeckoBundleManager", new String[]{"java.lang.String", "com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager"}, "void");
    }

    @Override
    public String bundlePrePath() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "bundlePrePath", new String[0], "java.lang.String");
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        String bundlePrePathItem = GsdkGeckoConfig.offlineRootDir(context) + "-load";
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "bundlePrePath", new String[0], "java.lang.String");
        return bundlePrePathItem;
    }

    @Override
    public void sendRequest(String url, String method,
                            Map<String, String> headers,
                            Map<String, String> params, String dataStr,
                            int timeout, final CommonHttpRequestListener listener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendRequest", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener"}, "void");
        // The two maps and the timeout are passed to RNHttpRequestUtil as given.
        RNHttpRequestUtil.sendRequest(url, method,
                headers, params, dataStr, timeout, new RNHttpRequestUtil.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Only String results reach the listener. A null or non-String result ends
                        // the request without any callback.
                        if (obj != null) {
                            if (obj instanceof String) {
                                listener.onSuccess(String.valueOf(obj));
                            }
                        }
                    }

                    @Override
                    public void onFail(String desc) {
                        listener.onFail(desc);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only the exception message is passed on, and it may be null.
                        listener.onError(e.getMessage());
                    }
                });
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendRequest", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener"}, "void");
    }

    @Override
    public void shareDouYinContent(final Activity activity, final HashMap<String, Object> record, final ShareDouYinCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
        activity.runOnUiThread(()->{
            BRNEnginePlatformDiff.shareToDouYin(record, new ShareContent(record), activity,
                    new BRNEnginePlatformDiff.DyShareListener() {
                        @Override
                        public void onSuccess(HashMap<String, Object> stringObjectHashMap) {
                            HashMap<String, Object> map = new HashMap<>();
                            // String.valueOf turns a missing errorCode into the text "null". For
                            // example, an empty result map gives code "null".
                            map.put("code", String.valueOf(stringObjectHashMap.get("errorCode")));
                            map.put("channel", "douyin");
                            HashMap<String, Object> shareRespResult = new HashMap<>();
                            // Keys are copied only when present with a non-null value. Note that
                            // message and extraErrorMessage are both taken from "errorMsg".
                            Object msg = parseVal(stringObjectHashMap, "errorMsg");
                            if (msg != null) {
                                shareRespResult.put("message", msg);
                            }
                            Object subErrCode = parseVal(stringObjectHashMap, "subErrorCode");
                            if (subErrCode != null) {
                                shareRespResult.put("extraErrorCode", subErrCode);
                            }
                            Object subErrMsg = parseVal(stringObjectHashMap, "errorMsg");
                            if (subErrMsg != null) {
                                shareRespResult.put("extraErrorMessage", subErrMsg);
                            }
                            // The "state" entry is returned to the caller as additionalInfo.
                            Object additionInfo = parseVal(stringObjectHashMap, "state");
                            if (additionInfo != null) {
                                shareRespResult.put("additionalInfo", additionInfo);
                            }
                            map.put("shareResult", shareRespResult);
                            callback.onSucc(map);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            // Failures are passed through with the original code and message.
                            callback.onFail(code, msg);

                        }
                    });
        });
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
    }

    @Override
    public void authDouYinScope(Activity activity, String[] scopes, final LinkDouYinAuthCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        activity.runOnUiThread(()->{
            BRNEnginePlatformDiff.authDouyinScopes(activity, scopes, new LinkDouYinAuthCallback() {
                @Override
                public void onSucc(HashMap map) {
                    HashMap<String, Object> res = new HashMap<>();
                    // The code is converted to a string, so a missing code becomes "null".
                    res.put("code", String.valueOf(map.get("code")));
                    HashMap<String, Object> linkAuthResult = new HashMap<>();
                    // Each of the six fields keeps its own name, and absent or null values are
                    // left out instead of being stored as null.
                    Object nickName = parseVal(map, "nickname");
                    if (nickName != null) {
                        linkAuthResult.put("nickname", nickName);
                    }
                    Object avatarUrl = parseVal(map, "avatarUrl");
                    if (avatarUrl != null) {
                        linkAuthResult.put("avatarUrl", avatarUrl);
                    }
                    Object platformCode = parseVal(map, "platformCode");
                    if (platformCode != null) {
                        linkAuthResult.put("platformCode", platformCode);
                    }
                    Object accessToken = parseVal(map, "accessToken");
                    if (accessToken != null) {
                        linkAuthResult.put("accessToken", accessToken);
                    }
                    Object openId = parseVal(map, "openId");
                    if (openId != null) {
                        linkAuthResult.put("openId", openId);
                    }
                    Object scopeList = parseVal(map, "scopeList");
                    if (scopeList != null) {
                        linkAuthResult.put("scopeList", scopeList);
                    }
                    res.put("linkAuthResult", linkAuthResult);
                    callback.onSucc(res);
                }

                @Override
                public void onFail(String code, String msg) {
                    callback.onFail(code, msg);
                }
            });
        });
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    }

    /**
     * Returns the value for key, or null when the key is missing or maps to null.
     */
    final Object parseVal(HashMap<String, Object> map, String key) {
        if (map.containsKey(key)) {
            if (map.get(key) != null) {
                return map.get(key);
            }
            return null;
        }
        return null;
    }

    @Override
    public void queryDouYinLinkInfo(final LinkDouYinAuthCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        BRNEnginePlatformDiff.queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
            @Override
            public void onSucc(HashMap map) {
                HashMap<String, Object> res = new HashMap<>();
                // As in authDouYinScope, a missing code becomes the string "null".
                res.put("code", String.valueOf(map.get("code")));
                HashMap<String, Object> linkAuthResult = new HashMap<>();
                Object nickName = parseVal(map, "nickname");
                if (nickName != null) {
                    linkAuthResult.put("nickname", nickName);
                }
                Object avatarUrl = parseVal(map, "avatarUrl");
                if (avatarUrl != null) {
                    linkAuthResult.put("avatarUrl", avatarUrl);
                }
                Object platformCode = parseVal(map, "platformCode");
                if (platformCode != null) {
                    linkAuthResult.put("platformCode", platformCode);
                }
                Object accessToken = parseVal(map, "accessToken");
                if (accessToken != null) {
                    linkAuthResult.put("accessToken", accessToken);
                }
                Object openId = parseVal(map, "openId");
                if (openId != null) {
                    linkAuthResult.put("openId", openId);
                }
                Object scopeList = parseVal(map, "scopeList");
                if (scopeList != null) {
                    linkAuthResult.put("scopeList", scopeList);
                }
                res.put("linkAuthResult", linkAuthResult);
                callback.onSucc(res);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onFail(code, msg);

            }
        });
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    }

    @Override
    public void showDouYinCard(final Activity activity, final HashMap map, final ShowDouyinCardCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
        activity.runOnUiThread(()-> BRNEnginePlatformDiff.showDouYinCard(activity, map, callback));
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
    }

    @Override
    public ArrayList<Object> getReactPackages() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getReactPackages", new String[0], "java.util.ArrayList");
        // A new list is built on each call, with GReactPackage first and then BRNReactPackage.
        ArrayList<Object> list = new ArrayList<>();
        list.add(new GReactPackage());
        list.add(new BRNReactPackage());
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getReactPackages", new String[0], "java.util.ArrayList");
        return list;
    }

    @Override
    public String getStoreRegionDevice(Context context) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getStoreRegionDevice", new String[]{"android.content.Context"}, "java.lang.String");
        // The device region is taken from "store-country-code" only when that value exists and its
        // source is "did". For example, code X with source "did" copies X into
        // "store_region_device" and returns X.
        if (SpUtil.getSharedPreferences("store-country-code", context) != null && "did".equals(SpUtil.getSharedPreferences("store-country-code-src", context))) {
            String store_region_device = SpUtil.getSharedPreferences("store-country-code", context);
            SpUtil.setSharedPreferences("store_region_device", store_region_device, context);
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getStoreRegionDevice", new String[]{"android.content.Context"}, "java.lang.String");
            return store_region_device;
        }
        // In every other case the last saved "store_region_device" is returned, which may be null
        // if nothing was ever saved.
        String storeRegionDeviceItem = SpUtil.getSharedPreferences("store_region_device", context);
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getStoreRegionDevice", new String[]{"android.content.Context"}, "java.lang.String");
        return storeRegionDeviceItem;
    }

    @Override
    public String getStoreRegionUser() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getStoreRegionUser", new String[0], "java.lang.String");
        // Assumes the config service is registered and reads the region from it directly.
        IGameSdkConfigService iGameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        String store_region_user = iGameSdkConfigService.getStoreRegion();
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getStoreRegionUser", new String[0], "java.lang.String");
        return store_region_user;

    }

    @Override
    public String getAllBundleVersions() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getAllBundleVersions", new String[0], "java.lang.String");
        // Returns the versions that GeckoListener currently reports.
        String allBundleVersionsItem = GeckoListener.getAllBundleVersions();
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getAllBundleVersions", new String[0], "java.lang.String");
        return allBundleVersionsItem;
    }

    @Override
    public void downloadGeckoPackage(List<String> list) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "downloadGeckoPackage", new String[]{"java.util.List"}, "void");
        // Adds the listed packages to the shared GeckoClientManager and starts an update for them.
        GeckoClientManager.getInstance().addPackagesAndUpdate(list);
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "downloadGeckoPackage", new String[]{"java.util.List"}, "void");
    }
}
