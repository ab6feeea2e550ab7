/*
 * Process-wide coordinator for role status reporting. It initialises the AudioLogger channel
 * client once with device, app and environment values. Role login, logout and heartbeat messages
 * go over that client when frontierEnabled is on and the link is connected; otherwise the same
 * data is posted through RoleStatusApi over HTTP. It also holds the current GumihoHeartBeatMsg and
 * replaces it when config, a received channel message or an HTTP reply changes the interval or
 * enable flag. Obtain it with getInstance and call init before socket sends; the static payload
 * builders need no instance.
 */
package com.bytedance.ttgame.module.rn.wschannel;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.gumiho.GumihoSdkInfo;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.gsdksync.GsdkSyncManager;
import com.bytedance.ttgame.gsdksync.AudioLogger;
import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.bridge.GumihoBridge;
import com.bytedance.ttgame.module.rn.listener.GameInfo;
import com.bytedance.ttgame.rn.market.GuestHostIds;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.google.gson.Gson;

import gsdk.impl.rn.DEFAULT.JsonMapUtils;
import gsdk.impl.rn.DEFAULT.JsonParseUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class GumihoWsChannelManager {

    private static final String TAG = "Gumiho-Sync";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile GumihoWsChannelManager sInstance;

    /**
     * Channel client used for init, connection state and every send.
     */
    private AudioLogger wsChannelManager;

    /**
     * Registered with the client in the constructor and also passed along with each send.
     */
    private GumihoWsChannelMsgListener wsMessageListener;

    /**
     * Current heartbeat. Each replacement stops the previous instance first, so its pending task
     * ends instead of running alongside the new loop.
     */
    private GumihoHeartBeatMsg gumihoHeartBeatMsg;

    /**
     * Becomes true only when the client init returns or was already done. It gates connection
     * checks, heartbeat start and pushed updates.
     */
    private volatile boolean isInit = false;

    private GumihoWsChannelManager() {
        wsMessageListener = new GumihoWsChannelMsgListener();
        wsChannelManager = AudioLogger.getInstance();
        wsChannelManager.registerListener(wsMessageListener);
    }

    public static GumihoWsChannelManager getInstance() {
        if (sInstance == null) {
            // Locks on AudioLogger.class, not this class. The second null check keeps two racing
            // threads from building two managers.
            synchronized (AudioLogger.class) {
                if (sInstance == null) {
                    sInstance = new GumihoWsChannelManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * check the connection is able or not
     *
     * @return true for connected false for not connected
     */
    public boolean isConnected() {
        // Before init the client's own connection state is not consulted at all.
        return isInit && wsChannelManager.isConnected();
    }

    public boolean getFrontierEnabled() {
        // Read from the kv config on every call, so a config change applies at the next send; a
        // missing key means off.
        return ModuleManager.INSTANCE.getService(IGumihoService.class).getKvConfig().optBoolean("frontierEnabled", false);
    }

    public boolean isInited() {
        return isInit;
    }

    /**
     * init the channel client with some base params.
     */
    public void init() {
        if (isInit) {
            return;
        }
        try {
            // If the client was already initialised, that state is adopted and no second client
            // init runs.
            isInit = wsChannelManager.isInitialized();
            if (!isInit) {
                synchronized (sInstance) {
                    GsdkSyncManager.Builder builder = new GsdkSyncManager.Builder();
                    String did = ModuleManager.INSTANCE.getService(IGumihoService.class).getDeviceId();
                    String iid = ModuleManager.INSTANCE.getService(IGumihoService.class).getInstallId();
                    String aid = ModuleManager.INSTANCE.getService(IGumihoService.class).getAppId();
                    String versionName = String.valueOf(ModuleManager.INSTANCE.getService(IGumihoService.class).getAppVersionCode(BootTask.moduleContext.appContext));
                    // Default only; every branch below assigns the final environment.
                    GsdkSyncManager.Environment environment = GsdkSyncManager.Environment.SANDBOX_CN;
                    String hostEnv =
                            ModuleManager.INSTANCE.getService(IGumihoService.class).getHostEnv();
                    // The environment is picked from build flavor and hostEnv: boe and sandbox map
                    // to their own environments, and any other value is online. Example: a non-CN
                    // build with hostEnv online and server region 10 gets ONLINE_I18N_SG, while
                    // region 1 gets ONLINE_I18N_VA.
                    if (FlavorUtilKt.isCnFlavor()) {
                        if ("boe".equals(hostEnv)) {
                            environment = GsdkSyncManager.Environment.BOE_CN;
                        } else if ("sandbox".equals(hostEnv)) {
                            environment = GsdkSyncManager.Environment.SANDBOX_CN;
                        } else {
                            environment = GsdkSyncManager.Environment.ONLINE_CN;
                        }
                    } else {
                        if ("boe".equals(hostEnv)) {
                            environment = GsdkSyncManager.Environment.BOE_I18N;
                        } else if ("sandbox".equals(hostEnv)) {
                            environment = GsdkSyncManager.Environment.SANDBOX_I18N;
                        } else if (ModuleManager.INSTANCE.getService(IGumihoService.class).getServerRegion() == 10) {
                            environment = GsdkSyncManager.Environment.ONLINE_I18N_SG;
                        } else {
                            environment = GsdkSyncManager.Environment.ONLINE_I18N_VA;
                        }
                    }
                    String channel = ModuleManager.INSTANCE.getService(IGumihoService.class).getChannel();

                    builder.setDeviceId(did);
                    builder.setInstallId(iid);
                    builder.setAppId(aid);
                    builder.setAppVersion(versionName);
                    builder.setEnvironment(environment);
                    builder.setChannel(channel);

                    wsChannelManager.init(BootTask.moduleContext.appContext, builder);

                    // Set only after the client init call returns without throwing.
                    isInit = true;
                }
            }
        } catch (Exception e) {
            // Any failure, including Errors caught as Throwable, leaves isInit false, so a later
            // init call tries again.
            Log.e(TAG, e.toString());
            isInit = false;
        } catch (Throwable e) {
            Log.e(TAG, e.toString());
            isInit = false;
        }
    }

    /**
     * @param headerJson                json 格式的字符串; e.g: { "firstHeader": "firstHeader"}
     * @param payloadEncoding           e.g: "json"
     * @param payloadType               e.g: "json"
     * @param payload                   payload
     * @param replyComponentName        reply component name
     */
    public void sendUserSetMsg(int method, String headerJson, String payloadEncoding, String payloadType, String payload, ComponentName replyComponentName) {
        // Only hostEnv sandbox selects the sandbox service id; boe and online both use the online
        // id.
        int serviceId = "sandbox".equals(ModuleManager.INSTANCE.getService(IGumihoService.class).getHostEnv()) ?
                GumihoWsChannelConstants.USER_SET_SANDBOX_SERVICE_ID : GumihoWsChannelConstants.USER_SET_ONLINE_SERVICE_ID;
        sendMsg(method, headerJson, serviceId,
                payloadEncoding, payloadType, payload, replyComponentName);
    }

    /**
     * @param method                    service中不同业务的methodId; e.g: {@link GumihoWsChannelConstants.Method#GUMIHO_ROLE_LOGIN}
     * @param headerJson                json 格式的字符串; e.g: { "firstHeader": "firstHeader"}
     * @param serviceId                 业务服务id; e.g: {@link GumihoWsChannelConstants#USER_SET_SANDBOX_SERVICE_ID}
     * @param payloadEncoding           可以根据自己具体需求选择; e.g: "json"
     * @param payloadType               可以根据自己具体需求选择; e.g: "json"
     * @param payload                   可以根据自己的需求把payload转为byte数组
     * @param replyComponentName        reply component name
     */
    public void sendMsg(int method, String headerJson, int serviceId, String payloadEncoding, String payloadType,
                        String payload, ComponentName replyComponentName) {
        // Messages are dropped without error when the flag is off or the link is down. Callers
        // that need delivery check this first and fall back to HTTP, as the login and logout
        // methods do.
        if (!(getFrontierEnabled() && isConnected())) {
            return;
        }

        // Every message uses channel GUMIHO_CHANNEL_ID; only service, method, payload and headers
        // differ.
        WsChannelMsg.Builder builder = WsChannelMsg.Builder.create(GumihoWsChannelConstants.GUMIHO_CHANNEL_ID);
        if (replyComponentName != null) {
            builder.setReplyComponentName(replyComponentName);
        }
        builder.setService(serviceId); // 设置service id
        builder.setMethod(method);  // 设置methodd id
        builder.setPayloadEncoding(payloadEncoding);    // 加密方式
        builder.setPayloadType(payloadType);    // 数据表达形势
        //设置具体的数据
        builder.setPayload(payload.getBytes());
        // 设置header
        JSONObject jsonObject = JsonParseUtils.parse(headerJson);
        // Each top-level key of the parsed header JSON becomes one message header, with non-string
        // values turned into text by optString.
        Iterator it = jsonObject.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = jsonObject.optString(key, "unknown");
            builder.addMsgHeader(key, value);
        }
        wsChannelManager.sendMsg(builder.build(), wsMessageListener);
    }

    /**
     * 可以根据具体情况把消息是不是要通过socket发出去
     *
     * @param context
     * @param gumihoRoleInfoModel
     */
    public void sendGumihoRoleLoginMsg(Context context, GameInfo gumihoRoleInfoModel) {
        // Falls back to the HTTP login report whenever the socket path is unavailable. The socket
        // path sends the JSONObject from getRoleStatusCommonPayload, and the HTTP path sends the
        // Gson body from getShortChainRoleStatusBody.
        if (!(getFrontierEnabled() && isConnected())) {
            reportRoleLogin(context);
        } else {
            JSONObject payload = getRoleStatusCommonPayload(context);
            getInstance().sendUserSetMsg(GumihoWsChannelConstants.Method.GUMIHO_ROLE_LOGIN, null, "json"
                    , "json", payload.toString(), null);
        }
    }

    /**
     * start the gumihoHeartBeatMsg, after the long socket is connected
     */
    public void startGumihoHeartBeat() {
        // Needs a finished init; before that the call does nothing.
        if (!isInit)
            return;
        if (gumihoHeartBeatMsg == null) {
            // A new instance reads interval and enable from roleStatusReportConfig. If
            // report_enable is absent or false, startSendHeartBeat schedules nothing.
            gumihoHeartBeatMsg = new GumihoHeartBeatMsg(BootTask.moduleContext.appContext);
            gumihoHeartBeatMsg.startSendHeartBeat();
        } else {
            // The old instance is stopped first, so its already scheduled task finds isStopped set
            // and ends.
            gumihoHeartBeatMsg.stopSendHeartBeat();
            gumihoHeartBeatMsg = new GumihoHeartBeatMsg(BootTask.moduleContext.appContext);
            gumihoHeartBeatMsg.startSendHeartBeat();
        }
    }

    /**
     * if msg received from the channel will pass here
     * @param receivedMsg  received msg
     */
    public void updateHeartBeat(WsChannelMsg receivedMsg) {
        if (!isInit)
            return;
        byte[] payloadByte = receivedMsg.getPayload();
        // The payload bytes are decoded with the platform default charset.
        String content = new String(payloadByte);
        JSONObject dataContent = JsonParseUtils.parse(content).optJSONObject("data");
        if (dataContent == null) {
            return;
        }

        // Only a data object that carries both keys counts. Example: next_report_interval 60 with
        // should_close_report false becomes interval 300 with reporting on.
        if (dataContent.has("next_report_interval") && dataContent.has("should_close_report")) {
            boolean enable = !dataContent.optBoolean("should_close_report");
            int time = dataContent.optInt("next_report_interval");
            if (time < GumihoWsChannelConstants.MIN_REPORT_INTERVAL) {
                time = GumihoWsChannelConstants.MIN_REPORT_INTERVAL;
            }
            updateHeartBeat(time, enable);
        }

    }

    /**
     * generate the gumiho heart beat model when the interval or enable is updated
     * @param time
     * @param enable
     */
    public void updateHeartBeat(int time, boolean enable) {
        // Unlike the other entry points, this does not check isInit. With no heartbeat yet, one is
        // created and its first beat waits time seconds.
        if (gumihoHeartBeatMsg == null) {
            gumihoHeartBeatMsg = new GumihoHeartBeatMsg(BootTask.moduleContext.appContext, time, enable);
            gumihoHeartBeatMsg.startSendHeartBeat(time);
        } else if (gumihoHeartBeatMsg.getReportInterval() != time
                ||gumihoHeartBeatMsg.getReportEnable() != enable) {
                // Replacement happens only when the interval or the enable flag differs, so
                // repeated identical values leave the running timer alone. Otherwise the old loop
                // is stopped and a new one starts.
                gumihoHeartBeatMsg.stopSendHeartBeat();
                gumihoHeartBeatMsg = new GumihoHeartBeatMsg(BootTask.moduleContext.appContext, time, enable);
                gumihoHeartBeatMsg.startSendHeartBeat(time);
        }
    }


    /**
     * 可以根据具体情况把消息是不是要通过socket发出去
     *
     * @param context
     */
    public void sendGumihoRoleLogOutMsg(Context context) {

        // The heartbeat is stopped only on the socket path; the HTTP path just posts the logout
        // report.
        if (!(getFrontierEnabled() && isConnected())) {
            reportRoleLogOut(context);
        } else {
            JSONObject payload = getRoleStatusCommonPayload(context);
            if (gumihoHeartBeatMsg != null) {
                gumihoHeartBeatMsg.stopSendHeartBeat();
            }
            getInstance().sendUserSetMsg(GumihoWsChannelConstants.Method.GUMIHO_ROLE_LOGOUT, null, "json"
                    , "json", payload.toString(), null);
        }

        // Whichever path ran, the stored role id, server id, role name and guest ids are then
        // cleared to empty strings.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setRoleId("");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setServerId("");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setRoleName("");
        GuestHostIds.GUEST_ROLE_ID = "";
        GuestHostIds.GUEST_ROLE_NAME = "";
        GuestHostIds.GUEST_SERVER_ID = "";
    }

    /*gumiho角色状态上报的公参*/
    public static JSONObject getRoleStatusCommonPayload(Context context) {
        // The bridge call returns the client status JSON string that the payload is built on; the
        // fields below are added to it.
        String clientStatusStr = GumihoBridge.GumihoAndroid_BridgeSyncFunction(1002002, "", "");
        JSONObject clientStatusJson = JsonParseUtils.parse(clientStatusStr);
        JsonMapUtils.put(clientStatusJson, "rnisrealmodel", ModuleManager.INSTANCE.getService(IGumihoService.class).isEmulator(context));
        JsonMapUtils.put(clientStatusJson, "rn_support", GumihoSdkInfo.newInstance().isRNSupported() ? "1":"0");

        JsonMapUtils.put(clientStatusJson, "all_bundle_version", ModuleManager.INSTANCE.getService(IRNEngineService.class).getAllBundleVersions());
        JsonMapUtils.put(clientStatusJson, "language", Locale.getDefault().getLanguage());
        JsonMapUtils.put(clientStatusJson, "event_time", System.currentTimeMillis());
        // 公参部分
        HashMap params = new HashMap();
        // The network service may be absent, in which case params stays empty and intl_info is
        // sent as an empty string.
        INetService netService = ModuleManager.INSTANCE.getService(INetService.class);
        if (netService != null) {
            netService.addCommonParams("gumiho", false, params);
        }

        // intl_info is always present in the result: the common-param value when addCommonParams
        // supplied one, otherwise an empty string.
        if (params.containsKey("intl_info")) {
            JsonMapUtils.put(clientStatusJson, "intl_info", params.get("intl_info"));
        } else {
            JsonMapUtils.put(clientStatusJson, "intl_info", "");
        }
        return clientStatusJson;
    }

    /*gumiho角色状态上报的公参*/
    public static String getShortChainRoleStatusBody(Context context) {
        // Builds the same fields as getRoleStatusCommonPayload, but as a Map that Gson turns into
        // the HTTP post body. Keep the two key sets in step when adding a field.
        String clientStatusStr = GumihoBridge.GumihoAndroid_BridgeSyncFunction(1002002, "", "");

        Map bodyParams = JsonMapUtils.toMap(JsonParseUtils.parse(clientStatusStr));

        bodyParams.put("rnisrealmodel", ModuleManager.INSTANCE.getService(IGumihoService.class).isEmulator(context));
        bodyParams.put("rn_support", GumihoSdkInfo.newInstance().isRNSupported() ? "1" : "0");
        bodyParams.put("all_bundle_version", ModuleManager.INSTANCE.getService(IRNEngineService.class).getAllBundleVersions());
        bodyParams.put("language", Locale.getDefault().getLanguage());
        bodyParams.put("event_time", System.currentTimeMillis());

        // 公参部分
        HashMap params = new HashMap();
        INetService netService = ModuleManager.INSTANCE.getService(INetService.class);
        if (netService != null) {
            netService.addCommonParams("gumiho", false, params);
        }

        if (params.containsKey("intl_info")) {
            bodyParams.put("intl_info",  params.get("intl_info"));
        } else {
            bodyParams.put("intl_info", "");
        }

        String postBody = new Gson().toJson(bodyParams);

        return postBody;
    }

    /**
     * report role login
     *
     * @param context
     */
    private void reportRoleLogin(final Context context) {
        // The reply body and any failure are only logged, with no retry.
        String postBody = getShortChainRoleStatusBody(context);
        NetworkCall<String> ec = com.bytedance.ttgame.rn.api.RoleStatusApi.reportRoleLogin(GumihoSdkInfo.newInstance().getCommonParams(), GumihoSdkInfo.newInstance().getAppID(), postBody, String.class);

        ec.enqueue(new NetworkCallback<String>() {
            @Override
            public void onResponse(NetworkCall<String> call, String data, int code) {
                Log.d(TAG, data);
            }

            @Override
            public void onFailure(NetworkCall<String> call, Throwable t) {
                Log.d(TAG, "" + t);
            }
        });
    }

    /**
     * report role log out
     *
     * @param context
     */
    private void reportRoleLogOut(final Context context) {
        // Same body and logging as reportRoleLogin, posted to the logout endpoint instead.
        String postBody = getShortChainRoleStatusBody(context);
        NetworkCall<String> ec = com.bytedance.ttgame.rn.api.RoleStatusApi.reportRoleLogout(GumihoSdkInfo.newInstance().getCommonParams(), GumihoSdkInfo.newInstance().getAppID(), postBody, String.class);

        ec.enqueue(new NetworkCallback<String>() {
            @Override
            public void onResponse(NetworkCall<String> call, String data, int code) {
                Log.d(TAG, data);
            }

            @Override
            public void onFailure(NetworkCall<String> call, Throwable t) {
                Log.d(TAG, "" + t);
            }
        });
    }


}
