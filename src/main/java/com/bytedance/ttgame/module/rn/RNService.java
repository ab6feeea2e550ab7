/*
 * Parses the "rn" section of the SDK config into rnConfig. In the main process it then installs
 * SDK callbacks, registers native RN API modules, gives the engine service a data provider and a
 * bundle manager, and starts the base service module. After init, two statically held
 * collaborators do the work: the engine service handles pages, windows, events, debug and bundle
 * updates, and the base service module handles role data, activity and config queries and face
 * checks. Most public methods forward to one of them and skip their work while it is null.
 * Internal callbacks are adapted to the public listener types, with codes wrapped in GSDKError.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.gumiho.GumihoSdk;
import com.bytedance.router.SmartRouter;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.rn.api.IActivityListener;
import com.bytedance.ttgame.module.rn.api.IConfigListener;
import com.bytedance.ttgame.module.rn.api.IConfigLoadListener;
import com.bytedance.ttgame.module.rn.api.IMarketListener;
import com.bytedance.ttgame.module.rn.api.IQueryNotifyListener;
import com.bytedance.ttgame.module.rn.api.IRNCommonInterface;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.ScenseDataListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.module.rn.api.model.GeckoPackageResult;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;
import com.bytedance.ttgame.module.rn.api.model.GumihoBootConfig;
import com.bytedance.ttgame.module.rn.api.model.NotifyData;
import com.bytedance.ttgame.module.rn.api.model.RNWindow;
import com.bytedance.ttgame.module.rn.listener.ActivityNotify;
import com.bytedance.ttgame.module.rn.listener.GameInfo;
import com.bytedance.ttgame.module.rn.listener.GumihoActivityListener;
import com.bytedance.ttgame.module.rn.listener.GumihoConfigListener;
import com.bytedance.ttgame.module.rn.listener.GumihoDataListener;
import com.bytedance.ttgame.module.rn.listener.GumihoMarketListener;
import com.bytedance.ttgame.module.rn.listener.GumihoNotifyListener;
import com.bytedance.ttgame.module.rn.listener.IRNConfigListener;
import com.bytedance.ttgame.module.rn.log.RNServiceLogUtil;
import com.bytedance.ttgame.module.rn.modules.RNALogModule;
import com.bytedance.ttgame.module.rn.modules.RNCustomToastModule;
import com.bytedance.ttgame.module.rn.modules.RNGumihoBridgeModule;
import com.bytedance.ttgame.module.rn.modules.RNMediaSelectModule;
import com.bytedance.ttgame.module.rn.modules.RNNetworkStateModule;
import com.bytedance.ttgame.module.rn.modules.RNUploadModule;
import com.bytedance.ttgame.module.rn.smartrouter.InviteRouter;
import com.bytedance.ttgame.module.rn.utils.GumihoConfig;
import com.bytedance.ttgame.module.rn.wschannel.GumihoWsChannelManager;
import com.bytedance.ttgame.rn.market.GuestHostIds;
import com.bytedance.ttgame.rocketapi.account.internal.LoginEvent;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.google.gson.Gson;

import gsdk.impl.rn.DEFAULT.AudioLogger;
import gsdk.impl.rn.DEFAULT.GumihoCallback;
import gsdk.impl.rn.DEFAULT.GumihoExtendCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Collaborator references and flags are static, so every RNService instance shares them and they
 * survive a second init. moduleApiMonitor is the only per-instance state.
 */
public class RNService implements IRNService {
    /**
     * The fully qualified class name, passed as the tag or first argument to the android Log and
     * Timber calls below.
     */
    private static final String LOG_TAG = RNService.class.getName();
    private static int isEmulator = -1;
    private static String emulatorBrand = "be_null";
    /**
     * Parsed from the raw SDK config on every init call, including outside the main process, where
     * init stops right after parsing. It is null until init has run, and being public and static
     * it is reachable without an RNService instance.
     */
    public static GumihoConfig rnConfig;
    private static boolean PREFETCH_DATA = true;
    /**
     * Set in init from RNBaseServiceModule.getInstance(). Until then the role, activity, notify,
     * scene and face methods below skip their work.
     */
    private static RNBaseServiceModule mRNBaseServiceModule;
    /**
     * Looked up from ModuleManager in init, or lazily in registerRNUnityNotificationListener. The
     * page, window, event, debug and bundle methods forward here and do nothing, or return false
     * or an empty list, while it is null.
     */
    private static IRNEngineService mRNEngineService;
    /**
     * True once registerRNUnityNotificationListener has handed its listener to the engine. While
     * it is false and a listener is stored, init registers that listener with the engine.
     */
    private static boolean hasRegisterUnityNotification = false;
    /**
     * The last listener given to registerRNUnityNotificationListener, kept so init can register it
     * later if no engine service was found at registration time.
     */
    private static IUnityNotificationListener mUnityNotificationLinstener;

