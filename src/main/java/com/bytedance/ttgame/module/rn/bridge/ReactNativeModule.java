/*
 * Bridge module that exposes named calls to the other side of a GBridge tunnel. Each call looks up
 * IRNService, IRUService or IGumihoService through ServiceManager, hands over its arguments
 * together with the current activity or the Application, and turns the outcome into a JSONObject
 * or Map passed to GBridgeContext.callBackResult. Longer-running work (page closes, media picking,
 * uploads and messages from the notification listener) reports later through
 * GBridgeManager.sendEvent on the same tunnel. The constructor registers every event name first,
 * so the tunnel knows them before any listener can send one. The only shared state is the tunnel
 * name and the application provider, both fixed at construction.
 */
package com.bytedance.ttgame.module.rn.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.rn.api.IActivityListener;
import com.bytedance.ttgame.module.rn.api.IConfigLoadListener;
import com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.module.rn.api.IMarketListener;
import com.bytedance.ttgame.module.rn.api.INotifyListListener;
import com.bytedance.ttgame.module.rn.api.IQueryNotifyListener;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.IRURequestListener;
import com.bytedance.ttgame.module.rn.api.IRUService;
import com.bytedance.ttgame.module.rn.api.IRUUploadListener;
import com.bytedance.ttgame.module.rn.api.IRuleListListener;
import com.bytedance.ttgame.module.rn.api.ISaveImageListener;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.OnMediaSelectorCallbackListener;
import com.bytedance.ttgame.module.rn.api.ScenseDataListener;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;
import com.bytedance.ttgame.module.rn.api.model.NotifyData;
import com.bytedance.ttgame.module.rn.api.model.RNWindow;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no state per call: each bridge method reads the activity from mGameApplication
 * when it runs, so it uses whatever activity the provider reports at that moment. Replies are
 * built fresh on every call and never reused.
 */
public class ReactNativeModule implements BaseModule {
    /**
     * Names of the events this module pushes without a request. The listening side subscribes to
     * these exact strings, so renaming one breaks delivery. Each one is registered in the
     * constructor before any sendEvent in this class uses it.
     */
    private static final String GMRNUnityNotification = "GMRNUnityNotification";
    private static final String GMRNUnityMediaSelect = "GMRNUnityMediaSelect";
    private static final String GMGumihoEngineNotification = "GMGumihoEngineNotification";
    /**
     * Upload result events. The listeners in ruUploadMedia choose one of these from the status
     * code the upload service reports. The *_ERROR names are used only from onError, which carries
     * a message instead of a status.
     */
    private static final String EVENT_IMAGE_UPLOAD_FAIL = "event_gumiho_image_upload_fail";
    private static final String EVENT_IMAGE_UPLOAD_FAIL_SINGLE = "event_gumiho_image_upload_fail_single";
    private static final String EVENT_IMAGE_UPLOAD_SUCCESS = "event_gumiho_image_upload_success";
    private static final String EVENT_IMAGE_UPLOAD_SUCCESS_SINGLE = "event_gumiho_image_upload_success_single";
    private static final String EVENT_IMAGE_UPLOAD_PROGRESS = "event_gumiho_image_upload_progress";
    private static final String EVENT_IMAGE_UPLOAD_ERROR = "event_gumiho_image_upload_error";
    private static final String EVENT_VIDEO_UPLOAD_FAIL = "event_gumiho_video_upload_fail";
    private static final String EVENT_VIDEO_UPLOAD_SUCCESS = "event_gumiho_video_upload_success";
    private static final String EVENT_VIDEO_UPLOAD_PROGRESS = "event_gumiho_video_upload_progress";
    private static final String EVENT_VIDEO_UPLOAD_ERROR = "event_gumiho_video_upload_error";
    private static final String EVENT_VIDEO_UPLOAD_CANCEL = "event_gumiho_video_upload_cancel";
    // 回调状态码
    public static final int MsgIsComplete_image = 0x0;
    /**
     * Image and video codes share the values 0, 1 and 2, so a status only has meaning together
     * with the listener that receives it. The values 6 and 7 exist only for images and 3 only for
     * video; any other value falls through the switch statements without sending an event.
     */
    public static final int MsgIsUpdateProgress_image = 0x1;
    public static final int MsgIsFail_image = 0x2;
    public static final int MsgIsSingleImageComplete_image = 0x6;
    public static final int MsgIsSingleImageFail_image = 0x7;
    /**
     * Same numbers as the image codes above. They are read only by the video listener in
     * ruUploadMedia, so the overlap causes no clash.
     */
    public static final int MsgIsComplete_video = 0x0;
    public static final int MsgIsUpdateProgress_video = 0x1;
    public static final int MsgIsFail_video = 0x2;
    public static final int MsgIsUploadCancel_video = 0x3;

    /**
     * Default for a missing "code" field in the JSON responses of gumihoFetchEntryInfo and
     * gumihoFetchNotify. Because it is non-zero, such a response takes the error branch, which
     * replies with this code and the response's message, or an empty string if the message is
     * absent.
     */
    public static final int FETCH_NETWORK_ERROR = -3210001;

    private static final String TAG = "ReactNativeModule";
    /**
     * Set once in the constructor. It is used to register and send every event and is returned by
     * getBridgeTunnel, so all replies and events of this module travel on this one tunnel.
     */
    private String mTunnel;
    /**
     * Gives both the current activity, read afresh on each call, and the Application. The
     * Application is used where a call must work without a foreground activity (package lookups,
     * fetches and starting activities when none is shown).
     */
    private IApplicationProvider mGameApplication;

