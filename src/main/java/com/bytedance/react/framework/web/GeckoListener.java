/*
 * Listens to a Gecko resource sync and turns its callbacks into monitoring events, bundle copies,
 * preloads and a summary report posted to a server. onCheckServerVersionSuccess splits the local
 * channels for the configured access key into those the server offers and those it does not, and
 * records the expected package count plus each package's size and version. The download and
 * activation callbacks then store status and cost in GeckoClientManager and build per-channel
 * report entries. onUpdateStart counts distinct channels and retries in instance fields, and
 * createBundlePackage uses those counts to decide when the run has ended; it then gathers bundle
 * versions on a worker thread, posts the batch and clears the per-run state. Separately,
 * onUpdateFinish reads each bundle's bundle.json on a worker thread and caches the versions in a
 * static list that getAllBundleVersions serializes.
 */
package com.bytedance.react.framework.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.falconx.loader.ResourceLoader;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNExecutorService;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.RNLogUtil;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.BundleFileCopy;
import com.bytedance.react.framework.wschannel.WsChannelMsgUtils;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.utils.JsonUtils;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.gecko.GsdkGeckoManager;
import com.bytedance.ttgame.gecko.GsdkGeckoSyncListener;
import com.bytedance.ttgame.gecko.GsdkGeckoUpdatePackage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields hold the state of one sync run and are reset by clearLocalMsgReportVariables
 * after each report is queued; the static fields are shared by all instances and outlive them.
 */
public class GeckoListener extends GsdkGeckoSyncListener {

    private static final String TAG = "GeckoListener";
    /**
     * Incremented once per report inside createBundlePackage, so successive reports get distinct
     * scene id suffixes such as _1 and then _2.
     */
    public static AtomicInteger download_times = new AtomicInteger(0);

    /**
     * Replaced as a whole by onUpdateFinish (clear, then addAll). Copy-on-write lets
     * getAllBundleVersions iterate while a worker thread rewrites the list.
     */
    private static CopyOnWriteArrayList<HashMap<String, String>> allBundleVersions = new CopyOnWriteArrayList();

    /**
     * Serializes the cached list with Gson into a JSON array of objects, e.g.
     * [{"channel":"a","version":"1.0"}]. Before onUpdateFinish has filled the list, the result is
     * "[]".
     */
    public static String getAllBundleVersions() {

        // The TypeToken captures the full generic type, so Gson writes each element as an object
        // with string keys and string values.
        Type listType = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();

        JsonArray list = new Gson().toJsonTree(allBundleVersions, listType).getAsJsonArray();

        String string = new Gson().toJson(list);

        return string;
    }

    /**
     * Report entries built by createBundlePackage, keyed by channel. A later call for the same
     * channel replaces the earlier entry, so only the last outcome per channel is sent.
     */
    private ConcurrentHashMap<String, JSONObject> updateChannelsMap = new ConcurrentHashMap<>();
    /**
     * Together with preDownloadChannel, this lets onUpdateStart tell a new channel from a repeated
     * start of the same channel.
     */
    private String downloadChannel = "";
    private String preDownloadChannel = "";
    /**
     * Consecutive repeated onUpdateStart calls for the same channel; reset to 0 whenever the
     * channel changes.
     */
    private int isTrying = 0;
    /**
     * A failed download (status 0) delays the report until this many repeated starts have been
     * seen.
     */
    private final int MAX_TRY_TIMES = 3;
    /**
     * Distinct channels started in this run; createBundlePackage compares it with
     * serverPackageLength.
     */
    private int downloadCount = 0;

    /**
     * Channels the server listed in onCheckServerVersionSuccess; only these get a bundle_version
     * written into their report entry.
     */
    private Set<String> updateChannelsSet = new HashSet<>();

    /**
     * Set from the server list size. It stays 0 when the version check fails, so the completion
     * test in createBundlePackage then passes at once.
     */
    private int serverPackageLength = 0;

