/*
 * Exposes screen recording, highlight processing, sharing, download tracking, cloud recording and
 * light video editing to a script layer through methods marked with @GBridgeMethod. Each method
 * fetches a service from ServiceManager, turns its JSON or plain parameters into that service's
 * types, and answers in one of three ways: a synchronous return value, a GBridgeContext callback,
 * or an event that is registered on this module's tunnel and later sent with a JSON payload. Many
 * event names get a task, alias or round id appended, so each request's result goes to its own
 * event name. Recording calls share state: prepare() fills the static recorder and mRecordService
 * and clears failedResult, its callback records a failed result, and stop, postRecordProcess,
 * saveToServer, getRecordVideo and the pure-file getters read that state, so prepare has to run
 * before them.
 */
package com.bytedance.ttgame.module.screenrecord.bridge;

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
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType;
import com.bytedance.ttgame.module.screenrecord.api.ConvertResult;
import com.bytedance.ttgame.module.screenrecord.api.CutMode;
import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchOtherVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchVideoListCallback;
import com.bytedance.ttgame.module.screenrecord.api.FuncType;
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback;
import com.bytedance.ttgame.module.screenrecord.api.IDownloadCallback;
import com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback;
import com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback;
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback;
import com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService;
import com.bytedance.ttgame.module.screenrecord.api.IRecordService;
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.module.screenrecord.api.ISimpleAnimation;
import com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService;
import com.bytedance.ttgame.module.screenrecord.api.ISimpleStickerInfo;
import com.bytedance.ttgame.module.screenrecord.api.LightProcessInfo;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult;
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig;
import com.bytedance.ttgame.module.screenrecord.api.Quality;
import com.bytedance.ttgame.module.screenrecord.api.QueryCollectionCallback;
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback;
import com.bytedance.ttgame.module.screenrecord.api.QueryPictureListCallback;
import com.bytedance.ttgame.module.screenrecord.api.QueryShareInfoCallback;
import com.bytedance.ttgame.module.screenrecord.api.RecordAudioResult;
import com.bytedance.ttgame.module.screenrecord.api.RecordConfig;
import com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult;
import com.bytedance.ttgame.module.screenrecord.api.ReplayGlobal;
import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo;
import com.bytedance.ttgame.module.screenrecord.api.ReplayVideoInfo;
import com.bytedance.ttgame.module.screenrecord.api.SampleAddStickerCallback;
import com.bytedance.ttgame.module.screenrecord.api.SampleClipResult;
import com.bytedance.ttgame.module.screenrecord.api.SampleClipResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResult;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.SampleStickerInfo;
import com.bytedance.ttgame.module.screenrecord.api.SampleStickerResult;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordResult;
import com.bytedance.ttgame.module.screenrecord.api.SimpleAssetInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleAssetType;
import com.bytedance.ttgame.module.screenrecord.api.SimpleBGMInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleBackgroundFillInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleBackgroundFillType;
import com.bytedance.ttgame.module.screenrecord.api.SimpleEffectType;
import com.bytedance.ttgame.module.screenrecord.api.SimpleGaussianBlurFilterEffect;
import com.bytedance.ttgame.module.screenrecord.api.SimpleGrayFilterEffect;
import com.bytedance.ttgame.module.screenrecord.api.SimpleOutputInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleProcessCallback;
import com.bytedance.ttgame.module.screenrecord.api.SimpleProcessResult;
import com.bytedance.ttgame.module.screenrecord.api.SimpleRotationAnimation;
import com.bytedance.ttgame.module.screenrecord.api.SimpleScaleAnimation;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTextAlignmentMode;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTextInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTimePauseEffect;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTimeSpeedCurveScaleEffect;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTimeSpeedScaleEffect;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTranslationAnimation;
import com.bytedance.ttgame.module.screenrecord.api.SimpleVideoInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleVideoScaleType;
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo;
import com.bytedance.ttgame.module.screenrecord.api.VideoInfoData;
import com.bytedance.ttgame.module.screenrecord.api.VideoStatusInfo;
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudBattleHighlightStatusCallback;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudRecordError;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudRecordResult;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudVideoResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.DeleteCloudVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.GMReplayHighLightCloudConfig;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.HighlightCloudVideoExistListener;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudProgressable;
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService;
import com.bytedance.ttgame.module.screenrecord.bridge.model.GMReplayVideoKt;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every registerEvent and sendEvent call in this class targets the tunnel given to the
 * constructor, which is also what getBridgeTunnel returns. Instance state is limited to that
 * tunnel, the application provider, the recording service handle and the last failed recording
 * result; the recorder handle itself is static.
 */
public class ScreenRecordModule implements BaseModule {

    public static final String TAG = "ScreenRecordModule";

    /**
     * Base event names. Where a method appends an id, the name that is registered and sent is the
     * concatenation. For example, EVENT_HAS_PICTURES with task id "t1" becomes
     * "requestIsExistHighlightPicturesResult" followed by "t1", so the constant alone does not
     * match that event.
     */
    public static final String EVENT_PREPARE = "requestPrepare";
    public static final String EVENT_GET_VIDEO = "requestGetRecordVideoResult";
    public static final String EVENT_STOP = "requestStopScreenRecordResult";
    public static final String EVENT_GENERATE_VIDEO = "requestGenerateCreativeVideoResult";
    public static final String EVENT_GENERATE_VIDEO_PROGRESS = "generateCreativeVideoProgress";
    public static final String EVENT_SHOW_ON_LIST = "requestShowOnVideoListResult";
    public static final String EVENT_SHOW_ON_LIST_PROGRESS = "showOnVideoListProgress";
    public static final String EVENT_PROCESS = "requestProcessHighlightVideosResult";
    public static final String EVENT_PROCESS_PROGRESS = "processHighlightVideosProgress";
    public static final String EVENT_SHARE = "requestShareHighlightVideoResult";
    public static final String EVENT_SHARE_BEHIND = "requestShareHighlightVideoBehindResult";
    public static final String EVENT_SHARE_BEHIND_STATUS = "requestShareHighlightVideoBehindStatus";
    public static final String EVENT_LAST_PENDING_FETCH_PROGRESS = "lastPendingHighlightVideoProgress";
    public static final String EVENT_FETCH_LAST_PENDING_VIDEOS = "requestLastPendingHighlightVideoResult";
    public static final String EVENT_HAS_KEY_MOMENT = "requestIsExistHighlightVideoResult";
    public static final String EVENT_GET_WEB_TRAFFIC = "requestGetWebTrafficResult";
    public static final String EVENT_SAVE_TO_SERVER = "requestSaveToServerResult";
    public static final String EVENT_SAVE_TO_SERVER_PROGRESS = "saveToServerProgress";
    public static final String EVENT_SAVE_LOCAL_TO_SERVER = "requestSaveLocalToServerResult";
    public static final String EVENT_HAS_COLLECTION = "requestIsExistCollectionRangesResult";
    public static final String EVENT_HAS_PICTURES = "requestIsExistHighlightPicturesResult";
    public static final String EVENT_SAMPLE_PROCESS_VIDEO = "requestSampleProcessVideoResult";
    public static final String EVENT_SIMPLE_CLIP_PROGRESS = "requestSimpleClipVideoProgress";
    public static final String EVENT_SIMPLE_CLIP_RESULT = "requestSimpleClipVideoResult";
    public static final String EVENT_SIMPLE_PROCESS_PROGRESS = "requestSimpleProcessVideoProgress";
    public static final String EVENT_ADD_STICKER_PROGRESS = "requestSimpleStickVideoProgress";
    public static final String EVENT_ADD_STICKER_RESULT = "requestSimpleStickVideoResult";
    public static final String EVENT_SIMPLE_COMPLEX_PROGRESS = "requestSimpleComplexProcessProgress";
    public static final String EVENT_SIMPLE_COMPLEX_RESULT = "requestSimpleComplexProcessResult";
    public static final String EVENT_SIMPLE_COMPLEX_V2_PROGRESS = "requestSimpleComplexProcessProgressV2";
    public static final String EVENT_SIMPLE_COMPLEX_V2_RESULT = "requestSimpleComplexProcessResultV2";

    /**
     * Cloud highlight events. EVENT_IS_EXIST_HIGHLIGH_CLOUD gets the caller's task id appended.
     * The other three get the id reported by the cloud service callback appended, and they are
     * registered inside that callback rather than before the request. The constant names are used
     * as spelled.
     */
    public static final String EVENT_IS_EXIST_HIGHLIGH_CLOUD = "requestIsExistHighlightCloudVideo";
    public static final String EVENT_PROCESS_HIGHLIGH_CLOUD_REUSLT = "requestProcessHighlightCloudVideosResult";
    public static final String EVENT_PROCESS_HIGHLIGH_CLOUD_PROGRESS = "processHighlightCloudVideosProgress";
    public static final String EVENT_LAST_PENDING_HIGHLIGH_CLOUD_REUSLT = "requestLastPendingHighlightCloudVideoResult";

    /**
     * Download and material events. The four video download names get the aliasId of the parsed
     * VideoFileInfo appended in videoDownloadSubscribe. The two material names are used without a
     * suffix.
     */
    public static final String EVENT_VIDEO_DOWNLOAD_ON_SUCCESS = "videoDownloadOnSuccess";
    public static final String EVENT_VIDEO_DOWNLOAD_ON_FAILED = "videoDownloadOnFailed";
    public static final String EVENT_VIDEO_DOWNLOAD_ON_PROGRESS = "videoDownloadOnProgress";
    public static final String EVENT_VIDEO_DOWNLOAD_ON_DELETED = "videoDownloadOnDeleted";
    public static final String EVENT_DOWNLOAD_MATERIAL_RESULT = "requestDownloadMaterialResult";
    public static final String EVENT_DOWNLOAD_MATERIAL_PROGRESS = "downloadMaterialProgress";

    /**
     * Tunnel name set once in the constructor; it prefixes nothing itself but selects the channel
     * for every event this module registers or sends.
     */
    private String mTunnel;
    private IApplicationProvider app;
    /**
     * Static, so every instance and the static startInAndroidReflect share one recorder. It is
     * assigned only in prepare(). Until then it is null, and the null checks in
     * fetchCurrentRecordingTimestamp, getRecordVideo and the pure-file getters return their
     * default or error payloads.
     */
    private static IScreenRecordService recorder;
    /**
     * Set in prepare() together with recorder. It is read only by getPureRecordVideo and
     * getPureRecordAudio, and only after those methods have checked that recorder is non-null and
     * no failure is stored.
     */
    private IRecordService mRecordService;
    /**
     * Holds the last unsuccessful ScreenRecordResult delivered to the prepare callback; null means
     * no failure is known. prepare() clears it before preparing, a successful result clears it,
     * and stop() clears it on exit. While it is set, stop, postRecordProcess, saveToServer,
     * getRecordVideo and the pure-file getters answer with an error instead of calling the
     * recorder.
     */
    private ScreenRecordResult failedResult;