    /**
     * Registration of all fourteen event names comes before the listener subscription below, so an
     * event is known to the tunnel before anything can send it. Creating a second instance
     * registers the names again and adds a second listener on IRNService.
     */
    public ReactNativeModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mGameApplication = application;
        GBridgeManager.registerEvent(mTunnel, GMRNUnityNotification);
        GBridgeManager.registerEvent(mTunnel, GMRNUnityMediaSelect);
        GBridgeManager.registerEvent(mTunnel, GMGumihoEngineNotification);
        GBridgeManager.registerEvent(mTunnel, EVENT_IMAGE_UPLOAD_FAIL);
        GBridgeManager.registerEvent(mTunnel, EVENT_IMAGE_UPLOAD_FAIL_SINGLE);
        GBridgeManager.registerEvent(mTunnel, EVENT_IMAGE_UPLOAD_SUCCESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_IMAGE_UPLOAD_SUCCESS_SINGLE);
        GBridgeManager.registerEvent(mTunnel, EVENT_IMAGE_UPLOAD_PROGRESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_IMAGE_UPLOAD_ERROR);
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_UPLOAD_FAIL);
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_UPLOAD_SUCCESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_UPLOAD_PROGRESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_UPLOAD_CANCEL);
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_UPLOAD_ERROR);
        // This one listener relays every message IRNService delivers as a JSON event with action,
        // message, messageType and params. It replies to no request; the other side only sees
        // these messages if it listens for the events.
        ServiceManager.get().getService(IRNService.class).registerRNUnityNotificationListener(new IUnityNotificationListener() {
            @Override
            public void OnUnityRegisterUpdateListener(UnityMessage unityMessage) {
                // A null message or one with an empty action is dropped without sending any event,
                // so every event sent from here carries a non-empty action.
                if (unityMessage == null) {
                    return;
                }
                if (TextUtils.isEmpty(unityMessage.getAction())) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "action", unityMessage.getAction());
                BaseModule.add(jsonObject, "message", unityMessage.getMessage());
                BaseModule.add(jsonObject, "messageType", unityMessage.getMessageType());
                Map<String, Object> params = unityMessage.getParams();
                // paramJson stays null when the message has no params. The put below then
                // substitutes an empty object, so the event always has "params" as an object, for
                // example {"action":"x","params":{}}.
                JSONObject paramJson = null;
                if (params != null) {
                    paramJson = new JSONObject();
                    Set<Map.Entry<String, Object>> entries = params.entrySet();
                    for (Map.Entry<String, Object> entry : entries) {
                        // Each entry is copied through BaseModule.add under its key's string form.
                        // The value is passed on as it is, so nested Java maps or lists reach the
                        // JSON object in whatever form BaseModule.add gives them.
                        BaseModule.add(paramJson, entry.getKey().toString(), entry.getValue());
                    }
                }
                BaseModule.add(jsonObject, "params", paramJson == null ? new JSONObject() : paramJson);
                // The params check needs params to be non-null and to contain "desc" equal to
                // "rnH5Close". Only then is the same JSONObject also sent on
                // GMGumihoEngineNotification. Such a message therefore reaches the other side
                // twice: once on that event and once on GMRNUnityNotification below.
                if (params!=null&&params.containsKey("desc") && "rnH5Close".equals((String) params.get("desc"))){
                    // rnH5 关闭事件发送到 GMGumihoEngineNotification
                    GBridgeManager.sendEvent(mTunnel, GMGumihoEngineNotification,jsonObject);
                }
                // Sent for every message that passed the action check, including the rnH5Close
                // ones already forwarded above.
                GBridgeManager.sendEvent(mTunnel, GMRNUnityNotification, jsonObject);
            }
        });
    }

    /**
     * The reply waits for IRNService to call back. Success replies {activityUrl}. A network error
     * replies {code, message}, or an empty object when the error is null, so the caller tells the
     * cases apart by which keys are present.
     */
    @GBridgeMethod(callName = "fetchActivityUrlWithId")
    public void fetchActivityUrlWithId(@GBridgeParam("activityId") String activityId, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"fetchActivityUrlWithId");
        // Only one of the two listener methods is expected to answer, and each answers exactly
        // once through bridgeContext.
        ServiceManager.get().getService(IRNService.class).fetchActivityUrlById(activityId, new IMarketListener() {
            @Override
            public void onMarketListGet(String activityUrl) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject,"activityUrl",activityUrl);
                bridgeContext.callBackResult(jsonObject);

            }

            @Override
            public void onNetworkError(GSDKError gsdkError) {
                SdkLog.v(TAG,"fetchActivityUrlWithId onNetworkError");
                JSONObject jsonObject = new JSONObject();
                if (gsdkError!=null){
                    BaseModule.add(jsonObject,"code",gsdkError.getCode());
                    BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * The empty reply is sent right after the URL is handed to appOpenMarketUrl. It carries no
     * result, so the caller cannot learn from it whether anything opened.
     */
    @GBridgeMethod(callName = "openUrl")
    public void openUrl(@GBridgeParam("url") String url, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"openUrl");
        ServiceManager.get().getService(IRNService.class).appOpenMarketUrl(mGameApplication.getCurrentActivity(), url);
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * Role id, role name and server id are packed into a GmUploadInfo through its builder; any of
     * them may be null as received from the bridge. The empty reply follows immediately, without
     * waiting for the service.
     */
    @GBridgeMethod(callName = "gameHomeDidLoadWithRoleId")
    public void gameHomeDidLoadWithRoleId(@GBridgeParam("roleId") String roleId,
                                          @GBridgeParam("roleName") String roleName, @GBridgeParam("serverId") String serverId,
                                          @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"gameHomeDidLoadWithRoleId");
        // The builder is filled in the order role id, server id, role name. Its setters are
        // chained, so each one returns the builder.
        GmUploadInfo baseInfo = new GmUploadInfo.Builder().
                setRoleid(roleId).
                setServerId(serverId).
                setRolename(roleName).build();
        ServiceManager.get().getService(IRNService.class).gameHomeDidLoadWithRoleId(mGameApplication.getCurrentActivity(), baseInfo);
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * Notifies the service with the current activity and replies with an empty object at once. No
     * result from the service is passed back.
     */
    @GBridgeMethod(callName = "warDidFinish")
    public void warDidFinish(@GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"warDidFinish");
        ServiceManager.get().getService(IRNService.class).gameWarDidFinish(mGameApplication.getCurrentActivity());
        bridgeContext.callBackResult(new JSONObject());
    }


    /**
     * Both branches put "values" in the reply: the config string on success and an empty string on
     * failure. A failure with a non-null error also adds code and message, for example
     * {"values":"","code":5,"message":"..."}.
     */
    @GBridgeMethod(callName = "queryConfigValueByKey")
    public void queryConfigValueByKey(@GBridgeParam("key") String key, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"queryConfigValueByKey");
        ServiceManager.get().getService(IRNService.class).queryConfigValueByKey(mGameApplication.getCurrentActivity(), key, new IConfigLoadListener() {
                    @Override
                    public void onsuccess(String value) {
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "values", value);
                        SdkLog.v(TAG,"queryConfigValueByKey: " + value);
                        bridgeContext.callBackResult(jsonObject);
                    }

                    @Override
                    public void onfailed(GSDKError gsdkError) {
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "values", "");
                        if (gsdkError!=null){
                            BaseModule.add(jsonObject, "code",gsdkError.getCode());
                            BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                        }
                        SdkLog.v(TAG,"queryConfigValueByKey: null");
                        bridgeContext.callBackResult(jsonObject);
                    }
                });
    }


    /**
     * On success the service string itself becomes the whole reply after being parsed as JSON, so
     * its fields reach the caller unchanged. Failure replies type and count as the string "0",
     * plus code and message when an error object is given.
     */
    @GBridgeMethod(callName = "queryActivityNotify")
    public void queryActivityNotify(@GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"queryActivityNotify");
        ServiceManager.get().getService(IRNService.class).queryActivityNotify(mGameApplication.getCurrentActivity(), new IConfigLoadListener() {
            @Override
            public void onsuccess(String value) {
                // A non-JSON success string is printed and answered with an empty object. The log
                // tag text says queryConfigValueByKey, as it stands.
                try {
                    // A null or non-JSON value makes the constructor throw JSONException, and the
                    // catch then replies with an empty object instead.
                    JSONObject jsonObject = new JSONObject(value);
                    bridgeContext.callBackResult(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    bridgeContext.callBackResult(new JSONObject());
                }
                SdkLog.v(TAG,"queryConfigValueByKey: " + value);
            }

            @Override
            public void onfailed(GSDKError gsdkError) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject,"type","0");
                BaseModule.add(jsonObject,"count","0");
                if (gsdkError!=null){
                    BaseModule.add(jsonObject, "code",gsdkError.getCode());
                    BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                }
                SdkLog.v(TAG,"queryConfigValueByKey: null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * The empty reply follows the service call directly; the pre-bind result itself is not
     * reported back.
     */
    @GBridgeMethod(callName = "invitationPreBind")
    public void invitationPreBind(@GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"invitationPreBind");
        ServiceManager.get().getService(IRNService.class).invitationPreBind(mGameApplication.getCurrentActivity());
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * Forwards type to IRNService.openFaceCheck. A successful result is returned as "url", with a
     * null or empty result turned into "" so the key is always present on success.
     */
    @GBridgeMethod(callName = "getSenceUrl")
    public void getSenceUrl(@GBridgeParam("type") String type, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"getSenceUrl");
        ServiceManager.get().getService(IRNService.class).openFaceCheck(mGameApplication.getCurrentActivity(), type, new IMarketListener() {
            @Override
            public void onMarketListGet(String result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject,"url", TextUtils.isEmpty(result) ? "" : result);
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onNetworkError(GSDKError gsdkError) {
                // A network error replies code and message when an error object exists, otherwise
                // an empty object, the same as in the other network-error handlers.
                SdkLog.v(TAG,"getSenceUrl onNetworkError");
                JSONObject jsonObject = new JSONObject();
                if (gsdkError!=null){
                    BaseModule.add(jsonObject,"code",gsdkError.getCode());
                    BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Builds the same GmUploadInfo as gameHomeDidLoadWithRoleId and passes a lambda that turns the
     * error object it receives into {code, message}, or into an empty object when that object is
     * null.
     */
    @GBridgeMethod(callName = "updateGameConfig")
    public void updateGameConfig(@GBridgeParam("roleId") String roleId, @GBridgeParam("roleName") String roleName,
                                 @GBridgeParam("serverId") String serverId, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"updateGameConfig");
        GmUploadInfo baseInfo = new GmUploadInfo.Builder().
                setRoleid(roleId).
                setServerId(serverId).
                setRolename(roleName).build();
        // The lambda's argument is read only through getCode and getMessage, and the lambda stops
        // after that null check.
        ServiceManager.get().getService(IRNService.class).updateGameConfig(mGameApplication.getCurrentActivity(), baseInfo, errorCode -> {
            SdkLog.v(TAG,"updateGameConfig onReceiveErrorCode");
                    JSONObject jsonObject = new JSONObject();
                    if (errorCode!=null){
                        BaseModule.add(jsonObject,"code", errorCode.getCode());
                        BaseModule.add(jsonObject,"message",errorCode.getMessage());
                    }
                    bridgeContext.callBackResult(jsonObject);
                });

        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * Forwards the icon click to the service with the current activity and answers with an empty
     * object without waiting.
     */
    @GBridgeMethod(callName = "notifyIconClickSceneDid")
    public void notifyIconClickSceneDid(@GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"notifyIconClickSceneDid");
        ServiceManager.get().getService(IRNService.class).notifyIconClickSceneDid(mGameApplication.getCurrentActivity());
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * Asks the service to set up its bundle packages for the current activity; the empty reply
     * does not show whether this worked.
     */
    @GBridgeMethod(callName = "initBundlePackages")
    public void initBundlePackages(@GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"initBundlePackages");
        ServiceManager.get().getService(IRNService.class).initBundlePackages(mGameApplication.getCurrentActivity());
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * Success and onFailed both reply {"list":[...]}; failure uses an empty list, so a caller can
     * always read "list" except when the JSON round trip fails, in which case an empty object is
     * sent. Network errors use code and message instead.
     */
    @GBridgeMethod(callName = "getSceneData")
    public void getSceneData(@GBridgeParam("type") String type, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"getSceneData");
        ServiceManager.get().getService(IRNService.class).getSceneData(mGameApplication.getCurrentActivity(), type, new ScenseDataListener() {
            @Override
            public void onSuccess(List<Map<String, String>> list) {
                // A null list is treated as empty, giving {"list":[]} rather than {"list":null}.
                List<Map<String, String>> list_ = list == null ? new ArrayList<>() : list;

                JSONObject jsonObject = null;
                try {
                    Map<String,Object> infoMap = new HashMap<>();
                    Gson gson = new Gson();
                    infoMap.put("list",list_);
                    // Gson turns the map into a string and org.json parses it back, so each
                    // Map<String,String> becomes a JSON object inside a JSONArray. Example:
                    // [{a=1}] gives {"list":[{"a":"1"}]}.
                    String json = gson.toJson(infoMap);
                    jsonObject =  new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // jsonObject stays null only when parsing threw, and then an empty object replaces
                // it, so callBackResult is never given null from this path.
                bridgeContext.callBackResult(jsonObject == null ? new JSONObject() : jsonObject);
            }

            @Override
            public void onFailed() {
                // onFailed builds the same shape from an empty list, giving {"list":[]}, so the
                // failure looks like a success with no items.
                JSONObject jsonObject = null;
                List<Map<String, String>> list_ = new ArrayList<>();
                try {
                    Map<String,Object> infoMap = new HashMap<>();
                    Gson gson = new Gson();
                    infoMap.put("list",list_);
                    String json = gson.toJson(infoMap);
                    jsonObject =  new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bridgeContext.callBackResult(jsonObject == null ? new JSONObject() : jsonObject);
            }

            @Override
            public void onNetworkError(GSDKError gsdkError) {
                SdkLog.v(TAG,"getSceneData onNetworkError");
                JSONObject jsonObject = new JSONObject();
                if (gsdkError!=null){
                    BaseModule.add(jsonObject,"code",gsdkError.getCode());
                    BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * An empty or null string and an unparsable string both reply {}. Otherwise the parsed object
     * is the reply. A failure replies the error's code and message, or {} when the error is null.
     */
    @GBridgeMethod(callName = "queryActivityNotifyByType")
    public void queryActivityNotifyByType(@GBridgeParam("type") String type, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"queryActivityNotifyByType");
        ServiceManager.get().getService(IRNService.class).queryActivityNotifyByType(mGameApplication.getCurrentActivity(), type, new IConfigLoadListener() {
            @Override
            public void onsuccess(String value) {
                JSONObject jsonObject;
                try {
                    // TextUtils.isEmpty treats null and "" alike, so both skip parsing instead of
                    // throwing.
                    if (TextUtils.isEmpty(value)) {
                        jsonObject = new JSONObject();
                    } else {
                        jsonObject = new JSONObject(value);
                    }
                    bridgeContext.callBackResult(jsonObject);
                } catch (JSONException e) {
                    // 不检查
                    jsonObject = new JSONObject();
                    bridgeContext.callBackResult(jsonObject);
                }
            }

            @Override
            public void onfailed(GSDKError gsdkError) {
                JSONObject jsonObject = new JSONObject();
                if (gsdkError!=null){
                    BaseModule.add(jsonObject,"code",gsdkError.getCode());
                    BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Same handling as queryActivityNotifyByType, but the string is looked up by board id. It is
     * passed to the service under the bridge parameter name "id".
     */
    @GBridgeMethod(callName = "queryActivityNotifyById")
    public void queryActivityNotifyById(@GBridgeParam("id") String boardId, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"queryActivityNotifyById");
        ServiceManager.get().getService(IRNService.class).queryActivityNotifyById(mGameApplication.getCurrentActivity(), boardId, new IConfigLoadListener() {
            @Override
            public void onsuccess(String value) {
                JSONObject jsonObject;
                try {
                    if (TextUtils.isEmpty(value)) {
                        jsonObject = new JSONObject();
                    } else {
                        jsonObject = new JSONObject(value);
                    }
                    bridgeContext.callBackResult(jsonObject);
                } catch (JSONException e) {
                    // 不检查
                    jsonObject = new JSONObject();
                    bridgeContext.callBackResult(jsonObject);
                }
            }

            @Override
            public void onfailed(GSDKError gsdkError) {
                JSONObject jsonObject = new JSONObject();
                if (gsdkError!=null){
                    BaseModule.add(jsonObject,"code",gsdkError.getCode());
                    BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Uses the IQueryNotifyListener overload of queryActivityNotifyByType, which returns typed
     * NotifyData. Success replies code 0 with the list serialised by JsonMapper, onFailed replies
     * only code -1, and a network error replies the error's code and message.
     */
    @GBridgeMethod(callName = "queryActivityNotifyDataByType")
    public void queryActivityNotifyDataByType(@GBridgeParam("type") String type, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"queryActivityNotifyByType");
        ServiceManager.get().getService(IRNService.class).queryActivityNotifyByType(mGameApplication.getCurrentActivity(), type, new IQueryNotifyListener() {
            @Override
            public void onSuccess(List<NotifyData> list) {
                // A null list becomes an empty one before serialising, so a success reply always
                // has a data field next to code 0.
                List<NotifyData> list_ = list == null ? new ArrayList<>() : list ;

                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject,"code",0);
                BaseModule.add(jsonObject,"data", JsonMapper.toJson(list_));
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed() {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject,"code",-1);
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onNetworkError(GSDKError gsdkError) {
                JSONObject jsonObject = new JSONObject();
                if (gsdkError!=null){
                    BaseModule.add(jsonObject,"code",gsdkError.getCode());
                    BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Same three reply shapes as queryActivityNotifyDataByType, with the lookup done by board id
     * through the IQueryNotifyListener overload.
     */
    @GBridgeMethod(callName = "queryActivityNotifyDataById")
    public void queryActivityNotifyDataById(@GBridgeParam("id") String boardId, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"queryActivityNotifyById");
        ServiceManager.get().getService(IRNService.class).queryActivityNotifyById(mGameApplication.getCurrentActivity(), boardId, new IQueryNotifyListener() {
            @Override
            public void onSuccess(List<NotifyData> list) {
                List<NotifyData> list_ = list == null ? new ArrayList<>() : list ;
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject,"code",0);
                BaseModule.add(jsonObject,"data", JsonMapper.toJson(list_));
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed() {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject,"code",-1);
                bridgeContext.callBackResult(jsonObject);
            }
            @Override
            public void onNetworkError(GSDKError gsdkError) {
                JSONObject jsonObject = new JSONObject();
                if (gsdkError!=null){
                    BaseModule.add(jsonObject,"code",gsdkError.getCode());
                    BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * There are three stages. First the params string is parsed into a map. Then a URL whose host
     * is "gumihoapp" is sent to IGumihoService. Otherwise the page opens through appOpenMarketUrl,
     * whose listener answers once for a window, a page, a failure or a network error, and later
     * sends a close event.
     */
    @GBridgeMethod(callName = "openPage")
    public void openPage(@GBridgeParam("url") String url,@GBridgeParam("inGameId") String inGameId,
                                    @GBridgeParam("params") String data, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"openPage");
        IRNService service = ServiceManager.get().getService(IRNService.class);
        Activity activity = mGameApplication.getCurrentActivity();
        Map<String, Object> params = new HashMap<>();
        // Only top-level keys are copied, and nested values stay org.json JSONObject or JSONArray
        // instances, unlike toMap below. If data is not valid JSON the constructor throws and
        // params stays empty.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    params.put(key, value);
                }

            } catch (JSONException e) {
                // 不检查
            }
        }
        // 检查 url 的 host 是否为 gumihoapp
        final Uri uri = Uri.parse(url);
        // The host comparison is exact and case-sensitive. On this route the "url" query parameter
        // (decoded, or null when absent) goes to openGumihoUrlScheme, and the integer it returns
        // becomes "code". inGameId and params are not used, and the method returns before the
        // window listener is created.
        if (uri != null && uri.getHost() != null && uri.getHost().equals("gumihoapp")) {
            String targetUrl = uri.getQueryParameter("url");
            int ret = ServiceManager.get().getService(IGumihoService.class).openGumihoUrlScheme(activity, targetUrl);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", ret);
            bridgeContext.callBackResult(jsonObject);
            return;
        }
        // Success reports either a window (type 1 with the id the service gives) or a page (type 2
        // with windowId "0"). A caller tells the two apart by type, not by windowId.
        service.appOpenMarketUrl(activity, url, inGameId, params,  new IRNPageListener() {

            @Override
            public void onWindowCreated(String windowId) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject,"code", 0);
                BaseModule.add(jsonObject,"type", 1);
                BaseModule.add(jsonObject,"windowId", windowId);
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onPageCreated() {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "type", 2);
                BaseModule.add(jsonObject, "windowId", "0");
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(String reason) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject,"code",-1);
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onNetworkError(GSDKError gsdkError) {
                JSONObject jsonObject = new JSONObject();
                if (gsdkError!=null){
                    BaseModule.add(jsonObject,"code",gsdkError.getCode());
                    BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onClose(String windowId, String ingameId) {
                Log.d(TAG,"onClose "+windowId+", "+ingameId);
                // 发送通知到 GMGumihoEngineNotification
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action","window_status_change");

                    jsonObject.put("message","");


                    JSONObject params = new JSONObject();
                    params.put("operation","close");
                    // page_type is 1 when no in-game id comes with the close and 2 when one does:
                    // null or "" gives 1, "abc" gives 2. org.json's put with a null value removes
                    // the key, so ingame_id is left out when it is null.
                    params.put("page_type",TextUtils.isEmpty(ingameId) ? 1 :2);
                    params.put("ingame_id",ingameId);
                    params.put("window_id",windowId);
                    jsonObject.put("params",params);
                } catch (JSONException e) {
                    // If a put fails, the event is still sent with whatever fields were added
                    // before the failure.
                    e.printStackTrace();
                }
                GBridgeManager.sendEvent(mTunnel, GMGumihoEngineNotification,jsonObject);
            }

            @Override
            public void onMessage(String windowId, String action, HashMap<String, Object> data, String callbackId) {

            }
        });
    }


    /**
     * Success replies {"list":[...]} through the same Gson and org.json round trip as
     * getSceneData, with null treated as an empty list. A network error replies code and message.
     */
    @GBridgeMethod(callName = "openFaceVerify")
    public void openFaceVerify(@GBridgeParam("type") String sceneType, @GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG,"openFaceVerify");
        ServiceManager.get().getService(IRNService.class).openFaceVerify(mGameApplication.getCurrentActivity(), sceneType, new IActivityListener() {
            @Override
            public void onMarketListGet(List<Map<String, String>> list) {

                JSONObject jsonObject = null;
                try {
                    Map<String,Object> infoMap = new HashMap<>();
                    Gson gson = new Gson();
                    List<Map<String, String>> list_ = list == null ? new ArrayList<>() : list;
                    infoMap.put("list",list_);
                    String json = gson.toJson(infoMap);
                    jsonObject =  new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bridgeContext.callBackResult(jsonObject == null ? new JSONObject() : jsonObject);
            }

            @Override
            public void onNetworkError(GSDKError gsdkError) {
                JSONObject jsonObject = new JSONObject();
                if (gsdkError!=null){
                    BaseModule.add(jsonObject,"code",gsdkError.getCode());
                    BaseModule.add(jsonObject,"message",gsdkError.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }


    /**
     * The reply is a Map, not a JSONObject, holding "status", the boolean the service reports once
     * the window is closed.
     */
    @GBridgeMethod(callName = "closePage")
    public void closePage(@GBridgeParam("windowId") String windowId, @GBridgeParam GBridgeContext bridgeContext){

        ServiceManager.get().getService(IRNService.class).closeRNWindow(mGameApplication.getCurrentActivity(), windowId, new WindowListener() {
            @Override
            public void onWindowClosed(boolean isClosed) {
                Map<String,Object> map = new HashMap<>();
                map.put("status",isClosed);
                bridgeContext.callBackResult(map);
            }
        });
    }

    /**
     * Same pattern as closePage: the reply is a Map with "status" set to the boolean the service
     * reports for hiding the window.
     */
    @GBridgeMethod(callName = "hidePage")
    public void hidePage(@GBridgeParam("windowId") String windowId,@GBridgeParam GBridgeContext bridgeContext) {
        ServiceManager.get().getService(IRNService.class).hideRNWindow(mGameApplication.getCurrentActivity(), windowId, new IWindowOperationListener() {
            @Override
            public void onOperationResult(boolean result) {
                Map<String,Object> map = new HashMap<>();
                map.put("status",result);
                bridgeContext.callBackResult(map);
            }
        });
    }

    /**
     * Mirror of hidePage for showing the window; "status" carries the service's boolean result.
     */
    @GBridgeMethod(callName = "showPage")
    public void showPage(@GBridgeParam("windowId") String windowId,@GBridgeParam GBridgeContext bridgeContext) {
        ServiceManager.get().getService(IRNService.class).showRNWindow(mGameApplication.getCurrentActivity(), windowId, new IWindowOperationListener() {
            @Override
            public void onOperationResult(boolean result) {
                Map<String,Object> map = new HashMap<>();
                map.put("status",result);
                bridgeContext.callBackResult(map);
            }
        });
    }

    /**
     * An empty or null event is rejected with code -1 before the service is touched. A null
     * message is sent as an empty string. windowId is passed through as it is, and code 0 only
     * means the event was handed to sendEventToRN.
     */
    @GBridgeMethod(callName = "sendMessageToPage")
    public void sendMessageToPage(@GBridgeParam("windowId") String windowId,
                                               @GBridgeParam("event") String event, @GBridgeParam("message") String message,
                                               @GBridgeParam GBridgeContext bridgeContext){
        IRNService service = ServiceManager.get().getService(IRNService.class);
        Activity activity = mGameApplication.getCurrentActivity();
        if (TextUtils.isEmpty(event)) {
            Map<String,Object> map = new HashMap<>();
            map.put("code", -1);
            map.put("message","event is null");
            bridgeContext.callBackResult(map);
            return;
        }
        service.sendEventToRN(activity, event, message == null ? "" : message, windowId);

        Map<String,Object> map = new HashMap<>();
        map.put("code", 0);
        bridgeContext.callBackResult(map);
    }


    /**
     * There is no GBridgeContext parameter, so the caller gets no reply. The flag is stored only
     * by IRNService.
     */
    @GBridgeMethod(callName = "setRNDebug")
    public void setRNDebug(@GBridgeParam("rnDebug") boolean rnDebug){
        ServiceManager.get().getService(IRNService.class).setRNDebug(rnDebug);
    }

    /**
     * Reads the flag back from IRNService and replies with it in a Map under "status".
     */
    @GBridgeMethod(callName = "getRNDebug")
    public void getRNDebug(@GBridgeParam GBridgeContext bridgeContext){
        boolean rnDebug = ServiceManager.get().getService(IRNService.class).getRNDebug();
        Map<String,Object> map = new HashMap<>();
        map.put("status",rnDebug);
        bridgeContext.callBackResult(map);
    }


    /**
     * The reply shapes on success and failure match openPage. Here onClose and onMessage do
     * nothing, so closing the bind page sends no window_status_change event.
     */
    @GBridgeMethod(callName = "startBindPage")
    public void startBindPage(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"startBindPage");
        ServiceManager.get().getService(IRNService.class).startBind(mGameApplication.getCurrentActivity(), new IRNPageListener() {
            @Override
            public void onWindowCreated(String windowId) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "type", 1);
                BaseModule.add(jsonObject, "windowId", windowId);
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onPageCreated() {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "type", 2);
                BaseModule.add(jsonObject, "windowId", "0");
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(String reason) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", -1);
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onNetworkError(GSDKError gsdkError) {
                JSONObject jsonObject = new JSONObject();
                if (gsdkError != null) {
                    BaseModule.add(jsonObject, "code", gsdkError.getCode());
                    BaseModule.add(jsonObject, "message", gsdkError.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onMessage(String event,  String message, HashMap<String, Object> params, String pageId) {
            }

            @Override
            public void onClose(String windowId, String ingameId) {

            }
        });
    }

    /**
     * Replies code 0 straight after asking the service to show the page; the page's own outcome is
     * not reported.
     */
    @GBridgeMethod(callName = "showTestPage")
    public void showTestPage(@GBridgeParam GBridgeContext bridgeContext){
        SdkLog.v(TAG, "showTestPage");
        ServiceManager.get().getService(IRNService.class).showTestPage(mGameApplication.getCurrentActivity());
        JSONObject jsonObject = new JSONObject();
        BaseModule.add(jsonObject, "code", 0);
        bridgeContext.callBackResult(jsonObject);
    }

    /**
     * Declared sync: the serialised window list is returned directly as a string, with no bridge
     * callback.
     */
    @GBridgeMethod(sync = true, callName = "getRNPages")
    public String getRNPages() {
        List<RNWindow> openWindowList = ServiceManager.get().getService(IRNService.class).getOpenWindowList();
        return BaseModule.toJson(openWindowList);
    }

    /**
     * There is no context parameter, so the caller receives no reply after all windows are popped.
     */
    @GBridgeMethod(callName = "closeAllPages")
    public void closeAllPages() {
        ServiceManager.get().getService(IRNService.class).popAllWindow(mGameApplication.getCurrentActivity());
    }

    /**
     * Returns the tunnel given to the constructor, the same one used for every event.
     */
    @Override
    public String getBridgeTunnel() {
        return this.mTunnel;
    }


    /**
     * The params and headers strings are each flattened into string maps; a string that is not
     * valid JSON leaves its map empty. The raw params string and isJson are passed on as well, so
     * the service receives both forms of the body.
     */
    @GBridgeMethod(callName = "RURequest")
    public void request(@GBridgeParam("url") String url, @GBridgeParam("type") String method,
                        @GBridgeParam("params") String data,
                        @GBridgeParam("headers") String headersData,
                        @GBridgeParam("isJson") int isJson,
                        @GBridgeParam GBridgeContext bridgeContext) {
        Log.d(TAG, "call request url = " + url + ", method = " + method + ", isJson: " + isJson);
        IRUService service = ServiceManager.get().getService(IRUService.class);
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString turns every value into text: {"page":2} gives "2", and a nested
                    // object becomes its JSON text, so no typed values reach the service.
                    String value = jsonObject.optString(key);
                    params.put(key, value);
                }
            } catch (JSONException e) {
                // 不检查
            }
        }
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(headersData)) {
            try {
                JSONObject jsonObject = new JSONObject(headersData);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    headers.put(key, value);
                }
            } catch (JSONException e) {
                // 不检查
            }
        }
        service.request(url, method, params, headers, data, isJson, new IRURequestListener() {
            @Override
            public void onSuccess(String responseData, String responseHeaders) {
                Log.d(TAG, "request success");
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "data", responseData);
                BaseModule.add(jsonObject, "headers", responseHeaders);
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFail(String message) {
                Log.d(TAG, "request onFail " + message);
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", -1);
                BaseModule.add(jsonObject, "message", message);
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onError(String message) {
                Log.d(TAG, "request onError " + message);
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", -1);
                BaseModule.add(jsonObject, "message", message);
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Same handling as openUrl, plus logging of the URL; the empty reply carries no result of the
     * open.
     */
    @GBridgeMethod(callName = "RUOpenUrl")
    public void ruOpenUrl(@GBridgeParam("url") String url,
                        @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "ruOpenUrl " + url);
        IRNService service = ServiceManager.get().getService(IRNService.class);
        service.appOpenMarketUrl(mGameApplication.getCurrentActivity(), url);
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * The user info is nested under "data". channel is added only when the common params exist and
     * contain that key, so the field may be missing.
     */
    @GBridgeMethod(callName = "RUGetUserInfo")
    public void ruGetUserInfo(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "ruGetUserInfo");
        JSONObject userInfo = new JSONObject();
        IRUService service = ServiceManager.get().getService(IRUService.class);
        BaseModule.add(userInfo, "access_token", service.getAccessToken());
        BaseModule.add(userInfo, "sdk_open_id", service.getUniqueId());
        HashMap<String, String> commonParams = service.getCommonParams();
        if (commonParams != null && commonParams.containsKey("channel")) {
            BaseModule.add(userInfo, "channel", commonParams.get("channel"));
        }
        JSONObject jsonObject = new JSONObject();
        BaseModule.add(jsonObject, "data", userInfo);
        bridgeContext.callBackResult(jsonObject);
    }

    /**
     * The common params are copied first and the fixed keys are written after them. A common param
     * with the same name as a later key, for example game_id or access_token, is overwritten by
     * the value from the service's own getter.
     */
    @GBridgeMethod(callName = "RUGetCommonParams")
    public void ruGetCommonParams(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "ruGetCommonParams");
        JSONObject data = new JSONObject();
        IRUService service = ServiceManager.get().getService(IRUService.class);
        HashMap<String, String> commonParams = service.getCommonParams();
        if (commonParams != null) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                BaseModule.add(data, entry.getKey(), entry.getValue());
            }
        }

        BaseModule.add(data, "game_id", service.getGameId());
        BaseModule.add(data, "access_token", service.getAccessToken());
        // The language and country of the default locale are joined with an underscore, so English
        // in the US gives "en_US" and a locale without a country gives "en_".
        BaseModule.add(data, "sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        BaseModule.add(data, "did", service.getDeviceId());
        BaseModule.add(data, "sdk_app_id", service.getAppId());
        BaseModule.add(data, "sdk_version", service.getSdkVersion());
        BaseModule.add(data, "gumiho_version", service.getGumihoVersion());
        BaseModule.add(data, "server_id", service.getServerId());
        BaseModule.add(data, "role_id", service.getRoleId());
        BaseModule.add(data, "role_name", service.getRoleName());
        BaseModule.add(data, "friend_role_id", service.getHostRoleId());
        BaseModule.add(data, "friend_uid", service.getHostGsdkOpenId());
        BaseModule.add(data, "sdk_open_id", service.getUniqueId());
        // Both keys hold the same getServerRegion value, so a reader may use either name.
        BaseModule.add(data, "hostLoaction", service.getServerRegion());
        BaseModule.add(data, "serverRegion", service.getServerRegion());
        BaseModule.add(data, "secretUid", service.getSecretUid());//  ru 加密uid
        BaseModule.add(data, "sdk_open_id", service.getUniqueId());
        BaseModule.add(data, "channel_op",service.getChannelOp());

        JSONObject jsonObject = new JSONObject();
        BaseModule.add(jsonObject, "data", data);
        // The reply always has code 0 and message "success", whatever values the getters return.
        BaseModule.add(jsonObject, "code", 0);
        BaseModule.add(jsonObject, "message", "success");
        bridgeContext.callBackResult(jsonObject);
    }


    /**
     * Each of the three JSON strings falls back to an empty object when it is empty or cannot be
     * parsed, so monitorEvent receives three non-null objects. eventName is passed as it is, and
     * the caller gets an empty reply straight away.
     */
    @GBridgeMethod(callName = "RUMonitorEvent")
    public void ruMonitorEvent(@GBridgeParam("eventName") String eventName,
                               @GBridgeParam("category") String categoryJson,
                               @GBridgeParam("metric") String metricJson,
                               @GBridgeParam("extra") String extraJson,
                               @GBridgeParam GBridgeContext bridgeContext
    ) {
        SdkLog.v(TAG, "ruMonitorEvent");
        JSONObject category = null;
        JSONObject metric = null;
        JSONObject extra = null;
        // Example: categoryJson "{\"k\":1}" parses to {"k":1}, while "oops" and null both give {}.
        if (!TextUtils.isEmpty(categoryJson)) {
            try {
                category = new JSONObject(categoryJson);
            } catch (JSONException e) {
                e.printStackTrace();
                category = new JSONObject();
            }
        } else {
            category = new JSONObject();
        }
        if (!TextUtils.isEmpty(metricJson)) {
            try {
                metric = new JSONObject(metricJson);
            } catch (JSONException e) {
                e.printStackTrace();
                metric = new JSONObject();
            }
        } else {
            metric = new JSONObject();
        }
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                extra = new JSONObject(extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
                extra = new JSONObject();
            }
        } else {
            extra = new JSONObject();
        }
        IRUService service = ServiceManager.get().getService(IRUService.class);
        service.monitorEvent(eventName, category, metric, extra);
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * The reply holds the two service values under "config" and "bundlePrePath", wrapped by the
     * JSONObject(Map) constructor. It has no code field, unlike most RU replies.
     */
    @GBridgeMethod(callName = "RUGetKVConfig")
    public void ruGetKvConfig(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "RUGetKVConfig");
        JSONObject data = new JSONObject();
        IRUService service = ServiceManager.get().getService(IRUService.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("config", service.getKvConfig());
        map.put("bundlePrePath", service.bundlePrePath());
        JSONObject jsonObject = new JSONObject(map);
        bridgeContext.callBackResult(jsonObject);
    }

    /**
     * The service is checked for null here, so the empty reply is sent even when no IRNService is
     * available.
     */
    @GBridgeMethod(callName = "syncGecko")
    public void syncGecko(@GBridgeParam GBridgeContext bridgeContext) {
        IRNService service = ServiceManager.get().getService(IRNService.class);
        if (service != null) {
            service.syncGecko();
        }
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * This only checks and starts nothing: an ACTION_VIEW intent is resolved against the
     * application's PackageManager, and canOpen is true when an activity resolves. An empty url
     * replies code -1. A malformed url that makes parsing throw replies code -1 with the exception
     * message.
     */
    @GBridgeMethod(callName = "RULinkingCanOpenUrl")
    public void ruLinkingCanOpenUrl(@GBridgeParam("url") String url,
                          @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "ruLinkingCanOpenUrl " + url);
        if (TextUtils.isEmpty(url)) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "url is empty");
            bridgeContext.callBackResult(data);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The Application's PackageManager is used, so the check works even when no activity
            // is in front.
            ComponentName resolvedActivity = intent.resolveActivity(mGameApplication.getApplication().getPackageManager());
            boolean canOpen = resolvedActivity != null;
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", 0);
            BaseModule.add(data, "canOpen", canOpen);
            BaseModule.add(data, "message", "success");
            bridgeContext.callBackResult(data);
            return;
        } catch (Exception e) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", e.getMessage());
            bridgeContext.callBackResult(data);
            return;
        }
    }

    /**
     * Starts an ACTION_VIEW intent for the url and replies code 0 once startActivity returns. An
     * empty url, or any exception such as no activity matching, replies code -1, the latter with
     * the exception's message.
     */
    @GBridgeMethod(callName = "RULinkingOpenUrl")
    public void ruLinkingOpenUrl(@GBridgeParam("url") String url,
                        @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "RULinkingOpenUrl " + url);
        if (TextUtils.isEmpty(url)) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "url is empty");
            bridgeContext.callBackResult(data);
            return;
        }
        try {
            Activity activity = mGameApplication.getCurrentActivity();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme());
            String packageName = mGameApplication.getApplication().getPackageName();
            ComponentName resolvedActivity = intent.resolveActivity(mGameApplication.getApplication().getPackageManager());
            String resolvedPackageName = resolvedActivity != null ? resolvedActivity.getPackageName() : "";
            // NEW_TASK is added when there is no activity, because the start then goes through the
            // Application, or when the intent resolves outside this package. Example: a link
            // handled by this app while an activity is shown opens in the current task; a link for
            // another app, or an unresolved one (package ""), gets the flag.
            if (activity==null||!packageName.equals(resolvedPackageName)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (activity!=null){
                activity.startActivity(intent);
            } else {
                mGameApplication.getApplication().startActivity(intent);
            }
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", 0);
            BaseModule.add(data, "message", "success");
            bridgeContext.callBackResult(data);
            return;
        } catch (Exception e) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", e.getMessage());
            bridgeContext.callBackResult(data);
            return;
        }
    }

    /**
     * The immediate code 0 reply only confirms that the picker was launched. The chosen media
     * arrive later as a GMRNUnityMediaSelect event: code 0 with "data", or code -1 "onCancel". A
     * missing activity stops the call before the service is used.
     */
    @GBridgeMethod(callName = "RUPickMedia")
    public void ruPickMedia(
            @GBridgeParam("chooseType") String chooseType,
            @GBridgeParam("needCompress") boolean needCompress,
            @GBridgeParam("spanCount") int spanCount,
            @GBridgeParam("isGif") boolean isGif,
            @GBridgeParam("maxSelectCount") int maxSelectCount,
            @GBridgeParam("selectedMedia") String selectedMedia,
            @GBridgeParam("maxDuration") int maxDuration,
            @GBridgeParam("maxDurationHintString") String maxDurationHintString,
            @GBridgeParam GBridgeContext bridgeContext) {
        IRUService service = ServiceManager.get().getService(IRUService.class);
        Activity activity = mGameApplication.getCurrentActivity();
        if (activity==null) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "activity is null");
            bridgeContext.callBackResult(data);
            return;
        }

        service.pickMedia(activity, chooseType, needCompress, spanCount, isGif, maxSelectCount, selectedMedia, maxDuration, maxDurationHintString, new OnMediaSelectorCallbackListener() {
            @Override
            public void onResult(String jsonResult) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "success");
                try {
                    // If jsonResult is not a JSON array, the event still carries code 0 and
                    // "success" but no "data" key, so the receiver should check for data itself.
                    BaseModule.add(data, "data", new JSONArray(jsonResult));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GBridgeManager.sendEvent(mTunnel, GMRNUnityMediaSelect, data);
            }
            @Override
            public void onCancel() {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", -1);
                BaseModule.add(data, "message", "onCancel");
                GBridgeManager.sendEvent(mTunnel, GMRNUnityMediaSelect, data);
            }
        });
        JSONObject data = new JSONObject();
        BaseModule.add(data, "code", 0);
        BaseModule.add(data, "message", "success");
        bridgeContext.callBackResult(data);
    }

    /**
     * Needs a current activity and replies code -1 without one. Otherwise position and the
     * selected string go to previewMedia and code 0 is returned right away.
     */
    @GBridgeMethod(callName = "RUPreviewImage")
    public void ruPreviewImage(
            @GBridgeParam("position") int position,
            @GBridgeParam("selected") String selected,
            @GBridgeParam GBridgeContext bridgeContext) {
        IRUService service = ServiceManager.get().getService(IRUService.class);
        Activity activity = mGameApplication.getCurrentActivity();
        if (activity==null) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "activity is null");
            bridgeContext.callBackResult(data);
            return;
        }
        service.previewMedia(activity, position, selected);
        JSONObject data = new JSONObject();
        BaseModule.add(data, "code", 0);
        BaseModule.add(data, "message", "success");
        bridgeContext.callBackResult(data);
    }

    /**
     * Checks six arguments in a fixed order, and the reply names the first empty one. It then
     * parses the path list and chooses image or video by uploadType. Code 0 only means the upload
     * started; results arrive as the events registered in the constructor.
     */
    @GBridgeMethod(callName = "RUUploadMedia")
    public void ruUploadMedia(
            @GBridgeParam("domain") String domain,
            @GBridgeParam("uploadRes") String uploadResJson,
            @GBridgeParam("topAccessKey") String topAccessKey,
            @GBridgeParam("topSecretKey") String topSecretKey,
            @GBridgeParam("topSessionToken") String topSessionToken,
            @GBridgeParam("spaceName") String spaceName,
            @GBridgeParam("uploadType") String uploadType,
            @GBridgeParam("taskId") String taskId,
            @GBridgeParam GBridgeContext bridgeContext) {
        if (TextUtils.isEmpty(domain)) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "domain is empty");
            bridgeContext.callBackResult(data);
            return;
        }
        if (TextUtils.isEmpty(uploadResJson)) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "uploadRes is empty");
            bridgeContext.callBackResult(data);
            return;
        }
        if (TextUtils.isEmpty(topAccessKey)) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "topAccessKey is empty");
            bridgeContext.callBackResult(data);
            return;
        }
        if (TextUtils.isEmpty(topSecretKey)) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "topSecretKey is empty");
            bridgeContext.callBackResult(data);
            return;
        }
        if (TextUtils.isEmpty(topSessionToken)) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "topSessionToken is empty");
            bridgeContext.callBackResult(data);
            return;
        }
        if (TextUtils.isEmpty(spaceName)) {
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "spaceName is empty");
            bridgeContext.callBackResult(data);
            return;
        }
        IRUService service = ServiceManager.get().getService(IRUService.class);
        try {
            // Each element must be a JSON object whose "path" is read with optString, so an
            // element without a path becomes "". Example: [{"path":"/a.jpg"},{"path":"/b.jpg"}]
            // gives {"/a.jpg","/b.jpg"}.
            JSONArray jsonArray = new JSONArray(uploadResJson);
            if (jsonArray.length() > 0) {
                String[] uploadRes = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    if (jsonObject!=null) {
                        uploadRes[i] = jsonObject.optString("path");
                    } else {
                        uploadRes[i] = "";
                    }
                }
                // The uploadType comparison is exact and case-sensitive, so "Image" falls into the
                // invalid branch. Image mode uploads every collected path as one group.
                if("image".equals(uploadType)){
                    service.uploadImages(domain, uploadRes, topAccessKey, topSecretKey, topSessionToken, spaceName, taskId, new IRUUploadListener() {
                        @Override
                        public void onNotify(int status, Map<String, Object> data) {
                            // The status chooses the event as set out in the constants. Group
                            // results and per-image results go to separate events, so a receiver
                            // may get several single-image events before the group one.
                            switch (status){
                                // 整组照片上传成功
                                case MsgIsComplete_image:
                                    Log.d(TAG,"upload image complete");
                                    GBridgeManager.sendEvent(mTunnel, EVENT_IMAGE_UPLOAD_SUCCESS, data);
                                    break;
                                // 单张照片上传成功
                                case MsgIsSingleImageComplete_image:
                                    GBridgeManager.sendEvent(mTunnel, EVENT_IMAGE_UPLOAD_SUCCESS_SINGLE, data);
                                    break;
                                // 整组照片上传失败
                                case MsgIsFail_image:
                                    Log.d(TAG,"upload image fail");
                                    GBridgeManager.sendEvent(mTunnel, EVENT_IMAGE_UPLOAD_FAIL, data);
                                    break;
                                // 单张照片上传失败
                                case MsgIsSingleImageFail_image:
                                    Log.d(TAG,"upload single image fail");
                                    GBridgeManager.sendEvent(mTunnel, EVENT_IMAGE_UPLOAD_FAIL_SINGLE, data);
                                    break;
                                case MsgIsUpdateProgress_image:
                                    Log.d(TAG,"upload image progress ");
                                    GBridgeManager.sendEvent(mTunnel, EVENT_IMAGE_UPLOAD_PROGRESS, data);
                                    break;
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            HashMap<String, Object> params = new HashMap<>();
                            // On this error path code is the string "-1", while direct replies
                            // elsewhere use the number -1.
                            params.put("code", "-1");
                            params.put("message", errorMessage);
                            GBridgeManager.sendEvent(mTunnel, EVENT_IMAGE_UPLOAD_ERROR, params);
                        }
                    });
                    JSONObject data = new JSONObject();
                    BaseModule.add(data, "code", 0);
                    BaseModule.add(data, "message", "uploadImage call success, waiting for message");
                    bridgeContext.callBackResult(data);
                } else if("video".equals(uploadType)){
                    // Video mode uploads only the first collected path: a three-entry uploadRes
                    // uploads just uploadRes[0] and ignores the rest.
                    service.uploadVideo(domain, uploadRes[0], topAccessKey, topSecretKey, topSessionToken, spaceName, taskId, new IRUUploadListener() {
                        @Override
                        public void onNotify(int status, Map<String, Object> data) {
                            switch (status){
                                case MsgIsComplete_video:
                                    Log.d(TAG,"upload video complete");
                                    GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_UPLOAD_SUCCESS, data);
                                    break;
                                case MsgIsUpdateProgress_video:
                                    Log.d(TAG,"upload video progress");
                                    GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_UPLOAD_PROGRESS, data);
                                    break;
                                case MsgIsFail_video:
                                    Log.d(TAG,"upload video fail");
                                    GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_UPLOAD_FAIL, data);
                                    break;
                                case MsgIsUploadCancel_video:
                                    Log.d(TAG,"upload video cancel");
                                    GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_UPLOAD_CANCEL, data);
                                    break;
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("code", "-1");
                            params.put("message", errorMessage);
                            GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_UPLOAD_ERROR, params);
                        }
                    });
                    JSONObject data = new JSONObject();
                    BaseModule.add(data, "code", 0);
                    BaseModule.add(data, "message", "uploadVideo call success, waiting for message");
                    bridgeContext.callBackResult(data);
                } else {
                    JSONObject data = new JSONObject();
                    BaseModule.add(data, "code", -1);
                    BaseModule.add(data, "message", "uploadType is invalid");
                    bridgeContext.callBackResult(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "uploadRes should be jsonarray string " + e.getMessage());
            bridgeContext.callBackResult(data);
        }
    }

    /**
     * Converts a JSONObject into nested Java maps and lists all the way down: {"a":[1,{"b":2}]}
     * becomes {a=[1,{b=2}]}. Values that are neither arrays nor objects, including
     * JSONObject.NULL, are copied unchanged. A null object makes object.keys() throw
     * NullPointerException.
     */
    public static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Companion of toMap for arrays. Element order is kept, and nested arrays and objects are
     * converted recursively in the same way.
     */
    public static ArrayList<Object> toList(JSONArray array) throws JSONException {
        ArrayList<Object> list = new ArrayList<Object>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * The share model is turned into Java maps through toMap before the service call. Any
     * exception during conversion or while starting the call replies code -1 with "exception: "
     * and the message. A failure callback keeps only errorMsg, under code -1.
     */
    @GBridgeMethod(callName = "RUShareDouYinContent")
    public void ruShareDouYinContent(@GBridgeParam("shareContentModel") JSONObject shareContentModelJson, @GBridgeParam GBridgeContext bridgeContext) {
        try {
            HashMap shareContentModel = toMap(shareContentModelJson);
            ServiceManager.get().getService(IRUService.class).shareDouYinContent(mGameApplication.getCurrentActivity(), shareContentModel, new ShareDouYinCallback() {
                @Override
                public void onSucc(HashMap result) {
                    JSONObject data = new JSONObject();
                    BaseModule.add(data, "code", 0);
                    // The result map is serialised by JsonMapper and stored under "data", with
                    // code 0.
                    BaseModule.add(data, "data", JsonMapper.toJson(result));
                    bridgeContext.callBackResult(data);
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    JSONObject data = new JSONObject();
                    BaseModule.add(data, "code", -1);
                    BaseModule.add(data, "message", errorMsg);
                    bridgeContext.callBackResult(data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "exception: " + e.getMessage());
            bridgeContext.callBackResult(data);
        }
    }

    /**
     * Scopes are read from the "douYinAuthScopes" list of the converted model. A missing or empty
     * list gives a zero-length array, and null elements are skipped while the rest are turned into
     * strings. Only JSONException is caught here.
     */
    @GBridgeMethod(callName = "RUAuthDouYinScopes")
    public void ruAuthDouYinScopes(@GBridgeParam("douYinAuthModel") JSONObject douYinAuthModelJson, @GBridgeParam GBridgeContext bridgeContext) {
        try {
            String[] authScopes = new String[0];
            HashMap<String, Object> douYinAuthModel = toMap(douYinAuthModelJson);
            List<Object> scopeList = (List<Object>) douYinAuthModel.get("douYinAuthScopes");
            if(scopeList!=null && scopeList.size() > 0) {
                authScopes = new String[scopeList.size()];
                int index = 0;
                for(Object scope:scopeList) {
                    if(scope == null) continue;
                    authScopes[index++] = scope.toString();
                }
            }
            ServiceManager.get().getService(IRUService.class).authDouYinScope(mGameApplication.getCurrentActivity(), authScopes, new LinkDouYinAuthCallback() {
                @Override
                public void onSucc(HashMap result) {
                    JSONObject data = new JSONObject();
                    // "code" comes straight from the service's result map rather than a fixed
                    // value, and the nested linkAuthResult map is serialised with JsonMapper.
                    BaseModule.add(data, "code", result.get("code"));
                    BaseModule.add(data, "linkAuthResult", JsonMapper.toJson((HashMap)result.get("linkAuthResult")));
                    bridgeContext.callBackResult(data);
                }

                @Override
                public void onFail(String code, String msg) {
                    // The failure code string is passed through unchanged here, whereas the share
                    // call replaces it with -1.
                    JSONObject data = new JSONObject();
                    BaseModule.add(data, "code", code);
                    BaseModule.add(data, "message", msg);
                    bridgeContext.callBackResult(data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "douYinAuthScopes should be jsonarray string " + e.getMessage());
            bridgeContext.callBackResult(data);
        }
    }

    /**
     * Takes no arguments. The reply shapes match the success and failure branches of
     * ruAuthDouYinScopes: code from the result plus the serialised linkAuthResult, or code and
     * message.
     */
    @GBridgeMethod(callName = "RUQueryDouYinLinkInfo")
    public void ruQueryDouYinLinkInfo(@GBridgeParam GBridgeContext bridgeContext) {
        try {
            ServiceManager.get().getService(IRUService.class).queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
                @Override
                public void onSucc(HashMap result) {
                    JSONObject data = new JSONObject();
                    BaseModule.add(data, "code", result.get("code"));
                    BaseModule.add(data, "linkAuthResult", JsonMapper.toJson((HashMap)result.get("linkAuthResult")));
                    bridgeContext.callBackResult(data);
                }

                @Override
                public void onFail(String code, String msg) {
                    JSONObject data = new JSONObject();
                    BaseModule.add(data, "code", code);
                    BaseModule.add(data, "message", msg);
                    bridgeContext.callBackResult(data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "exception: " + e.getMessage());
            bridgeContext.callBackResult(data);
        }
    }

    /**
     * Works in two steps: it first queries the link info, then shows the card with the link's
     * accessToken and openId added to the model converted by toMap. The first step checks three
     * things in order (info present, token key present, token not empty), and each failed check
     * replies code -1 with its own message.
     */
    @GBridgeMethod(callName = "RUShowDouYinCard")
    public void ruShowDouYinCard(@GBridgeParam("douYinCardModel") JSONObject douYinCardModelJson, @GBridgeParam GBridgeContext bridgeContext) {
        try {
            HashMap douYinCardModel = toMap(douYinCardModelJson);
            ServiceManager.get().getService(IRUService.class).queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
                @Override
                public void onSucc(HashMap result) {
                    HashMap linkAuthResult = (HashMap)result.get("linkAuthResult");
                    JSONObject data = new JSONObject();
                    if(linkAuthResult == null) {
                        BaseModule.add(data, "code", -1);
                        BaseModule.add(data, "message", "linkinfo is null");
                        bridgeContext.callBackResult(data);
                        return;
                    }
                    if(!linkAuthResult.containsKey("accessToken")) {
                        BaseModule.add(data, "code", -1);
                        BaseModule.add(data, "message", "accessToken is null");
                        bridgeContext.callBackResult(data);
                        return;
                    }
                    if(TextUtils.isEmpty(String.valueOf(linkAuthResult.get("accessToken")))) {
                        BaseModule.add(data, "code", -1);
                        BaseModule.add(data, "message", "accessToken is empty");
                        bridgeContext.callBackResult(data);
                        return;
                    }
                    // These puts overwrite any hostAccessToken or hostOpenId the caller put in the
                    // model. openId is copied even when it is absent, as null.
                    douYinCardModel.put("hostAccessToken", linkAuthResult.get("accessToken"));
                    douYinCardModel.put("hostOpenId", linkAuthResult.get("openId"));
                    ServiceManager.get().getService(IRUService.class).showDouYinCard(mGameApplication.getCurrentActivity(), douYinCardModel, new ShowDouyinCardCallback() {
                        @Override
                        public void onSucc() {
                            JSONObject data = new JSONObject();
                            BaseModule.add(data, "code", 0);
                            BaseModule.add(data, "message", "open DouYinCard success");
                            bridgeContext.callBackResult(data);
                        }

                        @Override
                        public void onFail(String errorCode, String message) {
                            JSONObject data = new JSONObject();
                            BaseModule.add(data, "code", -1);
                            BaseModule.add(data, "message", message);
                            bridgeContext.callBackResult(data);
                        }
                    });
                }

                @Override
                public void onFail(String errorCode, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject data = new JSONObject();
            BaseModule.add(data, "code", -1);
            BaseModule.add(data, "message", "exception: " + e.getMessage());
            bridgeContext.callBackResult(data);
        }
    }

    /**
     * The static setter is found by class and method name and called through reflection; for a
     * static method the receiver passed to invoke is ignored. Any Throwable, such as the class
     * being absent, is printed and swallowed, and the reply is code 0 "success" in every case.
     */
    @GBridgeMethod(callName = "RUSetBundleRunning")
    public void ruSetBundleRunning(@GBridgeParam("running") boolean running, @GBridgeParam GBridgeContext bridgeContext) {
        try {
            // 通过反射设置 bundle 运行状态
            SdkLog.v(TAG, "ruSetBundleRunning: " + running);
            Class<?> BundleFileCopy = Class.forName("com.bytedance.react.framework.utils.BundleFileCopy");
            Method setRUBundleRunning = BundleFileCopy.getDeclaredMethod("setRUBundleRunning", boolean.class);
            setRUBundleRunning.invoke(BundleFileCopy, running);
            SdkLog.v(TAG, "ruSetBundleRunning succ ");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        JSONObject data = new JSONObject();
        BaseModule.add(data, "code", 0);
        BaseModule.add(data, "message", "success");
        bridgeContext.callBackResult(data);
    }


    /**
     * An empty url replies code -1 at once. On success with a file the reply carries the service's
     * status code and the absolute path under "data". A null file replies -1 "image is null", and
     * a failure callback passes its status code and message through.
     */
    @GBridgeMethod(callName = "RUSaveImage")
    public void ruSaveImage(@GBridgeParam("url") String url, @GBridgeParam GBridgeContext bridgeContext) {
        try {
            SdkLog.v(TAG,"ruSaveImage: "+url);
            if(TextUtils.isEmpty(url)) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", -1);
                BaseModule.add(data, "message", "url is null");
                bridgeContext.callBackResult(data);
                return;
            }
            ServiceManager.get().getService(IRUService.class).saveImageToAlbum(mGameApplication.getCurrentActivity(), url, new ISaveImageListener() {
                @Override
                public void onSuccess(int statusCode, File file) {
                    JSONObject data = new JSONObject();
                    if(file != null) {
                        BaseModule.add(data, "code", statusCode);
                        BaseModule.add(data, "data", file.getAbsolutePath());
                        BaseModule.add(data, "message", "success");
                    } else {
                        BaseModule.add(data, "code", -1);
                        BaseModule.add(data, "message", "image is null");
                    }
                    bridgeContext.callBackResult(data);
                }

                @Override
                public void onFail(int statusCode, String message) {
                    JSONObject data = new JSONObject();
                    BaseModule.add(data, "code", statusCode);
                    BaseModule.add(data, "message", message);
                    bridgeContext.callBackResult(data);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 加载更新离线gecko资源
     * @param bridgeContext 回调
     */
    @GBridgeMethod(callName = "RuLoadGeckoResChannel")
    public void ruLoadGeckoResChannel(@GBridgeParam("channel") String channel, @GBridgeParam("file") String requestFileJson, @GBridgeParam GBridgeContext bridgeContext) {
        // The listener's own channel argument hides the method parameter, so the reply echoes the
        // channel that the service reports, together with its code and message.
        Activity activity = mGameApplication.getCurrentActivity();
        ServiceManager.get().getService(IRUService.class).loadGeckoResChannel(activity, channel, requestFileJson, new IGumihoGeckoResListener() {
            @Override
            public void onResult(int code, String channel, String msg) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "channel", channel);
                BaseModule.add(data, "message", msg);
                bridgeContext.callBackResult(data);
            }
        });
    }

    /**
     * 获取 gecko res 目录
     */
    @GBridgeMethod(callName = "RUGetGeckoResPath")
    public void ruGetGeckoResPath(@GBridgeParam GBridgeContext bridgeContext) {
        // Synchronous: the directory path is read from the service and returned as "data" with
        // code 0, and a null path is handed to BaseModule.add unchanged.
        String path = ServiceManager.get().getService(IRUService.class).getGeckoResPath();
        JSONObject data = new JSONObject();
        BaseModule.add(data, "code", 0);
        BaseModule.add(data, "data", path);
        bridgeContext.callBackResult(data);
    }

    /**
     * 根据 channel 获取版本
     */
    @GBridgeMethod(callName = "RUGetGeckoResChannelVersion")
    public void ruGetGeckoResChannelVersion(@GBridgeParam("channel") String channel, @GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = mGameApplication.getCurrentActivity();
        // Returns the version string for the channel under "data", with code 0 in every case that
        // returns normally.
        String version = ServiceManager.get().getService(IRUService.class).getGeckoResChannelVersion(activity, channel);
        JSONObject data = new JSONObject();
        BaseModule.add(data, "code", 0);
        BaseModule.add(data, "data", version);
        bridgeContext.callBackResult(data);
    }

    /**
     * 判断bundle文件是否存在
     */
    @GBridgeMethod(callName = "RUGeckoResFileExist")
    public void ruGeckoResFileExist(@GBridgeParam("channel") String channel, @GBridgeParam("file") String fileJson, @GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = mGameApplication.getCurrentActivity();
        // The check is done synchronously, and "data" is the boolean the service returns. Code 0
        // does not mean the file exists.
        boolean fileExist = ServiceManager.get().getService(IRUService.class).geckoResFileExist(activity, channel, fileJson);
        JSONObject data = new JSONObject();
        BaseModule.add(data, "code", 0);
        BaseModule.add(data, "data", fileExist);
        bridgeContext.callBackResult(data);
    }

    /**
     * 释放 gecko 资源
     */
    @GBridgeMethod(callName = "RUReleaseGeckoResChannel")
    public void ruReleaseGeckoResChannel(@GBridgeParam("channel") String channel, @GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = mGameApplication.getCurrentActivity();
        // Like ruLoadGeckoResChannel, the reply waits for the service's result and echoes the
        // channel it reports.
        ServiceManager.get().getService(IRUService.class).releaseGeckoResChannel(activity, channel, new IGumihoGeckoResListener() {
            @Override
            public void onResult(int code, String channel, String msg) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "channel", channel);
                BaseModule.add(data, "message", msg);
                bridgeContext.callBackResult(data);
            }
        });
    }

    /**
     * 释放  所有 动更缓存
     */
    @GBridgeMethod(callName = "RUReleaseGeckoResAllChannels")
    public void ruReleaseGeckoResAlChannels(@GBridgeParam GBridgeContext bridgeContext) {
        // Replies code 0 "success" after releaseGeckoResAlChannels returns; that call gives no
        // result to pass on.
        JSONObject data = new JSONObject();

        ServiceManager.get().getService(IRUService.class).releaseGeckoResAlChannels();

        BaseModule.add(data, "code", 0);
        BaseModule.add(data, "message", "success");

        bridgeContext.callBackResult(data);
    }



    ////////////////////////////////////////////////////// 公告服务 ////////////////////////////////////////////////////////
    // 获取公告服务HOST URL
    @GBridgeMethod(sync = true, callName = "RUGetHostUrl")
    public String ruGetHostUrl() {
        // Sync bridge method: the host URL string is returned directly, without a callback.
        return ServiceManager.get().getService(IGumihoService.class).getGumihoHostUrl();
    }

    // 根据 rule id 查询包体信息
    @GBridgeMethod(callName = "GumihoFetchEntryInfo")
    public void gumihoFetchEntryInfo(@GBridgeParam("type") String ruleId, @GBridgeParam("version") long version, @GBridgeParam GBridgeContext bridgeContext) {
        // The service gets the Application rather than an activity. On success the response string
        // is parsed: code 0 replies only "data", the data object as a string ({} when missing),
        // while any other code replies code and message. A parse failure replies -1 with the
        // exception message.
        ServiceManager.get().getService(IGumihoService.class).fetchEntryInfo(mGameApplication.getApplication(), ruleId, version, new IRuleListListener() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject resp = new JSONObject(data);
                    // Example: {"code":0,"data":{"id":1}} replies {"data":"{\"id\":1}"}, while
                    // {"message":"x"} has no code and so takes the error branch with -3210001 and
                    // "x".
                    int code = resp.optInt("code", FETCH_NETWORK_ERROR);
                    String message = resp.optString("message", "");
                    if (code == 0) {
                        JSONObject dataBody = resp.optJSONObject("data");
                        if (dataBody == null) {
                            dataBody = new JSONObject();
                        }
                        BaseModule.add(jsonObject, "data", dataBody.toString());
                    } else {
                        BaseModule.add(jsonObject, "code", code);
                        BaseModule.add(jsonObject, "message", message);
                    }
                } catch (Exception e) {
                    BaseModule.add(jsonObject, "code", -1);
                    BaseModule.add(jsonObject, "message", e.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(int code, String message) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", code);
                BaseModule.add(jsonObject, "message", message);
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }


    // 根据 notify id 查询公告信息
    @GBridgeMethod(callName = "GumihoFetchNotify")
    public void gumihoFetchNotify(@GBridgeParam("type") String notifyId, @GBridgeParam("version") long version, @GBridgeParam GBridgeContext bridgeContext) {
        // Same flow as gumihoFetchEntryInfo, keyed by notify id, except that data is read as a
        // JSON array.
        ServiceManager.get().getService(IGumihoService.class).fetchNotify(mGameApplication.getApplication(), notifyId, version, new INotifyListListener() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject resp = new JSONObject(data);
                    int code = resp.optInt("code", FETCH_NETWORK_ERROR);
                    String message = resp.optString("message", "");
                    if (code == 0) {
                        // optJSONArray returns null when "data" is missing or is not an array, so
                        // a response whose data is an object replies "[]" instead.
                        JSONArray dataBody = resp.optJSONArray("data");
                        if (dataBody == null) {
                            dataBody = new JSONArray();
                        }
                        BaseModule.add(jsonObject, "data", dataBody.toString());
                    } else {
                        BaseModule.add(jsonObject, "code", code);
                        BaseModule.add(jsonObject, "message", message);
                    }
                } catch (Exception e) {
                    BaseModule.add(jsonObject, "code", -1);
                    BaseModule.add(jsonObject, "message", e.getMessage());
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(int code, String message) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", code);
                BaseModule.add(jsonObject, "message", message);
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }
}