    /**
     * Starts true and is recomputed by each init from rnConfig.old_version.
     */
    private static boolean newVersion = true;

    /**
     * Reads the flag computed by the latest init. Before any init it reports true.
     */
    public static boolean isNewVersion() {
        return newVersion;
    }

    private static void reportLog(String errMsg, String configJson) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", configJson);
        } catch (JSONException e) {
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("extra", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                .monitorEvent(errMsg, jsonObject, new JSONObject(), extra);
    }



    private static Map<String, NotifyData> mCacheMap =
            Collections.synchronizedMap(new HashMap<String, NotifyData>());

    /**
     * Brackets each public API call with onApiEnter and onApiExit. Each method passes identical
     * module id, interface name, class name, method name, parameter type list and return type
     * strings to both calls, so a changed signature needs both string sets updated together, along
     * with the extra exit call before every early return.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Order matters here. Config is parsed first, so rnConfig exists even outside the main
     * process. Then the event bus subscription, SDK callbacks, RN API modules, engine data
     * provider and bundle manager are set up, and only after that is the base module initialized
     * and the version flag and router configured.
     */
    private void init(Application application, SdkConfig sdkConfig) {
        Timber.d(LOG_TAG, "gumiho init started");
        // optString falls back to "{}" when the "rn" key is absent, so Gson still builds a
        // GumihoConfig object with default fields rather than leaving rnConfig null.
        rnConfig = new Gson().fromJson(sdkConfig.rawConfig.optString("rn", "{}"), GumihoConfig.class);
        // Outside the main process nothing else is wired. Both collaborator fields stay null, so
        // most forwarding methods become no-ops in that process.
        if (!ProcessUtils.isInMainProcess(application)) {
            Timber.d(LOG_TAG, "gumiho init , not main process");
            return;
        }

        // Registration happens only when this instance is not registered yet, so calling init
        // a second time does not register this instance again and onLoginEvent does not fire twice
        // per login.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The SDK callback, extended callback and logger are set on the objects returned by
        // newInstance before any RN module or bundle work starts.
        GumihoSdk.newInstance().setCallBack(new GumihoCallback());
        GumihoSdk.newInstance().setExtendCallBack(new GumihoExtendCallBack());
        GumihoSdk.newInstance().setLogger(new AudioLogger());

        try {
            // Registers six native modules with the engine. The Throwable catch lets init continue
            // if the lookup or a registration fails, but any modules after the failing one are
            // then not registered.
            IRNEngineService mRNLoginService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
            if (mRNLoginService != null) {
                mRNLoginService.registerRNAPI(new RNUploadModule());
                mRNLoginService.registerRNAPI(new RNMediaSelectModule());
                mRNLoginService.registerRNAPI(new RNALogModule());
                mRNLoginService.registerRNAPI(new RNCustomToastModule());
                mRNLoginService.registerRNAPI(new RNGumihoBridgeModule());
                mRNLoginService.registerRNAPI(new RNNetworkStateModule());
            }

        } catch (Throwable e) {
            // Only the exception message is logged, and init proceeds to the remaining steps.
            Timber.e(LOG_TAG, e.getMessage());
        }
        Timber.d(LOG_TAG, "gumiho init begin");
        // The base module is stored here, but its init runs later, after the engine provider and
        // bundle manager are in place.
        mRNBaseServiceModule = RNBaseServiceModule.getInstance();
        // Looked up again outside the try block, so the static field is set even if module
        // registration above threw.
        mRNEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        // Replays a listener that registerRNUnityNotificationListener stored but could not hand
        // over, for example when it was called before init and its own engine lookup returned
        // null.
        if (!hasRegisterUnityNotification && mUnityNotificationLinstener != null && mRNEngineService != null) {
            Log.d(LOG_TAG, "registerRNUnityNotificationListener in rn init");
            mRNEngineService.registerRNUnityNotificationListener(mUnityNotificationLinstener);
        }

        // A single loader is shared by all three bundle-manager callbacks below. It is captured by
        // those anonymous classes, which is why it is declared final.
        final com.bytedance.ttgame.rn.RNBundleLoader bundleLoader = new com.bytedance.ttgame.rn.RNBundleLoader();

        // Gives the engine data it pulls on demand. Prefetch lists, version codes, config values
        // and activity URLs come from RNApiHelper, while bind and common info read the
        // GuestHostIds static fields at the moment the engine asks.
        if (mRNEngineService != null) mRNEngineService.setIRNCommonInterface(new IRNCommonInterface() {
            @Override
            public List<Map<String, Object>> getPrefetchImage() {
                return com.bytedance.ttgame.rn.api.RNApiHelper.getPrefetchImage();
            }

            @Override
            public List<HashMap<String, Object>> getPrefetchData() {
                return com.bytedance.ttgame.rn.api.RNApiHelper.getPrefetchData();
            }

            @Override
            public String[] getVersionCode(String channel, String appid) {
                return com.bytedance.ttgame.rn.api.RNApiHelper.getVersionCode(channel, appid);
            }

            // The invite code is always empty, and the server and role ids are the host values.
            // The keys here are snake_case, while getCommonInfo uses PascalCase keys, so consumers
            // must match each map's own spelling.
            @Override
            public HashMap getBindCode() {
                HashMap<String, String> _map = new HashMap<>();
                _map.put("invite_code", "");
                _map.put("server_id", GuestHostIds.HOST_SERVER_ID);
                _map.put("role_id", GuestHostIds.HOST_ROLE_ID);
                return _map;
            }

            // The guest server and role fields are the ones written by updateGameConfig. Before it
            // runs, they hold whatever GuestHostIds starts with.
            @Override
            public HashMap getCommonInfo() {
                HashMap<String, String> _map = new HashMap<>();
                _map.put("ServerID", GuestHostIds.GUEST_SERVER_ID);
                _map.put("RoleID", GuestHostIds.GUEST_ROLE_ID);
                _map.put("ServerName", GuestHostIds.GUEST_SERVER_NAME);
                _map.put("RoleName", GuestHostIds.GUEST_ROLE_NAME);
                _map.put("HostOpenID", GuestHostIds.HOST_GSDK_OPEN_ID);
                _map.put("HostRoleID", GuestHostIds.HOST_ROLE_ID);
                return _map;
            }

            @Override
            public Object getConfigByKey(String key) {
                return com.bytedance.ttgame.rn.api.RNApiHelper.getConfigByKey(key);
            }

            // A null or empty id short-circuits to an empty string without a lookup, since
            // TextUtils.isEmpty treats null as empty.
            @Override
            public String getUrlByIngameID(String inGameID) {
                if (!TextUtils.isEmpty(inGameID)) {
                    return com.bytedance.ttgame.rn.api.RNApiHelper.getActivityUrlByInGameID(inGameID);
                } else {
                    return "";
                }
            }
        });

        // Registers the bundle manager under the "gumiho" key. The static
        // GumihoService.addGeckoBundleManager flag, set right after registration, stops a repeated
        // init from adding a second manager. When auto download is forbidden, no manager is added
        // at all.
        if (mRNEngineService != null && !GumihoBootConfig.isForbidAutoDownload() &&
                !GumihoService.addGeckoBundleManager) {
            mRNEngineService.addGeckoBundleManager("gumiho", new GeckoBundleManager() {
                // Each bundle request is submitted to executor 0 of the core internal service
                // instead of being called directly. The loader's path list on success, or its
                // message on failure, is forwarded to result unless result is null.
                @Override
                public void getCommonBundle(final GeckoPackageResult result) {
                    ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                            .getExecutor(0).execute(new Runnable() {
                        @Override
                        public void run() {
                            bundleLoader.getCommonBundle(new com.bytedance.ttgame.rn.RNBundleCallback() {
                                @Override
                                public void onsucess(List<String> pathList) {
                                    if (result != null) {
                                        result.onsucess(pathList);
                                    }
                                }

                                @Override
                                public void onfail(String msg) {
                                    if (result != null) {
                                        result.onfail(msg);
                                    }
                                }
                            });
                        }
                    });

                }

                // Same executor hand-off and null-guarded forwarding as getCommonBundle, through
                // the loader's activity bundle call.
                @Override
                public void getActivityBundle(final GeckoPackageResult result) {
                    ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                            .getExecutor(0).execute(new Runnable() {
                        @Override
                        public void run() {
                            bundleLoader.getActivityBundle(new com.bytedance.ttgame.rn.RNBundleCallback() {
                                @Override
                                public void onsucess(List<String> pathList) {
                                    if (result != null) {
                                        result.onsucess(pathList);
                                    }
                                }

                                @Override
                                public void onfail(String msg) {
                                    if (result != null) {
                                        result.onfail(msg);
                                    }
                                }
                            });
                        }
                    });

                }

                // Same hand-off again, through the loader's second activity bundle call.
                @Override
                public void getActivityBundleV2(final GeckoPackageResult result) {
                    ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                            .getExecutor(0).execute(new Runnable() {
                        @Override
                        public void run() {
                            bundleLoader.getActivityBundleV2(new com.bytedance.ttgame.rn.RNBundleCallback() {
                                @Override
                                public void onsucess(List<String> pathList) {
                                    if (result != null) {
                                        result.onsucess(pathList);
                                    }
                                }

                                @Override
                                public void onfail(String msg) {
                                    if (result != null) {
                                        result.onfail(msg);
                                    }
                                }
                            });
                        }
                    });
                }
            });
            // Set only after addGeckoBundleManager returns normally. If that call throws, the flag
            // stays false and a later init tries again.
            GumihoService.addGeckoBundleManager = true;
        }


        // The base module receives the parsed rnConfig. After this, onLoginEvent and
        // gameHomeDidLoadWithRoleId can proceed once the module reports isInitFinished.
        if (mRNBaseServiceModule != null) {
            Log.e("robin", "init begin2");
            mRNBaseServiceModule.init(application, rnConfig);
        }
        // Reset to true before recomputation, so a null main SDK config or a null rnConfig leaves
        // it true. For example, an "rn" section with old_version set to true makes it false.
        newVersion = true;
        if ((ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null)) {
            if (rnConfig != null) {
                newVersion = !rnConfig.old_version;
            }
        }
        // Configures the router with the scheme "snssdk" plus appId and an extra "snssdkrn"
        // scheme, and routes "bt.InviteBind" to InviteRouter. For example, appId "1234" gives
        // "snssdk1234" and "snssdkrn1234".
        String appId = sdkConfig.appId;
        SmartRouter.configRouter("snssdk" + appId).withOtherSchemes(new String[]{"snssdkrn" + appId}).withSupportRoute("bt.InviteBind", InviteRouter.class);

    }

    /**
     * Passes the activity straight to the engine. Called before init, the request is dropped with
     * no error reported.
     */
    @Override
    public void initBundlePackages(Activity activity) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","initBundlePackages",new String[]{"android.app.Activity"},"void");
        if (mRNEngineService != null) {
            mRNEngineService.initBundlePackages(activity);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","initBundlePackages",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Stores the listener and clears the flag first, so a later init registers the listener if no
     * engine is found now. When no engine was cached yet, it reports an error and tries a fresh
     * lookup before giving up. The flag turns true only after the engine accepts the listener.
     */
    @Override
    public void registerRNUnityNotificationListener(IUnityNotificationListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","registerRNUnityNotificationListener",new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"},"void");
        RNServiceLogUtil.reportBegin("registerRNUnityNotificationListener", "");
        hasRegisterUnityNotification = false;
        mUnityNotificationLinstener = listener;
        if (mRNEngineService == null) {
            RNServiceLogUtil.reportError("registerRNUnityNotificationListener", "", "not init");
            mRNEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        }
        if (mRNEngineService != null) {
            Log.d(LOG_TAG, "registerRNUnityNotificationListener in register notifcation listenr");
            mRNEngineService.registerRNUnityNotificationListener(listener);
            RNServiceLogUtil.reportEnd("registerRNUnityNotificationListener", "");
            hasRegisterUnityNotification = true;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","registerRNUnityNotificationListener",new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"},"void");
    }

    /**
     * EventBus delivers each LoginEvent here once init has registered this instance. Bundles are
     * reloaded only after the base module has finished its own init and while auto download is not
     * forbidden; otherwise the event is ignored.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {

        if (mRNBaseServiceModule != null && mRNBaseServiceModule.isInitFinished() && !GumihoBootConfig.isForbidAutoDownload()) {
            Timber.tag(LOG_TAG).d("invoke RnService onLoginEvent");
            mRNBaseServiceModule.initRNBundle();
        }

    }

    /**
     * The bundle goes to the engine untouched. There is no fallback or callback when the engine is
     * missing.
     */
    @Override
    public void openPage(Activity activity, Bundle bundle) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openPage",new String[]{"android.app.Activity","android.os.Bundle"},"void");
        if (mRNEngineService != null) {
            mRNEngineService.openPage(activity, bundle);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openPage",new String[]{"android.app.Activity","android.os.Bundle"},"void");
    }

    /**
     * The context is cast to Application, so callers must pass the application context. Any other
     * Context subtype throws ClassCastException here.
     */
    public void onInit(Context context, SdkConfig config) {
        init((Application) context, config);
    }


    /**
     * Takes any Context, unlike onInit, which needs an Application. It is skipped while no engine
     * is cached.
     */
    @Override
    public void copyCommonBundle(Context ctx) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","copyCommonBundle",new String[]{"android.content.Context"},"void");
        if (mRNEngineService != null) {
            mRNEngineService.copyCommonBundle(ctx);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","copyCommonBundle",new String[]{"android.content.Context"},"void");
    }

    /**
     * Routed to the base module rather than the engine, so it depends on init having set
     * mRNBaseServiceModule.
     */
    @Override
    public void gameWarDidFinish(Activity activity) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","gameWarDidFinish",new String[]{"android.app.Activity"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.gameWarDidFinish(activity);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","gameWarDidFinish",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Role id, server id and role name are written to the SDK config service before any check,
     * even when the base module is missing or the ids are empty.
     */
    @Override
    public void updateGameConfig(final Activity activity, GmUploadInfo info, final IConfigListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","updateGameConfig",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.model.GmUploadInfo","com.bytedance.ttgame.module.rn.api.IConfigListener"},"void");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setRoleId(info.getRoleid());
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setServerId(info.getServerId());
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setRoleName(info.getRolename());

        if (mRNBaseServiceModule != null) {
            // Rejects a missing role or server id with a fixed error code, but only when a
            // listener is present. With a null listener, the call continues with the empty values.
            // This early return needs its own monitor exit.
            if ((TextUtils.isEmpty(info.getRoleid()) || TextUtils.isEmpty(info.getServerId())) && listener != null) {
                listener.onReceiveErrorCode(new GSDKError(-3200001,
                        "缺少必要参数初始化失败"));
                moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","updateGameConfig",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.model.GmUploadInfo","com.bytedance.ttgame.module.rn.api.IConfigListener"},"void");
                return;
            }
            // GameInfo carries the role and server ids and names to the ws channel and the base
            // module. The same four values are published in GuestHostIds, where getCommonInfo
            // reads them.
            GameInfo gameInfo = new GameInfo();
            if (info != null) {
                gameInfo.roleId = info.getRoleid();
                gameInfo.serverId = info.getServerId();
                gameInfo.roleName = info.getRolename();
                gameInfo.serverName = info.getServername();
            }
            GuestHostIds.GUEST_ROLE_ID = info.getRoleid();
            GuestHostIds.GUEST_SERVER_ID = info.getServerId();
            GuestHostIds.GUEST_ROLE_NAME = info.getRolename();
            GuestHostIds.GUEST_SERVER_NAME = info.getServername();
            // The role login message is sent before the config update. The heartbeat starts right
            // after the update is requested, without waiting for its result.
            GumihoWsChannelManager.getInstance().sendGumihoRoleLoginMsg(activity, gameInfo);
            // Only errors come back from the base module. The internal listener's int code and
            // message are wrapped into a GSDKError for the caller.
            mRNBaseServiceModule.updateGameConfig(activity, gameInfo, new IRNConfigListener() {
                @Override
                public void onReceiveErrorCode(int code, String msg) {
                    if (listener != null) {
                        listener.onReceiveErrorCode(new GSDKError(code, msg));
                    }
                }
            });
            //开启心跳
            GumihoWsChannelManager.getInstance().startGumihoHeartBeat();
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","updateGameConfig",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.model.GmUploadInfo","com.bytedance.ttgame.module.rn.api.IConfigListener"},"void");
    }

    /**
     * Forwarded to the base module; nothing happens before init has set it.
     */
    @Override
    public void invitationPreBind(Activity activity) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","invitationPreBind",new String[]{"android.app.Activity"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.invitationPreBind(activity);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","invitationPreBind",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Adapts the internal market listener to the public one, wrapping the network error code and
     * message in GSDKError. A null listener makes both callbacks no-ops.
     */
    @Override
    public void openFaceCheck(Activity activity, String type, final IMarketListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openFaceCheck",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IMarketListener"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.openFaceCheck(activity, type, new GumihoMarketListener() {
                @Override
                public void onMarketListGet(String result) {
                    if (listener != null) {
                        listener.onMarketListGet(result);
                    }
                }

                @Override
                public void onNetworkError(int code, String msg) {
                    if (listener != null) {
                        listener.onNetworkError(new GSDKError(code, msg));
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openFaceCheck",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IMarketListener"},"void");
    }

    /**
     * Window id, event name and params strings are passed to the engine unchanged.
     */
    @Override
    public void sendEventToRN(Activity activity, String windowid, String events, String params) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","sendEventToRN",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String"},"void");
        if (mRNEngineService != null) {
            mRNEngineService.sendEventToRN(activity, windowid, events, params);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","sendEventToRN",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String"},"void");
    }

    /**
     * Unlike updateGameConfig, nothing is saved until the base module has finished init. Before
     * that the call is reported as an error and returns. For example, role "r1" on server "s9"
     * reports "roleid:r1&serverid:s9".
     */
    @Override
    public void gameHomeDidLoadWithRoleId(Activity activity, GmUploadInfo info) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","gameHomeDidLoadWithRoleId",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.model.GmUploadInfo"},"void");
        if (mRNBaseServiceModule == null || !mRNBaseServiceModule.isInitFinished()) {
            RNServiceLogUtil.reportError("gameHomeDidLoadWithRoleId", "roleid:" + info.getRoleid() + "&serverid:" + info.getServerId(), "not init");
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","gameHomeDidLoadWithRoleId",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.model.GmUploadInfo"},"void");
            return;
        }
        Timber.d(LOG_TAG, "gameHomeDidLoadWithRoleId");

        /*
         *  保存游戏信息
         */
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setRoleId(info.getRoleid());
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setServerId(info.getServerId());
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setRoleName(info.getRolename());

        // The early return above already guarantees a base module here. The role fields are copied
        // into a fresh GameInfo for it.
        if (mRNBaseServiceModule != null) {
            GameInfo gameInfo = new GameInfo();
            if (info != null) {
                gameInfo.roleId = info.getRoleid();
                gameInfo.serverId = info.getServerId();
                gameInfo.roleName = info.getRolename();
                gameInfo.serverName = info.getServername();
            }
            mRNBaseServiceModule.gameHomeDidLoadWithRoleId(activity, gameInfo);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","gameHomeDidLoadWithRoleId",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.model.GmUploadInfo"},"void");
    }

    /**
     * Forwarded to the base module; dropped while init has not set it.
     */
    @Override
    public void notifyIconClickSceneDid(Activity activity) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","notifyIconClickSceneDid",new String[]{"android.app.Activity"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.notifyIconClickSceneDid(activity);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","notifyIconClickSceneDid",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Success lists, bare failures and network errors are each forwarded. Only network errors
     * carry a code, which is wrapped as a GSDKError.
     */
    @Override
    public void getSceneData(Activity activity, String sceneName, final ScenseDataListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getSceneData",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.ScenseDataListener"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.getSceneData(activity, sceneName, new GumihoDataListener() {
                @Override
                public void onSuccess(List<Map<String, String>> list) {
                    if (listener != null) {
                        listener.onSuccess(list);
                    }
                }

                @Override
                public void onFailed() {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

                @Override
                public void onNetworkError(int code, String msg) {
                    if (listener != null) {
                        listener.onNetworkError(new GSDKError(code, msg));
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getSceneData",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.ScenseDataListener"},"void");
    }

    /**
     * Delegates with an empty inGameID and no page listener, so the URL has to be given directly.
     * Each overload records its own monitor pair, so one call yields three nested enter and exit
     * records.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String url) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String"},"boolean");
        RNServiceLogUtil.reportBegin("appOpenMarketUrl", url);
        boolean result = appOpenMarketUrl(activity, url, "", null);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String"},"boolean");
        return result;
    }

    /**
     * The URL arrives asynchronously as a string through onMarketListGet. Without a base module,
     * the listener is never called.
     */
    @Override
    public void fetchActivityUrlById(String id, final IMarketListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","fetchActivityUrlById",new String[]{"java.lang.String","com.bytedance.ttgame.module.rn.api.IMarketListener"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.fetchActivityUrlById(id, new GumihoMarketListener() {
                @Override
                public void onMarketListGet(String result) {
                    if (listener != null) {
                        listener.onMarketListGet(result);
                    }
                }

                @Override
                public void onNetworkError(int code, String msg) {
                    if (listener != null) {
                        listener.onNetworkError(new GSDKError(code, msg));
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","fetchActivityUrlById",new String[]{"java.lang.String","com.bytedance.ttgame.module.rn.api.IMarketListener"},"void");
    }

    /**
     * Relays the string value, or a GSDKError built from the failure code and message. A missing
     * base module means no callback at all, as in the other IConfigLoadListener queries below.
     */
    @Override
    public void queryConfigValueByKey(Activity activity, String key, final IConfigLoadListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryConfigValueByKey",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.queryConfigValueByKey(activity, key, new GumihoConfigListener() {
                @Override
                public void onsuccess(String value) {
                    if (listener != null) {
                        listener.onsuccess(value);
                    }
                }

                @Override
                public void onfailed(int code, String msg) {
                    if (listener != null) {
                        listener.onfailed(new GSDKError(code, msg));
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryConfigValueByKey",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
    }

    /**
     * In this IConfigLoadListener variant, the notify data reaches the listener as a raw string.
     * The IQueryNotifyListener overload converts it to NotifyData objects instead.
     */
    @Override
    public void queryActivityNotifyById(Activity activity, String id, final IConfigLoadListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyById",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.queryActivityNotifyById(activity, id, new GumihoConfigListener() {
                @Override
                public void onsuccess(String value) {
                    if (listener != null) {
                        listener.onsuccess(value);
                    }
                }

                @Override
                public void onfailed(int code, String msg) {
                    if (listener != null) {
                        listener.onfailed(new GSDKError(code, msg));
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyById",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
    }

    /**
     * Same raw string relay as the by-id variant, keyed by type.
     */
    @Override
    public void queryActivityNotifyByType(Activity activity, String type, final IConfigLoadListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyByType",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.queryActivityNotifyByType(activity, type, new GumihoConfigListener() {
                @Override
                public void onsuccess(String value) {
                    if (listener != null) {
                        listener.onsuccess(value);
                    }
                }

                @Override
                public void onfailed(int code, String msg) {
                    if (listener != null) {
                        listener.onfailed(new GSDKError(code, msg));
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyByType",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
    }

    /**
     * Takes no id or type and uses the same string-result listener as the by-id and by-type
     * variants.
     */
    @Override
    public void queryActivityNotify(Activity activity, final IConfigLoadListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotify",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.queryActivityNotify(activity, new GumihoConfigListener() {
                @Override
                public void onsuccess(String value) {
                    if (listener != null) {
                        listener.onsuccess(value);
                    }
                }

                @Override
                public void onfailed(int code, String msg) {
                    if (listener != null) {
                        listener.onfailed(new GSDKError(code, msg));
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotify",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
    }

    /**
     * Fills in null params and forwards to the five-argument overload, which resolves the URL.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String activityUrl, String inGameID,
                                    IRNPageListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
        boolean _res = appOpenMarketUrl(activity, activityUrl, inGameID, null, listener);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
        return _res;
    }

    /**
     * Resolves a URL only when none is given. An empty url with inGameID "42" becomes the activity
     * URL RNApiHelper finds for "42", while a non-empty url is used even if an id is also set. If
     * both are empty, an empty URL is passed on. Returns false without an engine, otherwise the
     * engine's result.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String url, String inGameID,
                                    Map<String, ?> params,
                                    IRNPageListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
        if (mRNEngineService != null) {
            String activityUrl = url;
            if (TextUtils.isEmpty(activityUrl) && !TextUtils.isEmpty(inGameID)) {
                activityUrl = com.bytedance.ttgame.rn.api.RNApiHelper.getActivityUrlByInGameID(inGameID);
            }
            boolean _res = mRNEngineService.appOpenMarketUrl(activity, activityUrl, inGameID, params, listener);
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
            return _res;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
        return false;
    }

    /**
     * Returns the engine's result, or false when no engine is cached, so false alone does not
     * distinguish a failed close from an uninitialized service.
     */
    @Override
    public boolean closeRNWindow(Activity activity, String windowId, WindowListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","closeRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.WindowListener"},"boolean");
        if (mRNEngineService != null) {
            boolean _res = mRNEngineService.closeRNWindow(activity, windowId, listener);
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","closeRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.WindowListener"},"boolean");
            return _res;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","closeRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.WindowListener"},"boolean");
        return false;
    }

    /**
     * Unlike openFaceCheck, results arrive as a list of string maps rather than a single string.
     */
    @Override
    public void openFaceVerify(Activity activity, String key, final IActivityListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openFaceVerify",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IActivityListener"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.openFaceVerify(activity, key, new GumihoActivityListener() {
                @Override
                public void onMarketListGet(List<Map<String, String>> result) {
                    if (listener != null) {
                        listener.onMarketListGet(result);
                    }
                }

                @Override
                public void onNetworkError(int code, String msg) {
                    if (listener != null) {
                        listener.onNetworkError(new GSDKError(code, msg));
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openFaceVerify",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IActivityListener"},"void");
    }

    /**
     * Converts each ActivityNotify into a new NotifyData, copying the id, the in-game id and the
     * notify custom, type and count fields. A null or empty list gives an empty list, so onSuccess
     * never gets null. Without a base module this overload calls onFailed, unlike its by-id
     * sibling.
     */
    @Override
    public void queryActivityNotifyByType(Activity activity, String type, final IQueryNotifyListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyByType",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IQueryNotifyListener"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.queryActivityNotifyByType(activity, type, new GumihoNotifyListener() {
                @Override
                public void onSuccess(List<ActivityNotify> list) {
                    if (listener != null) {
                        List<NotifyData> notifyList = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            NotifyData data;
                            for (ActivityNotify activityNotify : list) {
                                data = new NotifyData();
                                data.id = activityNotify.id;
                                // Relies on NotifyData providing a non-null notify object and on
                                // each ActivityNotify carrying one. If either is null, this line
                                // throws.
                                data.notify.custom = activityNotify.notify.custom;
                                data.notify.type = activityNotify.notify.type;
                                data.notify.count = activityNotify.notify.count;
                                data.inGameId = activityNotify.in_game_id;
                                notifyList.add(data);
                            }
                        }
                        listener.onSuccess(notifyList);
                    }
                }

                @Override
                public void onFailed() {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

                @Override
                public void onNetworkError(int code, String msg) {
                    if (listener != null) {
                        listener.onNetworkError(new GSDKError(code, msg));
                    }
                }
            });
            // Returns after handing off, so the onFailed fallback below runs only when no base
            // module is set.
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyByType",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IQueryNotifyListener"},"void");
            return;
        }
        if (listener != null) {
            listener.onFailed();
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyByType",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IQueryNotifyListener"},"void");
    }

    /**
     * Same NotifyData conversion as the by-type overload, but a missing base module leaves the
     * listener uncalled.
     */
    @Override
    public void queryActivityNotifyById(Activity activity, String id, final IQueryNotifyListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyById",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IQueryNotifyListener"},"void");
        if (mRNBaseServiceModule != null) {
            mRNBaseServiceModule.queryActivityNotifyById(activity, id, new GumihoNotifyListener() {
                @Override
                public void onSuccess(List<ActivityNotify> list) {
                    if (listener != null) {
                        List<NotifyData> notifyList = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            NotifyData data;
                            for (ActivityNotify activityNotify : list) {
                                data = new NotifyData();
                                data.id = activityNotify.id;
                                data.notify.custom = activityNotify.notify.custom;
                                data.notify.type = activityNotify.notify.type;
                                data.notify.count = activityNotify.notify.count;
                                data.inGameId = activityNotify.in_game_id;
                                notifyList.add(data);
                            }
                        }
                        listener.onSuccess(notifyList);
                    }
                }

                @Override
                public void onFailed() {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

                @Override
                public void onNetworkError(int code, String msg) {
                    if (listener != null) {
                        listener.onNetworkError(new GSDKError(code, msg));
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyById",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IQueryNotifyListener"},"void");
    }

    /**
     * The window id and operation listener go to the engine. With no engine, the listener is never
     * called.
     */
    @Override
    public void hideRNWindow(Activity activity, String windowId, IWindowOperationListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","hideRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
        if (mRNEngineService != null) {
            mRNEngineService.hideRNWindow(activity, windowId, listener);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","hideRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
    }

    /**
     * Mirrors hideRNWindow: forwarded to the engine, and silently skipped while none is cached.
     */
    @Override
    public void showRNWindow(Activity activity, String windowId, IWindowOperationListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","showRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
        if (mRNEngineService != null) {
            mRNEngineService.showRNWindow(activity, windowId, listener);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","showRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
    }

    /**
     * The debug flag lives in the engine. Set before init, it is dropped, and getRNDebug then
     * reports false.
     */
    @Override
    public void setRNDebug(boolean debug) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","setRNDebug",new String[]{"boolean"},"void");
        if (mRNEngineService != null) {
            mRNEngineService.setRNDebug(debug);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","setRNDebug",new String[]{"boolean"},"void");
    }

    /**
     * Returns false both when debug is off and when no engine is cached.
     */
    @Override
    public boolean getRNDebug() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getRNDebug",new String[]{},"boolean");
        if (mRNEngineService != null) {
            boolean res = mRNEngineService.getRNDebug();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getRNDebug",new String[]{},"boolean");
            return res;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getRNDebug",new String[]{},"boolean");
        return false;
    }

    /**
     * A non-null listener gets onFailed("-1"). If that call throws an Exception, onFailed("-1") is
     * tried once more, and a second throw escapes the method.
     */
    @Override
    public void startBind(Activity activity, IRNPageListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","startBind",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"void");
        if (listener != null) {
            try {
                listener.onFailed("-1");
            } catch (Exception e) {
                if (listener != null) {
                    listener.onFailed("-1");
                }
            }
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","startBind",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"void");
    }

    /**
     * Without an engine, a new empty ArrayList is returned, so this branch never yields null. With
     * an engine, its list is returned as is.
     */
    @Override
    public List<RNWindow> getOpenWindowList() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getOpenWindowList",new String[]{},"java.util.List");
        if (mRNEngineService != null) {
            List<RNWindow> list = mRNEngineService.getOpenWindowList();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getOpenWindowList",new String[]{},"java.util.List");
            return list;
        }
        List<RNWindow> list = new ArrayList<>();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getOpenWindowList",new String[]{},"java.util.List");
        return list;
    }

    @Override
    public void popAllWindow(Activity activity) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","popAllWindow",new String[]{"android.app.Activity"},"void");
        if (mRNEngineService != null) {
            mRNEngineService.popAllWindow(activity);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","popAllWindow",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Forwarded to the engine with the activity; dropped while no engine is cached.
     */
    @Override
    public void showTestPage(Activity activity) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","showTestPage",new String[]{"android.app.Activity"},"void");
        if (mRNEngineService != null) {
            mRNEngineService.showTestPage(activity);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","showTestPage",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Asks the engine's checkupdate with no callback and two fixed boolean flags, so the caller
     * gets no result or completion signal.
     */
    @Override
    public void syncGecko() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","syncGecko",new String[]{},"void");
        if (mRNEngineService != null) {
            mRNEngineService.checkupdate(null, true, false);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","syncGecko",new String[]{},"void");
    }
}
