/*
 * Implements IRUService as a set of entry points for the rn module. It covers account and device
 * values, common request parameters, event monitoring, network requests, media picking and
 * preview, image and video uploads, sharing and account-link calls, and resource-channel handling.
 * Each IRUService method calls moduleApiMonitor.onApiEnter first and onApiExit before each normal
 * return. In between, it usually looks up a collaborator through ModuleManager.INSTANCE at call
 * time and delegates to it. Media methods convert between a JSON array string and LocalMedia
 * lists. Upload methods turn uploader state callbacks into HashMaps for IRUUploadListener. The
 * only state the class holds is the monitor field.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.gumiho.GumihoSdk;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.boot_manager.BootTaskType;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRURequestListener;
import com.bytedance.ttgame.module.rn.api.IRUService;
import com.bytedance.ttgame.module.rn.api.IRUUploadListener;
import com.bytedance.ttgame.module.rn.api.ISaveImageListener;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.OnMediaSelectorCallbackListener;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.modules.MediaSelector;
import com.bytedance.ttgame.module.rn.modules.UploadManager;
import com.bytedance.ttgame.rn.market.GuestHostIds;
import com.bytedance.ttgame.rn.utils.RnJsonUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.ss.bduploader.BDImageXInfo;
import com.ss.bduploader.BDImageXUploaderListener;
import com.ss.bduploader.BDVideoInfo;
import com.ss.bduploader.BDVideoUploaderListener;

import gsdk.impl.rn.DEFAULT.RnUserInfoHelper;
import gsdk.impl.rn.DEFAULT.RnAlbumSaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@BootTaskType(Task.class)
public class RUService implements IRUService {
    /**
     * Every method reports to this one monitor. The module tag, interface name, class name, method
     * name, parameter type names and return type are passed as hand-written strings, so renaming a
     * method or changing its signature means updating both the enter and exit calls to match.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public Map<String, Object> getKvConfig() {
        // The enter and exit calls pass identical arguments, so the monitor can pair them by these
        // strings.
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getKvConfig", new String[0], "java.util.Map");
        // Starts as an empty map, so any exception in the block below leads to an empty map being
        // returned rather than null.
        HashMap kvConfig = new HashMap();
        try {
            // Reads the "KVString" entry from the private "ReactKVConfig" preferences file. A
            // missing entry gives the default "", which is then handed to the parser. A failure to
            // reach the app context is caught by the outer handler.
            String kvString = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE).getString("KVString", "");
            // This second empty map means a parse exception, caught by the inner handler, still
            // replaces kvConfig with an empty map. A missing or broken stored string therefore
            // yields {} rather than an error.
            HashMap parsedConfig = new HashMap();
            try {
                parsedConfig = RnJsonUtils.parseJSONstr2Map(kvString);
            } catch (Exception unused) {
            }
            // Only reached once the preferences read succeeded; otherwise the outer catch keeps
            // the original empty kvConfig.
            kvConfig = parsedConfig;
        } catch (Exception unused2) {
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getKvConfig", new String[0], "java.util.Map");
        return kvConfig;
    }

    @Override
    public String bundlePrePath() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "bundlePrePath", new String[0], "java.lang.String");
        // The engine service is looked up on every call, not cached. If no service is registered,
        // the method returns "" instead of throwing.
        IRNEngineService iRNEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        if (iRNEngineService != null) {
            String bundlePrePath = iRNEngineService.bundlePrePath();
            // The exit record is made on both the delegating path and the fallback path, so each
            // return has its own onApiExit call.
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "bundlePrePath", new String[0], "java.lang.String");
            return bundlePrePath;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "bundlePrePath", new String[0], "java.lang.String");
        return "";
    }

    @Override
    public String getAccessToken() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAccessToken", new String[0], "java.lang.String");
        // Uses the same pattern as bundlePrePath: the token comes from the config service when one
        // is registered, and "" otherwise. Whatever the service returns, including null, is passed
        // through unchanged.
        IGameSdkConfigService iGameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (iGameSdkConfigService != null) {
            String accessToken = iGameSdkConfigService.getAccessToken();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAccessToken", new String[0], "java.lang.String");
            return accessToken;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAccessToken", new String[0], "java.lang.String");
        return "";
    }

    @Override
    public String getUniqueId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getUniqueId", new String[0], "java.lang.String");
        // Falls back to "" when the config service lookup returns null; otherwise the service's
        // value is returned unchanged.
        IGameSdkConfigService iGameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (iGameSdkConfigService != null) {
            String uniqueId = iGameSdkConfigService.getUniqueId();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getUniqueId", new String[0], "java.lang.String");
            return uniqueId;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getUniqueId", new String[0], "java.lang.String");
        return "";
    }

    @Override
    public HashMap<String, String> getCommonParams() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getCommonParams", new String[0], "java.util.HashMap");
        // A fresh map is built per call, so callers may modify the result without affecting later
        // calls.
        HashMap<String, String> commonParams = new HashMap<>();
        IAppLogService iAppLogService = ModuleManager.INSTANCE.getService(IAppLogService.class);
        // The app log service fills in its own parameters first, and only when it is registered.
        // The false flag is passed through as the service defines it.
        if (iAppLogService != null) {
            iAppLogService.putCommonParams(commonParams, false);
        }
        // These puts run after putCommonParams, so they overwrite any same-named keys the app log
        // service added. For example, a "game_id" from the log service is replaced by the core
        // service's game id. The lookups from here on are used directly, so these services are
        // expected to be registered.
        commonParams.put("game_id", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId());
        // "server_id" and "role_id" come from the config service, whereas getServerId and
        // getRoleId below return GuestHostIds constants, so the two sources can differ.
        commonParams.put("server_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getServerId());
        commonParams.put("role_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleId());
        // The device region needs the application context from ModuleManager, while the user
        // region takes no argument. Both are read from the same service.
        String storeRegionDevice = ModuleManager.INSTANCE.getService(IGumihoService.class).getStoreRegionDevice(ModuleManager.INSTANCE.getAppContext());
        commonParams.put("store_region_user", ModuleManager.INSTANCE.getService(IGumihoService.class).getStoreRegionUser());
        commonParams.put("store_region_device", storeRegionDevice);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getCommonParams", new String[0], "java.util.HashMap");
        return commonParams;
    }

    @Override
    public String getDeviceId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getDeviceId", new String[0], "java.lang.String");
        // Unlike most getters here, there is no empty-string fallback; the main internal service
        // is used as returned by the lookup.
        String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getDeviceId", new String[0], "java.lang.String");
        return deviceId;
    }

    @Override
    public String getAppId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAppId", new String[0], "java.lang.String");
        // Picks one of two fixed ids by build flavor and returns it as a string: a CN flavor gives
        // "1781" and any other gives "1782".
        String appId = String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAppId", new String[0], "java.lang.String");
        return appId;
    }

    @Override
    public String getSdkVersion() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSdkVersion", new String[0], "java.lang.String");
        IGameSdkConfigService iGameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (iGameSdkConfigService != null) {
            // The flavor chooses which version getter is called, so a CN build reports
            // getSdkVersion() and every other build reports getGlobalSdkVersion(). Without the
            // config service, the method returns "".
            String sdkVersion = FlavorUtilKt.isCnFlavor() ? iGameSdkConfigService.getSdkVersion() : iGameSdkConfigService.getGlobalSdkVersion();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSdkVersion", new String[0], "java.lang.String");
            return sdkVersion;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSdkVersion", new String[0], "java.lang.String");
        return "";
    }

    @Override
    public String getGumihoVersion() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGumihoVersion", new String[0], "java.lang.String");
        // Reads the version from the object returned by GumihoSdk.newInstance() on each call;
        // nothing is cached in this class.
        String gumihoVersion = GumihoSdk.newInstance().getGumihoVersion();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGumihoVersion", new String[0], "java.lang.String");
        return gumihoVersion;
    }

    @Override
    public String getServerId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerId", new String[0], "java.lang.String");
        // Returns the static GuestHostIds value rather than asking a service, so it reflects
        // whatever that field holds at call time.
        String guestServerId = GuestHostIds.GUEST_SERVER_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerId", new String[0], "java.lang.String");
        return guestServerId;
    }

    @Override
    public String getRoleId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleId", new String[0], "java.lang.String");
        // Like getServerId, this returns a GuestHostIds field directly.
        String guestRoleId = GuestHostIds.GUEST_ROLE_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleId", new String[0], "java.lang.String");
        return guestRoleId;
    }

    @Override
    public String getRoleName() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleName", new String[0], "java.lang.String");
        // Returns the GuestHostIds role name as currently stored.
        String guestRoleName = GuestHostIds.GUEST_ROLE_NAME;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleName", new String[0], "java.lang.String");
        return guestRoleName;
    }

    @Override
    public String getHostRoleId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostRoleId", new String[0], "java.lang.String");
        // The host ids come from the same GuestHostIds holder as the guest ids above.
        String hostRoleId = GuestHostIds.HOST_ROLE_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostRoleId", new String[0], "java.lang.String");
        return hostRoleId;
    }

    @Override
    public String getHostGsdkOpenId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostGsdkOpenId", new String[0], "java.lang.String");
        // Returns the host open id stored in GuestHostIds at call time.
        String hostGsdkOpenId = GuestHostIds.HOST_GSDK_OPEN_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostGsdkOpenId", new String[0], "java.lang.String");
        return hostGsdkOpenId;
    }

    @Override
    public int getServerRegion() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerRegion", new String[0], "int");
        // Delegates to RnUserInfoHelper and returns its int unchanged.
        int serverRegion = RnUserInfoHelper.getServerRegion();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerRegion", new String[0], "int");
        return serverRegion;
    }

    @Override
    public String getGameId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGameId", new String[0], "java.lang.String");
        // Same value as the "game_id" entry in getCommonParams, but here a missing core service
        // gives "" instead of being used directly.
        ICoreInternalService iCoreInternalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (iCoreInternalService != null) {
            String gameId = iCoreInternalService.getGameId();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGameId", new String[0], "java.lang.String");
            return gameId;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGameId", new String[0], "java.lang.String");
        return "";
    }

    @Override
    public String getSecretUid() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSecretUid", new String[0], "java.lang.String");
        // Delegates to RnUserInfoHelper, with no fallback in this method.
        String secretUid = RnUserInfoHelper.getSecretUid();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSecretUid", new String[0], "java.lang.String");
        return secretUid;
    }

    @Override
    public String getChannelOp() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getChannelOp", new String[0], "java.lang.String");
        IMainInternalService iMainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // Defaults to "", which is returned when either the main service or its SDK config is
        // null.
        String channelOp = "";
        if (iMainInternalService != null) {
            // getSdkConfig() is called twice, once for the null check and once for the read. A
            // null config keeps the "" default.
            channelOp = iMainInternalService.getSdkConfig() != null ? iMainInternalService.getSdkConfig().getChannelOp() : channelOp;
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getChannelOp", new String[0], "java.lang.String");
            return channelOp;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getChannelOp", new String[0], "java.lang.String");
        return channelOp;
    }

    @Override
    public void monitorEvent(String route, JSONObject params, JSONObject dimensions, JSONObject metrics) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        // The event goes first to the main internal service and then to the SDK monitor log
        // service. If the first call throws, the second is skipped. Every exception is swallowed,
        // so callers never learn of a failure and the exit record is still made.
        try {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(route, params, dimensions, metrics);
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(route, params, dimensions, metrics);
        } catch (Exception unused) {
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override
    public void request(String urlPath, String method, Map<String, String> headerMap, Map<String, String> queryMap, int timeout, IRURequestListener callback) {
        String body;
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
        // The header map is serialized to JSON and used as the request body, while the same map
        // also travels as the header argument. For example, {"k":"v"} becomes the body string
        // {"k":"v"}.
        if (headerMap != null) {
            try {
                body = new JSONObject(headerMap).toString();
            } catch (Exception unused) {
                // If serialization fails, the request still goes out, with an empty body.
                body = "";
            }
        } else {
            // A null header map is replaced by an empty one, so the seven-argument overload always
            // receives a non-null header map from this path.
            headerMap = new HashMap<>();
            body = "";
        }
        // Delegates to the overload that takes an explicit body. That overload records its own
        // enter and exit, so one call through here produces two nested monitor pairs.
        request(urlPath, method, headerMap, queryMap, body, timeout, callback);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
    }

    @Override
    public void request(String urlPath, String method, Map<String, String> headerMap, Map<String, String> queryMap, String body, int timeout, IRURequestListener callback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
        // The request and its callback are passed through unchanged; the callback is invoked by
        // the delegate, not by this class.
        ModuleManager.INSTANCE.getService(IGumihoService.class).request(urlPath, method, headerMap, queryMap, body, timeout, callback);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
    }

    @Override
    public void pickMedia(Activity activity, final String mediaType, boolean needCompress, int spanCount, boolean isGif, int maxSelectCount, String selectedMediaJson, int maxDuration, String maxDurationHint, final OnMediaSelectorCallbackListener callback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "pickMedia", new String[]{"android.app.Activity", "java.lang.String", "boolean", "int", "boolean", "int", "java.lang.String", "int", "java.lang.String", "com.bytedance.ttgame.module.rn.api.OnMediaSelectorCallbackListener"}, "void");
        ArrayList selectedMedia = new ArrayList();
        try {
            // The preselected media list is parsed leniently. A parse error keeps only the items
            // read so far, and the picker still opens. A null or malformed selectedMediaJson throws
            // JSONException, which leaves the list empty.
            JSONArray selectedArray = new JSONArray(selectedMediaJson);
            for (int index = 0; index < selectedArray.length(); index++) {
                // An element that is not a JSON object makes this cast throw ClassCastException.
                // The JSONException handler below does not catch it, so it leaves pickMedia before
                // the picker opens and before the exit record.
                JSONObject mediaJson = (JSONObject) selectedArray.get(index);
                if (mediaJson != null) {
                    LocalMedia media = new LocalMedia();
                    // These hyphenated keys match the ones onResult writes below, so a previous
                    // result string can be passed back as selectedMediaJson. The "id" there is
                    // written as a string, and optInt converts a numeric string such as "12" to
                    // 12.
                    media.setId(mediaJson.optInt("id"));
                    media.setMimeType(mediaJson.optString("mime-type"));
                    // Width and height default to 0 when absent. optString gives "" for a missing
                    // path key, so missing paths become empty strings rather than null.
                    media.setWidth(mediaJson.optInt("width", 0));
                    media.setHeight(mediaJson.optInt("height", 0));
                    media.setCompressPath(mediaJson.optString("compress-path"));
                    media.setRealPath(mediaJson.optString("real-path"));
                    media.setPath(mediaJson.optString("res-path"));
                    media.setSandboxPath(mediaJson.optString("sandbox-path"));
                    selectedMedia.add(media);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Opening the picker is asynchronous as far as this method is concerned. pickMedia records
        // its exit right after this call, and the listener below runs later with the user's
        // choice.
        MediaSelector.pickMedia(activity, mediaType, needCompress, spanCount, isGif, maxSelectCount, selectedMedia, false, maxDuration, maxDurationHint, new OnResultCallbackListener<LocalMedia>() {
            @Override // com.luck.picture.lib.interfaces.OnResultCallbackListener
            public void onResult(ArrayList<LocalMedia> result) {
                // A null callback or a null result list drops the result silently, and no callback
                // method is called.
                if (callback == null || result == null) {
                    return;
                }
                try {
                    JSONArray resultArray = new JSONArray();
                    for (LocalMedia media : result) {
                        JSONObject mediaJson = new JSONObject();
                        // The id is written as a string so the JavaScript-facing JSON carries it
                        // as text. It round-trips through optInt when fed back in.
                        mediaJson.put("id", String.valueOf(media.getId()));
                        // The "path" field prefers the compressed file, then the sandbox copy,
                        // then the real path. For example, compress "" with sandbox "/s.jpg" and
                        // real "/r.jpg" gives "/s.jpg", while compress "" with sandbox "" gives
                        // "/r.jpg".
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            mediaJson.put("path", media.getCompressPath());
                        } else if (TextUtils.isEmpty(media.getSandboxPath())) {
                            mediaJson.put("path", media.getRealPath());
                        } else {
                            mediaJson.put("path", media.getSandboxPath());
                        }
                        mediaJson.put("mime-type", media.getMimeType());
                        mediaJson.put("width", media.getWidth());
                        mediaJson.put("height", media.getHeight());
                        // All individual paths are also returned under their own keys, so the
                        // caller can choose differently from the "path" rule above.
                        mediaJson.put("compress-path", media.getCompressPath());
                        mediaJson.put("real-path", media.getRealPath());
                        mediaJson.put("res-path", media.getPath());
                        mediaJson.put("sandbox-path", media.getSandboxPath());
                        resultArray.put(mediaJson);
                    }
                    // The array is built in full before a single onResult call, so the callback
                    // gets either the whole list or, after a JSONException, the empty string and
                    // never a partial array.
                    callback.onResult(resultArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult("");
                }
            }

            @Override // com.luck.picture.lib.interfaces.OnResultCallbackListener
            public void onCancel() {
                // Cancellation is forwarded only when a callback was supplied.
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "pickMedia", new String[]{"android.app.Activity", "java.lang.String", "boolean", "int", "boolean", "int", "java.lang.String", "int", "java.lang.String", "com.bytedance.ttgame.module.rn.api.OnMediaSelectorCallbackListener"}, "void");
    }

    @Override
    public void previewMedia(Activity activity, int position, String selectedMediaJson) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "previewMedia", new String[]{"android.app.Activity", "int", "java.lang.String"}, "void");
        ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
        try {
            // This parse follows the pickMedia rules: a JSON error keeps the items read so far,
            // and a non-object element throws past the handler.
            JSONArray selectedArray = new JSONArray(selectedMediaJson);
            for (int index = 0; index < selectedArray.length(); index++) {
                JSONObject mediaJson = (JSONObject) selectedArray.get(index);
                if (mediaJson != null) {
                    LocalMedia media = new LocalMedia();
                    media.setId(mediaJson.optInt("id"));
                    media.setMimeType(mediaJson.optString("mime-type"));
                    media.setWidth(mediaJson.optInt("width", 0));
                    media.setHeight(mediaJson.optInt("height", 0));
                    media.setCompressPath(mediaJson.optString("compress-path"));
                    media.setRealPath(mediaJson.optString("real-path"));
                    media.setPath(mediaJson.optString("res-path"));
                    // Entries that carry only "path", such as items taken from a pickMedia result
                    // when "res-path" was empty, still get a preview path. optString returns ""
                    // for a missing key, so the isEmpty check also covers an absent "res-path".
                    // For example, res-path "" with path "/c.jpg" previews "/c.jpg".
                    if (TextUtils.isEmpty(media.getPath())) {
                        media.setPath(mediaJson.optString("path"));
                    }
                    // Sandbox paths are not read here, unlike in pickMedia, so a preview relies on
                    // the res-path or path value.
                    selectedMedia.add(media);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The position is passed unchanged and is not checked against the list size here. The
        // three false flags are fixed for every preview.
        MediaSelector.previewMedia(activity, position, selectedMedia, false, false, false);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "previewMedia", new String[]{"android.app.Activity", "int", "java.lang.String"}, "void");
    }

    @Override
    public void uploadImages(String domain, String[] filePaths, String topAccessKey, String topSecretKey, String topSessionToken, String spaceName, final String taskId, final IRUUploadListener uploadListener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadImages", new String[]{"java.lang.String", "java.lang.String[]", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
        try {
            // Starts the upload through the UploadManager singleton and returns right away. The
            // listener below reports the outcome later for the given taskId.
            UploadManager.getInstance().uploadImage(domain, filePaths, topAccessKey, topSecretKey, topSessionToken, spaceName, new BDImageXUploaderListener() {
                @Override // com.ss.bduploader.BDImageXUploaderListener
                public int imageXUploadCheckNetState(int errorCode, int tryCount) {
                    // Returns 1 for every error code and try count, so the network-state answer
                    // never depends on its arguments.
                    return 1;
                }

                @Override // com.ss.bduploader.BDImageXUploaderListener
                public void onLog(int what, int code, String info) {
                }

                @Override // com.ss.bduploader.BDImageXUploaderListener
                public void onNotify(int state, long progress, BDImageXInfo imageInfo) {
                    // states 0 and 2 both close the uploader
                    if (state != 0 && state != 2) {
                        // Reached only for states other than 0 and 2. State 1 builds a progress
                        // map, state 6 builds a detailed per-file map, state 7 builds a map with
                        // the file index, and every other state returns without notifying.
                        if (state != 1) {
                            if (state != 6) {
                                if (state != 7) {
                                    return;
                                }
                                // State 7 reports only the task id and, when image info is
                                // present, the file index.
                                HashMap extra = new HashMap();
                                extra.put("task_id", taskId);
                                if (imageInfo != null) {
                                    extra.put("file_index", imageInfo.mFileIndex);
                                }
                                if (uploadListener != null) {
                                    uploadListener.onNotify(state, extra);
                                    return;
                                }
                                return;
                            }
                            // State 6 copies the per-file upload details from imageInfo. When
                            // imageInfo is null, the listener still gets a map holding only
                            // "task_id".
                            HashMap extra = new HashMap();
                            extra.put("task_id", taskId);
                            if (imageInfo != null) {
                                extra.put("image_tos_key", imageInfo.mImageTosKey);
                                extra.put("file_index", imageInfo.mFileIndex);
                                extra.put("progress", imageInfo.mProgress);
                                extra.put("error_code", imageInfo.mErrorCode);
                                // "error_msg" is always the empty string here, whatever the
                                // uploader reported; only "error_code" carries the uploader's
                                // value.
                                extra.put("error_msg", "");
                                extra.put("meta_info", imageInfo.mMetaInfo);
                                extra.put("encryption_meta", imageInfo.mEncryptionMeta);
                            }
                            if (uploadListener != null) {
                                uploadListener.onNotify(state, extra);
                                return;
                            }
                            return;
                        }
                        HashMap extra = new HashMap();
                        // The long progress is narrowed to int, so a value of 45 arrives as
                        // Integer 45. Values beyond the int range would wrap.
                        extra.put("progress", Integer.valueOf((int) progress));
                        extra.put("task_id", taskId);
                        if (imageInfo != null) {
                            extra.put("file_index", imageInfo.mFileIndex);
                        }
                        if (uploadListener != null) {
                            uploadListener.onNotify(state, extra);
                            return;
                        }
                        return;
                    }
                    // States 0 and 2 send only the task id.
                    HashMap extra = new HashMap();
                    extra.put("task_id", taskId);
                    // The uploader is closed before the listener is notified, so listener code
                    // that starts a new upload runs after this upload's uploader has been closed.
                    UploadManager.getInstance().closeImageUploader();
                    if (uploadListener != null) {
                        uploadListener.onNotify(state, extra);
                    }
                }
            });
        } catch (Exception e) {
            // Only an exception thrown while starting the upload is reported here. The message may
            // be null, and the exit record is still made afterwards.
            if (uploadListener != null) {
                uploadListener.onError(e.getMessage());
            }
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadImages", new String[]{"java.lang.String", "java.lang.String[]", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
    }

    @Override
    public void uploadVideo(String domain, String videoPath, String topAccessKey, String topSecretKey, String topSessionToken, String spaceName, final String taskId, final IRUUploadListener uploadListener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadVideo", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
        try {
            // Same structure as uploadImages: the singleton starts the video upload and the
            // listener maps later states into HashMaps for the caller's listener.
            UploadManager.getInstance().uploadVideo(domain, videoPath, topAccessKey, topSecretKey, topSessionToken, spaceName, new BDVideoUploaderListener() {
                @Override // com.ss.bduploader.BDVideoUploaderListener
                public String getStringFromExtern(int key) {
                    // Returns null for every key requested by the uploader.
                    return null;
                }

                @Override // com.ss.bduploader.BDVideoUploaderListener
                public void onLog(int what, int code, String info) {
                }

                @Override // com.ss.bduploader.BDVideoUploaderListener
                public void onUploadVideoStage(int stage, long timestamp) {
                }

                @Override // com.ss.bduploader.BDVideoUploaderListener
                public int videoUploadCheckNetState(int errorCode, int tryCount) {
                    return 1;
                }

                @Override // com.ss.bduploader.BDVideoUploaderListener
                public void onNotify(int state, long progress, BDVideoInfo videoInfo) {
                    // State 0 sends the full set of video result fields and closes the video
                    // uploader first. States 2 and 3 send only the task id and also close it.
                    // State 1 reports progress without closing. Every other state is ignored.
                    if (state == 0) {
                        HashMap extra = new HashMap();
                        // State 0 reads videoInfo fields directly, so it relies on the uploader
                        // supplying a non-null videoInfo for that state.
                        extra.put("video_id", videoInfo.mVideoId);
                        extra.put("cover_uri", videoInfo.mCoverUri);
                        extra.put("encryption_meta", videoInfo.mEncryptionMeta);
                        // Here progress and error code come from videoInfo and are narrowed to
                        // int. The state 1 branch uses the separate progress argument instead.
                        extra.put("progress", Integer.valueOf((int) videoInfo.mProgress));
                        extra.put("error_msg", videoInfo.mErrorMsg);
                        extra.put("tos_key", videoInfo.mTosKey);
                        extra.put("video_media_info", videoInfo.mVideoMediaInfo);
                        extra.put("error_code", Integer.valueOf((int) videoInfo.mErrorCode));
                        extra.put("task_id", taskId);
                        UploadManager.getInstance().closeVideoUploader();
                        if (uploadListener != null) {
                            uploadListener.onNotify(state, extra);
                        }
                    } else if (state != 1) {
                        if (state != 2 && state != 3) {
                            return;
                        }
                        HashMap extra = new HashMap();
                        extra.put("task_id", taskId);
                        // Closing happens before the listener call, the same order as the image
                        // path.
                        UploadManager.getInstance().closeVideoUploader();
                        if (uploadListener != null) {
                            uploadListener.onNotify(state, extra);
                        }
                    } else {
                        HashMap extra = new HashMap();
                        // The progress argument is narrowed from long to int; a value of 80
                        // arrives as Integer 80.
                        extra.put("progress", Integer.valueOf((int) progress));
                        extra.put("task_id", taskId);
                        if (uploadListener != null) {
                            uploadListener.onNotify(state, extra);
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (uploadListener != null) {
                uploadListener.onError(e.getMessage());
            }
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadVideo", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
    }

    @Override
    public void shareDouYinContent(Activity activity, HashMap shareParams, final ShareDouYinCallback callback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
        try {
            // The caller's callback is wrapped and both outcomes are forwarded to it, so it must
            // be non-null when a result arrives. If the engine service lookup or the call itself
            // throws, the exception is only printed and the caller's callback is never invoked.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).shareDouYinContent(activity, shareParams, new ShareDouYinCallback() {
                @Override // com.bytedance.ttgame.module.rn.api.ShareDouYinCallback
                public void onSucc(HashMap bindDouyinInfo) {
                    callback.onSucc(bindDouyinInfo);
                }

                @Override // com.bytedance.ttgame.module.rn.api.ShareDouYinCallback
                public void onFail(String errorCode, String errorMsg) {
                    callback.onFail(errorCode, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
    }

    @Override
    public void authDouYinScope(Activity activity, String[] scopes, final LinkDouYinAuthCallback callback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        try {
            // The requested scopes go to the engine service unchanged. Success and failure are
            // relayed to the caller's callback, which must not be null.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).authDouYinScope(activity, scopes, new LinkDouYinAuthCallback() {
                @Override // com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback
                public void onSucc(HashMap bindDouyinInfo) {
                    callback.onSucc(bindDouyinInfo);
                }

                @Override // com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback
                public void onFail(String errorCode, String errorMsg) {
                    callback.onFail(errorCode, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    }

    @Override
    public void queryDouYinLinkInfo(final LinkDouYinAuthCallback callback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        try {
            // Forwards the link query result to the caller's callback. An exception while starting
            // the query is printed, and the callback receives nothing in that case.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
                @Override // com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback
                public void onSucc(HashMap bindDouyinInfo) {
                    callback.onSucc(bindDouyinInfo);
                }

                @Override // com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback
                public void onFail(String errorCode, String errorMsg) {
                    callback.onFail(errorCode, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    }

    @Override
    public void showDouYinCard(Activity activity, HashMap cardParams, final ShowDouyinCardCallback callback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
        try {
            // The card parameters pass through unchanged. Success carries no data, and failures
            // relay the code and message as given.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).showDouYinCard(activity, cardParams, new ShowDouyinCardCallback() {
                @Override // com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback
                public void onSucc() {
                    callback.onSucc();
                }

                @Override // com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback
                public void onFail(String errorCode, String errorMsg) {
                    callback.onFail(errorCode, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
    }

    @Override
    public void saveImageToAlbum(Activity activity, String imagePath, ISaveImageListener saveImageCallback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "saveImageToAlbum", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.ISaveImageListener"}, "void");
        // Delegates to RnAlbumSaver with the caller's listener. There is no try block, so an
        // exception here propagates and skips the exit record.
        RnAlbumSaver.saveImage(activity, imagePath, saveImageCallback);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "saveImageToAlbum", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.ISaveImageListener"}, "void");
    }

    @Override
    public String getGeckoResPath() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResPath", new String[0], "java.lang.String");
        // Resource-path and channel methods from here on delegate straight to the service
        // registered for IGumihoService, looked up on each call without a fallback.
        String geckoResPath = ModuleManager.INSTANCE.getService(IGumihoService.class).getGeckoResPath();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResPath", new String[0], "java.lang.String");
        return geckoResPath;
    }

    @Override
    public void loadGeckoResChannel(Activity activity, String channelName, String version, IGumihoGeckoResListener callback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "loadGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
        // Loading is reported through the caller's listener by the delegate; this method returns
        // once the call is handed off.
        ModuleManager.INSTANCE.getService(IGumihoService.class).loadGeckoResChannel(activity, channelName, version, callback);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "loadGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
    }

    @Override
    public String getGeckoResChannelVersion(Activity activity, String channelName) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResChannelVersion", new String[]{"android.app.Activity", "java.lang.String"}, "java.lang.String");
        // Returns whatever version string the delegate reports for the channel, with no fallback
        // value.
        String geckoResChannelVersion = ModuleManager.INSTANCE.getService(IGumihoService.class).getGeckoResChannelVersion(activity, channelName);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResChannelVersion", new String[]{"android.app.Activity", "java.lang.String"}, "java.lang.String");
        return geckoResChannelVersion;
    }

    @Override
    public boolean geckoResFileExist(Activity activity, String channelName, String version) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "geckoResFileExist", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String"}, "boolean");
        // The existence check is answered entirely by the delegate for the given channel and
        // version.
        boolean geckoResFileExist = ModuleManager.INSTANCE.getService(IGumihoService.class).geckoResFileExist(activity, channelName, version);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "geckoResFileExist", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String"}, "boolean");
        return geckoResFileExist;
    }

    @Override
    public void releaseGeckoResChannel(Activity activity, String channelName, IGumihoGeckoResListener callback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
        // Releases a single channel, with the outcome reported through the caller's listener.
        ModuleManager.INSTANCE.getService(IGumihoService.class).releaseGeckoResChannel(activity, channelName, callback);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
    }

    @Override
    public void releaseGeckoResAlChannels() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResAlChannels", new String[0], "void");
        // Releases every channel at once with no listener, so the caller gets no completion signal
        // from this method.
        ModuleManager.INSTANCE.getService(IGumihoService.class).releaseGeckoResAllChannels();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResAlChannels", new String[0], "void");
    }
}
