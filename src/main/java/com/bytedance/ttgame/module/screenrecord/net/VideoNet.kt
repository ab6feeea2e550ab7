/*
 * Wraps the screen-record backend calls as RxJava streams. Each method builds a string parameter
 * map from identity fields, app id, auth type, an optional access token and its own fields. It
 * sends the map through the shared INetApi set by init, or through ReplayManager's net client. It
 * then checks the response code and turns failures into PostProcessException, which carries a
 * reason code and a WrapperGSDKError. Most calls report a -1 start, 0 success or 1 failure event
 * to Util.debugMonitor. The instance methods read server and role from the ProcessConfig and serve
 * the highlight pipeline: cp json upload, picture pick, config and upload, video upload, vid
 * submission and polling of server processing.
 */
package com.bytedance.ttgame.module.screenrecord.net

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.Observer
import com.bytedance.ttgame.module.screenrecord.DownloadedVideo
import com.bytedance.ttgame.module.screenrecord.IProcessTask
import com.bytedance.ttgame.module.screenrecord.IProgressableInner
import com.bytedance.ttgame.module.screenrecord.NetCommonError
import com.bytedance.ttgame.module.screenrecord.PostProcessError
import com.bytedance.ttgame.module.screenrecord.PostProcessException
import com.bytedance.ttgame.module.screenrecord.SingleDataObserver
import com.bytedance.ttgame.module.screenrecord.TaskProcessException
import com.bytedance.ttgame.module.screenrecord.Util
import com.bytedance.ttgame.module.screenrecord.WrapperGSDKError
import com.bytedance.ttgame.module.screenrecord.getCutInfoFinish
import com.bytedance.ttgame.module.screenrecord.getCutInfoStart
import com.bytedance.ttgame.module.screenrecord.getRemoteStatusFinish
import com.bytedance.ttgame.module.screenrecord.getRemoteStatusStart
import com.bytedance.ttgame.module.screenrecord.remoteEditFinish
import com.bytedance.ttgame.module.screenrecord.remoteEditStart
import com.bytedance.ttgame.module.screenrecord.videoUploadFinish
import com.bytedance.ttgame.module.screenrecord.videoUploadStart
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig
import com.bytedance.ttgame.module.screenrecord.api.ReplayVideoInfo
import com.bytedance.ttgame.module.screenrecord.api.VideoInfoData
import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import com.bytedance.ttgame.module.screenrecord.lib.common.settings.ScreenRecordSettings
import com.bytedance.ttgame.module.screenrecord.net.model.FetchMarketingResponse
import com.bytedance.ttgame.module.screenrecord.net.model.FetchOtherVideoInfoListResponse
import com.bytedance.ttgame.module.screenrecord.net.model.FetchVideoInfoListWithAliasIdsResponse
import com.bytedance.ttgame.module.screenrecord.process.FFmpegWorker
import com.bytedance.ttgame.module.screenrecord.process.PostRecordProcessor
import com.bytedance.ttgame.module.screenrecord.process.RecordProcessService
import com.bytedance.ttgame.module.screenrecord.task.HighlightProcessTask
import com.bytedance.ttgame.module.screenrecord.task.IHighlightProcessTask
import com.bytedance.ttgame.module.screenrecord.uploader.FileUploadController
import com.bytedance.ttgame.module.screenrecord.uploader.UPLOAD_VIDEO_TYPE_SELF
import com.bytedance.ttgame.module.screenrecord.uploader.UPLOAD_VIDEO_TYPE_V1
import com.bytedance.ttgame.module.screenrecord.uploader.UPLOAD_VIDEO_TYPE_V2
import com.bytedance.ttgame.module.screenrecord.uploader.UploadCallback
import com.bytedance.ttgame.module.screenrecord.uploader.UploadVideosCallback
import com.bytedance.ttgame.module.screenrecord.uploader.UploadVideosController
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds only the ProcessConfig. getDefaultParams reads its serverId and roleId, and uploadCpJson
 * reads its cutMode both to pick the endpoint and to set ailab_process_type.
 */
class VideoNet(private val userConfig: ProcessConfig) {

