/*
 * Runs the dynamic React Native page service: on init in the main process it prepares the bundle
 * engine on a looper thread, then opens, shows, hides and closes pages and runs page APIs on
 * request. The init runnable clears stale bundle folders after an SDK version change and registers
 * a Gecko bundle manager with the RN engine service. It then triggers an update check, loads
 * cached module rules, and requests the module list after a delay with one retry. Open-by-ID and
 * open-by-name look up module info and then either report a degrade, open the URL or fail with a
 * code. When the lookup fails they fall back to the shared whiteList map. Each public API method
 * wraps its work in moduleApiMonitor enter/exit calls and hands the real work to
 * DynamicWindowManager, DynamicModuleManager, DynamicPageLauncher or ReactNativeManager.
 */
package com.bytedance.ttgame.module.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.dynamic.api.IDynamicData;
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.bytedance.ttgame.module.dynamic.api.IDynamicService;
import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.bytedance.ttgame.module.dynamic.api.ModulesCallBack;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.module.rn.api.model.GeckoPackageResult;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import gsdk.impl.dynamic.DEFAULT.DynamicCrashReporter;
import gsdk.impl.dynamic.DEFAULT.DynamicModuleManager;
import gsdk.impl.dynamic.DEFAULT.DynamicPageLauncher;
import gsdk.impl.dynamic.DEFAULT.DynamicWindowManager;
import gsdk.impl.dynamic.DEFAULT.EventReporter;
import gsdk.impl.dynamic.DEFAULT.GameInfo;
import gsdk.impl.dynamic.DEFAULT.GeckoPathManager;
import gsdk.impl.dynamic.DEFAULT.RNManager;
import gsdk.impl.dynamic.DEFAULT.ReactNativeManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import timber.log.Timber;

/**
 * Only the init runnable writes the instance state, mRNEngineService, while whiteList is filled
 * during init and read later from the module lookup callbacks.
 */
public class DynamicService implements IDynamicService {
    private static final String TAG = "DynamicService";
    /**
     * Assigned only inside the init runnable, on whichever thread runs it; until then it is null
     * and initBundlePackages skips the update check.
     */
    private IRNEngineService mRNEngineService;
    /**
     * Receives one enter and one exit notification per public API call, each naming the module
     * tag, interface, implementing class, method, parameter type names and return type as plain
     * strings.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Maps a module name to an entry holding "id" and "url" strings, used only when module lookup
     * fails; the LinkedHashMap keeps insertion order, so the ID scan in openModuleByID tries
     * entries in the order they were added.
     */
    private Map<String, HashMap<String,Object>> whiteList = Collections.synchronizedMap(new LinkedHashMap<String, HashMap<String, Object>>());

    /**
     * The context is cast straight to Application, so passing an Activity or other non-Application
     * Context throws ClassCastException here.
     */
    public void onInit(Context context, SdkConfig config) {
        init((Application)context,config);
    }

    /**
     * Registers the whitelist entry synchronously, then schedules the heavy setup either on a
     * worker executor or on the calling thread's looper, so the caller returns before bundles or
     * modules are ready.
     */
    private void init(final Application application, SdkConfig config) {
        Log.i("DynamicService", "init dynamic begin");
        // Outside the main process nothing is scheduled and whiteList stays empty, so every later
        // lookup failure ends in listener.onFailed with no fallback.
        if (!ProcessUtils.isInMainProcess(application)) {
            Timber.d("DynamicService", "rn init , not main process");
            return;
        }

        // May be null; every use below, including the bundle callbacks that run later, checks it
        // before asking for an executor.
        final IMainInternalService mainService = com.bytedance.ttgame.library.module_manager.ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // The steps inside run in a fixed order: clear old bundles, register the bundle manager,
        // check for updates, load cached rules, schedule module requests, init ReactNativeManager,
        // then loop.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // A worker thread from the executor has no looper of its own; preparing one lets
                // the Handler created below bind to this thread, and Looper.loop at the end makes
                // the delayed requests actually run here.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    Looper.prepare();
                }

                // Reports the engine start before any bundle work, so the event is sent even if
                // later steps fail.
                EventReporter.reportEngineStart();