    /**
     * Stores the tunnel and application provider; no service is looked up here, so construction
     * never depends on which modules are present.
     */
    public ScreenRecordModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        app = application;
    }

    /**
     * Synchronous. Missing keys fall back to optString's empty string and optInt's 0. The values
     * go into the ReplayGlobal singleton, and generateHighlightTask only writes there when the
     * role id is empty or the server id is 0, so values set here take precedence over those in a
     * later task config.
     */
    @GBridgeMethod(callName = "requestReplaySDKInit", sync = true)
    public void requestInit(@GBridgeParam("data") JSONObject data) {
        String roleId = data.optString("roleId");
        int serverId = data.optInt("serverId");
        ReplayGlobal.getInstance().setServerId(serverId);
        ReplayGlobal.getInstance().setRoleId(roleId);
        SdkLog.i(TAG, "requestReplaySDKInit roleId: " + roleId + " , serverId: " + serverId);
    }

    /**
     * Registers the suffixed result event before calling the process service, then sends one
     * payload on it from the callback. When the process service is not available, the same keys
     * are sent at once with empty defaults, so the script side receives the same payload shape in
     * both cases.
     */
    @GBridgeMethod(callName = "requestIsExistHighlightPictures")
    public void hasPictureList(@GBridgeParam("taskId") final String taskId) {
        SdkLog.i(TAG, "hasPictureList");
        // safeString turns a null task id into "", so a null id yields the bare constant as the
        // event name rather than a name ending in "null".
        GBridgeManager.registerEvent(mTunnel, EVENT_HAS_PICTURES + safeString(taskId));
        final JSONObject data = new JSONObject();
        IRecordProcessService recordProcessService = ServiceManager.get().getService(IRecordProcessService.class);
        if (recordProcessService != null) {
            recordProcessService.hasPictureList(taskId, new QueryPictureListCallback() {
                @Override
                public void onResult(GSDKError gsdkError, boolean exist, String templateExtra, List<String> pictureList) {
                    SdkLog.i(TAG, "hasPictureList onResult");
                    convertAddGSDKError(data, gsdkError);
                    BaseModule.add(data, "exist", exist);
                    BaseModule.add(data, "templateExtra", templateExtra);
                    // The picture list is converted with JsonMapper, so "pictures" carries a JSON
                    // array built from the strings, not a Java list.
                    BaseModule.add(data, "pictures", JsonMapper.toJson(pictureList));
                    GBridgeManager.sendEvent(mTunnel, EVENT_HAS_PICTURES + safeString(taskId), data);
                }
            });
        } else {
            // Fallback when the process service is not available: error code -129999 with a fixed
            // message, exist false and empty extra and picture list, sent immediately on the same
            // suffixed event.
            convertAddGSDKError(data, new GSDKError(-129999, "请引入 process 模块! "));
            BaseModule.add(data, "exist", false);
            BaseModule.add(data, "templateExtra", "");
            BaseModule.add(data, "pictures", new JSONArray());
            GBridgeManager.sendEvent(mTunnel, EVENT_HAS_PICTURES + safeString(taskId), data);
        }
    }

    /**
     * Same pattern as hasPictureList: register the suffixed event, query the process service, and
     * send either the callback's result or a fallback payload with error code -129999 on that
     * event.
     */
    @GBridgeMethod(callName = "requestIsExistCollectionRanges")
    public void hasCollection(@GBridgeParam("taskId") final String taskId) {
        SdkLog.i(TAG, "hasCollection");
        GBridgeManager.registerEvent(mTunnel, EVENT_HAS_COLLECTION + safeString(taskId));
        final JSONObject data = new JSONObject();
        IRecordProcessService recordProcessService = ServiceManager.get().getService(IRecordProcessService.class);
        if (recordProcessService != null) {
            recordProcessService.hasCollection(taskId, new QueryCollectionCallback() {
                @Override
                public void onResult(GSDKError gsdkError, boolean exist, String aliasId, String templateExtra, List<ReplayRangeInfo> rangeList) {
                    SdkLog.i(TAG, "hasCollection onResult");
                    convertAddGSDKError(data, gsdkError);
                    BaseModule.add(data, "exist", exist);
                    BaseModule.add(data, "aliasId", aliasId);
                    JSONArray array = new JSONArray();
                    // Each range becomes one JSON object. The range's unique name is sent under
                    // the key "info", alongside start and end times, highlight name and alias id.
                    // An empty range list yields an empty "rangeList" array.
                    for (ReplayRangeInfo rangeInfo : rangeList) {
                        JSONObject object = new JSONObject();
                        BaseModule.add(object, "startTime", rangeInfo.getStartTime());
                        BaseModule.add(object, "endTime", rangeInfo.getEndTime());
                        BaseModule.add(object, "info", rangeInfo.getUniqueName());
                        BaseModule.add(object, "highlightName", rangeInfo.getHighlightName());
                        BaseModule.add(object, "aliasId", rangeInfo.getAliasId());
                        array.put(object);
                    }
                    BaseModule.add(data, "rangeList", array);
                    GBridgeManager.sendEvent(mTunnel, EVENT_HAS_COLLECTION + safeString(taskId), data);
                }
            });
        } else {
            // Fallback payload with exist false, an empty alias id and an empty range array, sent
            // synchronously when no process service is available.
            convertAddGSDKError(data, new GSDKError(-129999, "请引入 process 模块! "));
            BaseModule.add(data, "exist", false);
            BaseModule.add(data, "aliasId", "");
            BaseModule.add(data, "rangeList", new JSONArray());
            GBridgeManager.sendEvent(mTunnel, EVENT_HAS_COLLECTION + safeString(taskId), data);
        }
    }

    /**
     * Synchronous. Returns whatever the screen record service reports as the trace id for the
     * given task; nothing is registered or sent.
     */
    @GBridgeMethod(callName = "requestTraceId", sync = true)
    public String getReplayTraceId(@GBridgeParam("taskId") final String taskId) {
        SdkLog.i(TAG, "getReplayTraceId");
        IScreenRecordService service = ServiceManager.get().getService(IScreenRecordService.class);
        return service.getReplayTrackIdForTask(taskId);
    }

    /**
     * Replies through the GBridgeContext callback instead of a tunnel event. "extra" comes from
     * optJSONObject, so it is null when the key is absent or not an object, and that null is
     * passed on to queryShareInfo.
     */
    @GBridgeMethod(callName = "requestShareInfo")
    public void requestShareInfo(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "requestShareInfo");
        IRecordProcessService recordProcessService = ServiceManager.get().getService(IRecordProcessService.class);
        final JSONObject result = new JSONObject();
        if (recordProcessService != null) {
            String roleId = data.optString("roleId");
            int serverId = data.optInt("serverId");
            String alias_id = data.optString("aliasId");
            JSONObject extra = data.optJSONObject("extra");
            recordProcessService.queryShareInfo(roleId, serverId, alias_id, extra, new QueryShareInfoCallback() {
                @Override
                public void onResult(GSDKError gsdkError, String shareInfo, String shareId) {
                    convertAddGSDKError(result, gsdkError);
                    BaseModule.add(result, "shareInfo", shareInfo);
                    BaseModule.add(result, "shareId", shareId);
                    context.callBackResult(result);
                }
            });
        } else {
            // Without the process service, the reply carries error code -129999 and an empty
            // "shareInfo"; "shareId" is not added on this path.
            convertAddGSDKError(result, new GSDKError(-129999, "请引入 process 模块! "));
            BaseModule.add(result, "shareInfo", "");
            context.callBackResult(result);
        }
    }

    /**
     * 开启实时音频录制
     *
     * @return 是否开启成功
     */
    @GBridgeMethod(callName = "enableAudioRealTime", sync = true)
    public boolean enableAudioRealTime() {
        // Passes the application context rather than the current activity, so the call does not
        // depend on which activity is in front.
        SdkLog.i(TAG, "enableAudioRealTime");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        return screenRecordService.enableAudioRealTime(app.getApplication().getApplicationContext());
    }

    @GBridgeMethod(callName = "isBDAudioRecordEnable", sync = true)
    public boolean isBDAudioRecordEnable() {
        // The bridge name refers to audio recording, while the value comes from the service's
        // isAudioHookEnable check with the application context.
        SdkLog.i(TAG, "isBDAudioRecordEnable");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        return screenRecordService.isAudioHookEnable(app.getApplication().getApplicationContext());
    }

    /**
     * Obtains a download handler for the file described by data and starts it. Nothing is sent
     * back here; status reaches the script side only through the events that
     * videoDownloadSubscribe registers and sends.
     */
    @GBridgeMethod(callName = "videoDownloadStart")
    public void videoDownloadStart(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "videoDownloadStart");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        screenRecordService.obtainDownloadHandler(app.getApplication(), parseVideoFileInfo(data)).start();
    }

    /**
     * Obtains a handler for the parsed file info and asks it to delete. A subscriber is told
     * through the onDeleted callback set up in videoDownloadSubscribe.
     */
    @GBridgeMethod(callName = "videoDownloadDelete")
    public void videoDownloadDelete(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "videoDownloadDelete");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        screenRecordService.obtainDownloadHandler(app.getApplication(), parseVideoFileInfo(data)).delete();
    }

    /**
     * Registers four events named by the base constant plus aliasId and subscribes a callback that
     * sends each handler status change to the matching event. The aliasId is appended without
     * safeString, but parseVideoFileInfo never returns a null alias, so an absent alias gives the
     * bare constant names.
     */
    @GBridgeMethod(callName = "videoDownloadSubscribe")
    public void videoDownloadSubscribe(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "videoDownloadSubscribe");
        final VideoFileInfo videoFileInfo = parseVideoFileInfo(data);
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_SUCCESS + videoFileInfo.getAliasId());
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_FAILED + videoFileInfo.getAliasId());
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_PROGRESS + videoFileInfo.getAliasId());
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_DELETED + videoFileInfo.getAliasId());
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        // Each callback converts the VideoStatusInfo with videoStatusInfoToJSONObject, so all four
        // events carry the same keys: alias, status, progress, URLs, file path, error fields and
        // sizes.
        screenRecordService.obtainDownloadHandler(app.getApplication(), videoFileInfo).subscribe(new IDownloadCallback() {
            @Override
            public void onSuccess(VideoStatusInfo videoStatusInfo) {
                GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_SUCCESS + videoFileInfo.getAliasId(), videoStatusInfoToJSONObject(videoStatusInfo));
            }

            @Override
            public void onFailed(VideoStatusInfo videoStatusInfo) {
                GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_FAILED + videoFileInfo.getAliasId(), videoStatusInfoToJSONObject(videoStatusInfo));
            }

            @Override
            public void onProgress(VideoStatusInfo videoStatusInfo) {
                GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_PROGRESS + videoFileInfo.getAliasId(), videoStatusInfoToJSONObject(videoStatusInfo));
            }

            @Override
            public void onDeleted(VideoStatusInfo videoStatusInfo) {
                GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_DELETED + videoFileInfo.getAliasId(), videoStatusInfoToJSONObject(videoStatusInfo));
            }
        });
    }

    /**
     * Asks the handler for the same parsed file info to stop delivering callbacks; the events
     * registered earlier are left registered.
     */
    @GBridgeMethod(callName = "videoDownloadUnSubscribe")
    public void videoDownloadUnSubscribe(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "videoDownloadUnSubscribe");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        screenRecordService.obtainDownloadHandler(app.getApplication(), parseVideoFileInfo(data)).unSubscribe();
    }

    /**
     * Synchronous query. Returns null when the handler has no status for the file, otherwise the
     * status serialized to a JSON string with the same keys as the download events.
     */
    @GBridgeMethod(callName = "queryVideoDownloadInfo", sync = true)
    public String queryVideoDownloadInfo(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "queryVideoDownloadInfo");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        VideoStatusInfo videoStatusInfo = screenRecordService.obtainDownloadHandler(app.getApplication(), parseVideoFileInfo(data)).queryDownloadInfo();
        if (videoStatusInfo == null) {
            return null;
        }
        return videoStatusInfoToJSONObject(videoStatusInfo).toString();
    }

    /**
     * Missing keys become "" for strings and 0 for maxSpeed. A null data object is logged and
     * replaced with an info holding empty strings and maxSpeed -1, so callers always get a
     * non-null VideoFileInfo.
     */
    private VideoFileInfo parseVideoFileInfo(JSONObject data) {
        if (data != null) {
            String aliasId = data.optString("aliasId");
            int maxSpeed = data.optInt("maxSpeed");
            String parentPath = data.optString("parentPath");
            String fileName = data.optString("fileName");
            return new VideoFileInfo(aliasId, maxSpeed, parentPath, fileName);
        }
        SdkLog.e(TAG, "call parseVideoFileInfo() error: data is null !");
        return new VideoFileInfo("", -1, "", "");
    }

    /**
     * A null status yields an empty JSON object. Otherwise the error fields from
     * convertAddGSDKError are merged into the same flat object as the file and size fields, not
     * nested.
     */
    private JSONObject videoStatusInfoToJSONObject(VideoStatusInfo videoStatusInfo) {
        JSONObject object = new JSONObject();
        if (videoStatusInfo != null) {
            BaseModule.add(object, "aliasId", videoStatusInfo.getAliasId());
            BaseModule.add(object, "status", videoStatusInfo.getStatus());
            BaseModule.add(object, "progress", videoStatusInfo.getProgress());
            BaseModule.add(object, "coverUrl", videoStatusInfo.getCoverUrl());
            BaseModule.add(object, "url", videoStatusInfo.getUrl());
            BaseModule.add(object, "filePath", videoStatusInfo.getFilePath());
            convertAddGSDKError(object, videoStatusInfo.getGsdkError());
            BaseModule.add(object, "downloadedSize", videoStatusInfo.getDownloadedSize());
            BaseModule.add(object, "totalSize", videoStatusInfo.getTotalSize());
        }
        return object;
    }

    /**
     * Flattens a GSDKError into five top-level keys: code, message, extraErrorCode,
     * extraErrorMessage and additionalInfo. Most replies in this class use these same key names,
     * so callers rely on this shape.
     */
    private void convertAddGSDKError(JSONObject data, GSDKError error) {
        BaseModule.add(data, "code", error.getCode());
        BaseModule.add(data, "message", error.getMessage());
        BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
        BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
        BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
    }

    /**
     * Map variant for replies passed as a Map to GBridgeContext; it writes the same five keys with
     * Map.put, replacing any earlier value under those keys.
     */
    private void convertAddGSDKError(Map<String, Object> data, GSDKError error) {
        data.put("code", error.getCode());
        data.put("message", error.getMessage());
        data.put("extraErrorCode", error.getExtraErrorCode());
        data.put("extraErrorMessage", error.getExtraErrorMessage());
        data.put("additionalInfo", error.getAdditionalInfo());
    }

    /**
     * Synchronous. Support is checked against the current activity supplied by the application
     * provider.
     */
    @GBridgeMethod(callName = "requestIsReplaySupport", sync = true)
    public boolean isSupport() {
        SdkLog.i(TAG, "isSupport");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        return screenRecordService.isSupported(app.getCurrentActivity());
    }

    /**
     * Synchronous with a second, asynchronous result. The return value is the list the service
     * hands back immediately, serialized with JsonMapper; the processed videos arrive later on
     * EVENT_FETCH_LAST_PENDING_VIDEOS and progress on EVENT_LAST_PENDING_FETCH_PROGRESS, both
     * without suffix.
     */
    @GBridgeMethod(callName = "requestLastPendingHighlightVideo", sync = true)
    public String fetchLastPendingHighlightVideos() {
        SdkLog.i(TAG, "fetchLastPendingHighlightVideos");
        GBridgeManager.registerEvent(mTunnel, EVENT_FETCH_LAST_PENDING_VIDEOS);
        GBridgeManager.registerEvent(mTunnel, EVENT_LAST_PENDING_FETCH_PROGRESS);
        final JSONObject data = new JSONObject();
        // Defaults so a failed result still carries "taskId" and "arrVideoRetInfo". On success
        // both are replaced: the array with the converted videos and the task id with the result's
        // id.
        BaseModule.add(data, "taskId", "fake-id");
        BaseModule.add(data, "arrVideoRetInfo", new JSONArray());
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        List<String> videos = screenRecordService.fetchLastPendingHighlightVideos(app.getApplication(), new PostProcessCallback() {
            @Override
            public void onResult(PostProcessResult postProcessResult) {
                // Any exception while building the payload, such as a JSONException from
                // convertToJson, is logged and the result event is not sent.
                try {
                    convertAddGSDKError(data, postProcessResult.getGsdkError());
                    if (postProcessResult.getGsdkError().isSuccess()) {
                        JSONArray array = new JSONArray();
                        ConvertResult[] videos = postProcessResult.getVideos();
                        for (ConvertResult v : videos) {
                            array.put(convertToJson(v));
                        }
                        BaseModule.add(data, "arrVideoRetInfo", array);
                        BaseModule.add(data, "taskId", postProcessResult.getId());
                    }
                    GBridgeManager.sendEvent(mTunnel, EVENT_FETCH_LAST_PENDING_VIDEOS, data);
                } catch (Exception e) {
                    SdkLog.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onProgress(float progress) {
                sendProgress(EVENT_LAST_PENDING_FETCH_PROGRESS, progress);
            }
        });
        return JsonMapper.toJson(videos).toString();
    }

    /**
     * Builds a new object for each call. JSONObject.put rejects NaN and infinite numbers with a
     * JSONException; that exception is only logged, so a NaN progress is still sent, as an empty
     * object.
     */
    private void sendProgress(String event, float progress) {
        JSONObject data = new JSONObject();
        try {
            data.put("progress", progress);
        } catch (JSONException e) {
            SdkLog.e(TAG, e.getMessage());
        }
        GBridgeManager.sendEvent(mTunnel, event, data);
    }

    /**
     * Order matters: the prepare event is registered, any earlier failure is cleared, both
     * services are stored in fields and then the recorder is prepared. The recorder field must be
     * set here before start, stop or the pure-file getters can use it.
     */
    @GBridgeMethod(callName = "requestPrepareScreenRecord")
    public void prepare() {
        SdkLog.i(TAG, "prepare");
        GBridgeManager.registerEvent(mTunnel, EVENT_PREPARE);
        failedResult = null;
        recorder = ServiceManager.get().getService(IScreenRecordService.class);
        mRecordService = ServiceManager.get().getService(IRecordService.class);
        SdkLog.i(TAG, "prepare: support=" + mRecordService.isSupportedDetail(app.getCurrentActivity()));
        // A successful onResult clears failedResult and is reported on EVENT_STOP, the event that
        // stop() registers, so the result of stopScreenRecord reaches the script side through this
        // callback. A failed onResult sends nothing and is only stored, to be reported later by
        // the methods that check failedResult.
        recorder.prepare(app.getCurrentActivity(), new ScreenRecordCallback() {
            @Override
            public void onResult(ScreenRecordResult screenRecordResult) {
                JSONObject data = new JSONObject();
                if (!screenRecordResult.getGsdkError().isSuccess()) {
                    failedResult = screenRecordResult;
                    Log.w(TAG, "record onFail");
                } else {
                    failedResult = null;
                    Log.w(TAG, "record onSucc");
                    convertAddGSDKError(data, screenRecordResult.getGsdkError());
                    GBridgeManager.sendEvent(mTunnel, EVENT_STOP, data);
                }
            }

            @Override
            public void onPrepareResult(boolean isGranted) {
                JSONObject data = new JSONObject();
                // The permission result is always reported with code 0 and an empty message;
                // whether recording is allowed is carried only by "isGranted".
                convertAddGSDKError(data, new GSDKError(0, ""));
                BaseModule.add(data, "isGranted", isGranted);
                GBridgeManager.sendEvent(mTunnel, EVENT_PREPARE, data);
            }
        });
    }

    /**
     * Synchronous. Returns 0 when prepare() has not yet set the recorder, otherwise the recorder's
     * current value.
     */
    @GBridgeMethod(callName = "requestCurrentRecordingDuration", sync = true)
    public long fetchCurrentRecordingTimestamp() {
        SdkLog.i(TAG, "fetchCurrentRecordingTimestamp");
        if (recorder == null) {
            return 0;
        }
        return recorder.fetchCurrentRecordingTimestamp();
    }

    /**
     * Registers EVENT_STOP first. With no stored failure it asks the recorder to stop, and the
     * outcome is sent later by the prepare callback. With a stored failure it sends that failure's
     * error on EVENT_STOP at once. Either way failedResult is cleared at the end, so a second stop
     * call after a failure takes the stop path.
     */
    @GBridgeMethod(callName = "requestStopScreenRecord")
    public void stop() {
        SdkLog.i(TAG, "replay stop");
        GBridgeManager.registerEvent(mTunnel, EVENT_STOP);
        JSONObject data = new JSONObject();
        if (failedResult == null) {
            recorder.stopScreenRecord();
        } else {
            Log.w(TAG, "start is false, stop is useless.");
            if (failedResult == null) {
                convertAddGSDKError(data, new GSDKError(-129999, "开始录制时就失败了，可能用户没有给权限，可能改机型不支持录屏。"));
            } else {
                convertAddGSDKError(data, failedResult.getGsdkError());
            }
            GBridgeManager.sendEvent(mTunnel, EVENT_STOP, data);
        }
        failedResult = null;
    }

    /**
     * Synchronous. All six keys are read with the strict getters, so a missing or mistyped key
     * throws. quality is an index into Quality.values(): 0 picks the first declared constant, and
     * an index past the end throws ArrayIndexOutOfBoundsException. Every exception is rethrown
     * wrapped in a RuntimeException. The return value is the id produced by startScreenRecord.
     */
    @GBridgeMethod(callName = "requestStartScreenRecord", sync = true)
    public String start(@GBridgeParam("data") JSONObject config) {
        SdkLog.i(TAG, "replay start");
        try {
            int quality = config.getInt("quality");
            int fps = config.getInt("fps");
            int audioEngineType = config.getInt("audioEngineType");
            String audioFilePath = config.getString("audioFilePath");
            long audioOffset = config.getLong("audioOffset");
            long videoOffset = config.getLong("videoOffset");
            return recorder.startScreenRecord(new RecordConfig(Quality.values()[quality], fps, AudioEngineType.fromInt(audioEngineType), audioOffset, videoOffset, audioFilePath));
        } catch (Exception e) {
            throw new RuntimeException("C# 层传入的参数的不对", e);
        }
    }

    /**
     * Same parsing and error wrapping as start; the only difference is that the id returned by
     * startScreenRecord is logged before it is returned.
     */
    @GBridgeMethod(callName = "requestStartScreenRecordInAndroid12", sync = true)
    public String startInAndroid12(@GBridgeParam("data") JSONObject config) {
        SdkLog.i(TAG, "replay start");
        try {
            int quality = config.getInt("quality");
            int fps = config.getInt("fps");
            int audioEngineType = config.getInt("audioEngineType");
            String audioFilePath = config.getString("audioFilePath");
            long audioOffset = config.getLong("audioOffset");
            long videoOffset = config.getLong("videoOffset");
            String roundId = recorder.startScreenRecord(
                    new RecordConfig(Quality.values()[quality], fps, AudioEngineType.fromInt(audioEngineType), audioOffset, videoOffset, audioFilePath));
            SdkLog.i(TAG, "requestStartScreenRecord roundId:" + roundId);
            return roundId;
        } catch (Exception e) {
            throw new RuntimeException("C# 层传入的参数的不对", e);
        }

    }

    /**
     * Static and not a bridge method, so it takes the config as a raw JSON string. It uses the
     * static recorder, which only a prior prepare() on some instance sets. Any Throwable, from a
     * parse error, an out-of-range quality index or a null recorder, is printed and "" is returned
     * instead of being rethrown.
     */
    public static String startInAndroidReflect(String config) {
        Log.i(TAG, "startInAndroidReflect: " + config);
        try {
            JSONObject data = new JSONObject(config);
            int quality = data.getInt("quality");
            int fps = data.getInt("fps");
            int audioEngineType = data.getInt("audioEngineType");
            String audioFilePath = data.getString("audioFilePath");
            long audioOffset = data.getLong("audioOffset");
            long videoOffset = data.getLong("videoOffset");
            String roundId = recorder.startScreenRecord(
                    new RecordConfig(Quality.values()[quality], fps, AudioEngineType.fromInt(audioEngineType), audioOffset, videoOffset, audioFilePath));
            Log.i(TAG, "startInAndroidReflect result roundId:" + roundId);
            return roundId;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * Required keys: infoJson, processType, serverId, roleId, videoPath and uploadMaxSpeed. The
     * offsets default to 0, and audioPath and extraInfo default to "". Any exception is logged and
     * "" is returned, so an empty string means no task was created.
     */
    @GBridgeMethod(callName = "requestGenerateHighlightTask", sync = true)
    public String generateHighlightTask(@GBridgeParam("processConfig") JSONObject config) {
        try {
            String infoJson = config.getString("infoJson");
            int processType = config.getInt("processType");
            int serverId = config.getInt("serverId");
            String roleId = config.getString("roleId");
            String videoPath = config.getString("videoPath");
            long videoOffset = config.optLong("videoOffset", 0);
            String audioPath = config.optString("audioPath");
            long audioOffset = config.optLong("audioOffset", 0);
            JSONObject jsonPicturePaths = config.optJSONObject("picturePaths");
            // picturePaths is copied key by key, with each value read through optString; an absent
            // or non-object "picturePaths" leaves the map empty.
            Map<String, String> picturePaths = new HashMap<>();
            if (jsonPicturePaths != null) {
                Iterator<String> iterator = jsonPicturePaths.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    picturePaths.put(key, jsonPicturePaths.optString(key));
                }
            }
            String extraInfo = config.optString("extraInfo");
            int uploadMaxSpeed = config.getInt("uploadMaxSpeed");
            // ReplayGlobal is only filled when still unset. Example: after requestInit with
            // serverId 5, a config with serverId 7 leaves the global value at 5, but the task
            // itself is still built with 7.
            if (TextUtils.isEmpty(ReplayGlobal.getInstance().getRoleId())) {
                ReplayGlobal.getInstance().setRoleId(roleId);
            }
            if (ReplayGlobal.getInstance().getServerId() == 0) {
                ReplayGlobal.getInstance().setServerId(serverId);
            }
            IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
            return screenRecordService.generateHighlightTask(new ProcessConfig(
                    infoJson, CutMode.fromInt(processType), videoPath, audioPath,
                    serverId, roleId, uploadMaxSpeed, audioOffset, videoOffset, picturePaths, extraInfo));
        } catch (Exception e) {
            Log.e(TAG, "C# 层传入的参数的不对", e);
            return "";
        }
    }

    /**
     * Same pattern as hasPictureList, sending on EVENT_HAS_KEY_MOMENT plus the task id. The
     * callback's template extras go out as a JSON array, and each key moment becomes a range
     * object with the same keys as in hasCollection.
     */
    @GBridgeMethod(callName = "requestIsExistHighlightVideo")
    public void hasKeyMoment(@GBridgeParam("taskId") final String taskId) {
        SdkLog.i(TAG, "hasKeyMoment");
        GBridgeManager.registerEvent(mTunnel, EVENT_HAS_KEY_MOMENT + safeString(taskId));
        final JSONObject data = new JSONObject();
        IRecordProcessService recordProcessService = ServiceManager.get().getService(IRecordProcessService.class);
        if (recordProcessService != null) {
            recordProcessService.hasKeyMoment(taskId, new QueryKeyMomentCallback() {
                @Override
                public void onResult(GSDKError gsdkError, boolean exist, List<String> templateExtras, List<String> markNameList, List<ReplayRangeInfo> keyMoments) {
                    Log.w(TAG, "check key moment returns");
                    convertAddGSDKError(data, gsdkError);
                    BaseModule.add(data, "exist", exist);
                    BaseModule.add(data, "templateExtras", JsonMapper.toJson(templateExtras));
                    JSONArray array = new JSONArray();
                    for (ReplayRangeInfo rangeInfo : keyMoments) {
                        JSONObject object = new JSONObject();
                        BaseModule.add(object, "startTime", rangeInfo.getStartTime());
                        BaseModule.add(object, "endTime", rangeInfo.getEndTime());
                        BaseModule.add(object, "info", rangeInfo.getUniqueName());
                        BaseModule.add(object, "highlightName", rangeInfo.getHighlightName());
                        BaseModule.add(object, "aliasId", rangeInfo.getAliasId());
                        array.put(object);
                    }
                    BaseModule.add(data, "rangeList", array);
                    GBridgeManager.sendEvent(mTunnel, EVENT_HAS_KEY_MOMENT + safeString(taskId), data);
                }
            });
        } else {
            // Fallback payload: error code -129999, exist false, an empty "templateExtras" array
            // and an empty "rangeList", sent at once.
            convertAddGSDKError(data, new GSDKError(-129999, "请引入 process 模块! "));
            BaseModule.add(data, "exist", false);
            BaseModule.add(data, "templateExtras", JsonMapper.toJson(new ArrayList<>()));
            BaseModule.add(data, "rangeList", new JSONArray());
            GBridgeManager.sendEvent(mTunnel, EVENT_HAS_KEY_MOMENT + safeString(taskId), data);
        }
    }

    /**
     * Registers the result and progress events, both suffixed with the task id, then pre-fills the
     * payload with the task id and an empty video array. If a recording failure is stored, that
     * error is sent immediately and the service is never called; otherwise the service result is
     * sent.
     */
    @GBridgeMethod(callName = "requestProcessHighlightVideos")
    public void postRecordProcess(@GBridgeParam("taskId") final String taskId) {
        SdkLog.i(TAG, "postRecordProcess");
        GBridgeManager.registerEvent(mTunnel, EVENT_PROCESS + safeString(taskId));
        GBridgeManager.registerEvent(mTunnel, EVENT_PROCESS_PROGRESS + safeString(taskId));
        final JSONObject data = new JSONObject();
        BaseModule.add(data, "taskId", taskId);
        BaseModule.add(data, "arrVideoRetInfo", new JSONArray());
        if (failedResult != null) {
            convertAddGSDKError(data, failedResult.getGsdkError());
            GBridgeManager.sendEvent(mTunnel, EVENT_PROCESS + safeString(taskId), data);
        } else {
            IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
            screenRecordService.postRecordProcess(taskId, new PostProcessCallback() {
                @Override
                public void onResult(PostProcessResult postProcessResult) {
                    try {
                        convertAddGSDKError(data, postProcessResult.getGsdkError());
                        // Videos are converted only when the error reports success; on failure the
                        // payload keeps the empty "arrVideoRetInfo" array set above.
                        if (postProcessResult.getGsdkError().isSuccess()) {
                            JSONArray array = new JSONArray();
                            ConvertResult[] videos = postProcessResult.getVideos();
                            for (ConvertResult v : videos) {
                                array.put(convertToJson(v));
                            }
                            BaseModule.add(data, "arrVideoRetInfo", array);
                        }
                        GBridgeManager.sendEvent(mTunnel, EVENT_PROCESS + safeString(taskId), data);
                    } catch (Exception e) {
                        SdkLog.e(TAG, e.getMessage());
                    }
                }

                @Override
                public void onProgress(float progress) {
                    sendProgress(EVENT_PROCESS_PROGRESS + safeString(taskId), progress);
                }
            });
        }
    }

    /**
     * Maps each ConvertResult getter to a key. The names differ in places: getAid becomes "aId"
     * and getCoverPath becomes "localCoverPath". org.json's put removes the key when the value is
     * null, so null fields are simply absent.
     */
    private JSONObject convertToJson(ConvertResult v) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("aId", v.getAid());
        result.put("shareId", v.getShareId());
        result.put("taskId", v.getTaskId());
        result.put("videoId", v.getVideoId());
        result.put("videoUrl", v.getVideoUrl());
        result.put("localVideoPath", v.getLocalVideoPath());
        result.put("videoType", v.getVideoType());
        result.put("coverUrl", v.getCoverUrl());
        result.put("localCoverPath", v.getCoverPath());
        result.put("md5", v.getMd5());
        result.put("templateExtra", v.getTemplateExtra());
        return result;
    }

    /**
     * Makes null safe to append: EVENT_GET_VIDEO + safeString(null) gives
     * "requestGetRecordSourceVideoResult" instead of that name followed by "null".
     */
    private String safeString(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * The bridge parameter is "roundId" but it is sent back under "ProcessId". When no recorder
     * exists or a failure is stored, an error is sent at once, preferring the stored failure over
     * the generic -129999 error; otherwise the recorder's path and error are sent from its
     * callback.
     */
    @GBridgeMethod(callName = "requestGetRecordSourceVideo")
    public void getRecordVideo(@GBridgeParam("roundId") final String processId) {
        SdkLog.i(TAG, "getRecordVideo");
        GBridgeManager.registerEvent(mTunnel, EVENT_GET_VIDEO + safeString(processId));
        final JSONObject data = new JSONObject();
        BaseModule.add(data, "ProcessId", processId);
        if (recorder == null || failedResult != null) {
            if (failedResult != null) {
                convertAddGSDKError(data, failedResult.getGsdkError());
            } else {
                convertAddGSDKError(data, new GSDKError(-129999, "没开启视频录制或录制失败"));
            }
            GBridgeManager.sendEvent(mTunnel, EVENT_GET_VIDEO + safeString(processId), data);
        } else {
            recorder.getRecordSourceVideo(processId, new GetRecordVideoCallback() {
                @Override
                public void onResult(RecordVideoResult recordVideoResult) {
                    BaseModule.add(data, "videoPath", recordVideoResult.getVideoPath());
                    convertAddGSDKError(data, recordVideoResult.getGsdkError());
                    GBridgeManager.sendEvent(mTunnel, EVENT_GET_VIDEO + safeString(processId), data);
                }
            });
        }
    }

    /**
     * Without the process service, the reply has error code -129999 and "succ" false. On the
     * callback path the error fields are always code 0 with "success", and the outcome is carried
     * only by "succ" and "traffic".
     */
    @GBridgeMethod(callName = "requestGetWebTraffic")
    public void getWebTraffic(@GBridgeParam("taskId") final String taskId, @GBridgeParam("funcType") int type) {
        SdkLog.i(TAG, "getWebTraffic");
        GBridgeManager.registerEvent(mTunnel, EVENT_GET_WEB_TRAFFIC + safeString(taskId));
        final JSONObject data = new JSONObject();
        IRecordProcessService recordProcessService = ServiceManager.get().getService(IRecordProcessService.class);
        if (recordProcessService == null) {
            convertAddGSDKError(data, new GSDKError(-129999, "请引入 process 模块!"));
            BaseModule.add(data, "succ", false);
            GBridgeManager.sendEvent(mTunnel, EVENT_GET_WEB_TRAFFIC + safeString(taskId), data);
        } else {
            recordProcessService.getWebTraffic(taskId, int2FuncType(type), new WebTrafficCallback() {
                @Override
                public void onResult(boolean success, float traffic) {
                    BaseModule.add(data, "succ", success);
                    BaseModule.add(data, "traffic", traffic);
                    convertAddGSDKError(data, new GSDKError(0, "success"));
                    GBridgeManager.sendEvent(mTunnel, EVENT_GET_WEB_TRAFFIC + safeString(taskId), data);
                }
            });
        }
    }

    /**
     * Only 1 maps to SAVE_TO_SERVER; 0 and every other value, including negatives, map to PROCESS.
     */
    private FuncType int2FuncType(int type) {
        switch (type) {
            case 0:
                return FuncType.PROCESS;
            case 1:
                return FuncType.SAVE_TO_SERVER;
            default:
                return FuncType.PROCESS;
        }
    }

    /**
     * Three outcomes, tried in order: no process service gives error -129999; a stored recording
     * failure gives error -129999 with a different message; otherwise the upload runs. The
     * progress object is created once with the task id and its "progress" value is overwritten for
     * each update before being sent.
     */
    @GBridgeMethod(callName = "requestSaveToServer")
    public void saveToServer(@GBridgeParam("taskId") final String taskId) {
        SdkLog.i(TAG, "saveToServer");
        GBridgeManager.registerEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(taskId));
        GBridgeManager.registerEvent(mTunnel, EVENT_SAVE_TO_SERVER_PROGRESS + safeString(taskId));
        final JSONObject data = new JSONObject();
        final JSONObject progressData = new JSONObject();
        BaseModule.add(progressData, "taskId", taskId);
        IRecordProcessService recordProcessService = ServiceManager.get().getService(IRecordProcessService.class);
        if (recordProcessService == null) {
            convertAddGSDKError(data, new GSDKError(-129999, "请引入 process 模块!"));
            GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(taskId), data);
        } else if (failedResult != null) {
            convertAddGSDKError(data, new GSDKError(-129999, "没开启视频录制或录制失败"));
            GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(taskId), data);
        } else {
            recordProcessService.saveToServer(taskId, new SaveToServerCallback() {
                @Override
                public void onProgress(float v) {
                    BaseModule.add(progressData, "progress", v);
                    GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_TO_SERVER_PROGRESS + safeString(taskId), progressData);
                }

                @Override
                public void onResult(SaveToServerResult saveToServerResult) {
                    convertAddGSDKError(data, saveToServerResult.getGsdkError());
                    // The task id in the result payload comes from the SaveToServerResult, not
                    // from the parameter, although the event name still uses the parameter.
                    BaseModule.add(data, "taskId", saveToServerResult.getTaskId());
                    GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(taskId), data);
                }
            });
        }
    }

    /**
     * Synchronous, returning the id the simple process service gives for the job. Progress and
     * result use unsuffixed event names, so every call shares them. Without the simple service an
     * error is sent on the result event and "" is returned.
     */
    @GBridgeMethod(callName = "requestSampleProcessVideo", sync = true)
    public String sampleProcessVideo(@GBridgeParam("videoPath") String videoPath,
                                     @GBridgeParam("videoOffset") long videoOffset,
                                     @GBridgeParam("audioPath") String audioPath,
                                     @GBridgeParam("audioOffset") long audioOffset,
                                     @GBridgeParam("rangeList") JSONArray rangeListArr) {
        SdkLog.i(TAG, "sampleProcessVideo " + rangeListArr);
        GBridgeManager.registerEvent(mTunnel, EVENT_SAMPLE_PROCESS_VIDEO);
        GBridgeManager.registerEvent(mTunnel, EVENT_SIMPLE_PROCESS_PROGRESS);
        final JSONObject data = new JSONObject();
        ISimpleProcessService simpleProcessService = ServiceManager.get().getService(ISimpleProcessService.class);
        if (simpleProcessService == null) {
            convertAddGSDKError(data, new GSDKError(-129999, "请引入 simple 模块！"));
            GBridgeManager.sendEvent(mTunnel, EVENT_SAMPLE_PROCESS_VIDEO, data);
            return "";
        } else {
            List<ReplayRangeInfo> replayRangeInfoList = new ArrayList<>();
            // Entries that are not JSON objects are skipped. A missing startTime or endTime gives
            // optDouble's NaN, which stays NaN after the cast to float.
            for (int i = 0; i < rangeListArr.length(); i++) {
                JSONObject object = rangeListArr.optJSONObject(i);
                if (object != null) {
                    ReplayRangeInfo replayRangeInfo = new ReplayRangeInfo((float) object.optDouble("startTime"), (float) object.optDouble("endTime"));
                    replayRangeInfoList.add(replayRangeInfo);
                }
            }
            final JSONObject progressData = new JSONObject();
            return simpleProcessService.sampleProcessVideo(videoPath, audioPath, audioOffset, videoOffset, replayRangeInfoList, new SampleCutResultCallback() {
                @Override
                public void onProgress(float progress) {
                    BaseModule.add(progressData, "progress", progress);
                    GBridgeManager.sendEvent(mTunnel, EVENT_SIMPLE_PROCESS_PROGRESS, progressData);
                }

                @Override
                public void onResult(SampleCutResult sampleCutResult) {
                    convertAddGSDKError(data, sampleCutResult.getGsdkError());
                    BaseModule.add(data, "mergedVideoPath", sampleCutResult.getMergedVideoPath());
                    GBridgeManager.sendEvent(mTunnel, EVENT_SAMPLE_PROCESS_VIDEO, data);
                }
            });
        }
    }

    /**
     * Same range parsing and service check as sampleProcessVideo, but the job cuts each range out
     * separately; the result sends the clip list as "rangePaths" on EVENT_SIMPLE_CLIP_RESULT.
     */
    @GBridgeMethod(callName = "requestSimpleClipVideo", sync = true)
    public String simpleClipVideo(@GBridgeParam("videoPath") String videoPath,
                                  @GBridgeParam("videoOffset") long videoOffset,
                                  @GBridgeParam("audioPath") String audioPath,
                                  @GBridgeParam("audioOffset") long audioOffset,
                                  @GBridgeParam("rangeList") JSONArray rangeListArr) {
        SdkLog.i(TAG, "simpleClipVideo " + rangeListArr);
        GBridgeManager.registerEvent(mTunnel, EVENT_SIMPLE_CLIP_RESULT);
        GBridgeManager.registerEvent(mTunnel, EVENT_SIMPLE_CLIP_PROGRESS);
        final JSONObject data = new JSONObject();
        ISimpleProcessService simpleProcessService = ServiceManager.get().getService(ISimpleProcessService.class);
        if (simpleProcessService == null) {
            convertAddGSDKError(data, new GSDKError(-129999, "请引入 simple 模块！"));
            GBridgeManager.sendEvent(mTunnel, EVENT_SIMPLE_CLIP_RESULT, data);
            return "";
        } else {
            List<ReplayRangeInfo> replayRangeInfoList = new ArrayList<>();
            for (int i = 0; i < rangeListArr.length(); i++) {
                JSONObject object = rangeListArr.optJSONObject(i);
                if (object != null) {
                    ReplayRangeInfo replayRangeInfo = new ReplayRangeInfo((float) object.optDouble("startTime"), (float) object.optDouble("endTime"));
                    replayRangeInfoList.add(replayRangeInfo);
                }
            }
            final JSONObject progressData = new JSONObject();
            return simpleProcessService.sampleClipVideo(videoPath, audioPath, audioOffset, videoOffset, replayRangeInfoList, new SampleClipResultCallback() {
                @Override
                public void onProgress(float progress) {
                    BaseModule.add(progressData, "progress", progress);
                    GBridgeManager.sendEvent(mTunnel, EVENT_SIMPLE_CLIP_PROGRESS, progressData);
                }

                @Override
                public void onResult(SampleClipResult sampleClipResult) {
                    convertAddGSDKError(data, sampleClipResult.getGsdkError());
                    BaseModule.add(data, "rangePaths", JsonMapper.toJson(sampleClipResult.getClipList()));
                    GBridgeManager.sendEvent(mTunnel, EVENT_SIMPLE_CLIP_RESULT, data);
                }
            });
        }
    }

    /**
     * The hashtag string is split on commas: "a,b" gives two tags, and an empty or null string
     * gives an empty list. String.split drops trailing empty strings, so "a,b," also gives two
     * tags. The result goes on the unsuffixed EVENT_SHARE event.
     */
    @GBridgeMethod(callName = "requestShareHighlightVideo")
    public void shareVideo(@GBridgeParam("localVideoPath") String localVideoPath,
                           @GBridgeParam("aId") String aId,
                           @GBridgeParam("shareId") String shareId,
                           @GBridgeParam("serverId") int serverId,
                           @GBridgeParam("roleId") String roleId,
                           @GBridgeParam("hashTag") String hashTag) {
        SdkLog.i(TAG, "shareVideo");
        GBridgeManager.registerEvent(mTunnel, EVENT_SHARE);
        final JSONObject data = new JSONObject();
        ArrayList<String> hashTagList = new ArrayList<>();
        if (!TextUtils.isEmpty(hashTag)) {
            hashTagList.addAll(Arrays.asList(hashTag.split(",")));
        }
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        screenRecordService.shareVideo(app.getCurrentActivity(), localVideoPath, aId, shareId, serverId, roleId, hashTagList,
                new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult ttShareResult) {
                        convertAddGSDKError(data, ttShareResult.error);
                        GBridgeManager.sendEvent(mTunnel, EVENT_SHARE, data);
                    }
                });
    }

    /**
     * Synchronous; returns the service's flag without checking any recording state.
     */
    @GBridgeMethod(callName = "requestReplayShareBehindEnable", sync = true)
    public boolean shareBehindEnable() {
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        return screenRecordService.shareBehindEnable();
    }

    /**
     * Same hashtag splitting as shareVideo. Both events are suffixed with aId: the final share
     * result carries the error fields, and each intermediate status sends a separate object
     * holding only the status value.
     */
    @GBridgeMethod(callName = "requestShareHighlightVideoBehind")
    public void shareContentBehind(@GBridgeParam("localVideoPath") final String localVideoPath,
                                   @GBridgeParam("aId") final String aId,
                                   @GBridgeParam("title") String title,
                                   @GBridgeParam("shareId") final String shareId,
                                   @GBridgeParam("serverId") int serverId,
                                   @GBridgeParam("roleId") final String roleId,
                                   @GBridgeParam("hashTag") String hashTag,
                                   @GBridgeParam("anchor") boolean anchor) {
        SdkLog.i(TAG, "shareContentBehind");
        GBridgeManager.registerEvent(mTunnel, EVENT_SHARE_BEHIND + safeString(aId));
        GBridgeManager.registerEvent(mTunnel, EVENT_SHARE_BEHIND_STATUS + safeString(aId));
        final JSONObject data = new JSONObject();
        ArrayList<String> hashTagList = new ArrayList<>();
        if (!TextUtils.isEmpty(hashTag)) {
            hashTagList.addAll(Arrays.asList(hashTag.split(",")));
        }

        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        screenRecordService.shareVideoBehind(app.getCurrentActivity(), localVideoPath, aId, shareId, serverId, roleId, title, hashTagList, anchor,
                new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult ttShareResult) {
                        convertAddGSDKError(data, ttShareResult.error);
                        GBridgeManager.sendEvent(mTunnel, EVENT_SHARE_BEHIND + safeString(aId), data);
                    }

                    @Override
                    public void onStatusEvent(TTShareStatus status) {
                        JSONObject object = new JSONObject();
                        BaseModule.add(object, "status", status.mValue);
                        GBridgeManager.sendEvent(mTunnel, EVENT_SHARE_BEHIND_STATUS + safeString(aId), object);
                    }
                });
    }

    /**
     * Builds the request map in one of two modes. With "aliasIds" present, only alias_ids is
     * added. Otherwise page_size, page, preview (default 0) and offset_aid (only when non-empty)
     * are added. serverId is read with optString, so a numeric 5 is sent as "5".
     */
    @GBridgeMethod(callName = "requestVideoList")
    public void fetchUserVideoList(@GBridgeParam("data") JSONObject data,
                                   @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "fetchUserVideoList");
        Map<String, Object> map = new HashMap<>();
        map.put("sdk_open_id", data.optString("sdkOpenId"));
        map.put("server_id", data.optString("serverId"));
        map.put("role_id", data.optString("roleId"));
        if (data.opt("aliasIds") != null) {
            map.put("alias_ids", data.optString("aliasIds"));
        } else {
            map.put("page_size", data.optInt("pageSize"));
            map.put("page", data.optInt("page"));
            map.put("preview", data.optInt("preview", 0));
            String offsetAid = data.optString("offsetAid", "");
            if (!TextUtils.isEmpty(offsetAid)) {
                map.put("offset_aid", offsetAid);
            }
        }

        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        // A failure replies with the Map form of the error fields. Success replies with a
        // JSONObject holding code 0, the balance, paging fields and, when the response has one,
        // the converted video list.
        screenRecordService.fetchUserVideoList(app.getApplication(), map, new FetchMarketingCallback() {
            @Override
            public void onFail(GSDKError error) {
                Map<String, Object> callbackData = new HashMap<>();
                convertAddGSDKError(callbackData, error);
                context.callBackResult(callbackData);
            }

            @Override
            public void onSuccess(Map<String, ?> success) {
                List videoList = (List) success.get("video_list");
                JSONObject callbackData = new JSONObject();
                convertAddGSDKError(callbackData, new GSDKError(0, "fetch user video list success"));
                BaseModule.add(callbackData, "balance", success.get("balance"));
                // Paging fields are copied from the response only in the paged branch. The
                // aliasIds branch always reports page 0 and no more items.
                if (data.opt("aliasIds") == null) {
                    BaseModule.add(callbackData, "currentPage", success.get("current_page"));
                    BaseModule.add(callbackData, "totalPageCount", success.get("total_page_count"));
                    BaseModule.add(callbackData, "totalVideoCount", success.get("total_video_count"));
                    BaseModule.add(callbackData, "hasMore", success.get("has_more"));
                } else {
                    BaseModule.add(callbackData, "currentPage", 0);
                    BaseModule.add(callbackData, "totalPageCount", 0);
                    BaseModule.add(callbackData, "totalVideoCount", 0);
                    BaseModule.add(callbackData, "hasMore", false);
                }
                if (videoList != null)
                    BaseModule.add(callbackData, "videoList", JsonMapper.toJson(GMReplayVideoKt.transformVideoList(videoList)));
                context.callBackResult(callbackData);
            }
        });
    }

    /**
     * Renames the incoming keys for the service: "gAid" becomes "alias_id", and the ids are read
     * as strings. The reply is the error fields alone, sent through the context callback.
     */
    @GBridgeMethod(callName = "requestDeleteVideo")
    public void deleteVideoRecord(@GBridgeParam("data") JSONObject data,
                                  @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "deleteVideoRecord");
        Map<String, Object> map = new HashMap<>();
        map.put("sdk_open_id", data.optString("sdkOpenId"));
        map.put("server_id", data.optString("serverId"));
        map.put("role_id", data.optString("roleId"));
        map.put("alias_id", data.optString("gAid"));
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        screenRecordService.deleteVideoRecord(app.getApplication(), map, new DeleteVideoRecordCallback() {
            @Override
            public void onResult(GSDKError error) {
                JSONObject callbackData = new JSONObject();
                convertAddGSDKError(callbackData, error);
                context.callBackResult(callbackData);
            }
        });
    }

    /**
     * Returns the tunnel given to the constructor.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * The callback's aliasId parameter shadows the method parameter, so the reply carries the
     * alias id reported by the service.
     */
    @GBridgeMethod(callName = "queryVideoProgress")
    public void queryVideoProgress(@GBridgeParam GBridgeContext context, @GBridgeParam("aliasId") String aliasId) {
        SdkLog.i(TAG, "queryVideoProgress");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        screenRecordService.queryVideoProgress(aliasId, new IProgressCallback() {

            @Override
            public void onResult(GSDKError error, String aliasId, float progress) {
                Map<String, Object> callbackData = new HashMap<>();
                convertAddGSDKError(callbackData, error);
                callbackData.put("aliasId", aliasId);
                callbackData.put("progress", progress);
                context.callBackResult(callbackData);
            }
        });
    }

    /**
     * Synchronous; the service's boolean is returned unchanged.
     */
    @GBridgeMethod(callName = "deleteLocalFile", sync = true)
    public boolean deleteLocalFile(@GBridgeParam("filePath") String filePath) {
        SdkLog.i(TAG, "queryVideoProgress");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        return screenRecordService.deleteLocalFile(filePath);

    }

    /**
     * Synchronous; passes the speed and task id straight to the service and returns its flag.
     */
    @GBridgeMethod(callName = "setUploadMaxSpeed", sync = true)
    public boolean setUploadMaxSpeed(@GBridgeParam("speed") int speed, @GBridgeParam("taskId") String taskId) {
        SdkLog.i(TAG, "setUploadMaxSpeed");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        return screenRecordService.setUploadMaxSpeed(speed, taskId);
    }

    /**
     * Uses short-circuit OR: the simple process service is asked only when the screen record
     * service returns false. Example: if the first returns true, the task is not paused in the
     * simple service at all. The same rule holds for resume and delete below.
     */
    @GBridgeMethod(callName = "pauseTaskWithTaskId", sync = true)
    public boolean pauseTaskWithTaskId(@GBridgeParam("taskId") String taskId) {
        SdkLog.i(TAG, "pauseTaskWithTaskId");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        ISimpleProcessService simpleProcessService = ServiceManager.get().getService(ISimpleProcessService.class);
        return screenRecordService.pauseTaskWithId(taskId) || simpleProcessService.pauseTaskWithId(taskId);
    }

    /**
     * Same fallback order as pauseTaskWithTaskId: the screen record service first, then the simple
     * process service only if the first reports false.
     */
    @GBridgeMethod(callName = "resumeTaskWithTaskId", sync = true)
    public boolean resumeTaskWithTaskId(@GBridgeParam("taskId") String taskId) {
        SdkLog.i(TAG, "resumeTaskWithTaskId");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        ISimpleProcessService simpleProcessService = ServiceManager.get().getService(ISimpleProcessService.class);
        return screenRecordService.resumeTaskWithId(taskId) || simpleProcessService.resumeTaskWithId(taskId);
    }

    /**
     * Same fallback order: deletion is tried in the simple process service only when the screen
     * record service reports false.
     */
    @GBridgeMethod(callName = "deleteTaskWithTaskId", sync = true)
    public boolean deleteTaskWithTaskId(@GBridgeParam("taskId") String taskId) {
        SdkLog.i(TAG, "deleteTaskWithTaskId");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        ISimpleProcessService simpleProcessService = ServiceManager.get().getService(ISimpleProcessService.class);
        return screenRecordService.deleteTaskWithId(taskId) || simpleProcessService.deleteTaskWithId(taskId);
    }

    /**
     * Synchronous; the flag comes directly from the screen record service.
     */
    @GBridgeMethod(callName = "isSupportInnerRecord", sync = true)
    public boolean isSupportInnerRecord() {
        SdkLog.i(TAG, "isSupportInnerRecord");
        IScreenRecordService screenRecordService = ServiceManager.get().getService(IScreenRecordService.class);
        return screenRecordService.isSupportInnerRecord();
    }

    @GBridgeMethod(callName = "requestResourceNeedUpdate")
    public void requestResourceNeedUpdate(@GBridgeParam GBridgeContext callback) {
        SdkLog.i(TAG, "requestResourceNeedUpdate");
        // Raw Map shared by both callback branches, so whichever branch runs decides the keys:
        // needUpdate and size on success, the five error keys on error.
        final Map data = new HashMap();
        IScreenRecordService recordService = ServiceManager.get().getService(IScreenRecordService.class);
        recordService.requestNeedUpdate(new INeedUpdateCallback() {
            @Override
            public void onResult(boolean needUpdate, long size) {
                // The same map is filled and sent on success. The error path adds error keys to
                // it and sends it.
                data.put("needUpdate", needUpdate);
                data.put("size", size);
                callback.callBackResult(data);
            }

            @Override
            public void onError(GSDKError error) {
                convertAddGSDKError(data, error);
                callback.callBackResult(data);
            }
        });
    }

    /**
     * Uses two separate payload objects, so progress updates never carry a "success" key. Progress
     * reuses one object and overwrites "progress". Success sends only success true, while an error
     * sends success false plus the error fields on the same result event.
     */
    @GBridgeMethod(callName = "requestDownloadMaterial")
    public void downloadMaterial() {
        SdkLog.i(TAG, "requestDownloadMaterial");
        GBridgeManager.registerEvent(mTunnel, EVENT_DOWNLOAD_MATERIAL_PROGRESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_DOWNLOAD_MATERIAL_RESULT);
        final JSONObject pData = new JSONObject();
        final JSONObject data = new JSONObject();
        IScreenRecordService recordService = ServiceManager.get().getService(IScreenRecordService.class);
        recordService.downloadMaterial(new IDownloadMaterialCallback() {
            @Override
            public void onProgress(float progress) {
                BaseModule.add(pData, "progress", progress);
                GBridgeManager.sendEvent(mTunnel, EVENT_DOWNLOAD_MATERIAL_PROGRESS, pData);
            }

            @Override
            public void onSuccess() {
                BaseModule.add(data, "success", true);
                GBridgeManager.sendEvent(mTunnel, EVENT_DOWNLOAD_MATERIAL_RESULT, data);
            }

            @Override
            public void onError(GSDKError error) {
                BaseModule.add(data, "success", false);
                convertAddGSDKError(data, error);
                GBridgeManager.sendEvent(mTunnel, EVENT_DOWNLOAD_MATERIAL_RESULT, data);
            }
        });
    }

    /**
     * Sends no reply of any kind; the script side learns the new size only by calling
     * requestCalculateCacheSize.
     */
    @GBridgeMethod(callName = "requestClearMaterialCache")
    public void clearMaterialCache() {
        SdkLog.i(TAG, "clearMaterialCache");
        IScreenRecordService recordService = ServiceManager.get().getService(IScreenRecordService.class);
        recordService.clearCache();
    }

    /**
     * The reply contains only "size", with no error fields, sent through the context callback.
     */
    @GBridgeMethod(callName = "requestCalculateCacheSize")
    public void requestCalculateCacheSize(@GBridgeParam GBridgeContext callback) {
        SdkLog.i(TAG, "clearMaterialCache");
        IScreenRecordService recordService = ServiceManager.get().getService(IScreenRecordService.class);
        recordService.calculateCacheSize(new ICalculateCacheCallback() {
            @Override
            public void onResult(long size) {
                Map<String, Object> data = new HashMap<>();
                data.put("size", size);
                callback.callBackResult(data);
            }
        });
    }

    /**
     * stickerType 0 is parsed as an image sticker and 1 as text. Any other type is skipped. Text
     * defaults are size 9 and color "#FF000000", and coordinates are truncated, so x 12.7 becomes
     * 12. Angle and effects are applied to both kinds.
     */
    @GBridgeMethod(callName = "requestSimpleStickVideo", sync = true)
    public String requestSimpleStickVideo(@GBridgeParam("videoPath") String videoPath,
                                          @GBridgeParam("stickerList") JSONArray stickerList) {
        SdkLog.i(TAG, "requestSimpleStickVideo");
        GBridgeManager.registerEvent(mTunnel, EVENT_ADD_STICKER_PROGRESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_ADD_STICKER_RESULT);
        List<ISimpleStickerInfo> stickList = new ArrayList<>();
        // The loop sits inside one try, so a non-object entry makes getJSONObject throw and stops
        // parsing there, but the stickers parsed before it are still submitted below.
        try {
            for (int i = 0; i < stickerList.length(); i++) {
                JSONObject object = stickerList.getJSONObject(i);
                int type = object.optInt("stickerType", -1);
                ISimpleStickerInfo sticker = null;
                if (type == 0) {
                    sticker = parseSimpleStickerInfo(object);
                } else if (type == 1) {
                    sticker = new SimpleTextInfo((float) object.optDouble("startTime", 0),
                            (float) object.optDouble("duration", 0),
                            (int) object.optDouble("x", 0),
                            (int) object.optDouble("y", 0),
                            object.optString("text", ""),
                            (float) object.optDouble("textSize", 9),
                            object.optString("textColor", "#FF000000"),
                            (int) object.optDouble("width", 0),
                            object.optString("fontPath", ""),
                            SimpleTextAlignmentMode.Companion.fromInt(object.optInt("alignmentMode", 0)));
                }
                if (sticker != null) {
                    sticker.setAngle((float) object.optDouble("angle", 0));
                    sticker.setEffectList(parseEffectInfo(object.optJSONArray("effects")));
                    stickList.add(sticker);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        ISimpleProcessService simpleProcessService = ServiceManager.get().getService(ISimpleProcessService.class);
        final JSONObject progressData = new JSONObject();
        final JSONObject data = new JSONObject();
        return simpleProcessService.simpleAddSticker(videoPath, stickList, new SampleAddStickerCallback() {
            @Override
            public void onProgress(float progress) {
                BaseModule.add(progressData, "progress", progress);
                GBridgeManager.sendEvent(mTunnel, EVENT_ADD_STICKER_PROGRESS, progressData);
            }

            @Override
            public void onResult(SampleStickerResult sampleStickerResult) {
                convertAddGSDKError(data, sampleStickerResult.getGsdkError());
                BaseModule.add(data, "outputVideoPath", sampleStickerResult.getResultPath());
                GBridgeManager.sendEvent(mTunnel, EVENT_ADD_STICKER_RESULT, data);
            }
        });
    }

    /**
     * Parses the videos, the optional BGM list and the output settings in three separate try
     * blocks, so a failure in one keeps what the others produced. Progress and result go on
     * unsuffixed events, and the return value is the id from simpleAddBGM.
     */
    @GBridgeMethod(callName = "requestSimpleComplexProcess", sync = true)
    public String requestSimpleComplexProcess(@GBridgeParam("videoList") JSONArray videoList,
                                              @GBridgeParam("bgmList") JSONArray bgmList,
                                              @GBridgeParam("outputInfo") JSONObject outputInfo) {
        SdkLog.i(TAG, "requestSimpleComplexProcess");
        GBridgeManager.registerEvent(mTunnel, EVENT_SIMPLE_COMPLEX_PROGRESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_SIMPLE_COMPLEX_RESULT);
        List<SimpleVideoInfo> videoInfoList = new ArrayList<>();
        List<SimpleBGMInfo> bgmInfoList = new ArrayList<>();
        // Each setter below is given optInt's value, so an absent key sets that field to 0. If
        // outputInfo is null, the first call throws, the Throwable is printed, and the object
        // keeps the values from this constructor.
        SimpleOutputInfo simpleOutputInfo = new SimpleOutputInfo(0, 30);
        try {
            for (int i = 0; i < videoList.length(); i++) {
                JSONObject object = videoList.getJSONObject(i);
                String filePath = object.optString("filePath");
                double trimStartTime = object.optDouble("trimStartTime");
                double trimDuration = object.optDouble("trimDuration");
                float volume = (float) object.optDouble("volume");
                SimpleVideoScaleType scaleType = SimpleVideoScaleType.Companion.fromInt(object.optInt("scaleType"));
                List<ISimpleAnimation> simpleAnimationList = parseEffectInfo(object.optJSONArray("effects"));
                SimpleVideoInfo videoInfo = new SimpleVideoInfo(filePath, trimStartTime, trimDuration, volume, scaleType, simpleAnimationList);
                videoInfoList.add(videoInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // bgmList may be null, giving an empty BGM list; videoList has no such check and an
        // exception there ends video parsing at that point.
        if (bgmList != null) {
            try {
                for (int i = 0; i < bgmList.length(); i++) {
                    JSONObject object = bgmList.getJSONObject(i);
                    String filePath = object.optString("filePath");
                    int startVideoIndex = object.optInt("startVideoIndex");
                    int endVideoIndex = object.optInt("endVideoIndex");
                    float volume = (float) object.optDouble("volume");
                    boolean loop = object.optBoolean("loop");
                    SimpleBGMInfo bgmInfo = new SimpleBGMInfo(filePath, startVideoIndex, endVideoIndex, volume, loop);
                    bgmInfoList.add(bgmInfo);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            simpleOutputInfo.setWidth(outputInfo.optInt("width"));
            simpleOutputInfo.setHeight(outputInfo.optInt("height"));
            simpleOutputInfo.setFps(outputInfo.optInt("fps"));
            simpleOutputInfo.setOutputSizeIndex(outputInfo.optInt("sizeIndex"));
            simpleOutputInfo.setBitrate(outputInfo.optInt("bitRate"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ISimpleProcessService simpleProcessService = ServiceManager.get().getService(ISimpleProcessService.class);
        final JSONObject progressData = new JSONObject();
        final JSONObject data = new JSONObject();
        return simpleProcessService.simpleAddBGM(videoInfoList, bgmInfoList, simpleOutputInfo, new SimpleProcessCallback() {
            @Override
            public void onProgress(float progress) {
                BaseModule.add(progressData, "progress", progress);
                GBridgeManager.sendEvent(mTunnel, EVENT_SIMPLE_COMPLEX_PROGRESS, progressData);
            }

            @Override
            public void onResult(SimpleProcessResult simpleProcessResult) {
                convertAddGSDKError(data, simpleProcessResult.getGsdkError());
                BaseModule.add(data, "outputVideoPath", simpleProcessResult.getResultPath());
                GBridgeManager.sendEvent(mTunnel, EVENT_SIMPLE_COMPLEX_RESULT, data);
            }
        });
    }

    /**
     * Synchronous; the result object is built from the service's asset info and returned as a
     * string, and nothing is sent through the context. The duration comes from getDurationS.
     */
    @GBridgeMethod(callName = "requestAssetInfo", sync = true)
    public String requestAssetInfo(@GBridgeParam GBridgeContext callBack,
                                   @GBridgeParam("assetType") int type,
                                   @GBridgeParam("assetPath") String assetPath) {
        SimpleAssetType assetType = SimpleAssetType.Companion.fromInt(type);
        ISimpleProcessService simpleProcessService = ServiceManager.get().getService(ISimpleProcessService.class);
        SimpleAssetInfo assetInfo = simpleProcessService.assetInfoForType(assetType, assetPath);
        JSONObject result = new JSONObject();
        BaseModule.add(result, "valid", assetInfo.isValid());
        BaseModule.add(result, "assetWidth", assetInfo.getWidth());
        BaseModule.add(result, "assetHeight", assetInfo.getHeight());
        BaseModule.add(result, "assetDuration", assetInfo.getDurationS());
        return result.toString();
    }

    /**
     * Parses the whole edit description with parseLightProcessInfo, runs lightProcess and returns
     * its id; progress and result use the two unsuffixed V2 events.
     */
    @GBridgeMethod(callName = "requestSimpleComplexProcessV2", sync = true)
    public String requestSimpleComplexProcessV2(@GBridgeParam("processInfo") JSONObject processInfo) {
        SdkLog.i(TAG, "requestSimpleComplexProcessV2");
        GBridgeManager.registerEvent(mTunnel, EVENT_SIMPLE_COMPLEX_V2_PROGRESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_SIMPLE_COMPLEX_V2_RESULT);
        final JSONObject progressData = new JSONObject();
        final JSONObject data = new JSONObject();
        LightProcessInfo lightInfo = parseLightProcessInfo(processInfo);
        ISimpleProcessService simpleProcessService = ServiceManager.get().getService(ISimpleProcessService.class);
        return simpleProcessService.lightProcess(lightInfo, new SimpleProcessCallback() {
            @Override
            public void onProgress(float progress) {
                BaseModule.add(progressData, "progress", progress);
                GBridgeManager.sendEvent(mTunnel, EVENT_SIMPLE_COMPLEX_V2_PROGRESS, progressData);
            }

            @Override
            public void onResult(SimpleProcessResult simpleProcessResult) {
                convertAddGSDKError(data, simpleProcessResult.getGsdkError());
                BaseModule.add(data, "outputVideoPath", simpleProcessResult.getResultPath());
                GBridgeManager.sendEvent(mTunnel, EVENT_SIMPLE_COMPLEX_V2_RESULT, data);
            }
        });
    }

    /**
     * Same parsing as the V2 process, but only a preview token is produced and returned; no events
     * are registered or sent.
     */
    @GBridgeMethod(callName = "requestSimpleProcessPreviewToken", sync = true)
    public String requestSimpleProcessPreviewToken(@GBridgeParam("processInfo") JSONObject processInfo) {
        SdkLog.i(TAG, "requestSimpleProcessPreviewToken");
        LightProcessInfo lightInfo = parseLightProcessInfo(processInfo);
        ISimpleProcessService simpleProcessService = ServiceManager.get().getService(ISimpleProcessService.class);
        return simpleProcessService.generatePreviewToken(lightInfo);
    }

    /**
     * Missing sections are replaced with empty arrays or objects so the loops below run zero
     * times. Each section is parsed in its own try, so a bad sticker does not discard the videos
     * or the BGM.
     */
    private LightProcessInfo parseLightProcessInfo(JSONObject lightInfo) {
        JSONArray videoList = lightInfo.optJSONArray("videoList");//视频列表
        if (videoList == null) {
            videoList = new JSONArray();
        }
        JSONArray bgmList = lightInfo.optJSONArray("bgmList");//音频列表
        if (bgmList == null) {
            bgmList = new JSONArray();
        }
        JSONArray stickerList = lightInfo.optJSONArray("stickerList");//贴纸列表
        if (stickerList == null) {
            stickerList = new JSONArray();
        }
        JSONObject outputInfo = lightInfo.optJSONObject("outputInfo");//输出参数信息
        if (outputInfo == null) {
            outputInfo = new JSONObject();
        }

        ArrayList<SimpleVideoInfo> videoInfoList = new ArrayList<>();
        ArrayList<SimpleBGMInfo> bgmInfoList = new ArrayList<>();
        ArrayList<ISimpleStickerInfo> stickerInfoList = new ArrayList<>();
        SimpleOutputInfo simpleOutputInfo = new SimpleOutputInfo(0, 30);
        try {
            for (int i = 0; i < videoList.length(); i++) {
                JSONObject object = videoList.getJSONObject(i);
                String filePath = object.optString("filePath");//视频路径
                double trimStartTime = object.optDouble("trimStartTime");//起始裁切时间
                double trimDuration = object.optDouble("trimDuration");//截取时长
                float volume = (float) object.optDouble("volume");//音量
                SimpleVideoScaleType scaleType = SimpleVideoScaleType.Companion.fromInt(object.optInt("scaleType"));//缩放模式
                List<ISimpleAnimation> simpleAnimationList = parseEffectInfo(object.optJSONArray("effects"));
                SimpleVideoInfo videoInfo = new SimpleVideoInfo(filePath, trimStartTime, trimDuration, volume, scaleType, simpleAnimationList);
                videoInfoList.add(videoInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            for (int i = 0; i < bgmList.length(); i++) {
                JSONObject object = bgmList.getJSONObject(i);
                String filePath = object.optString("filePath");//音频路径
                int startVideoIndex = object.optInt("startVideoIndex");//起始插入视频索引
                int endVideoIndex = object.optInt("endVideoIndex");//结束插入视频索引
                float volume = (float) object.optDouble("volume");//音量
                boolean loop = object.optBoolean("loop");//是否循环
                SimpleBGMInfo bgmInfo = new SimpleBGMInfo(filePath, startVideoIndex, endVideoIndex, volume, loop);
                bgmInfoList.add(bgmInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            for (int i = 0; i < stickerList.length(); i++) {
                JSONObject object = stickerList.getJSONObject(i);
                int type = object.optInt("stickerType", -1);
                ISimpleStickerInfo sticker = null;
                if (type == 0) {
                    sticker = parseSimpleStickerInfo(object);
                } else if (type == 1) {
                    sticker = new SimpleTextInfo((float) object.optDouble("startTime", 0),
                            (float) object.optDouble("duration", 0),
                            (int) object.optDouble("x", 0),
                            (int) object.optDouble("y", 0),
                            object.optString("text", ""),
                            (float) object.optDouble("textSize", 9),
                            object.optString("textColor", "#FF000000"),
                            (int) object.optDouble("width", 0),
                            object.optString("fontPath", ""),
                            SimpleTextAlignmentMode.Companion.fromInt(object.optInt("alignmentMode", 0)));
                }
                if (sticker != null) {
                    sticker.setAngle((float) object.optDouble("angle", 0));//旋转角度
                    sticker.setEffectList(parseEffectInfo(object.optJSONArray("effects")));//贴纸动画
                    stickerInfoList.add(sticker);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            simpleOutputInfo.setWidth(outputInfo.optInt("width"));
            simpleOutputInfo.setHeight(outputInfo.optInt("height"));
            simpleOutputInfo.setFps(outputInfo.optInt("fps"));
            simpleOutputInfo.setOutputSizeIndex(outputInfo.optInt("sizeIndex"));
            simpleOutputInfo.setBitrate(outputInfo.optInt("bitRate"));
            // fillInfo comes from optJSONObject and may be null; then the next line throws after
            // the five output setters have run, so the size, fps and bitrate are kept but no
            // background fill is set.
            JSONObject fillInfo = outputInfo.optJSONObject("fillInfo");
            SimpleBackgroundFillInfo fill = new SimpleBackgroundFillInfo();
            fill.setFillType(SimpleBackgroundFillType.Companion.fromInt(fillInfo.optInt("type")));
            fill.setFillColor(fillInfo.optString("fillColor"));
            fill.setFillImagePath(fillInfo.optString("fillImagePath"));
            simpleOutputInfo.setBackgroundFillInfo(fill);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Always returns a populated LightProcessInfo, even when every section failed, in which
        // case it carries empty lists and the output defaults.
        LightProcessInfo lightProcessInfo = new LightProcessInfo();
        lightProcessInfo.setVideoInfoList(videoInfoList);
        lightProcessInfo.setBgmInfoList(bgmInfoList);
        lightProcessInfo.setStickerInfoList(stickerInfoList);
        lightProcessInfo.setOutputInfo(simpleOutputInfo);
        return lightProcessInfo;
    }

    /**
     * Shared by both sticker parsers. Position and size are truncated to int, time defaults are 0,
     * the content mode defaults to 0 and alpha defaults to 1 when absent.
     */
    private SampleStickerInfo parseSimpleStickerInfo(JSONObject object) {
        SampleStickerInfo stickerInfo = new SampleStickerInfo(
                object.optString("imagePath", ""),//图像路径
                (int) object.optDouble("x", 0),//x位置
                (int) object.optDouble("y", 0),//y位置
                (int) object.optDouble("width", 0),//宽度
                (int) object.optDouble("height", 0),//高度
                (float) object.optDouble("startTime", 0),//开始时间
                (float) object.optDouble("duration", 0),//显示时长
                SimpleVideoScaleType.Companion.fromInt(object.optInt("contentMode", 0)));//SimpleScaleType
        stickerInfo.setAlpha((float) object.optDouble("alpha", 1));
        return stickerInfo;
    }

    /**
     * A null array gives an empty list. Each entry's "type" is compared with
     * SimpleEffectType.toInt of each constant, and unknown types, including the -1 default,
     * produce no effect. Translation, rotation and scale share defaults: fillForward true,
     * enableBounce false and bounceRate 0.05. A non-object entry throws here, which the calling
     * try blocks catch.
     */
    private List<ISimpleAnimation> parseEffectInfo(JSONArray effects) {
        List<ISimpleAnimation> animationList = new ArrayList<>();
        if (effects != null) {
            for (int x = 0; x < effects.length(); x++) {
                JSONObject obj = effects.optJSONObject(x);
                int etype = obj.optInt("type", -1);
                ISimpleAnimation animation = null;
                if (etype == SimpleEffectType.Companion.toInt(SimpleEffectType.TRANSLATION)) {
                    //平移动画
                    animation = new SimpleTranslationAnimation((float) obj.optDouble("start", 0),//起始效果时间
                            (float) obj.optDouble("duration", 0),//效果持续时间
                            (int) obj.optDouble("offsetX", 0),//x轴平移距离
                            (int) obj.optDouble("offsetY", 0));//y轴平移距离
                    ((SimpleTranslationAnimation) animation).setKeep(obj.optBoolean("fillForward", true));
                    ((SimpleTranslationAnimation) animation).setEnableBounce(obj.optBoolean("enableBounce", false));
                    ((SimpleTranslationAnimation) animation).setBounceRate(obj.optDouble("bounceRate", 0.05));
                } else if (etype == SimpleEffectType.Companion.toInt(SimpleEffectType.ROTATION)) {
                    //旋转动画
                    animation = new SimpleRotationAnimation((float) obj.optDouble("start", 0),//起始效果时间
                            (float) obj.optDouble("duration", 0),//效果持续时间
                            (float) obj.optDouble("angle", 0));//旋转角度
                    ((SimpleRotationAnimation) animation).setKeep(obj.optBoolean("fillForward", true));
                    ((SimpleRotationAnimation) animation).setEnableBounce(obj.optBoolean("enableBounce", false));
                    ((SimpleRotationAnimation) animation).setBounceRate(obj.optDouble("bounceRate", 0.05));
                } else if (etype == SimpleEffectType.Companion.toInt(SimpleEffectType.SCALE)) {
                    //缩放动画
                    animation = new SimpleScaleAnimation((float) obj.optDouble("start", 0),//起始效果时间
                            (float) obj.optDouble("duration", 0),//效果持续时间
                            (float) obj.optDouble("scaleX", 1),
                            (float) obj.optDouble("scaleY", 1));
                    ((SimpleScaleAnimation) animation).setKeep(obj.optBoolean("fillForward", true));
                    ((SimpleScaleAnimation) animation).setEnableBounce(obj.optBoolean("enableBounce", false));
                    ((SimpleScaleAnimation) animation).setBounceRate(obj.optDouble("bounceRate", 0.05));
                } else if (etype == SimpleEffectType.Companion.toInt(SimpleEffectType.GRAY_FILTER)) {
                    //灰度滤镜
                    animation = new SimpleGrayFilterEffect((float) obj.optDouble("start", 0),//起始效果时间
                            (float) obj.optDouble("duration", 0));//效果持续时间
                } else if (etype == SimpleEffectType.Companion.toInt(SimpleEffectType.GAUSSIAN_BLUR)) {
                    //模糊滤镜
                    animation = new SimpleGaussianBlurFilterEffect((float) obj.optDouble("start", 0),//起始效果时间
                            (float) obj.optDouble("duration", 0));//效果持续时间
                } else if (etype == SimpleEffectType.Companion.toInt(SimpleEffectType.TIME_PAUSE)) {
                    //视频画面暂停效果
                    animation = new SimpleTimePauseEffect((float) obj.optDouble("start", 0),//起始效果时间
                            (float) obj.optDouble("duration", 0));//效果持续时间
                } else if (etype == SimpleEffectType.Companion.toInt(SimpleEffectType.TIME_SPEED)) {
                    //固定速率缩放视频
                    animation = new SimpleTimeSpeedScaleEffect((float) obj.optDouble("start", 0),//起始效果时间
                            (float) obj.optDouble("duration", 0),//效果持续时间
                            obj.optDouble("speedScale", 0));//缩放速率
                } else if (etype == SimpleEffectType.Companion.toInt(SimpleEffectType.TIME_CURVE_SPEED)) {
                    //自定义时间曲线速率
                    List<SimpleTimeSpeedCurveScaleEffect.SimpleTimeSpeedAnchor> anchors = new ArrayList<>();
                    // A missing or empty "speedAnchors" array still creates a curve effect, just
                    // with no anchors; each anchor's time and speed default to 0.
                    JSONArray speedAnchors = obj.optJSONArray("speedAnchors");
                    if (speedAnchors != null && speedAnchors.length() > 0) {
                        for (int i = 0; i < speedAnchors.length(); i++) {
                            JSONObject spObj = speedAnchors.optJSONObject(i);
                            SimpleTimeSpeedCurveScaleEffect.SimpleTimeSpeedAnchor anchor = new SimpleTimeSpeedCurveScaleEffect.SimpleTimeSpeedAnchor();
                            anchor.setTime(spObj.optDouble("time", 0));
                            anchor.setSpeed(spObj.optDouble("speed", 0));
                            anchors.add(anchor);
                        }
                    }
                    animation = new SimpleTimeSpeedCurveScaleEffect(anchors);
                }
                if (animation != null) {
                    animationList.add(animation);
                }
            }
        }
        return animationList;
    }

    /**
     * Synchronous. Every config key is optional: absent strings become "" and an absent serverId
     * becomes 0. Returns the task id created by the cloud record service.
     */
    @GBridgeMethod(callName = "requestGenerateCloudRecordTask", sync = true)
    public String requestGenerateCloudRecordTask(@GBridgeParam("processConfig") JSONObject config) {
        SdkLog.i(TAG, "requestGenerateCloudRecordTask ");
        GMReplayHighLightCloudConfig gmReplayHighLightCloudConfig = new GMReplayHighLightCloudConfig(
                config.optString("roleId"),
                config.optInt("serverId"),
                config.optString("battleId"),
                config.optString("infoJson"),
                config.optString("gameVersion"),
                config.optString("extraInfo"),
                config.optString("recordExtra")
        );

        ICloudRecordService iCloudRecordService = ServiceManager.get().getService(ICloudRecordService.class);
        String taskId = iCloudRecordService.generateHighlightTask(gmReplayHighLightCloudConfig);
        return taskId;
    }

    /**
     * The task id is appended without safeString, so a null id produces an event name ending in
     * "null". The reply holds the existence flag, the id as "videoName", and the record extra.
     */
    @GBridgeMethod(callName = "requestIsExistHighlightCloudVideo")
    public void requestIsExistHighlightCloudVideo(@GBridgeParam("taskId") String taskId) {
        SdkLog.i(TAG, "requestIsExistHighlightCloudVideo ");
        GBridgeManager.registerEvent(mTunnel, EVENT_IS_EXIST_HIGHLIGH_CLOUD + taskId);
        ICloudRecordService iCloudRecordService = ServiceManager.get().getService(ICloudRecordService.class);
        iCloudRecordService.existHighlightCloudVideo(taskId, new HighlightCloudVideoExistListener() {
            @Override
            public void onResult(boolean isExist, String id, String recordExtra) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "exist", isExist);
                BaseModule.add(data, "videoName", id);
                BaseModule.add(data, "recordExtra", recordExtra);
                GBridgeManager.sendEvent(mTunnel, EVENT_IS_EXIST_HIGHLIGH_CLOUD + taskId, data);
            }
        });
    }

    /**
     * Events are registered inside the callbacks, using the id the service reports rather than the
     * parameter. The progress event is registered again on every progress update before it is
     * sent.
     */
    @GBridgeMethod(callName = "requestProcessHighlightCloudVideos")
    public void requestProcessHighlightCloudVideos(@GBridgeParam("taskId") String taskId) {
        SdkLog.i(TAG, "requestProcessHighlightCloudVideos ");
        ICloudRecordService iCloudRecordService = ServiceManager.get().getService(ICloudRecordService.class);
        iCloudRecordService.startHighlightTask(taskId, new ICloudProgressable() {
            @Override
            public void onProgress(String id, float progress) {
                GBridgeManager.registerEvent(mTunnel, EVENT_PROCESS_HIGHLIGH_CLOUD_PROGRESS + id);
                JSONObject data = new JSONObject();
                BaseModule.add(data, "taskId", id);
                BaseModule.add(data, "progress", progress);
                GBridgeManager.sendEvent(mTunnel, EVENT_PROCESS_HIGHLIGH_CLOUD_PROGRESS + id, data);
            }
        }, new CloudVideoResultCallback() {
            @Override
            public void onResult(CloudRecordError error, String id, List<CloudRecordResult> cloudVideos) {
                GBridgeManager.registerEvent(mTunnel, EVENT_PROCESS_HIGHLIGH_CLOUD_REUSLT + id);
                JSONObject data = new JSONObject();
                BaseModule.add(data, "taskId", id);
                BaseModule.add(data, "arrVideoRetInfo", JsonMapper.toJson(cloudVideos));
                GBridgeManager.sendEvent(mTunnel, EVENT_PROCESS_HIGHLIGH_CLOUD_REUSLT + id, data);
            }
        });
    }

    /**
     * "gAid" is split on commas; an absent key gives "", which splits into a single empty id. The
     * reply copies the cloud error field by field under the same five keys convertAddGSDKError
     * uses.
     */
    @GBridgeMethod(callName = "requestDeleteCloudVideo")
    public void requestDeleteCloudVideo(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "requestDeleteCloudVideo");
        List<String> aliasIds = new ArrayList<>();
        String aliasIdStr = data.optString("gAid");
        String[] split = aliasIdStr.split(",");
        ICloudRecordService iCloudRecordService = ServiceManager.get().getService(ICloudRecordService.class);
        iCloudRecordService.deleteCloudRecordWithAliasIds(Arrays.asList(split), new DeleteCloudVideoCallback() {
            @Override
            public void onResult(CloudRecordError error) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", error.getCode());
                BaseModule.add(data, "message", error.getMessage());
                BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                context.callBackResult(data);
            }
        });
    }

    /**
     * A null or empty alias string passes a null list to the service instead of an empty one. The
     * reply adds the result list as "infoList" next to the cloud error fields.
     */
    @GBridgeMethod(callName = "replayCloudVideoInfoList")
    public void replayCloudVideoInfoList(@GBridgeParam("aliasIds") String aliasIds, @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "replayCloudVideoInfoList");
        List<String> aliasIdList = null;
        if (aliasIds != null && !aliasIds.isEmpty()) {
            aliasIdList = Arrays.asList(aliasIds.split(","));
        }
        ICloudRecordService iCloudRecordService = ServiceManager.get().getService(ICloudRecordService.class);
        iCloudRecordService.fetchCloudRecordWithAliasIds(aliasIdList,
                new CloudVideoResultCallback() {
                    @Override
                    public void onResult(CloudRecordError error, String taskId, List<CloudRecordResult> resultList) {
                        JSONObject data = new JSONObject();
                        BaseModule.add(data, "code", error.getCode());
                        BaseModule.add(data, "message", error.getMessage());
                        BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                        BaseModule.add(data, "infoList", JsonMapper.toJson(resultList));
                        context.callBackResult(data);
                    }
                });
    }

    /**
     * Returns the pending ids synchronously, while each processed batch is sent later. Progress
     * uses the same progress event name as requestProcessHighlightCloudVideos, suffixed with the
     * reported id, so both flows feed the same progress listeners for an id.
     */
    @GBridgeMethod(callName = "requestLastPendingHighlightCloudVideo", sync = true)
    public String requestLastPendingHighlightCloudVideo() {
        SdkLog.i(TAG, "requestLastPendingHighlightCloudVideo");
        ICloudRecordService iCloudRecordService = ServiceManager.get().getService(ICloudRecordService.class);
        List<String> results = iCloudRecordService.fetchCloudPendingHighlightVideos(new ICloudProgressable() {
            @Override
            public void onProgress(String id, float progress) {
                GBridgeManager.registerEvent(mTunnel, EVENT_PROCESS_HIGHLIGH_CLOUD_PROGRESS + id);
                JSONObject data = new JSONObject();
                BaseModule.add(data, "taskId", id);
                BaseModule.add(data, "progress", progress);
                GBridgeManager.sendEvent(mTunnel, EVENT_PROCESS_HIGHLIGH_CLOUD_PROGRESS + id, data);
            }
        }, new CloudVideoResultCallback() {
            @Override
            public void onResult(CloudRecordError error, String id, List<CloudRecordResult> cloudVideos) {
                GBridgeManager.registerEvent(mTunnel, EVENT_LAST_PENDING_HIGHLIGH_CLOUD_REUSLT + id);
                JSONObject data = new JSONObject();
                BaseModule.add(data, "taskId", id);
                BaseModule.add(data, "arrVideoRetInfo", JsonMapper.toJson(cloudVideos));
                GBridgeManager.sendEvent(mTunnel, EVENT_LAST_PENDING_HIGHLIGH_CLOUD_REUSLT + id, data);
            }
        });

        return JsonMapper.toJson(results).toString();
    }

    /**
     * Reads the caller's own server and role plus the target server and role, with a page token
     * and count; absent values become 0 or "". The reply adds the converted list, the hasMore flag
     * and the next page token to the error fields.
     */
    @GBridgeMethod(callName = "requestOtherVideoList")
    public void requestOtherVideoList(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "requestOtherVideoList");
        int inServerId = data.optInt("serverId");
        String inRoleId = data.optString("roleId");
        int reqServerId = data.optInt("targetServerId");
        String reqRoleId = data.optString("targetRoleId");
        String pageToken = data.optString("pageToken");
        int count = data.optInt("count");
        IRecordProcessService iRecordProcessService = ServiceManager.get().getService(IRecordProcessService.class);
        iRecordProcessService.fetchOtherVideoList(inServerId, inRoleId, reqServerId, reqRoleId, pageToken, count, new FetchOtherVideoCallback() {
            @Override
            public void onResult(GSDKError error, VideoInfoData videoInfo) {
                Map<String, Object> data = new HashMap<>();
                convertAddGSDKError(data, error);
                data.put("videoList", GMReplayVideoKt.transformVideoList_2(videoInfo.getVideoInfoList()));
                data.put("hasMore", videoInfo.getHasMore());
                data.put("pageToken", videoInfo.getPageToken());
                context.callBackResult(data);
            }
        });
    }

    /**
     * An empty alias id string gives an empty list rather than a list with one empty id. The reply
     * holds the error fields and the converted video list.
     */
    @GBridgeMethod(callName = "requestVideoInfoWithAliasId")
    public void requestVideoInfoWithAliasId(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "requestVideoInfoWithAliasId");
        int serverId = data.optInt("serverId");
        String roleId = data.optString("roleId");
        String aliasId = data.optString("aliasId");
        List<String> aliasIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(aliasId)) {
            aliasIdList.addAll(Arrays.asList(aliasId.split(",")));
        }
        IRecordProcessService iRecordProcessService = ServiceManager.get().getService(IRecordProcessService.class);
        iRecordProcessService.fetchVideoListWithAliasIds(serverId, roleId, aliasIdList, new FetchVideoListCallback() {
            @Override
            public void onResult(GSDKError error, List<ReplayVideoInfo> videoInfoList) {
                Map<String, Object> data = new HashMap<>();
                convertAddGSDKError(data, error);
                data.put("videoList", GMReplayVideoKt.transformVideoList_2(videoInfoList));
                context.callBackResult(data);
            }
        });
    }

    /**
     * Synchronous; returns the cloud record service's pause flag.
     */
    @GBridgeMethod(callName = "cloudRecordTaskPause", sync = true)
    public boolean cloudRecordTaskPause() {
        ICloudRecordService service = ServiceManager.get().getService(ICloudRecordService.class);
        return service.pause();
    }

    /**
     * Synchronous; returns the cloud record service's resume flag.
     */
    @GBridgeMethod(callName = "cloudRecordTaskResume", sync = true)
    public boolean cloudRecordTaskResume() {
        ICloudRecordService service = ServiceManager.get().getService(ICloudRecordService.class);
        return service.resume();
    }

    /**
     * @param battleIds 以逗号分隔的对局 id
     */
    @GBridgeMethod(callName = "replayCloudBattleStatus")
    public void queryBattleHighlightStatus(@GBridgeParam("battleIds") String battleIds,
                                           @GBridgeParam GBridgeContext context) {
        // A null battleIds makes split throw; the Throwable is printed and an empty list is
        // queried instead.
        ArrayList<String> battleIdList;
        try {
            battleIdList = new ArrayList<>(Arrays.asList(battleIds.split(",")));
        } catch (Throwable r) {
            r.printStackTrace();
            battleIdList = new ArrayList<>();
        }
        ServiceManager.get().getService(ICloudRecordService.class)
                .queryBattleHighlightStatus(battleIdList, new CloudBattleHighlightStatusCallback() {
                    @Override
                    public void onResult(CloudRecordError error, JSONObject statusMap) {
                        JSONObject data = new JSONObject();
                        BaseModule.add(data, "code", error.getCode());
                        BaseModule.add(data, "message", error.getMessage());
                        BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                        BaseModule.add(data, "statusMap", statusMap);
                        context.callBackResult(data);
                    }
                });
    }

    /**
     * 获取纯视频文件路径
     */
    @GBridgeMethod(callName = "getPureRecordVideo", sync = true)
    public String getPureRecordVideo(@GBridgeParam("roundId") String roundId) {
        // Uses capitalized keys (Code, Message, FilePath, OffsetMs) and carries only code and
        // message from an error. Without a recorder or with a stored failure, the reply has an
        // empty path and offset 0; otherwise the values come from mRecordService, which prepare()
        // sets together with the recorder.
        SdkLog.i(TAG, "getPureRecordVideo, roundId: " + roundId);
        Map<String, Object> result = new HashMap<>();
        if (recorder == null || failedResult != null) {
            if (failedResult != null) {
                result.put("Code", failedResult.getGsdkError().getCode());
                result.put("Message", failedResult.getGsdkError().getMessage());
            } else {
                result.put("Code", -129999);
                result.put("Message", "没开启录制或录制失败");
            }
            result.put("FilePath", "");
            result.put("OffsetMs", 0);
        } else {
            RecordVideoResult videoResult = mRecordService.getPureRecordVideo(roundId);
            GSDKError error = videoResult.getGsdkError();
            result.put("Code", error.getCode());
            result.put("Message", error.getMessage());
            result.put("FilePath", videoResult.getVideoPath());
            result.put("OffsetMs", videoResult.getOffsetMs());
        }
        return JsonMapper.toJson(result).toString();
    }

    /**
     * 获取纯音频文件路径
     */
    @GBridgeMethod(callName = "getPureRecordAudio", sync = true)
    public String getPureRecordAudio(@GBridgeParam("roundId") String roundId) {
        // Same checks and key layout as getPureRecordVideo, but the path and offset come from the
        // pure audio result.
        SdkLog.i(TAG, "getPureRecordAudio, roundId: " + roundId);
        Map<String, Object> result = new HashMap<>();
        if (recorder == null || failedResult != null) {
            if (failedResult != null) {
                result.put("Code", failedResult.getGsdkError().getCode());
                result.put("Message", failedResult.getGsdkError().getMessage());
            } else {
                result.put("Code", -129999);
                result.put("Message", "没开启录制或录制失败");
            }
            result.put("FilePath", "");
            result.put("OffsetMs", 0);
        } else {
            RecordAudioResult audioResult = mRecordService.getPureRecordAudio(roundId);
            GSDKError error = audioResult.getGsdkError();
            result.put("Code", error.getCode());
            result.put("Message", error.getMessage());
            result.put("FilePath", audioResult.getAudioPath());
            result.put("OffsetMs", audioResult.getOffsetMs());
        }
        return JsonMapper.toJson(result).toString();
    }
}
