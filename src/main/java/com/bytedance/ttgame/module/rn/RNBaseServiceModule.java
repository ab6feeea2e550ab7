/*
 * Connects a game's calls to a React Native activity engine. It initializes bundles and key-value
 * config, records the logged-in role, and answers queries for activity URLs, scene icons,
 * notification badges and config values. Every field is static, so the single instance from
 * getInstance only gives access to shared state. init must run first, because nearly every public
 * entry checks hasInit and otherwise fails or returns early. The static newVersion flag chooses,
 * in most methods, between the V3 list calls and an older scene/bundle path in RNApiManager.
 * Network results come back through callbacks, often after a one-second scheduled delay or a post
 * to the main looper, so listeners hear back after the calling method has returned.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.react.framework.core.RNLogUtil;
import com.bytedance.gumiho.GumihoExecutor;
import com.bytedance.gumiho.GumihoLog;
import com.bytedance.gumiho.GumihoManager;
import com.bytedance.ttgame.module.rn.listener.ActivityNotify;
import com.bytedance.ttgame.module.rn.listener.GameInfo;
import com.bytedance.ttgame.module.rn.listener.GumihoActivityListener;
import com.bytedance.ttgame.module.rn.listener.GumihoConfigListener;
import com.bytedance.ttgame.module.rn.listener.GumihoDataListener;
import com.bytedance.ttgame.module.rn.listener.GumihoMarketListener;
import com.bytedance.ttgame.module.rn.listener.GumihoNotifyListener;
import com.bytedance.ttgame.module.rn.listener.IRNConfigListener;
import com.bytedance.ttgame.module.rn.listener.RNBaseInterface;
import com.bytedance.ttgame.module.rn.log.RNServiceLogUtil;
import com.bytedance.ttgame.module.rn.utils.GumihoConfig;
import com.bytedance.ttgame.module.rn.utils.NumberUtil;
import com.bytedance.ttgame.rn.api.RNApiManager;
import com.bytedance.ttgame.rn.market.ActivityListCallback;
import com.bytedance.ttgame.rn.market.GuestHostIds;
import com.bytedance.ttgame.rn.market.IFissionUrlListener;
import com.bytedance.ttgame.rn.market.NotifyListCallback;
import com.bytedance.ttgame.rn.market.RelationShipCallback;
import com.bytedance.ttgame.rn.market.SceneDataCallback;
import com.bytedance.ttgame.rn.model.NofitfyResponse;
import com.bytedance.ttgame.rn.model.Scene;
import com.bytedance.ttgame.rn.window.KVConfigCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RNBaseServiceModule implements RNBaseInterface {
    private static final String LOG_TAG = "RNBaseServiceModule";
    /**
     * A URL whose host equals this string is kept by getSceneData even when it names no React
     * module.
     */
    private static final String WEB_HOST = "rnweb";

    /**
     * init sets this to the opposite of config.old_version. It is public, and every branch below
     * reads it at call time, so changing it after init switches the path for later calls.
     */
    public static boolean newVersion = true;

    /**
     * Set only at the end of init. The public entry points use it as their gate.
     */
    private static boolean hasInit = false;
    private static Application mApplication;
    /**
     * Holds the last notify seen for each notification id, kept across all polling queries so
     * cacheAllTheData can tell whether a fresh poll differs from the one before it.
     * Collections.synchronizedMap makes each single get or put atomic.
     */
    private static Map<String, ActivityNotify> mCacheMap = Collections.synchronizedMap(new HashMap<String, ActivityNotify>());
    /**
     * When false (config.pre_fetch_off was set), preFetchNetData and preFetchImage do nothing.
     */
    private static boolean PREFETCH_DATA = true;
    /**
     * Stays -1 until init. init takes GumihoManager's answer first and then replaces it with the
     * stored "isEmulator" preference, which also defaults to -1 when absent.
     */
    private static int isEmulator = -1;

    /**
     * Frame-rate values loaded from the "ReactKVConfig" preferences in init. Both stay 0 when the
     * key is absent or the read fails.
     */
    private static int uiFPS=0;
    private static int jsFPS=0;
    private static boolean shouldResize=false;


    /**
     * Only changes the in-memory flag. A value set before init is replaced by the stored
     * preference when init runs.
     */
    public void setResizeMode(boolean resize){
        shouldResize=resize;
    }

    /**
     * Builds a new two-element array on each call, with the UI value at index 0 and the JS value
     * at index 1, so callers can't change the stored fields through it.
     */
    public static int[] getFPSflag(){
        return new int[]{uiFPS,jsFPS};
    }

    public boolean isInitFinished() {
        return hasInit;
    }

    public int getEmulator() {
        return isEmulator;
    }

    public void setEmulator(int isEmu) {
        RNBaseServiceModule.isEmulator = isEmu;
    }


    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile RNBaseServiceModule sRNServiceModuleInstance = null;

    private RNBaseServiceModule() {

    }

    /**
     * Checks once without the lock and again inside it, so two threads racing on the first call
     * still create only one instance.
     */
    public static RNBaseServiceModule getInstance() {
        if (sRNServiceModuleInstance == null) {
            synchronized (RNBaseServiceModule.class) {
                if (null == sRNServiceModuleInstance) {
                    sRNServiceModuleInstance = new RNBaseServiceModule();
                }
            }
        }
        return sRNServiceModuleInstance;
    }

    /**
     * Sends a monitor event whose category is {"status": type}; for example, reportLog("rn_init",
     * "begin") sends {"status":"begin"}. The other two JSON arguments are passed as empty objects.
     */
    private static void reportLog(String eventName, String type) {
        JSONObject categoryJson = new JSONObject();
        try {
            categoryJson.put("status", type);
        } catch (JSONException exception) {

        }

        JSONObject metricJson = new JSONObject();
        try {
            metricJson.put("extra", new JSONObject());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        GumihoManager.newInstance().reportMonitor(eventName, categoryJson, new JSONObject(), new JSONObject());
    }

    /**
     * Runs its body only once. A second call returns true at once without reading the new config,
     * even if the first call's support check returned false. The order is: start log, emulator
     * flag, stored preferences, config flags, KV parse, bundle mode, optional bundle loading, then
     * hasInit. It returns GumihoManager.isRNSupported(), but hasInit becomes true either way, so
     * later calls pass the init gate even on unsupported devices.
     */
    @Override
    public boolean init(Application applicationContext, GumihoConfig config) {
        if (hasInit) {
            return true;
        }
        reportLog("rn_init", "begin");
        // This answer from GumihoManager survives only if the preference read below throws.
        // Otherwise the stored value, or -1, replaces it.
        isEmulator = GumihoManager.newInstance().isEmulator();
        try {
            // Any exception while reading preferences is ignored, which leaves the defaults set
            // above in place.
            SharedPreferences kvConfig = applicationContext.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
            isEmulator = kvConfig.getInt("isEmulator", -1);
            uiFPS = kvConfig.getInt("uiFPS", 0);
            jsFPS = kvConfig.getInt("jsFPS", 0);
            shouldResize= kvConfig.getBoolean("shouldResize", false);
        } catch (Exception e) {

        }
        GumihoLog.d(LOG_TAG, "rn init begin");
        // Kept for initBundlePackages, which passes this Application to pullKVConfig.
        mApplication = applicationContext;
        // With a null config the defaults stay: newVersion and PREFETCH_DATA keep their current
        // values and no bundle mode is applied.
        if (null != config) {
            newVersion = !config.old_version;
            PREFETCH_DATA = !config.pre_fetch_off;

        }

        RNApiManager.parseKVData();
        // The mode from config is applied only when GumihoManager has none yet (-1), so a mode
        // already set elsewhere wins.
        if (GumihoManager.newInstance().getBundleMode() == -1 && config != null) {
            GumihoManager.newInstance().setBundleMode(config.bundleMode);
            GumihoLog.d(LOG_TAG, "setup rnconfig" + GumihoManager.newInstance().getBundleMode());
        }

        // Defaults to 0, so a null config also loads bundles now. A non-zero config.loading_init
        // leaves bundle loading to a later initBundlePackages call from the game.
        int isLoadingInitBundle = 0;

        if (null != config) {
            isLoadingInitBundle = config.loading_init;
            GumihoLog.d(LOG_TAG, "setup rnconfig" + GumihoManager.newInstance().getBundleMode());
        }
        if (isLoadingInitBundle == 0) {
            initBundlePackages(null);
        }
        hasInit = true;
        // Unlike the start event, which goes through reportLog above, the end event goes through
        // RNLogUtil.
        RNLogUtil.reportLog("rn_init", "end");
        return GumihoManager.newInstance().isRNSupported();
    }

    /**
     * Chooses the bundle order by path. New path: check for updates with the launch flag, then
     * fetch KV config a second later without a second bundle init. Old path with no bundle mode
     * yet: fetch KV config first and init bundles in its callback. Old path with a mode: init
     * bundles now, then fetch KV. Each branch ends, through pullKVConfig, with prefetch type 0 and
     * startSync. It reads mApplication, which init stores, so it expects init to have run.
     */
    @Override
    public void initBundlePackages(Activity activity) {
        RNServiceLogUtil.reportBegin("initBundlePackages", "");
        GumihoLog.d(LOG_TAG, "initBundlePackages");
        if (newVersion) {
            initRNBundlewhenLaunch();
            pullKVConfig(mApplication, false);
        } else {
            if (GumihoManager.newInstance().getBundleMode() == -1) {
                pullKVConfig(mApplication, true);
            } else {
                initRNBundle();
                pullKVConfig(mApplication, false);
            }
        }
        RNServiceLogUtil.reportEnd("initBundlePackages", "");
    }

    /**
     * Wherever a listener is present, each path calls it exactly once, with "" when the URL isn't
     * known yet. An empty answer may start a bundle update, so a later call can succeed. The early
     * returns skip the reportEnd log.
     */
    @Override
    public void fetchActivityUrlById(String activityId, GumihoMarketListener listener) {
        RNServiceLogUtil.reportBegin("fetchActivityUrlById", activityId);
        if (!hasInit) {
            if (listener != null) {
                listener.onMarketListGet("");
            }
            return;
        }

        if (listener == null || TextUtils.isEmpty(activityId)) {
            if (listener != null) {
                listener.onMarketListGet("");
            }
            return;
        }

        if (!newVersion) {
            // The old path treats bundles as not ready when the gecko map is null or empty, or
            // holds only the "common" entry. For example, a map with just {"common": ...} starts
            // initRNBundle and answers "".
            if (RNApiManager.geckoBundles == null || RNApiManager.geckoBundles.size() == 0 || (RNApiManager.geckoBundles.size() == 1 && RNApiManager.geckoBundles.get("common") != null)) {
                initRNBundle();
                listener.onMarketListGet("");
            } else {
                // Linear search of RNApiManager.bundles for a key equal to activityId. A matching
                // key with a null value is passed over, which ends in the "" answer below.
                for (Map.Entry<String, Scene.SceneActivity> entry : RNApiManager.bundles.entrySet()) {
                    if (entry == null || entry.getKey() == null) {
                        continue;
                    }

                    if (entry.getKey().equals(activityId)) {
                        if (entry.getValue() != null) {
                            listener.onMarketListGet(entry.getValue().activityUrl);
                            return;
                        }
                    }
                }
                listener.onMarketListGet("");
            }
        } else {
            // New path: when RNApiManager reports no activities, it starts an update and answers
            // "" instead of looking up the id.
            if (RNApiManager.isActivityEmpity()) {
                initRNBundle();
                listener.onMarketListGet("");
            } else {
                listener.onMarketListGet(RNApiManager.getActivityUrlById(activityId));
            }

        }
        RNServiceLogUtil.reportEnd("fetchActivityUrlById", activityId);
    }

    /**
     * Same update check as initRNBundle but with true as the second argument. Only the new-path
     * branch of initBundlePackages uses this form.
     */
    private void initRNBundlewhenLaunch() {
        GumihoManager.newInstance().checkupdate(newVersion, true);
    }

    /**
     * True when Build.CPU_ABI contains "x86", so both "x86" and "x86_64" count. Any other ABI, or
     * an exception, gives false.
     */
    public static boolean isX86() {
        try {
            String cpuInfo;
            if (android.os.Build.CPU_ABI.contains("x86")) {
                cpuInfo = "x86";
            } else {
                cpuInfo = "arm";
            }
            return !TextUtils.isEmpty(cpuInfo) && cpuInfo.equalsIgnoreCase("x86");
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Public form of the non-launch update check. Paths here call it whenever bundles or
     * activities look empty, or after a role is set.
     */
    public void initRNBundle() {
        GumihoManager.newInstance().checkupdate(newVersion, false);
    }

    /**
     * Runs when the game's home screen loads for a role. info is read for the start log before the
     * hasInit check, so it must not be null. The method stores the role ids, opens the first
     * "home_show" activity, makes sure bundles or KV are loading, refreshes the activity list on
     * the new path, sends show_icon messages for the icon_click scene, and prefetches with type 1.
     */
    @Override
    public void gameHomeDidLoadWithRoleId(final Activity gameActivity, GameInfo info) {
        RNServiceLogUtil.reportBegin("gameHomeDidLoadWithRoleId", "roleid:" + info.getRoleid() + "&serverid:" + info.getServerId());
        if (!hasInit) {
            RNServiceLogUtil.reportError("gameHomeDidLoadWithRoleId", "roleid:" + info.getRoleid() + "&serverid:" + info.getServerId(), "not init");
            return;
        }

        // These are static fields, so each call replaces the previous role's ids.
        GuestHostIds.GUEST_ROLE_ID = info.getRoleid();
        GuestHostIds.GUEST_SERVER_ID = info.getServerId();
        GuestHostIds.GUEST_ROLE_NAME = info.getRolename();

        // The first activity URL that openFaceCheck finds for "home_show" is opened on this
        // activity at once. Network errors are dropped.
        openFaceCheck(gameActivity, "home_show", new GumihoMarketListener() {
            @Override
            public void onMarketListGet(String activityUrl) {
                GumihoManager.newInstance().appOpenMarketUrl(gameActivity, activityUrl, "");
            }

            @Override
            public void onNetworkError(int code, String text) {

            }
        });

        // When there is no bundle mode yet, the new path updates bundles. The old path pulls KV
        // with bundle init, unless a KV load is already running, which avoids a second parallel
        // fetch.
        if (GumihoManager.newInstance().getBundleMode() == -1) {
            if (newVersion) {
                initRNBundle();
            } else {
                if (false == RNApiManager.isIsLoadingKV()) {
                    pullKVConfig(gameActivity.getApplication(), true);
                }
            }
        }

        if (newVersion) {
            // A status of 1 leaves the list alone. Any other value is reset to 0 and a V3 list
            // request starts with a null callback, so this method doesn't wait for its result.
            if (RNApiManager.activityListStatus.get() != 1) {
                RNApiManager.activityListStatus.set(0);
                RNApiManager.getActivityListV3("", null);
            }
            initRNBundle();
        }

        // Calls the private overload with notify=true, so each shown icon_click entry is also sent
        // to the game as a show_icon message.
        notifyIconClickSceneDid(true);
        preFetchNetData(1, null);
        preFetchImage(1, null);
        RNServiceLogUtil.reportEnd("gameHomeDidLoadWithRoleId", "roleid:" + info.getRoleid() + "&serverid:" + info.getServerId());
    }

    /**
     * Answers at once from the cached config when the "success" preference is true. Otherwise it
     * fetches KV config after a one-second delay on GumihoExecutor's scheduler and answers from
     * that result. activity must be non-null to read preferences. The reportEnd log is written
     * before any delayed answer arrives.
     */
    @Override
    public void queryConfigValueByKey(Activity activity, String key, GumihoConfigListener callback) {
        RNServiceLogUtil.reportBegin("queryConfigValueByKey", key);
        if (!hasInit) {
            RNServiceLogUtil.reportError("queryConfigValueByKey", key, "not init");
            if (callback != null) {
                // -3200002 with this message is the answer that every config-listener query here
                // gives before init, and also the answer when the delayed KV fetch fails.
                callback.onfailed(-3200002, "不支持九尾引擎");
            }
            return;
        }
        if (callback == null) {
            RNServiceLogUtil.reportError("queryConfigValueByKey", key, "call back is null");
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
        boolean isSucess = sp.getBoolean("success", false);
        if (isSucess) {
            callback.onsuccess(RNApiManager.getCPConfigByKey(key));
        } else {
            final String finalKey = key;
            // The callback is invoked from the KV result inside the scheduled task, not during
            // this call, so callers must not expect an answer before this method returns.
            GumihoExecutor.getScheduler().schedule(new Runnable() {
                public void run() {
                    RNApiManager.getKVConfigWithCallback(new KVConfigCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if(success){
                                callback.onsuccess(RNApiManager.getCPConfigByKey(finalKey));
                            }
                            else {
                                callback.onfailed(-3200002, "不支持九尾引擎");
                            }
                        }
                    });
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }
        RNServiceLogUtil.reportEnd("queryConfigValueByKey", key);
    }

    /**
     * Queries the icon_click scene with olddata=true, so the callback gets one flat JSON object
     * with type and count rather than the full list.
     */
    @Override
    public void queryActivityNotify(Activity activity, GumihoConfigListener callback) {
        if (!hasInit) {
            if (callback != null) {
                callback.onfailed(-3200002, "不支持九尾引擎");
            }
            return;
        }
        queryNotify(activity, null, "icon_click", callback, true);
        JSONObject params = new JSONObject();
        // Logged as soon as the query is posted, before its answer arrives.
        RNLogUtil.reportLog("rn_unity_query_notity", "end", params);
    }

    /**
     * Checks the "war_end" scene when a match ends and opens the first activity URL found on
     * gameActivity. Network errors are dropped.
     */
    @Override
    public void gameWarDidFinish(final Activity gameActivity) {
        RNServiceLogUtil.reportBegin("gameWarDidFinish", "");
        if (!hasInit) {
            RNServiceLogUtil.reportError("gameWarDidFinish", "", "not init");
            return;
        }
        openFaceCheck(gameActivity, "war_end", new GumihoMarketListener() {
            @Override
            public void onMarketListGet(String activityUrl) {
                GumihoManager.newInstance().appOpenMarketUrl(gameActivity, activityUrl, "");
            }

            @Override
            public void onNetworkError(int code, String text) {

            }
        });
        RNServiceLogUtil.reportEnd("gameWarDidFinish", "");
    }

    /**
     * Refreshes a role's config without the home-screen work: no face check, no scene notify and
     * no list request. Before init, the listener hears an error only when the engine isn't
     * supported. An empty role or server id sends -3200001, but the method still stores the ids
     * and goes on.
     */
    @Override
    public void updateGameConfig(Activity activity, GameInfo info, IRNConfigListener listener) {
        if (!hasInit) {
            RNServiceLogUtil.reportError("updateGameConfig", "roleid:" + info.getRoleid() + "&serverid:" + info.getServerId(), "not init");
            if (!GumihoManager.newInstance().isRNSupported() && listener != null) {
                listener.onReceiveErrorCode(-3200002, "不支持九尾引擎");
            }
            return;
        }

        if ((TextUtils.isEmpty(info.getRoleid()) || TextUtils.isEmpty(info.getServerId())) && listener != null) {
            listener.onReceiveErrorCode(-3200001, "缺少必要参数初始化失败");
        }

        GuestHostIds.GUEST_ROLE_ID = info.getRoleid();
        GuestHostIds.GUEST_SERVER_ID = info.getServerId();
        GuestHostIds.GUEST_ROLE_NAME = info.getRolename();
        GuestHostIds.GUEST_SERVER_NAME = info.getServername();

        JSONObject params = new JSONObject();
        try {
            params.put("params", "roleid:" + info.getRoleid() + "&serverid:" + info.getServerId());
        } catch (JSONException e) {
        }
        RNLogUtil.reportLog("rn_unity_update_game_config", "end", params);
        if (newVersion) {
            // Resets a status other than 1 to 0 but, unlike gameHomeDidLoadWithRoleId, starts no
            // list request here.
            if (RNApiManager.activityListStatus.get() != 1) {
                RNApiManager.activityListStatus.set(0);
            }
            initRNBundle();
        }
        preFetchNetData(1, null);
        preFetchImage(1, null);
    }

    /**
     * Callers pass type 1 after a role is set and type 0 after KV config arrives. The whole step
     * is skipped when prefetch is off.
     */
    private void preFetchNetData(int type, String bundleid) {

        if (PREFETCH_DATA) {
            GumihoManager.newInstance().preFetchData(type, bundleid);
        }
    }

    private void preFetchImage(int type, String bundleid) {
        if (PREFETCH_DATA) {
            GumihoManager.newInstance().preFetchImage(type, bundleid);
        }
    }
    @Override
    public void invitationPreBind(Activity activity) {
        RNServiceLogUtil.reportBegin("invitationPreBind", "");
        if (!hasInit) {
            RNServiceLogUtil.reportError("invitationPreBind", "", "not init");
            return;
        }

        RNServiceLogUtil.reportEnd("invitationPreBind", "");
    }

    /**
     * Reports at most one URL, the first activity with a non-empty URL. A null or empty result, or
     * a null listener, gives no call at all, so a caller waiting on onMarketListGet gets nothing
     * in that case. Before init nothing is sent either.
     */
    @Override
    public void openFaceCheck(final Activity activity, String type, final GumihoMarketListener listener) {
        RNServiceLogUtil.reportBegin("openFaceCheck", "type:" + type);
        if (!hasInit) {
            RNServiceLogUtil.reportError("openFaceCheck", "type:" + type, "not init");
            return;
        }

        RNApiManager.openFaceActivityCheck(type, new RelationShipCallback() {
            @Override
            public void onRelationShipResult(List<Scene.SceneActivity> ret) {
                if (listener == null) {
                    return;
                }
                if (null == ret || ret.size() <= 0) {
                    return;
                }
                for (Scene.SceneActivity activityDoor : ret) {
                    Map<String, String> map = new HashMap<>();
                    if (activityDoor == null || TextUtils.isEmpty(activityDoor.activityUrl)) {
                        continue;
                    }
                    listener.onMarketListGet(activityDoor.activityUrl);
                    return;
                }
            }

            @Override
            public void onNetworkError() {
                if (listener != null) {
                    listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                }
            }
        }, newVersion);
        RNServiceLogUtil.reportEnd("openFaceCheck", "type:" + type);

    }

    /**
     * Public entry that does nothing before init. Otherwise it sends show_icon messages for the
     * icon_click scene and drops the data list.
     */
    @Override
    public void notifyIconClickSceneDid(Activity gameActivity) {
        RNServiceLogUtil.reportBegin("notifyIconClickSceneDid", "");
        if (!hasInit) {
            return;
        }
        notifyIconClickSceneDid(true);

        RNServiceLogUtil.reportEnd("notifyIconClickSceneDid", "");
    }

    /**
     * All three callbacks are empty, so the fetch's only effect is the show_icon messages that
     * getSceneData sends when notify is true.
     */
    private void notifyIconClickSceneDid(boolean notify) {

        getSceneData("icon_click", notify, new GumihoDataListener() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onNetworkError(int code, String text) {

            }

            @Override
            public void onSuccess(List<Map<String, String>> ret) {
            }
        });
    }

    /**
     * Public entry with notify=false, so no show_icon messages are sent. Before init the listener
     * gets onFailed.
     */
    @Override
    public void getSceneData(Activity activity, final String type, final GumihoDataListener listener) {
        if (!hasInit) {
            RNServiceLogUtil.reportError("getSceneData", type, "not init");
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }

        getSceneData(type, false, listener);
    }

    /**
     * The new path refreshes the activity list with a V3 request and then reads the scene from
     * RNApiManager, ignoring the map passed to onSuccess, so the listener hears back later. The
     * old path reads the cached scenes and answers during this call.
     */
    private void getSceneData(final String type, final boolean notify, final GumihoDataListener listener) {
        RNServiceLogUtil.reportBegin("getSceneData", "type:" + type + "&notify:" + notify);
        if (newVersion) {
            RNApiManager.getActivityListV3("", new ActivityListCallback() {
                @Override
                public void onSuccess(Map ret) {
                    Map<String, Scene.SceneActivity> map = getActivityList(type);
                    List<Map<String, String>> data = getSceneData(type, notify, map);
                    if (listener != null) {
                        listener.onSuccess(data);
                    }
                }

                @Override
                public void onFailed(String errmsg) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

                @Override
                public void onNetworkError() {
                    if (listener != null) {
                        listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                    }
                }
            });
        } else {
            Map<String, Scene.SceneActivity> map = getActivityList(type);
            List<Map<String, String>> data = getSceneData(type, notify, map);
            if (listener != null) {
                listener.onSuccess(data);
            }
        }
    }


    private Map<String, Scene.SceneActivity> getActivityList(String type) {
        return RNApiManager.getSceneByType(type);
    }

    private List<Map<String, String>> getSceneData(String type, boolean notify, Map<String, Scene.SceneActivity> map) {
        List<Map<String, String>> ret = new ArrayList<>();
        if (null == map || map.size() < 1) {
            return ret;
        }

        for (Scene.SceneActivity activityDoor : map.values()) {
            if (activityDoor == null) {
                continue;
            }
            Map<String, String> each = new HashMap<>();
            each.put("activityUrl", activityDoor.activityUrl);
            each.put("activityId", activityDoor.activityId);
            each.put("inGameId", activityDoor.inGameId);

            // type, count and custom are present only when the activity has a notice. Otherwise
            // the map holds just the URL, the id and the in-game id.
            if (activityDoor.mMarketNotice != null) {
                each.put("type", activityDoor.mMarketNotice.type);
                each.put("count", activityDoor.mMarketNotice.count);
                each.put("custom", activityDoor.mMarketNotice.custom);
            }
            String module = getRtcModule(activityDoor.activityUrl);
            boolean isWebUrl = isWebUrl(activityDoor.activityUrl);
            // && binds tighter than ||, so a URL with the rnweb host is kept whatever its module
            // or file state.
            if (!TextUtils.isEmpty(module) && (activityDoor.always_show_icon || GumihoManager.newInstance().jsFileExits(module)) || isWebUrl) {
                ret.add(each);
                if (notify) {
                    GumihoManager.newInstance().sendMessageToGame("show_icon", each, "");
                }
            }
        }
        RNServiceLogUtil.reportEnd("getSceneData", "type:" + type + "&notify:" + notify);
        return ret;
    }

    public static String getRtcModule(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String rctModule = "";
        Uri uri = Uri.parse(url);
        // getQueryParameterNames throws UnsupportedOperationException on opaque URIs such as
        // "data:abc", hence this early return.
        if (!uri.isHierarchical()) {
            return rctModule;
        }
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if ("rctModule".equals(key)) {
                String value = uri.getQueryParameter(key);
                rctModule = value != null ? value : "";
                break;
            }
        }
        return rctModule;
    }


    /**
     * True only when the parsed host equals WEB_HOST. An empty URL, or one with no host, gives
     * false.
     */
    private boolean isWebUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null && uri.getHost().equals(WEB_HOST)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses olddata=false, so the callback gets the whole notify list as Gson JSON of the form
     * {"list":[...]}.
     */
    @Override
    public void queryActivityNotifyByType(Activity activity, String type, GumihoConfigListener callback) {
        if (!hasInit) {
            if (callback != null) {
                callback.onfailed(-3200002, "不支持九尾引擎");
            }
            return;
        }
        queryNotify(activity, null, type, callback, false);
        JSONObject params = new JSONObject();
        try {
            params.put("params", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_unity_query_notity", "end", params);
    }

    /**
     * Same as the by-type query, but with the id set and the type left null.
     */
    @Override
    public void queryActivityNotifyById(Activity activity, String id, GumihoConfigListener callback) {
        if (!hasInit) {
            RNServiceLogUtil.reportError("queryActivityNotifyById", id, "not init");
            if (callback != null) {
                callback.onfailed(-3200002, "不支持九尾引擎");
            }
            return;
        }
        queryNotify(activity, id, null, callback, false);
        JSONObject params = new JSONObject();

        try {
            params.put("params", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_unity_query_notity", "end", params);
    }

    /**
     * Posts the request to the main looper, so it runs after this method returns and reportEnd is
     * logged before any answer. The old path answers with the first activity notice it finds, or a
     * zero default. The new path answers with flat JSON when olddata is true and with the full
     * list otherwise. Each caller here passes either id or type, with the other null.
     */
    private void queryNotify(final Activity activity, final String id, final String type, final GumihoConfigListener callback, final boolean olddata) {
        RNServiceLogUtil.reportBegin("queryNotify", "id:" + id + "&type:" + type);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!newVersion) {
                    RNApiManager.getRedIconClickData(new SceneDataCallback() {
                        @Override
                        public void onResult(Scene data) {
                            if (callback == null) {
                                return;
                            }

                            if (data != null) {
                                Map<String, String> map = new HashMap<>();

                                if (data.activities == null) {
                                    callback.onfailed(-1, "数据为空");
                                    return;
                                }
                                // Returns at the first non-null activity that has a notice, as
                                // {"type","count"}. activityUrl is not part of that answer.
                                for (int i = 0; i < data.activities.size(); i++) {
                                    Scene.SceneActivity door = data.activities.get(i);
                                    if (door == null) {
                                        continue;
                                    }

                                    map.put("activityUrl", door.activityUrl);

                                    if (door.mMarketNotice != null) {
                                        JSONObject params = new JSONObject();
                                        try {
                                            params.put("type", door.mMarketNotice.type);
                                            params.put("count", door.mMarketNotice.count);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        callback.onsuccess(params.toString());
                                        return;
                                    }
                                }
                                // When no activity has a notice, the answer is this zero default
                                // with an empty activityUrl rather than a failure.
                                JSONObject params = new JSONObject();
                                try {
                                    params.put("activityUrl", "");
                                    params.put("type", "0");
                                    params.put("count", "0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.onsuccess(params.toString());

                            } else {
                                callback.onfailed(-1, "数据为空");
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            if (callback != null) {
                                callback.onfailed(-3210001, "接口请求失败，网络错误");
                            }
                        }
                    }, type, id);
                } else {
                    RNApiManager.getNotifyListV3(type, id, new NotifyListCallback() {
                        @Override
                        public void onSuccess(List<NofitfyResponse.NotifyData> response) {
                            // A null list is treated as empty, so olddata gets the zero default
                            // and the list form gets {"list":[]}.
                            if (null == response) {
                                response = new ArrayList<>();
                            }
                            try {
                                // olddata: the first entry with a notify is sent as flat JSON. An
                                // empty list, or one with no notify, answers with zero type and
                                // count.
                                if (olddata) {
                                    try {
                                        JSONObject params = new JSONObject();

                                        for (int i = 0; i < response.size(); i++) {
                                            NofitfyResponse.NotifyData door = response.get(i);
                                            if (door == null) {
                                                continue;
                                            }

                                            if (door.notify != null) {
                                                params.put("type", door.notify.type);
                                                params.put("count", door.notify.count);
                                                params.put("custom", door.notify.custom);
                                                params.put("in_game_id", door.in_game_id);
                                                callback.onsuccess(params.toString());
                                                return;
                                            }
                                        }
                                        params.put("type", "0");
                                        params.put("count", "0");
                                        callback.onsuccess(params.toString());
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Map<String, List<NofitfyResponse.NotifyData>> data = new HashMap<>();
                                    data.put("list", response);
                                    // Gson serializes the NotifyData objects by their fields,
                                    // wrapped under the "list" key.
                                    String result = new Gson().toJson(data);
                                    callback.onsuccess(result);
                                    return;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("devtag", "1111" + e.getMessage());

                            }
                            // Reached only when building the answer throws, because every success
                            // branch returns before this line.
                            callback.onfailed(-3210001, "接口请求失败，网络错误");

                        }

                        @Override
                        public void onFailed(String errmesg) {
                            callback.onfailed(-3210001, "接口请求失败，网络错误");
                        }
                    });
                }
            }
        });
        RNServiceLogUtil.reportEnd("queryNotify", "id:" + id + "&type:" + type);

    }

    /**
     * Reads the retry settings from the reddot config. refresh_times defaults to 1 and
     * refresh_interval to 0 ms when a value is missing or not an Integer, or when the map is null,
     * since the cast or unboxing then throws and is ignored. If only the interval fails, times
     * keeps the value it read. Example: {refresh_times:3, refresh_interval:2000} polls up to three
     * times, two seconds apart.
     */
    private void queryActivityNotify(final Activity activity, final String id, final String type, final GumihoNotifyListener listener) {
        HashMap<String, Object> map = RNApiManager.getReddotConfig();

        int times = 1;
        int interval = 0;

        try {
            Object timeObject = map.get("refresh_times");
            times = (int) timeObject;
            Object intervalObject = map.get("refresh_interval");
            interval = (int) intervalObject;
        } catch (Exception e) {

        }


        queryActivityNotify(id, type, listener, times, interval);
    }

    /**
     * Polls until the data changes or the retries run out. With times=3, no change gives two more
     * polls delayMills apart, then the listener gets the final list. A change, or times=1, answers
     * at once. An empty or null list is passed to the listener at once.
     */
    private void cacheAllTheData(List<ActivityNotify> dataList, String id, String type, GumihoNotifyListener listener, int times, int delayMills) {
        if (dataList == null || dataList.size() <= 0) {
            if (listener != null) {
                listener.onSuccess(dataList);
            }
            return;
        }
        // A change is any of these: an id not yet in the cache, a different count or type, or
        // custom text that was added, removed or changed. A cached entry whose notify is null
        // counts as no change, and new entries without a notify are skipped and never cached.
        boolean hasUpdateData = false;
        for (ActivityNotify notify : dataList) {
            String key = notify.id;
            if (notify.notify == null) {
                continue;
            }
            // Comparisons stop after the first change, but every entry with a notify is still
            // written to the cache, so the next poll compares against this poll rather than the
            // state before the query.
            if (!hasUpdateData) {
                if (mCacheMap.containsKey(key)) {
                    ActivityNotify cache = mCacheMap.get(key);
                    if (cache != null && cache.notify != null) {
                        if (cache.notify.count != notify.notify.count
                                || cache.notify.type != notify.notify.type) {
                            hasUpdateData = true;
                        }

                        if (!TextUtils.isEmpty(notify.notify.custom)) {
                            if (TextUtils.isEmpty(cache.notify.custom)) {
                                hasUpdateData = true;
                            }
                        }

                        if (TextUtils.isEmpty(notify.notify.custom)) {
                            if (!TextUtils.isEmpty(cache.notify.custom)) {
                                hasUpdateData = true;
                            }
                        } else {
                            if (!notify.notify.custom.equals(cache.notify.custom)) {
                                hasUpdateData = true;
                            }
                        }

                    }
                } else {
                    hasUpdateData = true;
                }

            }
            mCacheMap.put(key, notify);


        }
        int newTimes = times - 1;

        if (!hasUpdateData && newTimes > 0) {
            if (!hasUpdateData) {
                // Posted on the main looper, so the delayed poll starts on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry goes through the full query path, so its result comes back
                        // into this method with the reduced count.
                        queryActivityNotify(id, type, listener, newTimes, delayMills);

                    }
                }, delayMills);
            }

            return;
        }

        if (listener == null) {
            return;
        }
        listener.onSuccess(dataList);
    }

    /**
     * Fetches notifications and hands them to cacheAllTheData. A failed request retries at once,
     * without delayMills, with times reduced by one, until times is 0. The listener then gets
     * onFailed on the old path or onNetworkError on the new path. Example with times=1: the first
     * failure retries with times 0, and a second failure is reported, so failures get times+1
     * attempts in all.
     */
    private void queryActivityNotify(final String id, final String type, final GumihoNotifyListener listener, final int times, final int delayMills) {
        if (!newVersion) {
            RNApiManager.getRedIconClickData(new SceneDataCallback() {
                @Override
                public void onResult(Scene data) {
                    if (listener == null) {
                        return;
                    }

                    if (data != null) {

                        if (data.activities == null) {
                            if (times <= 0) {
                                listener.onFailed();
                            } else {
                                int newTimes = times - 1;
                                queryActivityNotify(id, type, listener, newTimes, delayMills);
                            }
                            return;
                        }
                        for (int i = 0; i < data.activities.size(); i++) {
                            Scene.SceneActivity door = data.activities.get(i);
                            if (door == null) {
                                continue;
                            }

                            // The old path builds a one-entry list from the first activity with a
                            // notice, keyed by its activityUrl, with the count and type strings
                            // converted through NumberUtil.safeConvert.
                            List<ActivityNotify> dataList = new ArrayList<>();

                            if (door.mMarketNotice != null) {
                                ActivityNotify value = new ActivityNotify();
                                value.id = door.activityUrl;
                                value.notify.count = NumberUtil.safeConvert(door.mMarketNotice.count);
                                value.notify.type = NumberUtil.safeConvert(door.mMarketNotice.type);
                                dataList.add(value);
                                cacheAllTheData(dataList, id, type, listener, times, delayMills);
                                return;

                            }
                        }
                        // When no activity has a notice, one default ActivityNotify is passed so
                        // the poll still completes.
                        List<ActivityNotify> dataList = new ArrayList<>();
                        dataList.add(new ActivityNotify());
                        cacheAllTheData(dataList, id, type, listener, times, delayMills);

                    } else {
                        if (times <= 0) {
                            listener.onFailed();
                        } else {
                            int newTimes = times - 1;
                            queryActivityNotify(id, type, listener, newTimes, delayMills);
                        }
                    }
                }

                @Override
                public void onNetworkError() {
                    if (listener != null) {
                        listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                    }
                }
            }, type, id);
        } else {
            RNApiManager.getNotifyListV3(type, id, new NotifyListCallback() {
                        @Override
                        public void onSuccess(List<NofitfyResponse.NotifyData> list) {
                            if (null == list) {
                                list = new ArrayList<>();
                            }
                            try {
                                List<ActivityNotify> dataList = new ArrayList<>();
                                // Each entry's notify is read directly. An entry with a null
                                // notify throws here, and the catch treats that like a failed
                                // request and retries.
                                for (NofitfyResponse.NotifyData data : list) {
                                    ActivityNotify val = new ActivityNotify();
                                    val.notify.count = NumberUtil.safeConvert(data.notify.count);
                                    val.notify.type = NumberUtil.safeConvert(data.notify.type);
                                    val.notify.custom = data.notify.custom;
                                    val.id = data.id;
                                    val.in_game_id = data.in_game_id;
                                    dataList.add(val);
                                }

                                cacheAllTheData(dataList, id, type, listener, times, delayMills);

                            } catch (Exception e) {
                                if (times <= 0) {
                                    listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                                } else {
                                    int newTimes = times - 1;
                                    queryActivityNotify(id, type, listener, newTimes, delayMills);
                                }
                            }
                        }

                        @Override
                        public void onFailed(String errmesg) {
                            if (times <= 0) {
                                listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                            } else {
                                int newTimes = times - 1;
                                queryActivityNotify(id, type, listener, newTimes, delayMills);
                            }
                        }
                    }

            );

            // The log entry is written when the request is sent, not when it is answered. It
            // carries the id if one is set, else the type.
            JSONObject params = new JSONObject();
            try {

                if (!TextUtils.isEmpty(id)) {
                    params.put("params", id);
                } else if (!TextUtils.isEmpty(type)) {
                    params.put("params", type);
                }
            } catch (Exception e) {

            }
            RNLogUtil
                    .reportLog("rn_unity_query_notity", "end", params);
        }
    }


    /**
     * Unlike openFaceCheck, this returns every activity with a non-empty URL, each as a map of
     * activityId, activityUrl and inGameId. A null or empty result gives null, while a non-empty
     * result whose entries all lack URLs gives an empty list. Before init nothing is sent, not
     * even a failure.
     */
    @Override
    public void openFaceVerify(Activity activity, final String type, final
    GumihoActivityListener listener) {
        if (!hasInit) {
            RNServiceLogUtil.reportError("openFaceVerify", type, "not init");
            return;
        }
        RNApiManager.openFaceActivityCheck(type, new RelationShipCallback() {
            @Override
            public void onRelationShipResult(List<Scene.SceneActivity> ret) {
                if (listener == null) {
                    return;
                }
                if (null == ret || ret.size() <= 0) {
                    listener.onMarketListGet(null);
                } else {
                    List<Map<String, String>> result = new ArrayList<>();
                    for (Scene.SceneActivity activityDoor : ret) {
                        Map<String, String> map = new HashMap<>();
                        if (activityDoor == null || TextUtils.isEmpty(activityDoor.activityUrl)) {
                            continue;
                        }
                        map.put("activityId", activityDoor.activityId);
                        map.put("activityUrl", activityDoor.activityUrl);
                        map.put("inGameId", activityDoor.inGameId);
                        result.add(map);
                    }
                    listener.onMarketListGet(result);
                }
            }

            @Override
            public void onNetworkError() {
                if (listener != null) {
                    listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                }
            }
        }, newVersion);
        JSONObject params = new JSONObject();
        try {
            params.put("params", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_unity_rule_list", "end", params);
    }

    /**
     * Polling variant with the type set and the id null. Retry count and interval come from the
     * reddot config.
     */
    @Override
    public void queryActivityNotifyByType(Activity activity, String type, GumihoNotifyListener listener) {
        if (!hasInit) {
            RNServiceLogUtil.reportError("queryActivityNotifyById", type, "not init");
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        queryActivityNotify(activity, null, type, listener);
    }

    /**
     * Same polling path as the by-type variant, with the id set and the type null.
     */
    @Override
    public void queryActivityNotifyById(Activity activity, String id, GumihoNotifyListener listener) {
        if (!hasInit) {
            RNServiceLogUtil.reportError("queryActivityNotifyById", id, "not init");
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        queryActivityNotify(activity, id, null, listener);
    }

    /**
     * Runs the same chain as the other overload but posts it on the given handler after 1000 ms. A
     * null handler means nothing is scheduled.
     */
    private void pullKVConfig(final Application application, final Handler handler, final boolean intBundle) {
        if (null == handler) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RNApiManager.getKVConfigWithCallback(new KVConfigCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (intBundle) {
                            initRNBundle();
                        }
                        preFetchNetData(0, null);
                        RNBaseServiceModule.this.preFetchImage(0, null);
                        startSync();

                    }
                });
            }
        }, 1000);

    }

    /**
     * After a one-second delay on GumihoExecutor's scheduler, fetches KV config. Whether or not
     * the fetch succeeds, it then inits bundles if intBundle is set, prefetches data and images
     * with type 0, and tries startSync, in that order.
     */
    private void pullKVConfig(final Application application, final boolean intBundle) {


        GumihoExecutor.getScheduler().schedule(new Runnable() {
            public void run() {
                RNApiManager.getKVConfigWithCallback(new KVConfigCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (intBundle) {
                            initRNBundle();
                        }
                        preFetchNetData(0, null);
                        RNBaseServiceModule.this.preFetchImage(0, null);
                        startSync();

                    }
                });
            }
        }, 1000, TimeUnit.MILLISECONDS);

    }

    /**
     * Starts sync only when RNApiManager's sync flag is on and GumihoManager has an app context. A
     * flag read that throws counts as off, and any Throwable from starting sync is logged and
     * swallowed.
     */
    private void startSync() {
        boolean isOpoen = false;
        try {
            isOpoen = RNApiManager.getByteSyncConfig();
        } catch (Exception e) {
        }
        if (isOpoen) {
            if (GumihoManager.newInstance().getAppContext() != null) {
                try {
                    GumihoManager.newInstance().startSync();
                } catch (Throwable error) {
                    Log.d("RNBaseServiceModule", "start sync error " + error.getMessage());
                }
            }
        }
    }

    /**
     * Passes the listener straight to RNApiManager with no hasInit check, so it runs even before
     * init.
     */
    @Override
    public void getFissionUrl(IFissionUrlListener listener) {
        RNApiManager.getFissionUrl(listener);

    }
}