                //初始化RN page
                compareBundle(application);
                // Fetched after compareBundle has removed stale folders, so the update check
                // triggered below starts from a cleaned bundle directory.
                mRNEngineService = com.bytedance.ttgame.library.module_manager.ModuleManager.INSTANCE.getService(IRNEngineService.class);
                // Registered under the "dynamic" key, the same key later passed to checkupdate;
                // both activity-bundle callbacks move the result onto mainService's executor(1),
                // and if mainService or that executor is null the result is dropped with no retry.
                mRNEngineService.addGeckoBundleManager("dynamic", new GeckoBundleManager() {
                    @Override
                    public void getActivityBundle(final GeckoPackageResult result) {
                        if (mainService != null) {
                            ExecutorService executor = mainService.getExecutor(1);
                            if (executor != null) {
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        getAllBundleList(result);
                                    }
                                });
                            }
                        }
                    }

                    // Common-bundle results are accepted and ignored.
                    @Override
                    public void getCommonBundle(GeckoPackageResult result) {

                    }

                    // Handled the same way as getActivityBundle, so both callback versions end in
                    // DynamicModuleManager.requestBundles.
                    @Override
                    public void getActivityBundleV2(final GeckoPackageResult result) {
                        if (mainService != null) {
                            ExecutorService executor = mainService.getExecutor(1);
                            if (executor != null) {
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        getAllBundleList(result);
                                    }
                                });
                            }
                        }
                    }
                });

                // Must come after mRNEngineService is assigned above, otherwise the null check
                // inside initBundlePackages would skip the update check.
                initBundlePackages(null);

                // 先获取云控信息
                DynamicModuleManager.getInstance().loadRulesFromCache();
                // Created after Looper.prepare, so it posts to this thread's queue; the posted
                // requests run only once Looper.loop starts at the end of run.
                final Handler handler = new Handler();
                // The first module request fires 1000 ms after setup; both success callbacks are
                // empty, so the result is only kept inside DynamicModuleManager.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DynamicModuleManager.getInstance().requestModules(new ModulesCallBack() {
                            @Override
                            public void onfailed(String message) {
                                // Only one retry: it fires 1000 ms after the first failure, and a
                                // second failure is ignored, so at most two requests are made per
                                // init.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DynamicModuleManager.getInstance().requestModules(new ModulesCallBack() {
                                            @Override
                                            public void onSuccess(List<HashMap<String, Object>> list) {
                                            }

                                            @Override
                                            public void onfailed(String message) {
                                            }
                                        });
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onSuccess(List<HashMap<String, Object>> list) {
                            }
                        });
                    }
                }, 1000);

                // 初始化ReactNativeManager
                ReactNativeManager.getInstance().init(application, null);

                // Blocks this thread and processes its queue, including the two delayed requests;
                // any code placed after this call would not run while the looper is active.
                Looper.loop();
            }
        };

        // For non-CN flavors, adds a fallback entry keyed "dynamic_gsdk_account_usercenter" with
        // id "10008". It lets openModuleByName with that name or openModuleByID with "10008" still
        // open a page when the module lookup fails.
        if (!FlavorUtilKt.isCnFlavor()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", "10008");
            map.put("url", "snssdk514912://dynamic?rctModule=dynamic_gsdk_account_usercenter&rctModuleName=dynamic_gsdk_account_usercenter&rctModuleParams=%7B%22rndialog%22%3A1%2C%22hardwareAccelerated%22%3A%221%22%7D");
            whiteList.put("dynamic_gsdk_account_usercenter", map);
        }
        // The executor path needs API level 23 or higher, a mainService and an executor; for
        // example, with SDK_INT 22, or a null executor, the runnable is posted to the calling
        // thread's looper instead.
        if (Build.VERSION.SDK_INT > 22) {
            if (mainService != null) {
                ExecutorService executor = mainService.getExecutor(1);
                if (executor != null) {
                    executor.execute(run);
                    return;
                }
            }
        }
        new Handler(Looper.myLooper()).post(run);
    }

    /**
     * Clears old bundle folders once per SDK version change: the current version is compared with
     * "gsdk_sdk_version" stored in the "ReactDynamicConfig" preferences, and on any difference two
     * fixed access-key folders are purged and the new version is saved. An empty current version
     * skips everything, and any exception is swallowed so init carries on.
     */
    public void compareBundle(Context context) {
        try {
            String gsdkSdkVersion = DynamicCrashReporter.getGsdkVersion();
            if (TextUtils.isEmpty(gsdkSdkVersion)) {
                return;
            }

            SharedPreferences sp = context.getSharedPreferences("ReactDynamicConfig", Context.MODE_PRIVATE);
            String localSdkVersion = sp.getString("gsdk_sdk_version", "");
            // On first run the stored value is the default "", so any non-empty version counts as
            // a change and triggers the cleanup; the next init with the same version skips it.
            if (!gsdkSdkVersion.equals(localSdkVersion)) {
                // 删除老的两包
                deleteOldPage(context, "d4f4979ca4fa9774d25c3ec3a49fbded");
                deleteOldPage(context, "57068b92f169ff272557eb674882b568");
                // The version is saved only after both deletions return; apply writes to disk in
                // the background.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("gsdk_sdk_version", gsdkSdkVersion);
                editor.apply();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Purges one access key's bundles in two places: the Gecko root directory and the offline root
     * directory, each joined with the key. An empty key does nothing, and failures are swallowed
     * so the version is still recorded by compareBundle.
     */
    public void deleteOldPage(Context context, String accesskey) {
        try {
            if (TextUtils.isEmpty(accesskey)) {
                return;
            }

            // 删除远端bundle
            String remoteDir = GeckoPathManager.getRootDir() + File.separator + accesskey;
            File remoteOldFile = new File(remoteDir);
            deleteFiles(remoteOldFile);

            // 删除本地包
            String localDir = GsdkGeckoConfig.offlineRootDir(context) + File.separator + accesskey;
            File localOldFile = new File(localDir);
            deleteFiles(localOldFile);


        } catch (Exception e) {

        }
    }

    /**
     * Deletes only direct children whose names start with "dynamic_gsdk_", each recursively; other
     * children and the directory itself are kept. A missing directory, a non-directory (list
     * returns null) or an empty one is a no-op.
     */
    public void deleteFiles(File directory) {
        if (directory != null && directory.exists()) {
            String[] filePaths = directory.list();
            if (filePaths != null && filePaths.length > 0) {
                for (int i = 0; i < filePaths.length; i++) {
                    String name = filePaths[i];
                    if (!TextUtils.isEmpty(name) && name.startsWith("dynamic_gsdk_")) {
                        File file = new File(directory, name);
                        if (file.exists()) {
                            deleteFolder(file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Depth-first: children go before their parent because File.delete cannot remove a non-empty
     * directory. The boolean from delete is ignored, so a file that cannot be removed is skipped
     * silently and its parent stays.
     */
    public void deleteFolder(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFolder(child);
                }
            }
        }
        file.delete();
    }

    @Override
    public void registerRNUnityNotificationListener(IUnityNotificationListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "registerRNUnityNotificationListener",
                new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "registerRNUnityNotificationListener",
                new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
    }

    /**
     * gecko热更拉到bundle包，更新bundle包列表
     */
    private void getAllBundleList(GeckoPackageResult result) {
        // Runs on the mainService executor thread chosen by the bundle manager callbacks, not on
        // the caller's thread.
        DynamicModuleManager.getInstance().requestBundles(result);
    }

    /**
     * Asks the RN engine to check updates for the same "dynamic" key registered during init,
     * passing the two flags unchanged. Before the init runnable has assigned mRNEngineService this
     * only records the monitor calls.
     */
    @Override
    public void initBundlePackages(Activity activity) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "initBundlePackages",
                new String[]{"android.app.Activity"}, "void");
        if (this.mRNEngineService != null) {
            mRNEngineService.checkupdate("dynamic", true, false);
        }
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "initBundlePackages",
                new String[]{"android.app.Activity"}, "void");
    }


    /**
     * The hide result reaches the caller only through listener.onOperationResult; a null listener
     * means the result is discarded.
     */
    @Override
    public void hideRNWindow(Activity activity, String windowId, final IWindowOperationListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "hideRNWindow",
                new String[]{"android.app.Activity", "java.lang.String",
                "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        //页面隐藏
        DynamicWindowManager.hideWindow(activity, windowId, new DynamicWindowManager.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (listener != null) {
                    listener.onOperationResult(isSuccess);
                }
            }
        });
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "hideRNWindow",
                new String[]{"android.app.Activity", "java.lang.String",
                "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
    }

    /**
     * Mirrors hideRNWindow: the show result is passed to listener.onOperationResult, and a null
     * listener drops it.
     */
    @Override
    public void showRNWindow(Activity activity, String windowId, final IWindowOperationListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "showRNWindow",
                new String[]{"android.app.Activity", "java.lang.String",
                "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        //页面展示
        DynamicWindowManager.showWindow(activity, windowId, new DynamicWindowManager.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (listener != null) {
                    listener.onOperationResult(isSuccess);
                }
            }
        });
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "showRNWindow",
                new String[]{"android.app.Activity", "java.lang.String",
                "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
    }

    /**
     * Always returns true, whatever the close outcome; callers must read the real result from
     * listener.onWindowClosed.
     */
    @Override
    public boolean closeRNWindow(Activity activity, String windowId, final WindowListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "closeRNWindow",
                new String[]{"android.app.Activity", "java.lang.String",
                "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        //页面关闭
        DynamicWindowManager.closeWindow(activity, windowId, new DynamicWindowManager.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (listener != null) {
                    listener.onWindowClosed(isSuccess);
                }
            }
        });
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "closeRNWindow",
                new String[]{"android.app.Activity", "java.lang.String",
                "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        return true;
    }

    /**
     * Only windowId, key and value are forwarded; the Activity is not used to route the message.
     */
    @Override
    public void sendEventToRN(Activity activity, String windowId, String key, String value) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "sendEventToRN",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"},
                "void");
        //消息通信
        DynamicWindowManager.sendMessageToWindow(windowId, key, value);
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "sendEventToRN",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"},
                "void");
    }

    /**
     * Returns the list from DynamicWindowManager as is; no copy is made here.
     */
    @Override
    public List<IDynamicWindow> getOpenWindowList() {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "getOpenWindowList", new String[0],
                "java.util.List");
        //获取当前打开的page
        List<IDynamicWindow> windows = DynamicWindowManager.getAllWindows();
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "getOpenWindowList", new String[0],
                "java.util.List");
        return windows;
    }

    @Override
    public void popAllWindow(Activity activity) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "popAllWindow",
                new String[]{"android.app.Activity"}, "void");
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "popAllWindow",
                new String[]{"android.app.Activity"}, "void");
    }

    /**
     * Writes the shared static GameInfo fields only when openId is non-empty. For example,
     * updateUserInfo(a, "", "n", "i") leaves the previous openId, name and icon all unchanged;
     * with a non-empty openId, null name or icon values are stored as given.
     */
    @Override
    public void updateUserInfo(Activity activity, String openId, String name, String icon) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "updateUserInfo",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"},
                "void");
        //设置用户信息
        if (!TextUtils.isEmpty(openId)) {
            GameInfo.openId = openId;
            GameInfo.name = name;
            GameInfo.icon = icon;
        }
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "updateUserInfo",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"},
                "void");
    }

    /**
     * Differs from getLatestModuleLists only in the flag passed to queryModules (false here, true
     * there); the callback receives the result straight from DynamicModuleManager.
     */
    @Override
    public void getModuleLists(Activity activity, final ModulesCallBack callBack) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "getModuleLists",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"}, "void");
        //获取版本列表
        DynamicModuleManager.getInstance().queryModules(callBack, false);
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "getModuleLists",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"}, "void");
    }

    @Override
    public void getLatestModuleLists(Activity activity, final ModulesCallBack callBack) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "getLatestModuleLists",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"}, "void");
        //获取版本列表，不降级
        DynamicModuleManager.getInstance().queryModules(callBack, true);
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "getLatestModuleLists",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"}, "void");
    }


    /**
     * Opening a page is asynchronous: the listener hears onDegrade, onFailed, or whatever
     * DynamicPageLauncher reports. Error codes sent from here are "3" for an empty ID, "5" for no
     * URL, or the lookup's own message when the whitelist fallback also misses.
     */
    @Override
    public void openModuleByID(final Activity activity, final String moduleId, final Map<String, ?> params, final IDynamicListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByID",
                new String[]{"android.app.Activity", "java.lang.String", "java.util.Map",
                "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
        //根据moduleId打开page
        if (!TextUtils.isEmpty(moduleId)) {
            // Both callbacks capture activity, params and listener, so the page opens with the
            // caller's original arguments whenever the lookup completes.
            DynamicModuleManager.getInstance().findModuleById(moduleId, new IDynamicData() {
                @Override
                public void onSuccess(HashMap<String, Object> moduleInfo) {
                    String url = (String) moduleInfo.get("url");
                    // The module info must hold a Boolean under "downgrade"; unboxing a missing or
                    // null value throws NullPointerException inside this callback.
                    boolean downgrade = (boolean) moduleInfo.get("downgrade");
                    // Numbers may arrive as Integer or Double, so both are accepted; for example,
                    // a Double of 2.0 or 2.7 both become 2. Any other type leaves the default 0.
                    int downgradeType = 0;
                    if (moduleInfo.containsKey("downgrade_type")) {
                        try {
                            Object type = moduleInfo.get("downgrade_type");
                            if (type instanceof Integer) {
                                downgradeType = (int) type;
                            } else if (type instanceof Double) {
                                downgradeType = (int) (double) type;
                            }
                        } catch (Exception e) {

                        }
                    }
                    // Defaults to "" when the key is absent, but a key present with a null value
                    // yields null.
                    String downgradeUrl = "";
                    if (moduleInfo.containsKey("downgrade_url")) {
                        downgradeUrl = (String) moduleInfo.get("downgrade_url");
                    }
                    // Built before branching, so the same downgrade info goes to onDegrade when
                    // degrading or to openModuleByUrl as page info when opening.
                    HashMap<String, Object> downgradeMap = new HashMap<>();
                    downgradeMap.put("downgrade_type", downgradeType);
                    downgradeMap.put("downgrade_url", downgradeUrl);

                    // The downgrade flag wins over the URL: a degraded module is never opened even
                    // if it has a URL. The listener gets the downgrade map, and a degrade event is
                    // reported with the module name ("" when absent or empty).
                    if (downgrade) {
                        // 页面降级
                        if (listener != null) {
                            listener.onDegrade(downgradeMap);
                        }

                        String moduleName = "";
                        if (moduleInfo.containsKey("module_name")) {
                            moduleName = (String) moduleInfo.get("module_name");
                            if (TextUtils.isEmpty(moduleName)) {
                                moduleName = "";
                            }
                        }
                        Log.e(TAG, "open rn page failed, force degrade, moduleID = " + moduleId);
                        EventReporter.reportDegrade(true, moduleName, downgradeUrl);

                    } else if (!TextUtils.isEmpty(url)) {
                        // 打开页面
                        openModuleByUrl(activity, moduleId, url, downgradeMap, params, listener);
                    } else {
                        // 没有可打开的url
                        listener.onFailed("5");
                        // Code "5" above is the same code openModuleByUrl uses for an empty URL.
                        Log.e(TAG, "open rn page failed, url is empty, moduleID = " + moduleId);
                    }
                }

                // Falls back to the whitelist by scanning every entry for an "id" equal to
                // moduleId. The first match with a non-empty URL is opened with null page info and
                // the method returns; otherwise the lookup's message is passed on. For example,
                // "10008" on a non-CN flavor opens the user-center URL.
                @Override
                public void onFailed(String msg) {
                    // fall back to the whitelist
                    try {
                        if (whiteList != null && whiteList.size() > 0) {
                            Set<String> keys = whiteList.keySet();
                            for (String key : keys) {
                                HashMap<String, Object> whiteListEntry = whiteList.get(key);
                                if (whiteListEntry != null) {
                                    String id = (String) whiteListEntry.get("id");
                                    if (moduleId.equals(id)) {
                                        String url = (String) whiteListEntry.get("url");
                                        if (!TextUtils.isEmpty(url)) {
                                            openModuleByUrl(activity, moduleId, url, null, params, listener);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Reached when no whitelist entry matched, the matched URL was empty, or the
                    // scan threw.
                    listener.onFailed(msg);
                    Log.e(TAG, "open rn page failed, moduleID not regist, moduleID = " + moduleId);
                }
            });
        } else {
            // Only reached with an empty moduleId, which is reported as "3"; with a null listener
            // the caller gets no notification at all.
            if (listener != null) {
                if (TextUtils.isEmpty(moduleId)) {
                    listener.onFailed("3");
                    Log.e(TAG, "open rn page failed, module id empty");
                } else {
                    listener.onFailed("0");
                    Log.e(TAG, "open rn page failed, engine not init, moduleID = " + moduleId);
                }
            }
        }
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByID",
                new String[]{"android.app.Activity", "java.lang.String", "java.util.Map",
                "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
    }

    /**
     * Same flow as openModuleByID except that the lookup is by name and the module ID for opening
     * comes from "module_id". The empty-input code is "2" instead of "3".
     */
    @Override
    public void openModuleByName(final Activity activity, final String moduleName, final Map<String, ?> params, final IDynamicListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByName",
                new String[]{"android.app.Activity", "java.lang.String", "java.util.Map",
                "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
        //根据moduleName打开page
        if (!TextUtils.isEmpty(moduleName)) {
            DynamicModuleManager.getInstance().findModuleByName(moduleName, new IDynamicData() {
                @Override
                public void onSuccess(HashMap<String, Object> moduleInfo) {
                    String url = (String) moduleInfo.get("url");
                    // Taken from the lookup result, not from the caller, because only the name was
                    // passed in.
                    String moduleId = (String) moduleInfo.get("module_id");
                    boolean downgrade = (boolean) moduleInfo.get("downgrade");
                    int downgradeType = 0;
                    if (moduleInfo.containsKey("downgrade_type")) {
                        try {
                            Object type = moduleInfo.get("downgrade_type");
                            if (type instanceof Integer) {
                                downgradeType = (int) type;
                            } else if (type instanceof Double) {
                                downgradeType = (int) (double) type;
                            }
                        } catch (Exception e) {

                        }
                    }
                    String downgradeUrl = "";
                    if (moduleInfo.containsKey("downgrade_url")) {
                        downgradeUrl = (String) moduleInfo.get("downgrade_url");
                    }
                    HashMap<String, Object> downgradeMap = new HashMap<>();
                    downgradeMap.put("downgrade_type", downgradeType);
                    downgradeMap.put("downgrade_url", downgradeUrl);
                    if (downgrade) {
                        // 页面降级
                        if (listener != null) {
                            listener.onDegrade(downgradeMap);
                        }

                        // Reads "module_name" from the lookup result, so the logged and reported
                        // name can differ from the moduleName the caller passed; it falls back to
                        // "".
                        String moduleNameResult = "";
                        if (moduleInfo.containsKey("module_name")) {
                            moduleNameResult = (String) moduleInfo.get("module_name");
                            if (TextUtils.isEmpty(moduleNameResult)) {
                                moduleNameResult = "";
                            }
                        }
                        Log.e(TAG, "open rn page failed, force degrade, moduleName = " + moduleNameResult);
                        EventReporter.reportDegrade(true, moduleNameResult, downgradeUrl);

                    } else if (!TextUtils.isEmpty(url)) {
                        // 打开页面
                        openModuleByUrl(activity, moduleId, url, downgradeMap, params, listener);
                    } else {
                        // 没有可打开的url
                        listener.onFailed("5");
                        Log.e(TAG, "open rn page failed, url is empty, moduleName = " + moduleName);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    // fall back to the whitelist
                    try {
                        // Unlike the ID path, this fallback is a direct key lookup on the name.
                        // The entry needs both a non-empty id and a non-empty url, and the page
                        // opens with the whitelist's id and null page info.
                        if (whiteList != null && whiteList.size() > 0 && whiteList.containsKey(moduleName)) {
                            HashMap<String, Object> whiteListEntry = whiteList.get(moduleName);
                            if (whiteListEntry != null) {
                                String id = (String) whiteListEntry.get("id");
                                String url = (String) whiteListEntry.get("url");
                                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
                                    openModuleByUrl(activity, id, url, null, params, listener);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Reached when the name has no whitelist entry, the entry lacks an id or url,
                    // or the lookup threw.
                    listener.onFailed(msg);
                    Log.e(TAG, "open rn page failed, module not regist, moduleName = " + moduleName);
                }
            });
        } else {
            // Only reached with an empty moduleName, reported as "2"; a null listener gets
            // nothing.
            if (listener != null) {
                if (TextUtils.isEmpty(moduleName)) {
                    listener.onFailed("2");
                    Log.e(TAG, "open rn page failed, name is empty, moduleName = " + moduleName);
                } else {
                    listener.onFailed("0");
                    Log.e(TAG, "open rn page failed, engine not init, moduleName = " + moduleName);
                }
            }
        }
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByName",
                new String[]{"android.app.Activity", "java.lang.String", "java.util.Map",
                "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
    }

    /**
     * Shared by the ID, name, whitelist and public URL paths. A non-empty URL goes to
     * DynamicPageLauncher.openPage with the given info and the caller's params. An empty URL fails
     * with code "5", which requires a non-null listener.
     */
    public void openModuleByUrl(Activity activity, String moduleId, String url, HashMap<String, Object> info, Map<String, ?> params, IDynamicListener listener) {
        HashMap<String, Object> paramMap = new HashMap<>();
        if (params != null) {
            paramMap.putAll(params);
        }
        paramMap.put("isDynamic", true);
        if (!TextUtils.isEmpty(url)) {
            DynamicPageLauncher.openPage(activity, url, info, params, listener);
        } else {
            listener.onFailed("5");
            Log.e(TAG, "open rn page failed, url is empty");
        }
    }

    /**
     * Opens a raw URL with no lookup and no downgrade check, passing an empty module ID and an
     * empty info map, whereas the whitelist fallbacks pass null info.
     */
    @Override
    public void openModuleByUrl(final Activity activity, String url, final Map<String, ?> params, final IDynamicListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByUrl",
                new String[]{"android.app.Activity", "java.lang.String", "java.util.Map",
                "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
        //根据url打开page
        openModuleByUrl(activity, "", url, new HashMap<String, Object>(), params, listener);
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByUrl",
                new String[]{"android.app.Activity", "java.lang.String", "java.util.Map",
                "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
    }

    /**
     * Looks up the module by name with the option flag true, then calls the page API through
     * ReactNativeManager using RNManager's stored context. Every refusal, whether a failed lookup,
     * a degraded module or an empty URL, is reported as onFailed(1000).
     */
    @Override
    public void runApiWithModuleName(final String moduleName, final String method, final Map params, final RNAPICallback apiCallback) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Map",
                "com.bytedance.ttgame.module.rn.api.model.RNAPICallback"}, "void");
        DynamicModuleManager.getInstance().findModuleByNameOption(moduleName, new IDynamicData() {
            @Override
            public void onSuccess(HashMap<String, Object> response) {
                // An empty response skips the downgrade and URL checks and still calls the API;
                // for example, an empty map goes straight to reportOpenUrlBegin and callApi.
                if (response.size() > 0) {
                    String url = (String) response.get("url");
                    String id = (String) response.get("module_id");
                    boolean downgrade = (boolean) response.get("downgrade");
                    // A degraded module or one with an empty URL is refused, and the degrade event
                    // uses moduleName for both its name and URL fields.
                    if (downgrade || TextUtils.isEmpty(url)) {
                        apiCallback.onFailed(1000);
                        EventReporter.reportDegrade(true, moduleName, moduleName);
                        return;
                    }

                }
                EventReporter.reportOpenUrlBegin(0, moduleName);
                // The call goes through RNManager's context rather than an Activity, so this
                // overload works without a caller-supplied Activity.
                ReactNativeManager.getInstance().callApi(RNManager.getInstance().getContext(), moduleName, method, params, apiCallback);
            }

            @Override
            public void onFailed(String error) {
                apiCallback.onFailed(1000);
            }
        }, true);
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Map",
                "com.bytedance.ttgame.module.rn.api.model.RNAPICallback"}, "void");
    }

    /**
     * Same checks and failure code as the overload without an Activity, but the API call runs
     * against the caller's Activity instead of RNManager's context.
     */
    @Override
    public void runApiWithModuleName(final Activity activity, final String moduleName, final String method, final Map<String, ?> params, final RNAPICallback apiCallback) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map",
                "com.bytedance.ttgame.module.rn.api.model.RNAPICallback"}, "void");
        DynamicModuleManager.getInstance().findModuleByNameOption(moduleName, new IDynamicData() {
            @Override
            public void onSuccess(HashMap<String, Object> response) {
                // As above, an empty response bypasses the checks and proceeds to callApi.
                if (response.size() > 0) {
                    String url = (String) response.get("url");
                    String id = (String) response.get("module_id");
                    boolean downgrade = (boolean) response.get("downgrade");
                    if (downgrade || TextUtils.isEmpty(url)) {
                        apiCallback.onFailed(1000);
                        EventReporter.reportDegrade(true, moduleName, moduleName);
                        return;
                    }
                }
                EventReporter.reportOpenUrlBegin(0, moduleName);
                // Uses the captured activity, so that Activity must still be usable when the
                // lookup completes.
                ReactNativeManager.getInstance().callApi(activity, moduleName, method, params, apiCallback);
            }

            @Override
            public void onFailed(String error) {
                apiCallback.onFailed(1000);
            }
        }, true);
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
                "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map",
                "com.bytedance.ttgame.module.rn.api.model.RNAPICallback"}, "void");
    }

}
