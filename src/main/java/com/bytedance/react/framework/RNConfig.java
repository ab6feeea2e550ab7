/*
 * Holds process-wide static settings for React Native loading: key names used in URLs and launch
 * options, bundle-mode constants, directory paths under the Gecko offline root that are computed
 * on first use, and the list of packages to preload. setCommonPackage names the common bundle.
 * setPrelodPackage replaces the list and picks between common preload and full-package preload,
 * depending on whether the common bundle is in the list. perload then sends a component to the
 * preload-view manager, the common loader or the full-pack preloader, based on those flags and
 * BUNDLE_MODE.
 */
package com.bytedance.react.framework;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNLoaderManager;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNPreloadFullPack;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.gecko.GsdkGeckoManager;

import java.io.File;
import java.util.ArrayList;

public class RNConfig {
    /**
     * Stays -1 until a mode is assigned; perload compares it against MODE_DATA, MODE_ASSET and
     * SPLIT_MODE_FILE.
     */
    public static volatile int BUNDLE_MODE = -1;

    /**
     * Keeps insertion order; addFullPreloadPackage can add the same path more than once.
     */
    private static final ArrayList<String> PRRELOAD_PACKAGE = new ArrayList<>();
    public static final String RN_PRELOAD_VIEW = "rn_preload_view";
    public static final String RN_COMPONENT = "rctModule";
    //使用的组件名称
    public static final String RN_COMPONENT_MODULE = "rctModuleName";
    //使用的组件参数
    public static final String RN_COMPONENT_PARAMS = "rctModuleParams";

    public static final String RN_COMPONENT_DEGRADE = "degrade";

    public static final String RN_COMPONENT_FALLBACK_H5 = "fallbackurl";
    //bundle 目录名称
    public static final String RN_DIR_NAME = "bundles";
    // 更新频率
    public static final long UPDATE_CHECK_RANGE = 5 * 1000;
    //JS主模块名称
    public static final String JS_MAIN_MODULE_NAME = "index";

    public static String RN_BUNDLE_DIR_NAME;

    public static final String RN_BUNDLE_ZIP_FILE_NAME = "rn_bundle.zip";

    //调试bundle的文件路径
    public static final String DEBUG_RN_BUNDLE_DIR_NAME = "debugBundles";

    public static final String RN_PAGE_START_TIME = "rnPageStartTime";


    public static final String IS_SIMULATOR = "isRnModel";//是否是模拟器

    public static final String ORIENTATION_KEY = "screenOrientation";

    public static final String RN_VERSION_FILE_NAME = "rn.version";

    public static String sRNPath;

    public static String sGeckoRNPath;


    public static String COMMON_FILE_INDEX = "common.bundle";
    /**
     * Several mode constants share a value: FULLPACK_MODE_ASSET and MODE_NOT_FOUND are 0,
     * MODE_DATA and SPLIT_MODE_ASSET are 1, MODE_ASSET and FULLPACK_MODE_FILE are 2. A BUNDLE_MODE
     * value therefore matches every constant with that number.
     */
    public final static int FULLPACK_MODE_ASSET = 0;
    public final static int MODE_ASSET = 2;

    public final static int FULLPACK_MODE_FILE = 2;
    public final static int MODE_DATA = 1;

    public final static int SPLIT_MODE_FILE = 3;
    public final static int SPLIT_MODE_ASSET = 1;

    public final static int MODE_NOT_FOUND = 0;

    public static boolean ASSET_SPLIT_MODE = false;

    /**
     * setCommonPackage overwrites this together with commonPackage.
     */
    public static String RN_FILE_COMMON_PATH = "common";

    public static final String RN_ASSET_PATH = "react";

    public static final String RN_ASSET_COMMON_PATH = "common";

    public static String RN_FILE_COMMON_MODULE = "";
    public static boolean USE_RELEASE_BUNDLE = true;

    public static final String RN_URL = "rnUrl";

    public static final String RN_SCENE_TYPE = "rnSceneType";

    public static boolean PRELAOD_FULL_PACKAGE = false;

    public static boolean PRELAOD_COMMON = false;

    public static final String COMMON_BUNDLE = "commonBundle";

    public static final String BUNDLE_NAME = "bundleName";

    public static final String INGAMEID = "inGameID";

    public static final String COMMON_INDEX = "common.bundle";

    public static final String MODULE_INDEX = ".bundle";

    public static final String FRORM_WHERE = "fromWhere";

    public static final String COMMON_INFO = "commonInfo";

    public static final String WINDOW_ID = "windowId";

    public static final String MODULE_NAME = "moduleName";
    public static final String MODULE_VERSION = "moduleVersion";
    public static final String IN_GAME_ID = "inGameID";

    public static final String RN_NEED_HIDE = "RN_NEED_HIDE";

    public static final String GUMIHO_VERSION = "gumiho_version";
    public static final String PARAM_BUNDLE = "ParamBundle";
    public static boolean WEAK_REFER = false; // 开启弱引用

    private static String RN_LOAD_DIR_SUFFIX = "-load";

    private static String commonPackage = "";

    /**
     * Paths are recorded only while full-package preloading is on; empty paths are ignored.
     */
    public static final void addFullPreloadPackage(String path) {
        if (!PRELAOD_FULL_PACKAGE) {
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            PRRELOAD_PACKAGE.add(path);
        }
    }

    public static String getGeckoRnPath() {
        // The path is computed once from the application context and then reused until the field
        // is emptied.
        if (TextUtils.isEmpty(sGeckoRNPath)) {
            sGeckoRNPath = GsdkGeckoConfig.offlineRootDir(BRNManager.newInstance().getAppContext());
        }
        return sGeckoRNPath;
    }

