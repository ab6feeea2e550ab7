/*
 * Supplies device, account, role, region and build details to React Native pages as string-keyed
 * maps, as the IEnvironmentInterface delegate that RNEnvironmentModule forwards its bridge calls
 * to. Each callback method builds a fresh HashMap from SDK services looked up through
 * ModuleManager and from BRNManager.newInstance(). It hands that map to the callback once and
 * brackets the work with BridgeLogUtil begin/end reports tagged with the module name. isEmulator
 * is the one asynchronous method: its result and closing report arrive later in the secure
 * service's callback. showDebugOption posts UI work to the activity's thread and finds the
 * matching React instance manager by walking the activity's view tree.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.RNEngineBridgeDiff;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RNEnvironment implements IEnvironmentInterface {

    /**
     * Map keys sent to JavaScript; getConstants and the callback methods reuse these constants so
     * both paths emit the same key names.
     */
    private final static String DID = "did";
    private final static String SDK_APP_ID = "sdk_app_id";
    private final static String SDK_VERSION = "sdk_version";
    private final static String ENV = "env";
    private final static String GUMIHO_VERSION = "gumiho_version";
    private final static String CHANNEL = "channel";
    private final static String IS_EMULATOR = "isEmulator";
    private final static String EMULATOR_BRAND = "emulatorBrand";
    private final static String APP_ID = "aid";

    /**
     * Static, so a name set through any instance replaces it for all instances; until
     * setModuleName runs it is null, and string concatenation then produces report tags such as
     * "null-getCommonInfo".
     */
    private static String MODULE_NAME ;

    @Override
    public void setModuleName(String name) {
        MODULE_NAME = name;
    }

    private String getName() {
        return MODULE_NAME;
    }

    /**
     * Builds the widest map: the app-log common parameters go in first, then SDK, account, role
     * and region keys are put on top, so a later put replaces any app-log entry with the same key.
     * The callback is called synchronously and must not be null.
     */
    @Override
    public void getCommonInfo(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getCommonInfo","");

        Map commonInfoParams = new HashMap<>();
        HashMap<String, String> paramsForSDKAnalysis = new HashMap<>();
        // putCommonParams fills a String-typed map whose entries are copied into the result before
        // any SDK key is set, so the SDK keys win on a key collision.
        ModuleManager.INSTANCE.getService(IAppLogService.class).putCommonParams(paramsForSDKAnalysis,false);
        commonInfoParams.putAll(paramsForSDKAnalysis);
        commonInfoParams.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        // Joins language and country with an underscore, e.g. "en" and "US" give "en_US"; a locale
        // with no country gives "en_".
        commonInfoParams.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        commonInfoParams.put(DID, BRNManager.newInstance().getServerDeviceId());
        // Chosen only by build flavor, not by any runtime setting, and sent as a string.
        commonInfoParams.put(SDK_APP_ID, String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782));
        // The CN flavor reads getSdkVersion and every other flavor reads getGlobalSdkVersion, both
        // from the same config service.
        commonInfoParams.put(SDK_VERSION, FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                .getGlobalSdkVersion());
        commonInfoParams.put(GUMIHO_VERSION, BRNManager.newInstance().getGumihoVersion());
        commonInfoParams.put("server_id", BRNManager.newInstance().getServerID());
        commonInfoParams.put("role_id", BRNManager.newInstance().getHostRoleID());
        commonInfoParams.put("role_name", BRNManager.newInstance().getRoleName());
        commonInfoParams.put("friend_role_id", BRNManager.newInstance().getHostRoleID());
        commonInfoParams.put("friend_uid", BRNManager.newInstance().getHostOpenID());
        commonInfoParams.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        commonInfoParams.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        // A null SDK config yields an empty channel instead of a NullPointerException; only a
        // non-null config is asked for getChannelOp.
        commonInfoParams.put(CHANNEL, ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ? "" : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
        // Both region keys carry the same getServerRegion value.
        commonInfoParams.put("hostLoaction", RNEngineBridgeDiff.getServerRegion());
        commonInfoParams.put("serverRegion", RNEngineBridgeDiff.getServerRegion());
        commonInfoParams.put("secretUid", RNEngineBridgeDiff.getAwemeSecPlatformUid());

        // The callback runs before reportEnd, so the end report comes after whatever the callback
        // does.
        callback.onSuccess(commonInfoParams);

        BridgeLogUtil.reportEnd(getName() + "-getCommonInfo","");
    }

    /**
     * Differs from getCommonInfo in three ways: putCommonParams writes straight into the result
     * map, game_id and both store-region values are added, and no role, open id or channel keys
     * are set.
     */
    @Override
    public void getCommonParams(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getCommonParams","");

        Map commonParams = new HashMap<>();
        ModuleManager.INSTANCE.getService(IAppLogService.class).putCommonParams(commonParams,false);
        commonParams.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        commonParams.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        commonParams.put(DID, BRNManager.newInstance().getServerDeviceId());
        commonParams.put(SDK_APP_ID, String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782));
        commonParams.put(SDK_VERSION, FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                .getGlobalSdkVersion());
        commonParams.put(GUMIHO_VERSION, BRNManager.newInstance().getGumihoVersion());
        commonParams.put("game_id", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId());

        // The device store region is looked up with the app context, while the user store region
        // takes no argument.
        String storeRegionDevice = ModuleManager.INSTANCE.getService(IRNEngineService.class).getStoreRegionDevice(ModuleManager.INSTANCE.getAppContext());
        String storeRegionUser = ModuleManager.INSTANCE.getService(IRNEngineService.class).getStoreRegionUser();

        commonParams.put("store_region_user", storeRegionUser);
        commonParams.put("store_region_device", storeRegionDevice);

        // The filled map is copied into a new HashMap before delivery, so the callback receives a
        // separate map object with the same entries.
        Map commonParamsMap = new HashMap();
        commonParamsMap.putAll(commonParams);

        callback.onSuccess(commonParamsMap);

        BridgeLogUtil.reportEnd(getName() + "-getCommonParams","");
    }

    /**
     * Carries env plus the server region under two keys, hostLocation and serverRegion.
     */
    @Override
    public void getEnv(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getEnv","");

        Map envParams = new HashMap<>();
        envParams.put(ENV, ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());
        envParams.put("hostLocation", RNEngineBridgeDiff.getServerRegion());
        envParams.put("serverRegion", RNEngineBridgeDiff.getServerRegion());

        callback.onSuccess(envParams);

        BridgeLogUtil.reportEnd(getName() + "-getEnv","");
    }

    /**
     * The same three role and server values that getCommonInfo includes, read from BRNManager on
     * each call.
     */
    @Override
    public void getGameRoleAndServer(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getGameRoleAndServer","");

        Map gameRoleAndServerMap = new HashMap<>();
        gameRoleAndServerMap.put("server_id", BRNManager.newInstance().getServerID());
        gameRoleAndServerMap.put("role_id", BRNManager.newInstance().getHostRoleID());
        gameRoleAndServerMap.put("role_name", BRNManager.newInstance().getRoleName());

        callback.onSuccess(gameRoleAndServerMap);

        BridgeLogUtil.reportEnd(getName() + "-getGameRoleAndServer","");
    }

    @Override
    public void getSecretUid(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getSecretUid","");

        // Holds only the secure platform uid, the same value getCommonInfo sends as secretUid.
        Map parmas = new HashMap<>();
        parmas.put("secretUid", RNEngineBridgeDiff.getAwemeSecPlatformUid());

        callback.onSuccess(parmas);

        BridgeLogUtil.reportEnd(getName() + "-getSecretUid","");
    }

    /**
     * Sends the access token, the unique id as sdk_open_id and the channel, which falls back to
     * empty when the SDK config is null.
     */
    @Override
    public void getUserInfo(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getUserInfo","");

        Map userInfoParams = new HashMap<>();
        userInfoParams.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        userInfoParams.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        userInfoParams.put(CHANNEL, ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ? "" : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());

        callback.onSuccess(userInfoParams);

        BridgeLogUtil.reportEnd(getName() + "-getUserInfo","");
    }


    /**
     * Asynchronous: reportBegin runs now, while the result and the end or error report arrive
     * later through the secure service's callback. Unlike the other methods, a null callback is
     * tolerated here; then only the report is made. The report tag used is "-isRealGetModel".
     */
    @Override
    public void isEmulator(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-isRealGetModel","");

        ModuleManager.INSTANCE.getService(ISecureService.class).isEmulatorBackUp(new ISecureEmulatorCallback() {
            @Override
            public void OnSuccess(boolean isEmulator, String deviceModel) {
                if (callback != null) {
                    Map map = new HashMap();
                    // The keys here are isEmulator and brand, whereas getConstants uses
                    // emulatorBrand for the brand.
                    map.put("isEmulator",isEmulator);
                    map.put("brand",deviceModel);
                    callback.onSuccess(map);
                }
                BridgeLogUtil.reportEnd(getName() + "-isRealGetModel", "success");
            }

            @Override
            public void OnFailed(GSDKError error) {
                // The error code is turned into a string by concatenation before rejecting, e.g.
                // code -1 becomes "-1".
                if (callback != null) callback.onError("" + error.getCode(), error.getMessage());
                BridgeLogUtil.reportError(getName() + "-isRealGetModel", error.getCode() + "", error.getMessage());
            }
        });
    }

    /**
     * Login state is inferred only from the unique id: a null or empty id gives is_login false,
     * and any other string gives true.
     */
    @Override
    public void isLogin(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-isLogin","");

        Map isLoginParams = new HashMap<>();
        isLoginParams.put("is_login", !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId()));

        callback.onSuccess(isLoginParams);

        BridgeLogUtil.reportEnd(getName() + "-isLogin","");
    }

    /**
     * Fails with code "0" when the activity or context is null, or when the context has no
     * catalyst instance. Otherwise it succeeds at once with an empty map, before the posted UI
     * task runs, so success does not mean a dialog opened.
     */
    @Override
    public void showDebugOption(final Activity activity, ReactApplicationContext context, IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-showDebugOption","");

        if (context == null || activity == null) {
            callback.onError("0", "failed");
        } else {
            // A context without a catalyst instance is treated as not ready and reported as a
            // failure.
            final CatalystInstance catalystInstance = context.getCatalystInstance();
            if (catalystInstance != null) {
                // The view lookup and showDevOptionsDialog are posted to the UI thread because
                // they read the view hierarchy.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // the served React Native opens the menu from the page's instance manager
                        ReactInstanceManager manager = pageInstanceManager(activity.getWindow().getDecorView(), context);
                        // When no root view in the window runs this context, nothing is shown and
                        // nothing is reported.
                        if (manager != null) {
                            manager.showDevOptionsDialog();
                        }
                    }
                });
                callback.onSuccess(new HashMap<String, Object>());
            } else {
                callback.onError("0", "failed");
            }
        }

        // Runs right after the UI task is posted, so this end report can precede the dialog.
        BridgeLogUtil.reportEnd(getName() + "-showDebugOption","");
    }

    /**
     * The instance manager of the page's root view in that view tree that runs this context; a
     * root view with no instance manager (not started yet, or unmounted) is skipped.
     */
    private static ReactInstanceManager pageInstanceManager(View view, ReactApplicationContext context) {
        // The match compares the root view's current React context with the given context by
        // reference, so a root view belonging to another React instance in the same window is
        // skipped.
        if (view instanceof ReactRootView && ((ReactRootView) view).getReactInstanceManager() != null
                && ((ReactRootView) view).getCurrentReactContext() == context) {
            return ((ReactRootView) view).getReactInstanceManager();
        }
        // Depth-first, with children in index order; the loop condition ends at once for views
        // that are not ViewGroups, and the first match found anywhere below is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ReactInstanceManager manager = pageInstanceManager(((ViewGroup) view).getChildAt(i), context);
            if (manager != null) {
                return manager;
            }
        }
        // Null when neither this view nor any descendant matches.
        return null;
    }

    /**
     * Built synchronously, with no callback and no begin/end reports. The emulator flag comes from
     * RNEngineService with the application context, not from the secure service used by
     * isEmulator, and SDK_VERSION comes from BRNManager instead of the flavor-based config lookup
     * used elsewhere.
     */
    @Override
    public Map getConstants() {
        Map constants = new HashMap<>();
        constants.put(IS_EMULATOR, RNEngineService.getIsEmulator(BRNManager.newInstance().getApplicatonContext()));
        String emulatorName = RNEngineService.getEmulatorBrand();
        // A null brand is sent as an empty string.
        constants.put(EMULATOR_BRAND, emulatorName == null ? "" : emulatorName);
        constants.put(GUMIHO_VERSION, BRNManager.newInstance().getGumihoVersion());
        constants.put(SDK_VERSION, BRNManager.newInstance().getSDKVersion());
        constants.put(SDK_APP_ID, String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782));
        constants.put(DID, BRNManager.newInstance().getServerDeviceId());
        constants.put(ENV, ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());
        constants.put(CHANNEL, ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null ?
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp() : "");
        // The aid value comes from BRNManager and is separate from sdk_app_id, which is fixed by
        // flavor.
        constants.put(APP_ID,BRNManager.newInstance().getAppID());
        return constants;
    }
}
