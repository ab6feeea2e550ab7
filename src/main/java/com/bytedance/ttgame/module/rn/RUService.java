package com.bytedance.ttgame.module.rn;

import android.app.Activity;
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
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public Map<String, Object> getKvConfig() {
        // Every public method pairs onApiEnter with onApiExit on each return path, passing the
        // same signature strings. New early returns must call onApiExit as well.
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getKvConfig", new String[0], "java.util.Map");
        HashMap map = new HashMap();
        try {
            // The stored config is one JSON string under "KVString" in the "ReactKVConfig"
            // preferences. If the string is missing, cannot be parsed, or the main service is
            // missing, the result is an empty map, never null.
            String string = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("ReactKVConfig", 0).getString("KVString", "");
            HashMap hashMap = new HashMap();
            try {
                // A parse failure keeps the empty map set just above, so callers always get a
                // non-null map.
                hashMap = RnJsonUtils.parseJSONstr2Map(string);
            } catch (Exception unused) {
            }
            map = hashMap;
        } catch (Exception unused2) {
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getKvConfig", new String[0], "java.util.Map");
        return map;
    }

    @Override
    public String bundlePrePath() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "bundlePrePath", new String[0], "java.lang.String");
        IRNEngineService iRNEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        // A missing engine service gives an empty string, never null from this path.
        if (iRNEngineService != null) {
            String bundlePrePath = iRNEngineService.bundlePrePath();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "bundlePrePath", new String[0], "java.lang.String");
            return bundlePrePath;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "bundlePrePath", new String[0], "java.lang.String");
        return "";
    }

    @Override
    public String getAccessToken() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAccessToken", new String[0], "java.lang.String");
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
        HashMap<String, String> hashMap = new HashMap<>();
        IAppLogService iAppLogService = ModuleManager.INSTANCE.getService(IAppLogService.class);
        if (iAppLogService != null) {
            iAppLogService.putCommonParams(hashMap, false);
        }
        // These lookups are not null-checked, unlike the app log service above. A missing core,
        // config or Gumiho service throws from this method. Because they run after
        // putCommonParams, these keys overwrite any entries with the same name.
        hashMap.put("game_id", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId());
        hashMap.put("server_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getServerId());
        hashMap.put("role_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleId());
        String storeRegionDevice = ModuleManager.INSTANCE.getService(IGumihoService.class).getStoreRegionDevice(ModuleManager.INSTANCE.getAppContext());
        hashMap.put("store_region_user", ModuleManager.INSTANCE.getService(IGumihoService.class).getStoreRegionUser());
        hashMap.put("store_region_device", storeRegionDevice);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getCommonParams", new String[0], "java.util.HashMap");
        return hashMap;
    }

    @Override
    public String getDeviceId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getDeviceId", new String[0], "java.lang.String");
        String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getDeviceId", new String[0], "java.lang.String");
        return deviceId;
    }

    @Override
    public String getAppId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAppId", new String[0], "java.lang.String");
        // The id depends only on the build flavor: "1781" for the CN flavor and "1782" for every
        // other flavor.
        String valueOf = String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAppId", new String[0], "java.lang.String");
        return valueOf;
    }

    @Override
    public String getSdkVersion() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSdkVersion", new String[0], "java.lang.String");
        IGameSdkConfigService iGameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (iGameSdkConfigService != null) {
            // The CN flavor reports the SDK version; all other flavors report the global SDK
            // version.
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
        String gumihoVersion = GumihoSdk.newInstance().getGumihoVersion();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGumihoVersion", new String[0], "java.lang.String");
        return gumihoVersion;
    }

    @Override
    public String getServerId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerId", new String[0], "java.lang.String");
        // Server, role and host values come from the GuestHostIds constants, not from the config
        // service used by getCommonParams. The two can therefore differ.
        String guestServerId = GuestHostIds.GUEST_SERVER_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerId", new String[0], "java.lang.String");
        return guestServerId;
    }

    @Override
    public String getRoleId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleId", new String[0], "java.lang.String");
        String guestRoleId = GuestHostIds.GUEST_ROLE_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleId", new String[0], "java.lang.String");
        return guestRoleId;
    }

    @Override
    public String getRoleName() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleName", new String[0], "java.lang.String");
        String guestRoleName = GuestHostIds.GUEST_ROLE_NAME;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleName", new String[0], "java.lang.String");
        return guestRoleName;
    }

    @Override
    public String getHostRoleId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostRoleId", new String[0], "java.lang.String");
        String hostRoleId = GuestHostIds.HOST_ROLE_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostRoleId", new String[0], "java.lang.String");
        return hostRoleId;
    }

    @Override
    public String getHostGsdkOpenId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostGsdkOpenId", new String[0], "java.lang.String");
        String hostGsdkOpenId = GuestHostIds.HOST_GSDK_OPEN_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostGsdkOpenId", new String[0], "java.lang.String");
        return hostGsdkOpenId;
    }

    @Override
    public int getServerRegion() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerRegion", new String[0], "int");
        int serverRegion = RnUserInfoHelper.getServerRegion();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerRegion", new String[0], "int");
        return serverRegion;
    }

    @Override
    public String getGameId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGameId", new String[0], "java.lang.String");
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
        String secretUid = RnUserInfoHelper.getSecretUid();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSecretUid", new String[0], "java.lang.String");
        return secretUid;
    }

    @Override
    public String getChannelOp() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getChannelOp", new String[0], "java.lang.String");
        IMainInternalService iMainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        String str = "";
        if (iMainInternalService != null) {
            // Returns an empty string when either the service or its SDK config is missing.
            // Otherwise the channel op is returned as it stands, which may be null.
            str = iMainInternalService.getSdkConfig() != null ? iMainInternalService.getSdkConfig().getChannelOp() : str;
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getChannelOp", new String[0], "java.lang.String");
            return str;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getChannelOp", new String[0], "java.lang.String");
        return str;
    }

    @Override
    public void monitorEvent(String str, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        // The event goes to the main service first, then to the monitor log service. An exception
        // in the first, such as a missing service, means the second is skipped, and the error is
        // swallowed.
        try {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(str, jSONObject, jSONObject2, jSONObject3);
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(str, jSONObject, jSONObject2, jSONObject3);
        } catch (Exception unused) {
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override
    public void request(String str, String str2, Map<String, String> map, Map<String, String> map2, int i, IRURequestListener iRURequestListener) {
        String str3;
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
        // A null header map is replaced with an empty one, and the body string is left empty. When
        // a map is given, its JSON form becomes the body string passed to the overload below.
        if (map != null) {
            try {
                str3 = new JSONObject(map).toString();
            } catch (Exception unused) {
                str3 = "";
            }
        } else {
            map = new HashMap<>();
            str3 = "";
        }
        request(str, str2, map, map2, str3, i, iRURequestListener);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
    }

    @Override
    public void request(String str, String str2, Map<String, String> map, Map<String, String> map2, String str3, int i, IRURequestListener iRURequestListener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
        // The IGumihoService lookup is not null-checked, so a missing service throws to the
        // caller.
        ModuleManager.INSTANCE.getService(IGumihoService.class).request(str, str2, map, map2, str3, i, iRURequestListener);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
    }

    @Override
    public void pickMedia(Activity activity, final String str, boolean z, int i, boolean z2, int i2, String str2, int i3, String str3, final OnMediaSelectorCallbackListener onMediaSelectorCallbackListener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "pickMedia", new String[]{"android.app.Activity", "java.lang.String", "boolean", "int", "boolean", "int", "java.lang.String", "int", "java.lang.String", "com.bytedance.ttgame.module.rn.api.OnMediaSelectorCallbackListener"}, "void");
        ArrayList arrayList = new ArrayList();
        try {
            // The preselected media list is parsed leniently. A parse error keeps only the items
            // read so far, and the picker still opens. A null or malformed str2 throws
            // JSONException, which leaves the list empty.
            JSONArray jSONArray = new JSONArray(str2);
            for (int i4 = 0; i4 < jSONArray.length(); i4++) {
                // The cast to JSONObject assumes every element is an object. A non-object element
                // throws ClassCastException, which the JSONException handler does not catch.
                JSONObject jSONObject = (JSONObject) jSONArray.get(i4);
                if (jSONObject != null) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setId(jSONObject.optInt("id"));
                    localMedia.setMimeType(jSONObject.optString("mime-type"));
                    localMedia.setWidth(jSONObject.optInt("width", 0));
                    localMedia.setHeight(jSONObject.optInt("height", 0));
                    localMedia.setCompressPath(jSONObject.optString("compress-path"));
                    localMedia.setRealPath(jSONObject.optString("real-path"));
                    localMedia.setPath(jSONObject.optString("res-path"));
                    localMedia.setSandboxPath(jSONObject.optString("sandbox-path"));
                    arrayList.add(localMedia);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The selection results go back to the caller through the callback; this method itself
        // returns right after the picker is launched.
        MediaSelector.pickMedia(activity, str, z, i, z2, i2, arrayList, false, i3, str3, new OnResultCallbackListener<LocalMedia>() {
            @Override // com.luck.picture.lib.interfaces.OnResultCallbackListener
            public void onResult(ArrayList<LocalMedia> arrayList2) {
                // A null result list or a missing listener gives no callback at all; onCancel is
                // not sent in that case either.
                if (onMediaSelectorCallbackListener == null || arrayList2 == null) {
                    return;
                }
                try {
                    JSONArray jSONArray2 = new JSONArray();
                    for (LocalMedia localMedia2 : arrayList2) {
                        JSONObject jSONObject2 = new JSONObject();
                        // The id is sent as a string, but pickMedia and previewMedia read "id"
                        // back with optInt. optInt converts a numeric string, so the value
                        // survives the round trip.
                        jSONObject2.put("id", String.valueOf(localMedia2.getId()));
                        // The reported "path" prefers the compressed file, then the sandbox copy,
                        // and finally the real path. The raw paths are still sent separately, so
                        // the caller can pick one itself.
                        if (!TextUtils.isEmpty(localMedia2.getCompressPath())) {
                            jSONObject2.put("path", localMedia2.getCompressPath());
                        } else if (TextUtils.isEmpty(localMedia2.getSandboxPath())) {
                            jSONObject2.put("path", localMedia2.getRealPath());
                        } else {
                            jSONObject2.put("path", localMedia2.getSandboxPath());
                        }
                        jSONObject2.put("mime-type", localMedia2.getMimeType());
                        jSONObject2.put("width", localMedia2.getWidth());
                        jSONObject2.put("height", localMedia2.getHeight());
                        jSONObject2.put("compress-path", localMedia2.getCompressPath());
                        jSONObject2.put("real-path", localMedia2.getRealPath());
                        jSONObject2.put("res-path", localMedia2.getPath());
                        jSONObject2.put("sandbox-path", localMedia2.getSandboxPath());
                        jSONArray2.put(jSONObject2);
                    }
                    onMediaSelectorCallbackListener.onResult(jSONArray2.toString());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    // If serialization fails, the listener still gets an empty string, so the
                    // caller is not left waiting.
                    onMediaSelectorCallbackListener.onResult("");
                }
            }

            @Override // com.luck.picture.lib.interfaces.OnResultCallbackListener
            public void onCancel() {
                OnMediaSelectorCallbackListener onMediaSelectorCallbackListener2 = onMediaSelectorCallbackListener;
                if (onMediaSelectorCallbackListener2 != null) {
                    onMediaSelectorCallbackListener2.onCancel();
                }
            }
        });
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "pickMedia", new String[]{"android.app.Activity", "java.lang.String", "boolean", "int", "boolean", "int", "java.lang.String", "int", "java.lang.String", "com.bytedance.ttgame.module.rn.api.OnMediaSelectorCallbackListener"}, "void");
    }

    @Override
    public void previewMedia(Activity activity, int i, String str) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "previewMedia", new String[]{"android.app.Activity", "int", "java.lang.String"}, "void");
        ArrayList<LocalMedia> arrayList = new ArrayList<>();
        try {
            // A parse error keeps the items read so far, and preview still opens, possibly with an
            // empty list.
            JSONArray jSONArray = new JSONArray(str);
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                // The cast to JSONObject assumes every element is an object. A non-object element
                // throws ClassCastException, which is not caught here.
                JSONObject jSONObject = (JSONObject) jSONArray.get(i2);
                if (jSONObject != null) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setId(jSONObject.optInt("id"));
                    localMedia.setMimeType(jSONObject.optString("mime-type"));
                    localMedia.setWidth(jSONObject.optInt("width", 0));
                    localMedia.setHeight(jSONObject.optInt("height", 0));
                    localMedia.setCompressPath(jSONObject.optString("compress-path"));
                    localMedia.setRealPath(jSONObject.optString("real-path"));
                    localMedia.setPath(jSONObject.optString("res-path"));
                    // "res-path" takes priority. "path", the field pickMedia reports, is used only
                    // when "res-path" is empty, so results from pickMedia can be passed straight
                    // back here.
                    if (TextUtils.isEmpty(localMedia.getPath())) {
                        localMedia.setPath(jSONObject.optString("path"));
                    }
                    arrayList.add(localMedia);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaSelector.previewMedia(activity, i, arrayList, false, false, false);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "previewMedia", new String[]{"android.app.Activity", "int", "java.lang.String"}, "void");
    }

    @Override
    public void uploadImages(String str, String[] strArr, String str2, String str3, String str4, String str5, final String str6, final IRUUploadListener iRUUploadListener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadImages", new String[]{"java.lang.String", "java.lang.String[]", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
        try {
            UploadManager.getInstance().uploadImage(str, strArr, str2, str3, str4, str5, new BDImageXUploaderListener() {
                @Override // com.ss.bduploader.BDImageXUploaderListener
                public int imageXUploadCheckNetState(int i, int i2) {
                    return 1;
                }

                @Override // com.ss.bduploader.BDImageXUploaderListener
                public void onLog(int i, int i2, String str7) {
                }

                @Override // com.ss.bduploader.BDImageXUploaderListener
                public void onNotify(int i, long j, BDImageXInfo bDImageXInfo) {
                    // states 0 and 2 both close the uploader
                    if (i != 0 && i != 2) {
                        if (i != 1) {
                            if (i != 6) {
                                if (i != 7) {
                                    return;
                                }
                                HashMap hashMap = new HashMap();
                                hashMap.put("task_id", str6);
                                if (bDImageXInfo != null) {
                                    hashMap.put("file_index", bDImageXInfo.mFileIndex);
                                }
                                IRUUploadListener iRUUploadListener2 = iRUUploadListener;
                                if (iRUUploadListener2 != null) {
                                    iRUUploadListener2.onNotify(i, hashMap);
                                    return;
                                }
                                return;
                            }
                            HashMap hashMap2 = new HashMap();
                            hashMap2.put("task_id", str6);
                            if (bDImageXInfo != null) {
                                hashMap2.put("image_tos_key", bDImageXInfo.mImageTosKey);
                                hashMap2.put("file_index", bDImageXInfo.mFileIndex);
                                hashMap2.put("progress", bDImageXInfo.mProgress);
                                hashMap2.put("error_code", bDImageXInfo.mErrorCode);
                                // "error_msg" is always sent as an empty string, even when
                                // "error_code" holds a value.
                                hashMap2.put("error_msg", "");
                                hashMap2.put("meta_info", bDImageXInfo.mMetaInfo);
                                hashMap2.put("encryption_meta", bDImageXInfo.mEncryptionMeta);
                            }
                            IRUUploadListener iRUUploadListener3 = iRUUploadListener;
                            if (iRUUploadListener3 != null) {
                                iRUUploadListener3.onNotify(i, hashMap2);
                                return;
                            }
                            return;
                        }
                        HashMap hashMap3 = new HashMap();
                        // The long progress value is narrowed to int, so only values within int
                        // range come through unchanged.
                        hashMap3.put("progress", Integer.valueOf((int) j));
                        hashMap3.put("task_id", str6);
                        if (bDImageXInfo != null) {
                            hashMap3.put("file_index", bDImageXInfo.mFileIndex);
                        }
                        IRUUploadListener iRUUploadListener4 = iRUUploadListener;
                        if (iRUUploadListener4 != null) {
                            iRUUploadListener4.onNotify(i, hashMap3);
                            return;
                        }
                        return;
                    }
                    HashMap hashMap4 = new HashMap();
                    hashMap4.put("task_id", str6);
                    // The uploader is closed before the listener runs, so a listener that starts a
                    // new upload from onNotify does so after the old uploader has been closed.
                    UploadManager.getInstance().closeImageUploader();
                    IRUUploadListener iRUUploadListener5 = iRUUploadListener;
                    if (iRUUploadListener5 != null) {
                        iRUUploadListener5.onNotify(i, hashMap4);
                    }
                }
            });
        } catch (Exception e) {
            IRUUploadListener iRUUploadListener2 = iRUUploadListener;
            if (iRUUploadListener2 != null) {
                iRUUploadListener2.onError(e.getMessage());
            }
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadImages", new String[]{"java.lang.String", "java.lang.String[]", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
    }

    @Override
    public void uploadVideo(String str, String str2, String str3, String str4, String str5, String str6, final String str7, final IRUUploadListener iRUUploadListener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadVideo", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
        try {
            UploadManager.getInstance().uploadVideo(str, str2, str3, str4, str5, str6, new BDVideoUploaderListener() {
                @Override // com.ss.bduploader.BDVideoUploaderListener
                public String getStringFromExtern(int i) {
                    return null;
                }

                @Override // com.ss.bduploader.BDVideoUploaderListener
                public void onLog(int i, int i2, String str8) {
                }

                @Override // com.ss.bduploader.BDVideoUploaderListener
                public void onUploadVideoStage(int i, long j) {
                }

                @Override // com.ss.bduploader.BDVideoUploaderListener
                public int videoUploadCheckNetState(int i, int i2) {
                    return 1;
                }

                @Override // com.ss.bduploader.BDVideoUploaderListener
                public void onNotify(int i, long j, BDVideoInfo bDVideoInfo) {
                    // In state 0 the video info fields are read without a null check, unlike the
                    // image path, so a null BDVideoInfo here throws inside the uploader callback.
                    if (i == 0) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("video_id", bDVideoInfo.mVideoId);
                        hashMap.put("cover_uri", bDVideoInfo.mCoverUri);
                        hashMap.put("encryption_meta", bDVideoInfo.mEncryptionMeta);
                        // Progress and error code are narrowed from long to int before they are
                        // passed on.
                        hashMap.put("progress", Integer.valueOf((int) bDVideoInfo.mProgress));
                        hashMap.put("error_msg", bDVideoInfo.mErrorMsg);
                        hashMap.put("tos_key", bDVideoInfo.mTosKey);
                        hashMap.put("video_media_info", bDVideoInfo.mVideoMediaInfo);
                        hashMap.put("error_code", Integer.valueOf((int) bDVideoInfo.mErrorCode));
                        hashMap.put("task_id", str7);
                        // States 0, 2 and 3 close the video uploader before notifying. State 1
                        // only reports progress and leaves the uploader open. Any other state is
                        // ignored.
                        UploadManager.getInstance().closeVideoUploader();
                        IRUUploadListener iRUUploadListener2 = iRUUploadListener;
                        if (iRUUploadListener2 != null) {
                            iRUUploadListener2.onNotify(i, hashMap);
                        }
                    } else if (i != 1) {
                        if (i != 2 && i != 3) {
                            return;
                        }
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("task_id", str7);
                        UploadManager.getInstance().closeVideoUploader();
                        IRUUploadListener iRUUploadListener3 = iRUUploadListener;
                        if (iRUUploadListener3 != null) {
                            iRUUploadListener3.onNotify(i, hashMap2);
                        }
                    } else {
                        HashMap hashMap3 = new HashMap();
                        hashMap3.put("progress", Integer.valueOf((int) j));
                        hashMap3.put("task_id", str7);
                        IRUUploadListener iRUUploadListener4 = iRUUploadListener;
                        if (iRUUploadListener4 != null) {
                            iRUUploadListener4.onNotify(i, hashMap3);
                        }
                    }
                }
            });
        } catch (Exception e) {
            IRUUploadListener iRUUploadListener2 = iRUUploadListener;
            if (iRUUploadListener2 != null) {
                iRUUploadListener2.onError(e.getMessage());
            }
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadVideo", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
    }

    @Override
    public void shareDouYinContent(Activity activity, HashMap hashMap, final ShareDouYinCallback shareDouYinCallback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
        try {
            // A missing engine service throws here. The exception is only printed, and the
            // caller's callback is never invoked.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).shareDouYinContent(activity, hashMap, new ShareDouYinCallback() {
                @Override // com.bytedance.ttgame.module.rn.api.ShareDouYinCallback
                public void onSucc(HashMap hashMap2) {
                    // The caller's callback is not null-checked, so a null callback throws when
                    // the result comes back.
                    shareDouYinCallback.onSucc(hashMap2);
                }

                @Override // com.bytedance.ttgame.module.rn.api.ShareDouYinCallback
                public void onFail(String str, String str2) {
                    shareDouYinCallback.onFail(str, str2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
    }

    @Override
    public void authDouYinScope(Activity activity, String[] strArr, final LinkDouYinAuthCallback linkDouYinAuthCallback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        try {
            // A missing engine service throws here. The exception is only printed, and the
            // caller's callback is never invoked.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).authDouYinScope(activity, strArr, new LinkDouYinAuthCallback() {
                @Override // com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback
                public void onSucc(HashMap hashMap) {
                    linkDouYinAuthCallback.onSucc(hashMap);
                }

                @Override // com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback
                public void onFail(String str, String str2) {
                    linkDouYinAuthCallback.onFail(str, str2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    }

    @Override
    public void queryDouYinLinkInfo(final LinkDouYinAuthCallback linkDouYinAuthCallback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        try {
            // A missing engine service throws here. The exception is only printed, and the
            // caller's callback is never invoked.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
                @Override // com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback
                public void onSucc(HashMap hashMap) {
                    linkDouYinAuthCallback.onSucc(hashMap);
                }

                @Override // com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback
                public void onFail(String str, String str2) {
                    linkDouYinAuthCallback.onFail(str, str2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    }

    @Override
    public void showDouYinCard(Activity activity, HashMap hashMap, final ShowDouyinCardCallback showDouyinCardCallback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
        try {
            // A missing engine service throws here. The exception is only printed, and the
            // caller's callback is never invoked.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).showDouYinCard(activity, hashMap, new ShowDouyinCardCallback() {
                @Override // com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback
                public void onSucc() {
                    showDouyinCardCallback.onSucc();
                }

                @Override // com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback
                public void onFail(String str, String str2) {
                    showDouyinCardCallback.onFail(str, str2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
    }

    @Override
    public void saveImageToAlbum(Activity activity, String str, ISaveImageListener iSaveImageListener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "saveImageToAlbum", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.ISaveImageListener"}, "void");
        RnAlbumSaver.saveImage(activity, str, iSaveImageListener);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "saveImageToAlbum", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.ISaveImageListener"}, "void");
    }

    @Override
    public String getGeckoResPath() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResPath", new String[0], "java.lang.String");
        String geckoResPath = ModuleManager.INSTANCE.getService(IGumihoService.class).getGeckoResPath();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResPath", new String[0], "java.lang.String");
        return geckoResPath;
    }

    @Override
    public void loadGeckoResChannel(Activity activity, String str, String str2, IGumihoGeckoResListener iGumihoGeckoResListener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "loadGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
        ModuleManager.INSTANCE.getService(IGumihoService.class).loadGeckoResChannel(activity, str, str2, iGumihoGeckoResListener);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "loadGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
    }

    @Override
    public String getGeckoResChannelVersion(Activity activity, String str) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResChannelVersion", new String[]{"android.app.Activity", "java.lang.String"}, "java.lang.String");
        String geckoResChannelVersion = ModuleManager.INSTANCE.getService(IGumihoService.class).getGeckoResChannelVersion(activity, str);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResChannelVersion", new String[]{"android.app.Activity", "java.lang.String"}, "java.lang.String");
        return geckoResChannelVersion;
    }

    @Override
    public boolean geckoResFileExist(Activity activity, String str, String str2) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "geckoResFileExist", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String"}, "boolean");
        boolean geckoResFileExist = ModuleManager.INSTANCE.getService(IGumihoService.class).geckoResFileExist(activity, str, str2);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "geckoResFileExist", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String"}, "boolean");
        return geckoResFileExist;
    }

    @Override
    public void releaseGeckoResChannel(Activity activity, String str, IGumihoGeckoResListener iGumihoGeckoResListener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
        ModuleManager.INSTANCE.getService(IGumihoService.class).releaseGeckoResChannel(activity, str, iGumihoGeckoResListener);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
    }

    @Override
    public void releaseGeckoResAlChannels() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResAlChannels", new String[0], "void");
        // The interface method name is spelled "Al" and forwards to the "All" variant on
        // IGumihoService; renaming it would change the IRUService contract.
        ModuleManager.INSTANCE.getService(IGumihoService.class).releaseGeckoResAllChannels();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResAlChannels", new String[0], "void");
    }
}