    /**
     * Static calls that need no ProcessConfig; they read identity from ReplayManager each time
     * they build a map.
     */
    companion object {

        const val TAG = "VideoNet"

        /**
         * Must be set through init before any method that calls request, or reading it throws
         * UninitializedPropertyAccessException. fetchOtherVideoList and
         * fetchVideoListWidthAliasIds do not use it; they go through ReplayManager.sNetClient
         * instead.
         */
        lateinit var request: INetApi

        fun init(req: INetApi) {
            request = req
        }

        /**
         * These getters read ReplayManager on every call, so a map built later picks up changed
         * identity values. App id and sdk open id fall back to an empty string. The access token
         * stays null, and in that case the key is left out of the map.
         */
        private fun getAppId(): String {
            return ReplayManager.appId ?: ""
        }

        private fun getSdkOpenId(): String {
            return ReplayManager.innerConfig?.sdkOpenId ?: ""
        }

        private fun getIndieAccessToken(): String? {
            return ReplayManager.indieAccessToken
        }

        private fun getAuthType(): Int {
            return ReplayManager.authType
        }

        /**
         * Bound to the main looper. uploadVideos posts LiveData observer registration and removal,
         * and the V2 controller start, through this handler, because observeForever has to run on
         * the main thread.
         */
        val mMainHandler = Handler(Looper.getMainLooper())

        // 如果云端转码超过这个次数，认为超时
        const val QUERY_LOOP_COUNT = 120

        // 服务端测，没有配置该游戏相关任何信息
        const val SERVER_NOT_CONFIG = -5002

        const val SERVER_LOGIN_INFO_INVALID = -1002

        const val SERVER_LOGIN_INFO_TIMEOUT = -1003

        // 服务端测，通用网络错误
        const val SERVER_NET_ERROR = -5003

        // 服务端测，处理成功   For Process Query
        const val SERVER_PROCESS_SUCCESS = 100

        // 服务端测，原始视频处理失败
        const val SERVER_PROCESS_SOURCE_FAILED = -1

        // 服务端测，处理失败
        const val SERVER_PROCESS_FAILED = -100

        /**
         * When config.uploadType equals this value, uploadVideos picks UPLOAD_VIDEO_TYPE_SELF
         * regardless of the V1/V2 setting.
         */
        const val UPLOAD_VIDEO_TYPE_AI = 2

        /**
         * Returns the upload config with data.region overwritten by the country code found for the
         * device's IP. If that lookup returns null or throws, the default locale's country is
         * used. The two sources are zipped, so an error in the config request ends the stream and
         * the region is dropped. No scheduler is set here, so the blocking lookup in map runs on
         * whichever thread subscribes.
         */
        fun fetchVCloudConfig(replayTraceId: String): Observable<FetchVCloudConfigResponse> {
            val fetchRegion = Observable.just(1)
                .map {
                    try {
                        RecordProcessService.processInjector?.getCountryCodeByIpSync()
                    } catch (e:Exception) {
                        e.printStackTrace()
                        null
                    }.also {
                        Util.debugLog("ILocationCommonService location?.countryCode: $it")
                    } ?: Locale.getDefault().country
                }
            // When auth_type is 1, replay_sdk_version and app_package are added; every parameter
            // map in this class follows the same rule, and each adds access_token only when it is
            // non-null.
            val defaultMap = mutableMapOf<String, String>().apply {
                put("replay_trace_id", replayTraceId)
                put("sdk_open_id", getSdkOpenId())
                put("auth_type",getAuthType().toString())
                put("aid", getAppId())
                put("app_id",getAppId())
                if (ReplayManager.authType == 1) {
                    put("replay_sdk_version","${ReplayManager.REPLAY_SDK_VERSION}")
                    put("app_package",ReplayManager.packageName);
                }
                getIndieAccessToken()?.let {
                    put("access_token", it)
                }
                // Sent only when ProcessSettings enables the self uploader; otherwise the key is
                // absent rather than set to "0".
                if (ProcessSettings.enableSelfUploader()) {
                    put("enable_self_uploader", "1")
                }
            }
            // Monitor status -1 marks the start. In the events below, 0 marks success and 1 marks
            // failure; the reason is 130 for a thrown error and the converted server code for a
            // non-zero response.
            Util.debugMonitor(
                "fetch_upload_video_config",
                -1
            )
            val fetchInfo = request.fetchVCloudConfig(defaultMap)
                .doOnError {
                    it.printStackTrace()
                    Util.debugMonitor(
                        "fetch_upload_video_config",
                        1,
                        null,
                        "catch error: ${Util.throwableToMsg(it)}", 130
                    )
                }
                .doOnNext {
                    // A non-zero code is only logged here. The response still flows into zip and
                    // is emitted, so callers must check code themselves.
                    if (it.code == 0) {
                        Util.debugMonitor(
                            "fetch_upload_video_config",
                            0,
                            null, "logId: ${it.logId}"
                        )
                    } else {
                        Util.debugMonitor(
                            "fetch_upload_video_config",
                            1,
                            null, "logId: ${it.logId}", coverServerCode2ReasonCode(it.code)
                        )
                    }
                }
            return Observable.zip(
                fetchRegion,
                fetchInfo,
                BiFunction<String, FetchVCloudConfigResponse, FetchVCloudConfigResponse> { a, b ->
                    b.data?.region = a
                    b
                }
            )
        }

        /**
         * Caller params are turned into strings with toString and sent along. sdk_open_id is
         * filled from the config only when it is missing or empty. auth_type, aid and app_id
         * always overwrite any caller value. The raw response string is parsed with gson: code 0
         * yields a success wrapper, and any other code fails with reason 131.
         */
        fun deleteVideoRecord(params: Map<String, Any>): Single<WrapperGSDKError> {
            val defaultMap = mutableMapOf<String, String>().apply {
                params.entries.forEach {
                    put(it.key, it.value.toString())
                }
                // Either a missing key or an empty value counts as absent; for example, a caller's
                // "sdk_open_id" of "" is replaced.
                if (get("sdk_open_id") == null || TextUtils.isEmpty(get("sdk_open_id").toString())) {
                    put("sdk_open_id", getSdkOpenId())
                }
                put("auth_type", getAuthType().toString())
                put("aid", getAppId())
                put("app_id",getAppId())
                if (ReplayManager.authType == 1) {
                    put("replay_sdk_version","${ReplayManager.REPLAY_SDK_VERSION}")
                    put("app_package",ReplayManager.packageName);
                }
                getIndieAccessToken()?.let {
                    put("access_token", it)
                }
            }
            Util.debugMonitor(
                "delete_server_video",
                -1,
                null, "defaultMap: ${defaultMap.filterKeys { it != "access_token" }}"
            )
            return request.deleteVideoRecord(defaultMap)
                .doOnError {
                    Util.debugMonitor(
                        "delete_server_video",
                        1,
                        null,
                        "catch error: ${Util.throwableToMsg(it)}", 130
                    )
                }
                .flatMap {
                    // Parsed as FetchMarketingResponse only to read code, message and logId; no
                    // payload is passed on.
                    val response = JsonUtil.gson.fromJson(it, FetchMarketingResponse::class.java)
                    if (response.code == 0) {
                        Util.debugMonitor(
                            "delete_server_video",
                            0,
                            null, "logId: ${response.logId}"
                        )
                        Single.just(WrapperGSDKError.toSuccess())
                    } else {
                        Util.debugMonitor(
                            "delete_server_video",
                            1,
                            null, "logId: ${response.logId}", coverServerCode2ReasonCode(response.code)
                        )
                        Single.error(PostProcessException(
                            reasonCode = 131,
                            error = NetCommonError.toGSDKError(response.code, response.message, response.logId)))
                    }
                }
        }

        /**
         * Uses the same parameter rules as deleteVideoRecord. The parsed response is emitted
         * whether or not code is 0, so a non-zero code reaches the subscriber as data rather than
         * as an error; only transport failures end the stream with an error.
         */
        fun fetchUserVideoList(params: Map<String, Any>): Observable<FetchMarketingResponse> {
            val defaultMap = mutableMapOf<String, String>().apply {
                params.entries.forEach {
                    put(it.key, it.value.toString())
                }
                if (get("sdk_open_id") == null || TextUtils.isEmpty(get("sdk_open_id").toString())) {
                    put("sdk_open_id", ReplayManager.innerConfig?.sdkOpenId ?: "")
                }
                put("auth_type", getAuthType().toString())
                put("aid", getAppId())
                put("app_id",getAppId())
                if (ReplayManager.authType == 1) {
                    put("replay_sdk_version", "${ReplayManager.REPLAY_SDK_VERSION}")
                    put("app_package", ReplayManager.packageName);
                }
                getIndieAccessToken()?.let {
                    put("access_token", it)
                }
            }
            Util.debugMonitor(
                "show_on_video_list",
                -1,
                null, "defaultMap: ${defaultMap.filterKeys { it != "access_token" }}"
            )
            return request.fetchUserVideoList(defaultMap)
                .doOnError {
                    Util.debugMonitor(
                        "show_on_video_list",
                        1,
                        null,
                        "catch error: ${Util.throwableToMsg(it)}", 130
                    )
                }
                .flatMap {
                    val response = JsonUtil.gson.fromJson(it, FetchMarketingResponse::class.java)
                    if (response.code == 0) {
                        Util.debugMonitor(
                            "show_on_video_list",
                            0,
                            null, "logId: ${response.logId}"
                        )
                    } else {
                        Util.debugMonitor(
                            "show_on_video_list",
                            1,
                            null, "logId: ${response.logId}", coverServerCode2ReasonCode(response.code)
                        )
                    }
                    Observable.just(response)
                }
        }

        /**
         * A null roleId or aliasId becomes an empty string, and a null extra is sent as "{}".
         * Success needs code 0 and non-null data, which is emitted unwrapped; otherwise the Single
         * fails with reason 140.
         */
        fun queryShareInfo(roleId: String?, serverId: Int, aliasId: String?, extra: JSONObject?): Single<ShareInfoResponseData> {
            val defaultMap = mutableMapOf<String, String>().apply {
                put("server_id", serverId.toString())
                put("role_id", roleId ?: "")
                put("alias_id", aliasId ?: "")
                put("extra", (extra ?: "{}").toString())
                put("sdk_open_id", getSdkOpenId())
                put("auth_type", getAuthType().toString())
                put("aid", getAppId())
                put("app_id",getAppId())
                if (ReplayManager.authType == 1) {
                    put("replay_sdk_version","${ReplayManager.REPLAY_SDK_VERSION}")
                    put("app_package",ReplayManager.packageName);
                }
                getIndieAccessToken()?.let {
                    put("access_token", it)
                }
            }
            Util.debugMonitor("query_share_info",
                -1,
                null, "cp input param: roleId = $roleId, serverId = $serverId, aliasId = $aliasId, extra = $extra")
            return request.queryShareInfo(defaultMap)
                .doOnError {
                    Util.debugMonitor("query_share_info",
                        1,
                        null,
                        "catch error: ${Util.throwableToMsg(it)}", 130)
                }
                .flatMap {
                    if (it.code == 0 && it.data != null) {
                        Util.debugMonitor("query_share_info", 0, null, "logId: ${it.logId}")
                        Single.just(it.data)
                    } else {
                        Util.debugMonitor("query_share_info",
                            1,
                            null, "logId: ${it.logId}", coverServerCode2ReasonCode(it.code))
                        Single.error(PostProcessException(
                                reasonCode = 140,
                                error = NetCommonError.toGSDKError(it.code, it.message, it.logId)))
                    }
                }
        }

        /**
         * Unlike the request-based calls, the HTTP GET runs synchronously on the caller's thread
         * when this method is called, not when the Single is subscribed. Any exception at that
         * point is caught: a null client or response failing the !! check, or a gson parse
         * failure. It is reported with reason 130 and returned as Single.error.
         */
        fun fetchOtherVideoList(serverId: Int, roleId: String?, targetServerId: Int, targetRoleId: String?,
                                pageToken: String?, count: Int): Single<VideoInfoData> {
            val defaultMap = mutableMapOf<String, String>().apply {
                put("server_id", serverId.toString())
                put("role_id", roleId ?: "")
                put("target_server_id", targetServerId.toString())
                put("target_role_id", targetRoleId ?: "")
                put("page_token", pageToken ?: "")
                put("count", count.toString())
                put("sdk_open_id", getSdkOpenId())
                put("auth_type", getAuthType().toString())
                put("aid", getAppId())
                put("app_id",getAppId())
                if (ReplayManager.authType == 1) {
                    put("replay_sdk_version","${ReplayManager.REPLAY_SDK_VERSION}")
                    put("app_package",ReplayManager.packageName);
                }
                getIndieAccessToken()?.let {
                    put("access_token", it)
                }
            }
            Util.debugMonitor("query_others_video",
                -1,
                null, "cp input param: serverId = $serverId, roleId = $roleId, targetServerId = $targetServerId, " +
                    "targetRoleId = $targetRoleId, pageToken = $pageToken, count = $count")
            return try {
                val response = ReplayManager.sNetClient?.get(
                    ReplayManager.innerConfig?.host + "gsdk/video_record/role_video_list", defaultMap, null)

                // On code 0 with data, the fields are copied into a VideoInfoData: a null
                // pageToken becomes "" and a null list becomes an empty list. Any other response
                // fails with reason 147.
                Single.just(JsonUtil.gson.fromJson(response!!.data as String?, FetchOtherVideoInfoListResponse::class.java)).flatMap {
                    if (it.code == 0 && it.data != null) {
                        Util.debugMonitor("query_others_video", 0, null, "logId: ${it.logId}")
                        val data = VideoInfoData()
                        data.hasMore = it.data!!.hasMore
                        data.pageToken = it.data!!.pageToken ?: ""
                        data.videoInfoList = it.data!!.videoList ?: arrayListOf()
                        // Each playUrl arrives Base64 encoded and is decoded to UTF-8 text in
                        // place. An item that fails to decode keeps its encoded value, and the
                        // remaining items are still decoded.
                        for (item in data.videoInfoList) {
                            try {
                                item.playUrl =
                                    String(Base64.decode(item.playUrl, Base64.DEFAULT), Charsets.UTF_8)
                            } catch (t: Throwable) {
                                t.printStackTrace()
                            }
                        }
                        Single.just(data)
                    } else {
                        Util.debugMonitor("query_others_video",
                            1,
                            null, "logId: ${it.logId}", coverServerCode2ReasonCode(it.code))
                        Single.error(
                            PostProcessException(
                                reasonCode = 147,
                                error = NetCommonError.toGSDKError(it.code, it.message, it.logId)))
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
                Util.debugMonitor("query_others_video",
                    1,
                    null,
                    "catch error: ${Util.throwableToMsg(e)}", 130)
                Single.error(e)
            }
        }

        /**
         * Looks up videos by alias id. It uses the same synchronous client GET and exception
         * handling as fetchOtherVideoList. Success emits the list with decoded playUrl values, and
         * failure uses reason 148.
         */
        fun fetchVideoListWidthAliasIds(serverId: Int, roleId: String?, aliasIdList: List<String>): Single<List<ReplayVideoInfo>> {
            val roleIdUse = roleId ?: roleId ?: ""
            // Joins the ids with commas and no trailing separator, e.g. ["a","b","c"] gives
            // "a,b,c", and an empty list gives an empty string.
            val aliasIds = StringBuilder()
            val iterator = aliasIdList.iterator()
            while (iterator.hasNext()) {
                aliasIds.append(iterator.next())
                if (iterator.hasNext()) {
                    aliasIds.append(",")
                }
            }
            val defaultMap = mutableMapOf<String, String>().apply {
                put("server_id", serverId.toString())
                put("role_id", roleIdUse)
                put("alias_ids", aliasIds.toString())
                put("sdk_open_id", getSdkOpenId())
                put("auth_type", getAuthType().toString())
                put("aid", getAppId())
                put("app_id",getAppId())
                if (ReplayManager.authType == 1) {
                    put("replay_sdk_version","${ReplayManager.REPLAY_SDK_VERSION}")
                    put("app_package",ReplayManager.packageName);
                }
                getIndieAccessToken()?.let {
                    put("access_token", it)
                }
            }
            Util.debugMonitor("query_video_by_alias_id",
                -1,
                null, "serverId: $serverId, roleId: $roleId, aliasIdList: $aliasIdList")
            return try {
                val response = ReplayManager.sNetClient?.get(
                    ReplayManager.innerConfig?.host + "gsdk/video_record/video_info", defaultMap, null)

                Single.just(JsonUtil.gson.fromJson(response!!.data as String?, FetchVideoInfoListWithAliasIdsResponse::class.java)).flatMap {
                    if (it.code == 0 && it.data != null) {
                        Util.debugMonitor("query_video_by_alias_id", 0, null, "logId: ${it.logId}")
                        // data is known to be non-null here, but a null videoList still becomes an
                        // empty list, so success can emit an empty list.
                        val videoList = it.data?.videoList ?: arrayListOf()
                        for (item in videoList) {
                            try {
                                item.playUrl =
                                    String(Base64.decode(item.playUrl, Base64.DEFAULT), Charsets.UTF_8)
                            } catch (t: Throwable) {
                                t.printStackTrace()
                            }
                        }
                        Single.just(videoList)
                    } else {
                        Util.debugMonitor("query_video_by_alias_id",
                            1,
                            null, "logId: ${it.logId}", coverServerCode2ReasonCode(it.code))
                        Single.error(PostProcessException(
                                reasonCode = 148,
                                error = NetCommonError.toGSDKError(it.code, it.message, it.logId)))
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
                Util.debugMonitor("query_video_by_alias_id",
                    1,
                    null,
                    "catch error: ${Util.throwableToMsg(e)}", 130)
                Single.error(e)
            }
        }

        /**
         * Makes a single status query for one alias id, with no polling. Processing counts as
         * failed when the response has no videos, or when its first video has retCode -1 or -100.
         * Otherwise the first video's progress goes to inner and the whole list is emitted.
         * getRemoteStatusStart runs at call time, and getRemoteStatusFinish is reported for each
         * parsed response.
         */
        fun queryProcessedVideoOnce(aliasId: String, inner: IProgressableInner?): Observable<List<ProcessedVideos>> {
            Util.debugMonitor("event_query",
                -1,
                null, "aliasId: $aliasId")
            getRemoteStatusStart()
            val defaultMap = mutableMapOf<String, String>().apply {
                put("alias_ids", aliasId)
                put("sdk_open_id", getSdkOpenId())
                put("auth_type", getAuthType().toString())
                put("aid", getAppId())
                put("app_id",getAppId())
                if (ReplayManager.authType == 1) {
                    put("replay_sdk_version","${ReplayManager.REPLAY_SDK_VERSION}")
                    put("app_package",ReplayManager.packageName);
                }
                getIndieAccessToken()?.let {
                    put("access_token", it)
                }
            }
            // Captured outside flatMap, so every response on this stream shares it, and nothing
            // sets it back to false.
            var processFailed = false
            return request.queryProcessedVideo(defaultMap)
                .doOnError {
                    it.printStackTrace()
                    Util.debugMonitor("event_query",
                        1,
                        "catch error: ${Util.throwableToMsg(it)}",
                        null, 130)
                }
                .flatMap {
                    // isNullOrEmpty treats null data, a null list and an empty list alike.
                    if (it.data?.videos.isNullOrEmpty()){
                        processFailed = true
                    } else {
                        val video = it.data!!.videos.first()
                        if (video.retCode == SERVER_PROCESS_SOURCE_FAILED || video.retCode == SERVER_PROCESS_FAILED) {
                            processFailed = true
                        }
                    }
                    val finalObserver = if (processFailed) {
                        // The base error comes from the server code when it is non-zero, and is
                        // -129999 otherwise; the branches below refine it with fromCode or
                        // fromExtraCode.
                        val error = if (it.code != 0) {
                            NetCommonError.toGSDKError(it.code, it.message, it.logId)
                        } else {
                            WrapperGSDKError(-129999)
                        }
                        // How the error is chosen: a non-zero code gives OTHER_ERROR with the
                        // server code as the reason. Code 0 with no videos gives reason 90 and
                        // extra code -1005. A failed video gives its own retCode as the reason and
                        // code -121002. Otherwise reason 92 and code -1006 mark a timeout. For
                        // example, code 0 with a first video of retCode -100 yields reason -100.
                        val obtainReasonCode: Int
                        val obtainPostProcessError: PostProcessError
                        val obtainError: WrapperGSDKError
                        if (it.code != 0) {
                            obtainReasonCode = coverServerCode2ReasonCode(it.code)
                            obtainPostProcessError = PostProcessError.OTHER_ERROR
                            obtainError = error
                        } else {
                            if (it.data?.videos.isNullOrEmpty()){
                                obtainReasonCode = 90
                                obtainPostProcessError = PostProcessError.UPLOAD_TO_SERVER_CONVERT_ERROR
                                obtainError = error.fromExtraCode(-1005)
                            }else {
                                val failedVideo = it.data!!.videos.firstOrNull { video -> video.retCode == SERVER_PROCESS_SOURCE_FAILED || video.retCode == SERVER_PROCESS_FAILED }
                                if (failedVideo != null) {
                                    obtainReasonCode = failedVideo.retCode
                                    obtainPostProcessError = PostProcessError.UPLOAD_TO_SERVER_CONVERT_ERROR
                                    obtainError = error.fromCode(-121002)
                                } else {
                                    obtainReasonCode = 92
                                    obtainPostProcessError = PostProcessError.UPLOAD_TO_SERVER_TIME_OUT
                                    obtainError = error.fromCode(-1006)
                                }
                            }
                        }
                        Util.debugMonitor("event_query", 1, "logId: ${it.logId}", null, obtainReasonCode)
                        getRemoteStatusFinish("server_error", 1)
                        Observable.error(PostProcessException(obtainPostProcessError, obtainReasonCode, error = obtainError))
                    } else {
                        // Only the first video's progress is reported, even when the list holds
                        // several videos.
                        val progress = it.data!!.videos.first().progress
                        Util.debugLog("queryProcessedVideoOnce, progress = $progress")
                        inner?.onProgress(progress)
                        Util.debugMonitor("event_query",
                            0,
                            null, "logId: ${it.logId}")
                        getRemoteStatusFinish("success", 1)
                        Observable.just(it.data!!.videos)
                    }
                    finalObserver
                }
        }

        /**
         * 服务端返回的错误码要转成端上自己定义的失败原因，用于监控使用
         */
        private fun coverServerCode2ReasonCode(code: Int, retCode: Int? = 0, validateCutType: Boolean? = null): Int {
            // A non-zero code is returned unchanged, e.g. -5002 stays -5002. For code 0, retCode
            // is used when non-null; since it defaults to 0, a one-argument call returns 0. The
            // result is 83 only when retCode is passed as null and validateCutType is set. It is
            // 131 when both are null, as happens when data?.retCode is null on a success code.
            var reasonCode = code
            if (code == 0) {
                if (retCode != null) {
                    // process end, but server event process failed
                    reasonCode = retCode
                } else if (validateCutType != null) {
                    reasonCode = 83
                } else {
                    reasonCode = 131
                }
            }
            return reasonCode
        }
    }

    /**
     * Builds a new mutable map on every call, so callers can add their own keys without affecting
     * other requests. server_id and role_id come from the ProcessConfig, and a null roleId is sent
     * as an empty string.
     */
    fun getDefaultParams(): MutableMap<String, String> {
        val defaultMap = mutableMapOf<String, String>().apply {
            put("sdk_open_id", getSdkOpenId())
            put("server_id", userConfig.serverId.toString())
            put("role_id", userConfig.roleId ?: "")
            put("auth_type",getAuthType().toString())
            put("aid", getAppId())
            put("app_id",getAppId())
            if (ReplayManager.authType == 1) {
                put("replay_sdk_version","${ReplayManager.REPLAY_SDK_VERSION}")
                put("app_package",ReplayManager.packageName);
            }
            getIndieAccessToken()?.let {
                put("access_token", it)
            }
        }
        return defaultMap
    }

    /**
     * 客户端拼接上传的cpJson给服务端加工
     */
    fun uploadCpJson(cpJson: String, videoPath: String, roundId: String, traceId: String, bizType: String?, extraInfo: String = "{}", task: IProcessTask? = null): Observable<AiBuildInfoList> {
        // checkStart and getCutInfoStart fire at call time, before anyone subscribes. The map is
        // built on the io scheduler through subscribeOn, and building it reads video metadata
        // through FFmpegWorker. CLIENT cut mode posts to localUploadCpJson, and every other mode
        // posts to uploadCpJson. Success needs code 0 and data, and ends the tracker with
        // HighlightProcessTask.hasKeyMoment's result; failure fails with NO_HIGHLIGHT.
        task?.mProcessTracker?.checkStart()
        getCutInfoStart()
        return Observable
            .create<MutableMap<String, String>> {
                val defaultMap = getDefaultParams()
                defaultMap.put("cp_json", cpJson)
                // Cut mode maps to ailab_process_type as AI to 0, CLIENT to 1, COLLECTION to 3,
                // and any other mode to -1.
                defaultMap.put("ailab_process_type", when(userConfig.cutMode) {
                    CutMode.AI -> "0"
                    CutMode.CLIENT -> "1"
                    CutMode.COLLECTION -> "3"
                    else -> "-1"
                })
                // When getVideoInfo returns null, each of the three fields is sent as the text
                // "null", because calling toString on a null value gives "null".
                FFmpegWorker.getVideoInfo(videoPath).apply {
                    defaultMap.put("video_width", this?.width.toString())
                    defaultMap.put("video_height", this?.height.toString())
                    defaultMap.put("video_duration", this?.duration.toString())
                }
                defaultMap.put("round_id",roundId)
                // protocol_version is left out entirely when there is no editor service, while
                // sdk_edit_version falls back to 0 and is always sent.
                RecordProcessService.veEditorService?.run {
                    defaultMap.put("protocol_version", getLocalEditorProtocolVersion().toString())
                }
                defaultMap.put("sdk_edit_version", (RecordProcessService.veEditorService?.getSDKEditVersion() ?: 0) .toString())
                defaultMap.put("replay_trace_id",traceId)
                defaultMap.put("extra_info",extraInfo)
                defaultMap.put("biz_type",bizType ?: "")
                // Emits the one map and then completes, so the flatMap below makes exactly one
                // request.
                it.onNext(defaultMap)
                it.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .flatMap { defaultMap ->
                val aiBuildInfo = if (userConfig.cutMode == CutMode.CLIENT) {
                    request.localUploadCpJson(defaultMap)
                }else {
                    request.uploadCpJson(defaultMap)
                }
                aiBuildInfo.doOnError {
                        Util.errorLog("uploadCpJson client error:", it)
                        // A transport error ends the tracker as failed with reason 130; the error
                        // itself still propagates to the subscriber.
                        task?.mProcessTracker?.checkEnd(false, 130, WrapperGSDKError.toOther("catch error ${it.message}"))
                    }
                    .flatMap { response ->
                        getCutInfoFinish(response.code, "msg:${response.message}, logId:${response.logId}")
                        val source = if (response.code == 0 && response.data != null) {
                            task?.mProcessTracker?.checkEnd(HighlightProcessTask.hasKeyMoment(response.data!!, userConfig.cutMode), 0, WrapperGSDKError.toSuccess("logId: ${response.logId}"))
                            Observable.just(response.data)
                        } else {
                            val reasonCode = coverServerCode2ReasonCode(response.code)
                            task?.mProcessTracker?.checkEnd(false, reasonCode, WrapperGSDKError.toOther("logId: ${response.logId}"))
                            // Code -5000 gets its own wrapped code, -121001; every other code goes
                            // through NetCommonError. The reason is the server code itself, or 0
                            // when the code is 0 but data is null, because
                            // coverServerCode2ReasonCode returns non-zero codes unchanged.
                            val error = if (response.code == -5000) {
                                WrapperGSDKError(-121001, message = "logId:${response.logId}")
                            } else {
                                NetCommonError.toGSDKError(response.code, response.message, response.logId)
                            }
                            Observable.error(
                                PostProcessException(PostProcessError.NO_HIGHLIGHT, reasonCode = reasonCode, error = error))
                        }
                        source
                    }
            }
    }

    /**
     * 查询端上剪辑（加工）状态
     */
    fun asyncLocalEditorStatus(userConfig: ProcessConfig, aliasId: String, vid: String, roundId: String,
                               replayTraceId: String):
            Observable<String> {
        // Sends aliasId, vid, roundId and the trace id, and emits the response's message string on
        // code 0. Server and role come from the instance's ProcessConfig through getDefaultParams.
        // A non-zero code fails with OTHER_ERROR and a fixed reason of 119, while the monitor
        // receives the server code.
        Util.debugMonitor("async_status", -1)
        val defaultMap = getDefaultParams().apply {
            put("alias_id", aliasId)
            put("vid", vid)
            put("round_id", roundId)
            put("replay_trace_id",replayTraceId)
        }
        return request.asyncLocalEditorStatus(defaultMap)
            .doOnError {
                it.printStackTrace()
                Util.debugMonitor("async_status", 1, "catch error: ${it.message}", null, 130)
        }.flatMap {
            val source = if (it.code == 0) {
                Util.debugMonitor("async_status", 0, null, "logId: ${it.logId}")
                Observable.just(it.message)
            } else {
                val reasonCode = coverServerCode2ReasonCode(it.code)
                Util.debugMonitor("async_status", 1, null, "logId: ${it.logId}", reasonCode)
                Observable.error(PostProcessException(PostProcessError.OTHER_ERROR,
                    reasonCode = 119,
                    error = NetCommonError.toGSDKError(it.code, it.message, it.logId)))
            }
            source
        }
    }

    /**
     * Sends the video units and options, and emits the uploadId from the response. videoInfos is
     * serialized into video_infos with gson, and part_count and collection_count are always "0".
     * Success needs code 0, data and a retCode of 1. Anything else fails with
     * UPLOAD_TO_SERVER_UPLOAD_ERROR and reason 128. The monitor reason comes from the data's
     * retCode: code 0 with retCode 2 logs reason 2, and code 0 with no data logs 131.
     */
    fun uploadVids(aliasId: String, isGenerateRemoteDirectly: Boolean, roundId: String, type: Int, extra: String,
                   videoInfos: List<UploadVideoUnit>, traceId: String): Observable<String> {
        Util.debugMonitor("upload_vids",
            -1,
            null, "roundId: $roundId, type: $type, extra: $extra, videoInfos: $videoInfos")

        // remoteEditStart runs at call time. remoteEditFinish runs for every parsed response,
        // whether it succeeded or not, but not on a transport error.
        remoteEditStart()

        val defaultMap = getDefaultParams().apply {
            put("app_id",getAppId())
            put("round_id", roundId)
            put("part_count", "0")
            put("collection_count", "0")
            put("video_infos", JsonUtil.gson.toJson(videoInfos))
            put("highlight_process_type", type.toString())
            put("extra", extra)
            put("alias_id", aliasId)
            // The Boolean is sent as the text "true" or "false".
            put("is_generate_remote_directly", isGenerateRemoteDirectly.toString())
            put("replay_trace_id",traceId)
        }
        return request.uploadVids(defaultMap)
            .doOnError {
                it.printStackTrace()
                Util.debugMonitor("upload_vids",
                    1,
                    "catch error: ${it.message}",
                    null, 130)
            }
            .flatMap {
                remoteEditFinish(it.code,it.message)
                if (it.code == 0 && it.data != null && it.data!!.retCode == 1) {
                    Util.debugMonitor("upload_vids", 0, null, "logId: ${it.logId}")
                    Observable.just(it.data!!.uploadId)
                } else {
                    Util.debugMonitor("upload_vids",
                        1,
                        null, "logId: ${it.logId}", coverServerCode2ReasonCode(it.code, it.data?.retCode))
                    Observable.error(PostProcessException(PostProcessError.UPLOAD_TO_SERVER_UPLOAD_ERROR,
                            reasonCode = 128,
                            error = NetCommonError.toGSDKError(it.code, it.message, it.logId)))
                }
            }
    }

    /**
     * Sends the task's cp json and round id. It emits the pick result only when code is 0 and
     * pickedList is non-empty. An empty pick on a success code still fails with reason 135, and
     * its monitor reason is 0 because retCode keeps its default of 0.
     */
    fun pickPictures(processTask: IHighlightProcessTask): Single<PicturePickResponseData> {
        val defaultMap = getDefaultParams().apply {
            put("round_id", processTask.mTaskId)
            put("cp_json", processTask.mCpJson)
            put("extra_info", processTask.mProcessConfig.extraInfo ?: "{}")
            put("replay_trace_id", processTask.mReplayTraceId)
        }

        Util.debugMonitor("check_picture", -1)
        return request.pickPictures(defaultMap)
            .doOnError {
                Util.debugMonitor("check_picture",
                    1,
                    null,
                    "catch error: ${Util.throwableToMsg(it)}",
                    130)
            }
            .flatMap {
                if (it.code == 0 && it.data != null && !it.data?.pickedList.isNullOrEmpty()) {
                    Util.debugMonitor("check_picture", 0, null, "logId: ${it.logId}")
                    Single.just(it.data)
                } else {
                    Util.debugMonitor("check_picture",
                        1,
                        null,
                        "code: ${it.code}, logId: ${it.logId}", coverServerCode2ReasonCode(it.code, validateCutType = false))
                    Single.error(PostProcessException(
                            reasonCode = 135,
                            error = NetCommonError.toGSDKError(it.code, it.message, it.logId)))
                }
            }
    }

    /**
     * Fetches the picture upload config. Only after a successful response does it set the region,
     * from the IP country lookup or from the default locale, as fetchVCloudConfig does. No
     * scheduler is set here, so the blocking lookup runs on whatever thread delivers the response.
     */
    fun fetchPictureUploadConfig(processTask: IHighlightProcessTask): Single<PictureUploadConfigResponseData> {
        val defaultMap = getDefaultParams().apply {
            put("replay_trace_id", processTask.mReplayTraceId)
        }

        Util.debugMonitor("picture_config", -1)
        return request.fetchPictureUploadConfig(defaultMap)
            .doOnError {
                Util.debugMonitor("picture_config",
                    1,
                    null,
                    "catch error: ${Util.throwableToMsg(it)}",
                    130)
            }
            .flatMap {
                if (it.code == 0 && it.data != null) {
                    Util.debugMonitor("picture_config", 0, null, "logId: ${it.logId}")
                    Single.just(it.data)
                } else {
                    Util.debugMonitor("picture_config",
                        1,
                        null,
                        "code: ${it.code}, logId: ${it.logId}", coverServerCode2ReasonCode(it.code))
                    Single.error(PostProcessException(
                            reasonCode = 136,
                            error = NetCommonError.toGSDKError(it.code, it.message, it.logId)))
                }
            }
            .map {
                val location = try {
                    RecordProcessService.processInjector?.getCountryCodeByIpSync()
                } catch (e : Exception) {
                    e.printStackTrace()
                    null
                }
                Util.debugLog("ILocationCommonService location?.countryCode: $location")
                it.region = location ?: Locale.getDefault().country
                it
            }

    }

    /**
     * Turns FileUploadController's callbacks into a Single that yields the filePath2TosKeyMap the
     * controller reports. The total size is passed to the tracker on success, on interrupt and on
     * error. An interrupt fails with TaskProcessException for the task's highlight status, and an
     * uploader error fails with reason 137. Both subscription and delivery use the io scheduler.
     */
    fun uploadPictures(files: List<String>, pictureUploadConfig: PictureUploadConfigResponseData,
                       processTask: HighlightProcessTask, progressCallBack: IProgressableInner):
            Single<Map<String, String>> {
        return Single.create<Map<String, String>> { emitter ->
            val fileSizeList = files.map {
                try {
                    // File.length returns 0 for a missing file without throwing; the catch counts
                    // any other exception as 0 bytes too.
                    File(it).length()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0L
                }
            }
            // Total in bytes; for example, files of 2000 and 3000 bytes give 5000.
            val totalSize = fileSizeList.sum()
            processTask.mProcessTracker.uploadStart()
            // The controller is created and started inside create, so the upload begins on
            // subscription, on an io thread.
            FileUploadController(files, processTask, object : UploadCallback {
                override fun onProgress(progress: Float) {
                    progressCallBack.onProgress(progress)
                }

                override fun onSuccess(filePath2TosKeyMap: HashMap<String, String>) {
                    processTask.mProcessTracker.uploadPictureEnd(
                        0,
                        totalSize,
                        ScreenRecordSettings.isUsePictureUploadSdkV2()
                    )
                    emitter.onSuccess(filePath2TosKeyMap)
                }

                override fun onInterrupt() {
                    processTask.mProcessTracker.uploadPictureEnd(
                        115,
                        totalSize,
                        ScreenRecordSettings.isUsePictureUploadSdkV2(),
                        WrapperGSDKError(-120002))
                    emitter.onError(TaskProcessException(processTask.mTaskHighlightStatus))
                }

                override fun onError(errorCode: Long, errorMsg: String) {
                    val wrapError = WrapperGSDKError(
                        -121003, message = "errorCode: $errorCode, errorMsg: $errorMsg")
                    // The uploader's Long code is narrowed to Int for the tracker, while the
                    // wrapped error keeps the full value in its message.
                    processTask.mProcessTracker.uploadPictureEnd(errorCode.toInt(),
                        totalSize,
                        ScreenRecordSettings.isUsePictureUploadSdkV2(), wrapError)
                    emitter.onError(
                        PostProcessException(
                            reasonCode = 137,
                            error = wrapError))
                }

            }).startUploadImageList(pictureUploadConfig)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * Sends the round id and extra info, and emits the uploadId when code is 0, data is present
     * and retCode is 1; otherwise it fails with reason 139. subscribeOn and observeOn put both the
     * request and the flatMap on io.
     */
    fun uploadActivityInfo(processTask: HighlightProcessTask) : Single<String> {

        val defaultMap = getDefaultParams().apply {
            put("round_id", processTask.mTaskId)
            put("extra_info", processTask.mProcessConfig.extraInfo ?: "{}")
            put("replay_trace_id", processTask.mReplayTraceId)
        }

        Util.debugMonitor("upload_activity_info", -1)
        return request.uploadActivityInfo(defaultMap)
            .doOnError {
                Util.debugMonitor("upload_activity_info",
                    1,
                    null,
                    "catch error: ${Util.throwableToMsg(it)}",
                    130)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                if (it.code == 0 && it.data != null && it.data!!.retCode == 1) {
                    Util.debugMonitor("upload_activity_info", 0, null, "logId: ${it.logId}")
                    Single.just(it.data!!.uploadId)
                } else {
                    Util.debugMonitor("upload_activity_info",
                        1,
                        null,
                        "code: ${it.code}, logId: ${it.logId}", coverServerCode2ReasonCode(it.code, it.data?.retCode))
                    Single.error(PostProcessException(
                            reasonCode = 139,
                            error = NetCommonError.toGSDKError(it.code, it.message, it.logId)))
                }
            }
    }

    /**
     * Needs mPickPictureResponse and mPicturePath2TosKeyMap to be set on the task beforehand. Both
     * are read with !!, so a missing one throws at call time, before any Single is returned.
     * Builds pic_info as a JSON array with one entry per picked name. Emits the uploadId on code 0
     * with retCode 1, and otherwise fails with reason 138.
     */
    fun uploadPictureIds(processTask: HighlightProcessTask): Single<String> {
        val defaultMap = getDefaultParams().apply {
            put("round_id", processTask.mTaskId)
            put("match_info", processTask.mPickPictureResponse!!.matchInfo)
            put("replay_trace_id", processTask.mReplayTraceId)
        }

        val jPicInfoList = JSONArray()
        // Each entry links pic_name to image_id through the local path: the name is mapped to a
        // path by picturePathMap, and the path to a key by the upload map. A name with no path
        // uses "", so image_id is "" unless the map has an entry for the empty path. width and
        // height come from Util.getPictureSize on that path.
        processTask.mPickPictureResponse!!.toPictureNameList().forEach {
            val jsonObject = JSONObject()
            jsonObject.put("pic_name", it)
            val picturePath = processTask.mProcessConfig.picturePathMap?.get(it) ?: ""
            jsonObject.put("image_id", processTask.mPicturePath2TosKeyMap!![picturePath] ?: "")
            val picResolution = Util.getPictureSize(picturePath)
            jsonObject.put("width", picResolution.first.toInt())
            jsonObject.put("height", picResolution.second.toInt())
            jPicInfoList.put(jsonObject)
        }
        defaultMap["pic_info"] = jPicInfoList.toString()

        Util.debugMonitor("upload_picture_ids", -1)
        return request.uploadPictureIds(defaultMap)
            .doOnError {
                Util.debugMonitor("upload_picture_ids",
                    1,
                    null,
                    "catch error: ${Util.throwableToMsg(it)}",
                    130)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                if (it.code == 0 && it.data != null && it.data!!.retCode == 1) {
                    Util.debugMonitor("upload_picture_ids", 0, null, "logId: ${it.logId}")
                    Single.just(it.data!!.uploadId)
                } else {
                    Util.debugMonitor("upload_picture_ids",
                        1,
                        null,
                        "code: ${it.code}, logId: ${it.logId}", coverServerCode2ReasonCode(it.code, it.data?.retCode))
                    Single.error(PostProcessException(
                            reasonCode = 138,
                            error = NetCommonError.toGSDKError(it.code, it.message, it.logId)))
                }
            }
    }

    /**
     * Polls for the processing result of an upload id. Polling stops when every video succeeds,
     * any video fails, the poll limit is reached, or the task is paused or deleted. Each response
     * goes through the filter, which sets the shared flags, reports average progress, and throws
     * to signal failure. On success, each video's Base64 url is decoded and the video becomes a
     * DownloadedVideo. Subscription and delivery run on io.
     */
    fun queryProcessedVideos(
        queryId: String,
        task: HighlightProcessTask?,
        inner: IProgressableInner?
    )
            : Single<List<DownloadedVideo>> {

        Util.debugMonitor("event_query",
            -1,
            null, "queryId: $queryId")
        task?.mProcessTracker?.processStart()
        // These locals are shared by the poll pipeline, the pause observer and both subscribe
        // callbacks. error starts as -121002 and is replaced by whichever failure is found.
        var loopCount = 0
        var processFailed = false
        var processSuccess = false
        var reasonCode = -1
        var error: WrapperGSDKError = WrapperGSDKError(-121002)
        var logId = ""
        var loopDisposable: Disposable? = null
        var observer: SingleDataObserver<Boolean>? = null
        val defaultMap = getDefaultParams().apply {
            put("upload_id", queryId)
            put("replay_trace_id", task?.mReplayTraceId ?: "")
        }
        return Single.create<List<DownloadedVideo>> { emitter ->
            if (task != null) {
                // Watches the task's status LiveData; on a pause or delete it disposes the poll
                // and fails with TaskProcessException. tryOnError ensures that a Single which has
                // already finished is not signalled a second time.
                observer = object : SingleDataObserver<Boolean>(task.mTaskStatusChangedLiveData, task.mMainHandler) {
                    override fun onChanged(t: Boolean?) {
                        // 任务被暂停或删除时停止轮询
                        if (task.mTaskStatus == IProcessTask.TaskStatus.CLICK_PAUSE ||
                            task.mTaskStatus == IProcessTask.TaskStatus.CLICK_DELETE) {
                            loopDisposable?.dispose()
                            emitter.tryOnError(TaskProcessException(task.mTaskHighlightStatus))
                        }
                    }
                }
                observer?.startObserve()
            }
            // repeatWhen resubscribes to the request each time it completes, after
            // ScreenRecordSettings.processPollingInterval seconds, so every round is a new request
            // with the same map.
            loopDisposable = request.queryProcessedVideosV2(defaultMap)
                .repeatWhen {
                    it.delay(ScreenRecordSettings.processPollingInterval(), TimeUnit.SECONDS)
                }
                .takeUntil {
                    // takeUntil passes each response downstream before testing the predicate. It
                    // therefore reads the flags that the filter just set for that same response,
                    // and stops repeating after a success. On failure, the exception thrown in the
                    // filter has already ended the stream.
                    return@takeUntil processFailed || processSuccess
                }
                .filter {
                    Util.debugLog("Looper Query: $it")
                    reasonCode = it.code
                    logId = "logId: ${it.logId}"
                    // A usable response has code 0, data and at least one video. Anything else
                    // fails at once, with the server code converted to a reason; for example, code
                    // -5003 gives reason -5003.
                    if (it.code == 0 && it.data != null && !it.data?.videos.isNullOrEmpty()) {
                        val videos = it.data!!.videos
                        // Succeeds only when every video has retCode 100. While any single video
                        // is still pending, polling continues even if the others are done.
                        if (videos.all { video -> video.retCode == SERVER_PROCESS_SUCCESS }) {
                            processSuccess = true
                        } else {
                            // processFailed is set here and cleared again in the still-running
                            // branch, so only a failed video or the poll limit ends the loop.
                            processFailed = true
                            val failedVideo = videos.firstOrNull { video -> video.retCode == SERVER_PROCESS_FAILED || video.retCode == SERVER_PROCESS_SOURCE_FAILED }
                            if (failedVideo != null) {
                                reasonCode = 91
                                error = error.fromExtraCode(-121002, logId)
                            } else if (loopCount++ >= QUERY_LOOP_COUNT) {
                                reasonCode = 92
                                error = error.fromExtraCode(-1006, logId)
                            } else {
                                processFailed = false
                                // Progress is the plain mean of all the videos' progress values,
                                // e.g. 0.2 and 0.6 give 0.4, including videos that have already
                                // succeeded.
                                val progress: Float = videos.map { video -> video.progress }.average().toFloat()
                                inner?.onProgress(progress)
                            }
                        }
                    } else {
                        processFailed = true
                        reasonCode = coverServerCode2ReasonCode(it.code)
                        error = NetCommonError.toGSDKError(it.code, it.message, it.logId)
                    }
                    // Throwing inside filter turns the failure into the subscription's onError,
                    // carrying the chosen reason and error.
                    if (processFailed) {
                        throw PostProcessException(reasonCode = reasonCode, error = error)
                    }
                    // Only a successful response returns true here, so the success callback runs
                    // once, with that response.
                    processFailed || processSuccess
                }
                .subscribe(
                    {
                        // The observer is ended on both paths before the emitter is signalled.
                        observer?.endObserve()
                        Util.debugMonitor("event_query", 0, null, logId)
                        task?.mProcessTracker?.processEnd()
                        // data is non-null here because only a success passes the filter. The
                        // Base64 decode is not guarded: if it throws inside this callback, the
                        // error callback receives the exception and reports reason 130.
                        emitter.onSuccess(it.data!!.videos.map { video ->
                            DownloadedVideo(
                                video.vid,
                                video.aid,
                                video.shareId,
                                String(Base64.decode(video.url, Base64.DEFAULT), Charsets.UTF_8),
                                video.type,
                                "",
                                video.roundId,
                                video.coverUrl,
                                "",
                                video.templateExtra,
                                video.md5
                            )
                        })
                    },
                    {
                        observer?.endObserve()
                        // Only a PostProcessException carries its own reason; any other throwable,
                        // such as a transport error, reports 130. The tracker always receives 93
                        // and the last stored error.
                        val errReasonCode = if (it is PostProcessException) it.reasonCode else 130
                        Util.debugMonitor("event_query", 1, null, logId, errReasonCode)
                        task?.mProcessTracker?.processEnd(93, error)
                        emitter.onError(it)
                    }
                )
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    }

    /**
     * Uploads the files through UploadVideosController and emits the returned vids once. For V2,
     * the task's max-speed LiveData drives controller.setUploadSpeed. Failures map uploader codes
     * to PostProcessError values with reason 127. A delete request with a given status becomes
     * TaskProcessException instead. Nothing runs until subscription, and no scheduler is set here.
     */
    fun uploadVideos(
        config: FetchVCloudConfigResponseData,
        files: List<File>, inner: IProgressableInner? = null,
        status: IProcessTask.TaskHighlightProcessStatus? = null,
        processTask: IHighlightProcessTask,
        processor: PostRecordProcessor? = null
    ): Observable<List<String>> {
        // Holds one of the three UPLOAD_VIDEO_TYPE constants, which is passed to the controller
        // and logged with every monitor event.
        val isUseUploadSdkV2 = if (config.uploadType == UPLOAD_VIDEO_TYPE_AI) {
            UPLOAD_VIDEO_TYPE_SELF
        } else if (ScreenRecordSettings.isUseUploadSdkV2()) {
            UPLOAD_VIDEO_TYPE_V2
        } else {
            UPLOAD_VIDEO_TYPE_V1
        }
        // socketNum and wpInterfaceVersion are only passed along to the monitor events in this
        // method.
        val socketNum = ScreenRecordSettings.uploaderSocketNum()
        // 最大并发数
        val wpInterfaceVersion = ScreenRecordSettings.uploaderConcurrentFactor()
        // The start time in milliseconds, taken when uploadVideos is called rather than at
        // subscription; each end event logs the time elapsed since then.
        val cost = System.currentTimeMillis()
        processTask.debugProcessMonitor(
            "upload",
            processTask.mGpmBeginEventStatus,
            null, null, null, null, null, null, 0,
            "config: $config, files: $files"
        )
        videoUploadStart()
        return Observable
            .create<List<String>> { ob ->
                var speedObserver: Observer<Int>? = null
                var uploadLimitSpeed = 0
                var fileSize = 0L
                // Sum of the file sizes in bytes, used only for the monitor.
                files.forEach { fileSize += it.length() }
                val callback = object : UploadVideosCallback {
                    // 记录最后一次进度变化
                    private var lastProgress = 0f
                    // 记录上传总进度
                    private var totalProgress = 0f
                    // The speed observer is removed on the main thread only when a status was
                    // given. The vids are then emitted once, followed by completion.
                    override fun onSuccess(vids: List<String>) {
                        if (status != null) {
                            speedObserver?.let { observer ->
                                mMainHandler.post {
                                    processor?.processTask?.mUploadMaxSpeed?.removeObserver(observer)
                                }
                            }
                        }
                        processTask.debugProcessMonitor(
                            "upload",
                            2,
                            null, null, fileSize, isUseUploadSdkV2, config.sliceSize ?: 524288, uploadLimitSpeed.toLong(), System.currentTimeMillis() - cost,
                            "vids: $vids",socketNum,null,
                            wpInterfaceVersion
                        )
                        videoUploadFinish(0, files.size)
                        ob.onNext(vids)
                        ob.onComplete()
                    }

                    override fun onFail(errCode: Long, needDelete: Boolean) {
                        // Monitor status is 4 when a delete is needed and the task was deleted, 3
                        // when it was paused, and 2 otherwise. The error code is logged only with
                        // status 2, so a pause logs status 3 with code 0.
                        val monitorStatus = if (needDelete) {
                            if (processTask.mTaskStatus == IProcessTask.TaskStatus.CLICK_DELETE) {
                                4
                            } else if (processTask.mTaskStatus == IProcessTask.TaskStatus.CLICK_PAUSE) {
                                3
                            } else {
                                2
                            }
                        } else {
                            2
                        }
                        processTask.debugProcessMonitor(
                            "upload", monitorStatus,
                            if (monitorStatus == 2) errCode else 0L, null, fileSize, isUseUploadSdkV2, config.sliceSize ?: 524288, uploadLimitSpeed.toLong(), System.currentTimeMillis() - cost,
                            "err_code: $errCode",socketNum,null,
                            wpInterfaceVersion
                        )
                        speedObserver?.let { observer ->
                            mMainHandler.post {
                                processor?.processTask?.mUploadMaxSpeed?.removeObserver(observer)
                            }
                        }
                        // A delete request becomes TaskProcessException only when a status was
                        // given, and videoUploadFinish then reports 0. Without a status, it falls
                        // through to the error mapping below.
                        if (status != null && needDelete) {
                            videoUploadFinish(0, files.size)
                            ob.tryOnError(TaskProcessException(status))
                        } else {
                            val postProcessError: PostProcessError
                            val wrapGSdkCode: WrapperGSDKError
                            // Only uploader codes 10401 and 10404 get their own error kinds; every
                            // other code becomes UPLOAD_TO_VCLOUD_ERROR. The GSDK code differs
                            // from -121003 only for 10401.
                            if (errCode == 10401L) {
                                postProcessError = PostProcessError.UPLOAD_TO_VCLOUD_AUTH_INVALID
                                wrapGSdkCode = WrapperGSDKError(-129999, message = "upload library error: $errCode")
                            } else if (errCode == 10404L) {
                                postProcessError = PostProcessError.UPLOAD_TO_VCLOUD_TOO_FREQUENTLY
                                wrapGSdkCode = WrapperGSDKError(-121003)
                            }
                            else {
                                postProcessError = PostProcessError.UPLOAD_TO_VCLOUD_ERROR
                                wrapGSdkCode = WrapperGSDKError(-121003)
                            }
                            videoUploadFinish(postProcessError.toCode(), files.size)
                            // tryOnError drops the failure if the emitter is already disposed,
                            // instead of passing it to the global error handler.
                            ob.tryOnError(PostProcessException(postProcessError,
                                reasonCode = 127,
                                error = wrapGSdkCode))
                            if (ReplayManager.debug) {
                                Util.debugLog(errCode.toString())
                            }
                        }
                    }
                    override fun onProgress(progress: Float) {
                        // Incoming values are summed, so they are treated as increments. inner is
                        // notified only when the sum has grown by more than 0.1 since the last
                        // report; for example, steps of 0.05, 0.04 and 0.03 give one report, at
                        // 0.12.
                        totalProgress += progress
                        if (totalProgress - lastProgress > 0.1f) {
                            inner?.onProgress(totalProgress)
                            lastProgress = totalProgress
                        }
                    }
                }
                Util.debugLog("call uploadVideos(), uploadType == $isUseUploadSdkV2")
                try {
                    val controller = UploadVideosController(isUseUploadSdkV2, config, files, callback, processTask.getTaskId(), processor)
                    // For V2, the observer is registered and start is called later on the main
                    // thread, so an exception from that posted start falls outside this try.
                    // observeForever delivers the LiveData's current value at once if one is set,
                    // so an existing speed limit is applied before start.
                    if (isUseUploadSdkV2 == UPLOAD_VIDEO_TYPE_V2) {
                        mMainHandler.post {
                            speedObserver = Observer<Int> { speed ->
                                Util.debugLog("uploadVideos, uploaders setMaxUploadSpeedThresh = $speed")
                                uploadLimitSpeed = speed
                                controller.setUploadSpeed(speed)
                            }
                            processor?.processTask?.mUploadMaxSpeed?.observeForever(speedObserver!!)
                            controller.start()
                        }
                    } else {
                        controller.start()
                    }
                } catch (e: Exception) {
                    // Covers a failure in construction or in a non-V2 start. It logs status 2 with
                    // reason 127, posts removal of any speed observer, and fails with
                    // UPLOAD_TO_VCLOUD_ERROR and -129999 carrying the exception message.
                    e.printStackTrace()
                    processTask.debugProcessMonitor(
                        "upload", 2,
                        127,
                        null, null,
                        isUseUploadSdkV2, null, null, System.currentTimeMillis() - cost,socketNum = socketNum,wpInterfaceVersion = wpInterfaceVersion
                    )
                    speedObserver?.let { observer ->
                        mMainHandler.post {
                            processor?.processTask?.mUploadMaxSpeed?.removeObserver(observer)
                        }
                    }
                    ob.tryOnError(
                        PostProcessException(PostProcessError.UPLOAD_TO_VCLOUD_ERROR,
                            reasonCode = 127,
                            error = WrapperGSDKError(-129999, message = "start upload crash: ${e.message}")))
                }
            }
    }

    /**
     * uploadVideos under the parameter names PostRecordProcessor passes.
     */
    fun uploadVideos(
        vcloudConfig: FetchVCloudConfigResponseData,
        filePaths: List<File>,
        progressCallback: IProgressableInner? = null,
        taskHighStatus: IProcessTask.TaskHighlightProcessStatus? = null,
        task: HighlightProcessTask,
        postProcessor: PostRecordProcessor? = null
    ): Observable<List<String>> =
        uploadVideos(config = vcloudConfig, files = filePaths, inner = progressCallback, status = taskHighStatus,
            processTask = task, processor = postProcessor)
}