    /**
     * Builds the report entry for one channel from the size, version, cost and status held in
     * GeckoClientManager. Once the last expected channel is reached, it starts the version lookup
     * and the upload. Status values written in this class: 1 download success, 0 download failure,
     * -1 check failure, -2 activation failure, -3 update failure.
     */
    private void createBundlePackage(String channel, String error_msg) {
        JSONObject obj = new JSONObject();
        JsonUtils.putString(obj, "channel", channel);
        long package_size = GeckoClientManager.getInstance().getPackageSize(channel);
        long version = GeckoClientManager.getInstance().getPackageVersion(channel);
        float download_cost = GeckoClientManager.getInstance().getDownloadCost(channel);
        int status_code = GeckoClientManager.getInstance().getDownloadStatus(channel);

        JsonUtils.putLong(obj, "package_size", package_size);
        JsonUtils.putLong(obj, "gecko_version", version);
        JsonUtils.putString(obj, "err_msg", error_msg);
        try {
            // JSONObject.put rejects NaN or infinite numbers with a JSONException. That exception
            // is swallowed, so the entry is still stored, just without download_cost.
            obj.put("download_cost", download_cost);
        } catch (Exception e) {
        }

        JsonUtils.putInt(obj, "status_code", status_code);

        updateChannelsMap.put(channel, obj);

        // Passes once the number of distinct channels started reaches the number the server
        // listed, e.g. 3 of 3. When no server list was recorded in this run, both values are 0 and
        // every call gets through.
        if (downloadCount >= serverPackageLength) {

            // Status 0 means the latest download failed. While isTrying is below 3, onUpdateStart
            // may start the same channel again, so the report waits. For example, isTrying 1
            // returns here; isTrying 3 goes on to report.
            if (status_code == 0) {
                if (isTrying < MAX_TRY_TIMES) {
                    return;
                }
            }

            //处理完毕,getBundleVersion,上报服务端
            BRNExecutorService.executeByDefaultExecutor("ReactNative#getAllBundleVersion", new Runnable() {
                @Override
                public void run() {
                    BundleVersionManager.getBVManager().getAllBundleVersion(new VersionCheckCallBack() {
                        @Override
                        public void onResult(List<HashMap<String, String>> list) {
                            for (HashMap<String, String> map : list) {
                                String loadChannel = "";
                                // Default used when the map has no version or reading it fails.
                                String version = "0.0";
                                try {
                                    loadChannel = map.get("channel");
                                } catch (Exception e) {

                                }
                                try {
                                    version = map.get("version");
                                    // A missing or empty version is treated the same as "0.0".
                                    if (TextUtils.isEmpty(version)) {
                                        version = "0.0";
                                    }
                                    try {
                                        // For "0.0", the channel's bundle info from
                                        // RNUtil.getBundleInfo is used when it has a version key.
                                        // Any exception there, including a null map, leaves "0.0".
                                        if ("0.0".equals(version)) {
                                            Map packageInfo = RNUtil.getBundleInfo(BRNManager.newInstance().getApplicatonContext(), loadChannel);
                                            if (packageInfo.containsKey("version")) {
                                                version = (String) packageInfo.get("version");
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                } catch (Exception e) {

                                }

                                // Only channels the server offered get bundle_version. If such a
                                // channel has no entry yet, a new object holding only
                                // bundle_version is stored for it.
                                if (updateChannelsSet.contains(loadChannel)) {
                                    JSONObject object = updateChannelsMap.get(loadChannel);
                                    if (object == null) {
                                        object = new JSONObject();
                                    }
                                    JsonUtils.putString(object, "bundle_version", version);
                                    updateChannelsMap.put(loadChannel, object);
                                }
                            }
                            // The counter is incremented before use, so the first report of the
                            // process gets suffix _1.
                            String sceneId = "gumiho:resourceDownload_" + download_times.incrementAndGet();
                            reportGeckoPackageToServer(sceneId);
                        }
                    });
                }
            });
        }
    }

    /**
     * Resets every per-run instance field, so the next sync counts channels and retries from zero
     * and reports only its own entries.
     */
    private void clearLocalMsgReportVariables() {
        updateChannelsMap.clear();
        updateChannelsSet.clear();
        downloadChannel = "";
        preDownloadChannel = "";
        downloadCount = 0;
        isTrying = 0;
        serverPackageLength = 0;
    }

    /**
     * Joins the stored entries into JSON array text, adding a comma after every entry except the
     * one whose running count equals the map size. Two entries give "[{...},{...}]"; none gives
     * "[]".
     */
    private void reportGeckoPackageToServer(String sceneId) {
        //拼装参数
        StringBuilder packages = new StringBuilder();
        packages.append("[");
        int count = 0;
        for (Map.Entry<String, JSONObject> entry : updateChannelsMap.entrySet()) {
            packages.append(entry.getValue().toString());
            count++;
            if (count != updateChannelsMap.size()) {
                packages.append(",");
            }
        }
        packages.append("]");

        String string = packages.toString();


        String urlPath = "gumiho/api/v2/" + BRNManager.newInstance().getAppID() + "/local_msg/report";
        String url = BRNManager.newInstance().getGumihoHost() + urlPath;
        //获取基础参数
        JSONObject object = new JSONObject();
        JsonUtils.putString(object, "scene_id", sceneId);
        JsonUtils.putString(object, "did", BRNManager.newInstance().getServerDeviceId());
        JsonUtils.putString(object, "platform", "android");
        JsonUtils.putString(object, "sdk_version", BRNManager.newInstance().getSDKVersion());
        JsonUtils.putObject(object, "game_version", RNGeckoMonitorUtil.getAppVersionCode());
        JsonUtils.putInt(object, "region", BRNManager.newInstance().getServerRegion());
        try {
            // The array goes in as a string value, so the request body carries it as escaped JSON
            // text rather than a nested array.
            object.put("bundle_packages", string);
        } catch (JSONException e) {

        }
        Map<String, Object> baseParams = BRNManager.newInstance().getCommonParams();
        //拼装header
        Map<String, String> header = new HashMap<>();
        // If any getter throws, the stack trace is logged and the request still goes out with the
        // headers collected before the failure.
        try {
            header.put("access_token", BRNManager.newInstance().getAccessToken());
            header.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            header.put("did", BRNManager.newInstance().getServerDeviceId());
            header.put("sdk_app_id", BRNManager.newInstance().getAppID());
            header.put("sdk_version", BRNManager.newInstance().getSDKVersion());
            header.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
            header.put("server_id", BRNManager.newInstance().getServerID());
            header.put("role_id", BRNManager.newInstance().getRoleID());
            header.put("role_name", BRNManager.newInstance().getRoleName());

            // Both header keys carry the same server region value.
            header.put("hostLoaction", String.valueOf(BRNManager.newInstance().getServerRegion()));
            header.put("serverRegion", String.valueOf(BRNManager.newInstance().getServerRegion()));

            header.put("channel_op", BRNManager.newInstance().getChannelOp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送请求
        BRNManager.newInstance().requestNetwork(true, false, url, null, null, baseParams, null, null, header, object.toString(), true, true)
                .enqueue(new NetworkCallback() {
                    @Override
                    public void onResponse(NetworkCall networkCall, Object body, int errorCode) {
                        Log.d("reportPackagesToServer", "onResponse:" + body.toString());
                    }

                    @Override
                    public void onFailure(NetworkCall networkCall, Throwable throwable) {
                        Log.d("reportPackagesToServer", "onFailure:" + throwable.getMessage());
                    }
                });
        // Runs right after the request is queued, not in its callbacks, so the run's state is
        // cleared whether or not the upload succeeds.
        clearLocalMsgReportVariables();
    }

    /**
     * Logs the raw local and server package maps under the rn_activity_request event, with the
     * step name as status.
     */
    private void reportCheckSuccessLog(String action, String step, Map<String, List<Pair<String, Long>>> requestGeckoPackageList, Map<String, List<GsdkGeckoUpdatePackage>> updatePackageList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestGeckoPackageList", requestGeckoPackageList);
            jsonObject.put("updatePackageList", updatePackageList);
            jsonObject.put("status", step);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", action, jsonObject);
    }

    /**
     * Failure counterpart of reportCheckSuccessLog. A null throwable is logged as an empty error
     * string.
     */
    private void reportCheckFailLog(String action, String step, Map<String, List<Pair<String, Long>>> requestGeckoPackageList, Throwable throwable) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestGeckoPackageList", requestGeckoPackageList);
            jsonObject.put("error", throwable == null ? "" : throwable.getMessage());
            jsonObject.put("status", step);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", action, jsonObject);
    }

    /**
     * Logs one package's channel as moduleName; a null package gives an empty name.
     */
    private void reportSuccessLog(String action, String step, GsdkGeckoUpdatePackage updatePackage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("moduleName", updatePackage == null ? "" : updatePackage.getChannel());
            jsonObject.put("status", step);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", action, jsonObject);
    }

    /**
     * Same as reportSuccessLog, plus the error message, which is empty when the throwable is null.
     */
    private void reportFailLog(String action, String step, GsdkGeckoUpdatePackage updatePackage, Throwable throwable) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("moduleName", updatePackage == null ? "" : updatePackage.getChannel());
            jsonObject.put("status", step);
            jsonObject.put("error", throwable == null ? "" : throwable.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", action, jsonObject);
    }

    /**
     * For each channel known to GeckoClientManager that appears neither in the local list nor in
     * the server list, reports a start followed at once by a failure with code -1, so such
     * channels still yield a start/end pair.
     */
    private static void reportNotExistChannel(List<Pair<String, Long>> localList, List<GsdkGeckoUpdatePackage> serverList) {
        for (String channel : GeckoClientManager.getChannels()) {
            if (channel != null && !checkExistInLocal(channel, localList) && !checkExistInServer(channel, serverList)) {
                RNPerformanceMonitorUtils.reportGeckoDownloadStart(channel, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel));
                RNPerformanceMonitorUtils.reportGeckoDownloadFailed(channel, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel), -1, "channel not exist");
            }
        }
    }

    /**
     * Marks each local channel as updated for the preload view manager and asks RNConfig to
     * preload it. Null pairs and null names are skipped.
     */
    private static void preloadLocalNotUpdateChannel(List<Pair<String, Long>> localList) {
        if (localList != null) {
            for (Pair<String, Long> localPkg : localList) {
                if (localPkg != null) {
                    if (localPkg.first != null) {
                        BRNPreloadViewManager.getInstance().addUpdatedModule(localPkg.first);
                        RNConfig.perload(localPkg.first);
                    }
                }
            }
        }
    }

    /**
     * For channels that need no update, emits start and end success events with the message "no
     * need update". If the load directory has no copy, it also copies the version Gecko holds into
     * that directory.
     */
    private static void reportNotUpdateChannel(List<Pair<String, Long>> localList) {
        if (localList != null) {
            for (Pair<String, Long> localPkg : localList) {
                if (localPkg != null) {
                    if (localPkg.first != null) {
                        RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_start", localPkg.first, "suc", 1, "begin");
                        RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_end", localPkg.first, "suc", 1, "no need update");
                        RNPerformanceMonitorUtils.reportGeckoDownloadStart(localPkg.first, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), localPkg.first));
                        RNPerformanceMonitorUtils.reportGeckoDownloadFinish(localPkg.first, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), localPkg.first), 0L);

                        /**
                         * 取出需要复制的channel原始路径，拷贝到加载目录下
                         */
                        try {
                            String channel = localPkg.first;
                            String target = RNConfig.getLoadPath(channel);
                            File destFile = new File(target);
                            // Copies only when the load path is missing; an existing copy is left
                            // untouched.
                            if (!destFile.exists()) {
                                Log.d(TAG, "No need Update but need copy Channel: " + channel);
                                Context context = BRNManager.newInstance().getAppContext();
                                // The locally held version picks the Gecko channel directory to
                                // copy from and is passed to the copy as a string.
                                long version = localPkg.second;
                                String source = GsdkGeckoManager.getInstance(context).getChannelPath(new File(GsdkGeckoConfig.offlineRootDir(context)), channel, version);
                                // After the copy, refreshes the channel's version record and sends
                                // refresh_icon with scene_type 2 to the game, the same as
                                // onUpdateSuccess.
                                BundleFileCopy.copy(source, target, channel, "" + version, new BundleFileCopy.FileCopyListener() {
                                    @Override
                                    public void onCopyEnd() {
                                        BundleVersionManager.getBVManager().updateChannels(channel);
                                        HashMap params = new HashMap();
                                        params.put("scene_type", "2");
                                        BRNManager.newInstance().sendMessageToGame("refresh_icon", params, "");
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "No need Update but need copy Channel error" + e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Emits only start events for channels the server will update. Their end events come later
     * from the download callbacks.
     */
    private static void reportUpdateChannel(List<GsdkGeckoUpdatePackage> serverList) {
        if (serverList != null) {
            for (GsdkGeckoUpdatePackage server : serverList) {
                if (server != null && server.getChannel() != null) {
                    RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_start", server.getChannel(), "suc", 1, "begin");
                    RNPerformanceMonitorUtils.reportGeckoDownloadStart(server.getChannel(), RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), server.getChannel()));
                }
            }
        }
    }

    /**
     * Linear search by channel name that skips null entries. The caller must pass a non-null
     * channel, since equals is called on it.
     */
    private static boolean checkExistInServer(String channel, List<GsdkGeckoUpdatePackage> serverList) {
        if (serverList != null) {
            for (GsdkGeckoUpdatePackage server : serverList) {
                if (server != null && channel.equals(server.getChannel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same linear search over local pairs, matching on the pair's first element.
     */
    private static boolean checkExistInLocal(String channel, List<Pair<String, Long>> localList) {
        if (localList != null) {
            for (Pair<String, Long> localPkg : localList) {
                if (localPkg != null && channel.equals(localPkg.first)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the lists stored under the configured access key are considered; keys for other access
     * keys are ignored.
     */
    @Override
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> localPackages, Map<String, List<GsdkGeckoUpdatePackage>> serverPackages) {
        Log.d(TAG, "onCheckServerVersionSuccess: ");
        String accessKey = GsdkGeckoConfig.getGeckoAdAccessKey();
        List<Pair<String, Long>> localList = localPackages != null ? localPackages.get(accessKey) : null;
        List<GsdkGeckoUpdatePackage> serverList = serverPackages != null ? serverPackages.get(accessKey) : null;
        // Holds the local channels the server does not offer: all local ones when the server list
        // is null, otherwise those missing from it, and none when the local list is null. For
        // example, local {a, b} and server {b} give {a}.
        List<Pair<String, Long>> tmp = new ArrayList<>();
        if (localList != null && serverList == null) {
            tmp.addAll(localList);
        } else if (localList != null && serverList != null) {
            for (Pair<String, Long> local : localList) {
                if (local != null && local.first != null && !checkExistInServer(local.first, serverList)) {
                    tmp.add(local);
                }
            }
        }
        reportNotUpdateChannel(tmp);
        preloadLocalNotUpdateChannel(tmp);
        if (serverList != null) {
            reportUpdateChannel(serverList);
            // Sets the number of distinct channels onUpdateStart must reach before
            // createBundlePackage reports.
            serverPackageLength = serverList.size();
            for (GsdkGeckoUpdatePackage server : serverList) {
                long packageSize = -1;
                long downloadVersion = 0;
                try {
                    // The channel is added before the reflective read, so it is recorded even if
                    // that read fails.
                    updateChannelsSet.add(server.getChannel());
                    // Reads the declared rawUpdatePackage field to get the full package length and
                    // version. Any failure leaves size -1 and version 0, and those values are
                    // stored anyway.
                    Field field = server.getClass().getDeclaredField("rawUpdatePackage");
                    field.setAccessible(true);
                    UpdatePackage geckoUpdatePackage = (com.bytedance.geckox.model.UpdatePackage) field.get(server);
                    packageSize = geckoUpdatePackage.getFullPackage().getLength();
                    downloadVersion = geckoUpdatePackage.getVersion();
                } catch (Exception e) {

                }
                GeckoClientManager.getInstance().putPackageSize(server.getChannel(), packageSize);
                GeckoClientManager.getInstance().putPackageVersion(server.getChannel(), downloadVersion);
            }
        }
        // Runs after the update bookkeeping and compares against the original lists, not against
        // tmp.
        reportNotExistChannel(localList, serverList);
        reportCheckSuccessLog("end", "onCheckServerVersionSuccess", localPackages, serverPackages);
    }

    @Override
    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> localPackages, Throwable e) {
        Log.d(TAG, "onCheckServerVersionFail: ");
        String accessKey = GsdkGeckoConfig.getGeckoAdAccessKey();
        List<Pair<String, Long>> tmp = localPackages != null ? localPackages.get(accessKey) : null;
        // Local packages are still preloaded even though the server could not be checked.
        preloadLocalNotUpdateChannel(tmp);
        for (String channel : GeckoClientManager.getChannels()) {
            if (channel != null) {
                RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_start", channel, "suc", 1, "begin");
                RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_end", channel, "fail", -1, e == null ? "check server version fail" : e.getMessage());
                GeckoClientManager.getInstance().putDownloadCost(channel, 0);
                GeckoClientManager.getInstance().putDownloadStatus(channel, -1);
                createBundlePackage(channel, e == null ? "check server version failed" : e.getMessage());
                RNPerformanceMonitorUtils.reportGeckoDownloadStart(channel, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel));
                RNPerformanceMonitorUtils.reportGeckoDownloadFailed(channel, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel), -1, e == null ? "check server version failed" : e.getMessage());
            }
        }
        reportCheckFailLog("end", "onCheckServerVersionFail", localPackages, e);
    }

    @Override
    public void onDownloadSuccess(GsdkGeckoUpdatePackage geckoUpdatePackage) {
        Log.d(TAG, "onDownloadPackageSuccess: name=" + geckoUpdatePackage.getChannel());
        if (geckoUpdatePackage != null && geckoUpdatePackage.getChannel() != null) {
            long startTime = GeckoClientManager.getInstance().getStartTime(geckoUpdatePackage.getChannel());
            long cost_time = -1;
            if (startTime > 0) {
                cost_time = System.currentTimeMillis() - startTime;
            }
            GeckoClientManager.getInstance().putDownloadStatus(geckoUpdatePackage.getChannel(), 1);
            GeckoClientManager.getInstance().putDownloadCost(geckoUpdatePackage.getChannel(), cost_time / 1000.f);
            RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_end", geckoUpdatePackage.getChannel(), "suc", 1, "download success");
            RNPerformanceMonitorUtils.reportGeckoDownloadFinish(geckoUpdatePackage.getChannel(),
                    RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), geckoUpdatePackage.getChannel()), cost_time);
        }
        reportSuccessLog("end", "onDownloadPackageSuccess", geckoUpdatePackage);
    }

    @Override
    public void onDownloadFail(GsdkGeckoUpdatePackage geckoUpdatePackage, Throwable e) {
        if (geckoUpdatePackage != null && geckoUpdatePackage.getChannel() != null) {
            Log.d(TAG, "onDownloadPackageFail:" + geckoUpdatePackage.getChannel());
        }
        long startTime = GeckoClientManager.getInstance().getStartTime(geckoUpdatePackage.getChannel());
        long cost_time = -1;
        if (startTime > 0) {
            cost_time = System.currentTimeMillis() - startTime;
        }
        GeckoClientManager.getInstance().putDownloadStatus(geckoUpdatePackage.getChannel(), 0);
        GeckoClientManager.getInstance().putDownloadCost(geckoUpdatePackage.getChannel(), cost_time / 1000.f);
        createBundlePackage(geckoUpdatePackage.getChannel(), e == null ? "download fail" : e.getMessage());
        RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_end", geckoUpdatePackage.getChannel(),
                "fail", 0, e != null ? e.getMessage() : "download fail");
        RNPerformanceMonitorUtils.reportGeckoDownloadFailed(geckoUpdatePackage.getChannel(), RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), geckoUpdatePackage.getChannel()), -1, e == null ? "" : e.getMessage());
        RNConfig.perload(geckoUpdatePackage.getChannel());
        BRNPreloadViewManager.getInstance().addUpdatedModule(geckoUpdatePackage.getChannel());
        reportFailLog("end", "onDownloadPackageFail", geckoUpdatePackage, e);
    }

    @Override
    public void onActivateSuccess(GsdkGeckoUpdatePackage geckoUpdatePackage) {
        if (geckoUpdatePackage != null && geckoUpdatePackage.getChannel() != null) {
            BRNPreloadViewManager.getInstance().addUpdatedModule(geckoUpdatePackage.getChannel());
            RNConfig.perload(geckoUpdatePackage.getChannel(), true);
            Log.d(TAG, "onActivatePackageSuccess:" + geckoUpdatePackage.getChannel());
            final String channel = geckoUpdatePackage.getChannel();
            BundleVersionManager.getBVManager().updateChannels(channel);
            createBundlePackage(geckoUpdatePackage.getChannel(), "success");
            HashMap params = new HashMap();
            params.put("scene_type", "2");
            BRNManager.newInstance().sendMessageToGame("refresh_icon", params, "");
        }
    }

    @Override
    public void onActivateFail(GsdkGeckoUpdatePackage geckoUpdatePackage, Throwable e) {
        if (geckoUpdatePackage != null && geckoUpdatePackage.getChannel() != null) {
            Log.d(TAG, "onActivatePackageFail:" + geckoUpdatePackage.getChannel());
            GeckoClientManager.getInstance().putDownloadStatus(geckoUpdatePackage.getChannel(), -2);
            createBundlePackage(geckoUpdatePackage.getChannel(), e == null ? "activate fail" : e.getMessage());
            BRNPreloadViewManager.getInstance().addUpdatedModule(geckoUpdatePackage.getChannel());
            RNConfig.perload(geckoUpdatePackage.getChannel());
        }
    }

    @Override
    public void onUpdateStart(GsdkGeckoUpdatePackage geckoUpdatePackage) {
        Log.d(TAG, "onStartDownload:");
        downloadChannel = geckoUpdatePackage.getChannel();
        if (!TextUtils.equals(preDownloadChannel, downloadChannel)) {
            ++downloadCount;
            preDownloadChannel = downloadChannel;
            isTrying = 0;
        } else {
            ++isTrying;
        }
        if (geckoUpdatePackage != null && geckoUpdatePackage.getChannel() != null) {
            GeckoClientManager.getInstance().putStartTime(geckoUpdatePackage.getChannel());
        }
    }

    @Override
    public void onUpdateSuccess(final String channel, final long version) {
        Log.d(TAG, "onUpdateSuccess:" + channel);
        Context context = BRNManager.newInstance().getAppContext();
        final String source = GsdkGeckoManager.getInstance(context).getChannelPath(new File(GsdkGeckoConfig.offlineRootDir(context)), channel, version);
        String target = RNConfig.getLoadPath(channel);
        BundleFileCopy.copy(source, target, channel, "" + version, new BundleFileCopy.FileCopyListener() {
            @Override
            public void onCopyEnd() {
                BundleVersionManager.getBVManager().updateChannels(channel);
                HashMap params = new HashMap();
                params.put("scene_type", "2");
                BRNManager.newInstance().sendMessageToGame("refresh_icon", params, "");
            }
        });
    }

    @Override
    public void onUpdateFailed(GsdkGeckoUpdatePackage geckoUpdatePackage, Throwable e) {
        Log.d(TAG, "onUpdateFailed:" + geckoUpdatePackage.getChannel());
        Log.d(TAG, "onUpdateFailed: e:" + e.toString());
        GeckoClientManager.getInstance().putDownloadStatus(geckoUpdatePackage.getChannel(), -3);
    }

    @Override
    public void onUpdateFinish() {

        File file = new File(RNConfig.getGeckoRnPath(), GsdkGeckoConfig.getGeckoAdAccessKey());
        if (file.exists()) {
            String[] bundles = file.list();
            if (bundles != null && bundles.length > 0) {
                getBundleVersions(BRNManager.newInstance().getAppContext(), bundles, new VersionCheckCallBack() {
                    @Override
                    public void onResult(List<HashMap<String, String>> list) {
                        allBundleVersions.clear();
                        allBundleVersions.addAll(list);
                        WsChannelMsgUtils.sendGumihoResourceReportMsg();
                    }
                });
            }
        }
    }

    /**
     * On the default executor, reads each channel's bundle.json through a ResourceLoader rooted at
     * files/bundles and takes "version", defaulting to "0.0". Channels whose file cannot be read
     * or parsed are left out instead of listed as "0.0". The callback runs once with the list,
     * which may be empty.
     */
    private static void getBundleVersions(final Context context, final String[] bundles, final VersionCheckCallBack callBack) {
        BRNExecutorService.executeByDefaultExecutor("getBundleVersions", new Runnable() {
            @Override
            public void run() {
                List<HashMap<String, String>> map = new ArrayList<>();
                for (int i = 0; i < bundles.length; i++) {
                    String channel = bundles[i];
                    HashMap<String, String> bundleVersion = new HashMap();
                    // A new loader is created for each channel and released after each attempt,
                    // whether or not the read succeeded.
                    ResourceLoader mZipFileLoader = new ResourceLoader(context,
                            GsdkGeckoConfig.getGeckoAdAccessKey(), new File(context.getFilesDir(), "bundles"));
                    String bundleInfoFilePath = channel + File.separator + "bundle.json";
                    try {
                        InputStream inputStream = mZipFileLoader.getInputStream(bundleInfoFilePath);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        // Reads the whole stream in 1024-byte chunks, since read may return fewer
                        // bytes than the buffer holds.
                        while ((len = inputStream.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        baos.close();
                        inputStream.close();
                        // Decodes the bytes with the platform default charset.
                        String bundleJson = baos.toString();
                        JSONObject bundleJsonObj = new JSONObject(bundleJson);
                        String version = bundleJsonObj.optString("version", "0.0");
                        bundleVersion.put("channel", channel);
                        bundleVersion.put("version", version);
                        map.add(bundleVersion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {
                        mZipFileLoader.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                callBack.onResult(map);
            }
        });
    }
}