    public static String getRnPath() {
        if (TextUtils.isEmpty(sRNPath)) {
            // Uses the same offline root with "-load" added, e.g. "/files/offline" becomes
            // "/files/offline-load".
            sRNPath = GsdkGeckoConfig.offlineRootDir(BRNManager.newInstance().getAppContext()) + RN_LOAD_DIR_SUFFIX;
        }
        return sRNPath;
    }

    public static String getRnBundleDirName() {
        if (TextUtils.isEmpty(RN_BUNDLE_DIR_NAME)) {
            // Falls back to the Gecko access key the first time the name is empty.
            RN_BUNDLE_DIR_NAME = GsdkGeckoConfig.getGeckoAdAccessKey();
        }
        return RN_BUNDLE_DIR_NAME;
    }

    public static ArrayList<String> getFullPreloadPackage() {
        return PRRELOAD_PACKAGE;
    }

    public static boolean isPreloadPackage(String key) {
        // Matching uses exact string equality against the list.
        if (PRRELOAD_PACKAGE.contains(key)) {
            return true;
        }
        return false;
    }

    public static void setCommonPackage(String path) {
        // An empty path is ignored, so an earlier common package stays in effect.
        if (!TextUtils.isEmpty(path)) {
            commonPackage = path;
            RN_FILE_COMMON_PATH = path;
        }
    }

    public enum ScriptType {
        ASSET,
        FILE
    }

    public static String getDebugPath(String channel) {
        File file = BRNManager.newInstance().getApplication().getFilesDir();
        // Resolves to <filesDir>/bundles/debugs/<channel>, and null is returned when that
        // directory does not exist.
        File debugFile = new File(file, RNConfig.RN_DIR_NAME + File.separator + "debugs" + File.separator + channel);
        if (debugFile.exists()) {
            return debugFile.getPath();
        }
        return null;
    }

    public static String getLoadPath(String channel) {
        // Gives <rnPath>/<accessKey>/<channel>. Because the parts are joined as strings, the
        // result is never empty, even when the directory is missing.
        String path = getRnPath() + File.separator + GsdkGeckoConfig.getGeckoAdAccessKey() + File.separator + channel;
        return path;
    }

    /**
     * Lookup order is: the debug directory, then the "-load" directory if it exists, then the
     * channel path from the Gecko manager. If that lookup gives null, an empty string is returned.
     */
    public static String getModulePath(String channel) {
        String debugPath = getDebugPath(channel);
        if (!TextUtils.isEmpty(debugPath)) {//优先调试
            return debugPath;
        }
        String loadPath = null;
        // 优先查找 -load目录
        loadPath = getLoadPath(channel);
        if (TextUtils.isEmpty(loadPath) || !new File(loadPath).exists()) {
            // -load 没有找到目录， 去geckox找
            Context context = BRNManager.newInstance().getAppContext();
            GsdkGeckoManager geckoxManager = GsdkGeckoManager.getInstance(context);
            File rootFile = new File(GsdkGeckoConfig.offlineRootDir(context));
            loadPath = geckoxManager.getChannelPath(rootFile, channel);
        }
        return loadPath == null ? "" : loadPath;
    }

    /**
     * A null list changes nothing. An empty list clears the packages but keeps both flags as they
     * were. With commonPackage "common", the list ["common","home"] turns on common preload, while
     * ["home"] turns on full preload.
     */
    public static void setPrelodPackage(ArrayList<String> preloadPackages) {
        if (preloadPackages != null) {
            PRRELOAD_PACKAGE.clear();
            PRRELOAD_PACKAGE.addAll(preloadPackages);
            if (PRRELOAD_PACKAGE.size() > 0) {
                if (!TextUtils.isEmpty(commonPackage)) {
                    if (PRRELOAD_PACKAGE.contains(commonPackage)) {
                        PRELAOD_COMMON = true;
                        PRELAOD_FULL_PACKAGE = false;
                    } else {
                        PRELAOD_COMMON = false;
                        PRELAOD_FULL_PACKAGE = true;
                    }
                } else {
                    PRELAOD_COMMON = false;
                    PRELAOD_FULL_PACKAGE = true;
                }
            }
        }
    }

    public static void perload(String component) {
        perload(component, false);
    }

    public static void perload(String component, boolean useThreadPool) {
        // When the preload-view manager wants a preload, that path handles the component and the
        // package-based preload is skipped entirely.
        if (BRNPreloadViewManager.getInstance().needPreload()) {
            BRNPreloadViewManager.getInstance().preloadView(component, null);
            return;
        }
        if (PRRELOAD_PACKAGE != null && PRRELOAD_PACKAGE.size() > 0
                && !TextUtils.isEmpty(component)) {
            if (PRRELOAD_PACKAGE.contains(component)) {
                // The common package is preloaded only when common preload is on and BUNDLE_MODE
                // is SPLIT_MODE_FILE (3).
                if (component.equals(commonPackage)) {
                    if (PRELAOD_COMMON) {
                        if (BUNDLE_MODE == RNConfig.SPLIT_MODE_FILE) {
                            BRNLoaderManager.preloadCommon(BRNManager.newInstance().getApplication(), 1, true, useThreadPool);
                        }
                    }
                } else {
                    // Other components are preloaded in full only when no common package is set,
                    // full preload is on, and BUNDLE_MODE is 1 or 2.
                    if (TextUtils.isEmpty(commonPackage)) {
                        if (PRELAOD_FULL_PACKAGE &&
                                (BUNDLE_MODE == RNConfig.MODE_DATA
                                        || BUNDLE_MODE == RNConfig.MODE_ASSET)) {
                            BRNPreloadFullPack.newInstance().preloadReact(component, BRNManager.newInstance().getApplication(), true, useThreadPool);
                        }
                    }
                }
            }
        }
    }
}
