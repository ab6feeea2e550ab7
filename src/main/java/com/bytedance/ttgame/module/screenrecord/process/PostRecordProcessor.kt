/*
 * Runs the post-recording highlight pipeline for one recorded MP4. It sends cpJson to the server
 * to get key moments and cuts the video and any injected audio into clips with FFmpegProxy. In
 * CLIENT cut mode it then edits the clips locally through VESDKProxyBridge; in AI and COLLECTION
 * modes it uploads them and polls the server for the processed videos. Before each stage,
 * needProcess compares against processTask.mTaskHighlightStatus, so a resumed task skips stages it
 * already finished. updateTaskHighlightStatus raises that status and stops the Rx chain with an
 * error once the task is no longer in PROCESS state. Stage results are kept in dataHolder for
 * later stages and for saveToServer, and initDirs must have run first because clip paths are built
 * on cutDir with a non-null assertion.
 */
package com.bytedance.ttgame.module.screenrecord.process

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.CutInfo
import com.bytedance.ttgame.module.screenrecord.DownloadedVideo
import com.bytedance.ttgame.module.screenrecord.GPM
import com.bytedance.ttgame.module.screenrecord.HighlightManager
import com.bytedance.ttgame.module.screenrecord.IProcessTask.TaskHighlightProcessStatus
import com.bytedance.ttgame.module.screenrecord.IProcessTask.TaskStatus
import com.bytedance.ttgame.module.screenrecord.IProgressableInner
import com.bytedance.ttgame.module.screenrecord.LocalEditorInfo
import com.bytedance.ttgame.module.screenrecord.MuxedVideoInfo
import com.bytedance.ttgame.module.screenrecord.NetCommonError
import com.bytedance.ttgame.module.screenrecord.PostProcessError
import com.bytedance.ttgame.module.screenrecord.PostProcessException
import com.bytedance.ttgame.module.screenrecord.ProgressResult
import com.bytedance.ttgame.module.screenrecord.TaskProcessException
import com.bytedance.ttgame.module.screenrecord.Util
import com.bytedance.ttgame.module.screenrecord.Util.d
import com.bytedance.ttgame.module.screenrecord.api.VideoType
import com.bytedance.ttgame.module.screenrecord.WrapperGSDKError
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType
import com.bytedance.ttgame.module.screenrecord.api.BridgeListener
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult
import com.bytedance.ttgame.module.screenrecord.api.TokenInvalidCallback
import com.bytedance.ttgame.module.screenrecord.api.VideoInfo
import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import com.bytedance.ttgame.module.screenrecord.net.AiBuildInfo
import com.bytedance.ttgame.module.screenrecord.net.AiBuildInfoList
import com.bytedance.ttgame.module.screenrecord.net.FetchVCloudConfigResponseData
import com.bytedance.ttgame.module.screenrecord.net.JsonUtil
import com.bytedance.ttgame.module.screenrecord.net.ProcessSettings
import com.bytedance.ttgame.module.screenrecord.net.UploadVideoUnit
import com.bytedance.ttgame.module.screenrecord.net.VESDKAuthParamResponseData
import com.bytedance.ttgame.module.screenrecord.net.VideoNet
import com.bytedance.ttgame.module.screenrecord.task.HighlightProcessTask
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * One instance drives one recording; firstTsUs and lastTsUs are microsecond timestamps whose
 * difference gives the muxed duration, and cpJson must be non-null or process fails at the
 * key-moment step.
 */
class PostRecordProcessor(
    val app: Context,
    var userConfig: ProcessConfig,
    var orgMp4Path: String,
    var cpJson: String?,
    val firstTsUs: Long,
    val lastTsUs: Long,
    val processTask: HighlightProcessTask
) {

    /**
     * Shared by every instance: the working directories set by initDirs, a token-invalid hook and
     * helpers that turn pipeline errors into codes, messages and GSDKError values.
     */
    companion object {

        const val TAG = "PostRecordProcessor"

        const val MUXED_MP4_PREFIX = "muxed_screen_record"
        private const val VE_RESULT_DIR = "g_ve_result"
        private const val DOWNLOAD_DIR = "g_download"
        const val ROOT_DIR = "post_record"   //缓存中间文件目录
        const val CUT_DIR = "cut"       //剪切文件目录
        const val OUT_WAV_PREFIX = "out_wav"

        //音画不同步设置
        const val AUDIO_VIDEO_SS = "0:0:0.500"


        var sVESDKAuthParamResponseData: VESDKAuthParamResponseData? = null
        /**
         * Invoked only from getPostProcessGSDKError, on the main looper, when a
         * PostProcessException carries the matching error code.
         */
        var tokenInvalidCallback : TokenInvalidCallback? = null

        /**
         * These stay null until initDirs runs; parseKeyMomentResponse and createMuxListObservable
         * dereference cutDir with !!, and doClientEditor writes its output into resultDir.
         */
        var rootDir: File? = null
        var cutDir: File? = null
        var downloadDir: File? = null
        var resultDir: File? = null

        /**
         * mkdir creates only the last path level and its result is ignored, so an existing
         * directory is reused as is; rootDir and cutDir go under the caller's parentDir, while the
         * download and result directories go under the app's external DCIM files directory.
         */
        fun initDirs(app: Context, parentDir: File) {
            rootDir = File(parentDir, ROOT_DIR)
            rootDir!!.mkdir()
            cutDir = File(rootDir, CUT_DIR)
            cutDir!!.mkdir()
            downloadDir = File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), DOWNLOAD_DIR)
            downloadDir!!.mkdir()
            resultDir = File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), VE_RESULT_DIR)
            resultDir!!.mkdir()
        }

        /**
         * Any throwable that is not a PostProcessException, including null, maps to the
         * OTHER_ERROR code.
         */
        fun getPostProcessErrorCode(e: Throwable?): Int {
            var code = PostProcessError.OTHER_ERROR.toCode()
            if (e is PostProcessException) {
                code = e.error.toCode()
            }
            return code
        }

        /**
         * A PostProcessException supplies its own reasonCode; any other throwable is first asked
         * for a network reason code, and when that gives zero or less the exception-based reason
         * code is used instead.
         */
        fun getPostProcessReasonCode(e: Throwable?): Int {
            if (e is PostProcessException) {
                return e.reasonCode
            } else {
                var code = TTNetReasonUtil.getReasonCode(e)
                if (code <= 0) { // 非TTNet错误信息
                    code = TTNetReasonUtil.getExceptionReasonCode(e)
                }
                return code
            }
        }

        /**
         * Returns an empty string for a null throwable or a missing message, so callers never get
         * null.
         */
        fun getPostProcessErrorMsg(e: Throwable?): String {
            var msg = ""
            if (e is PostProcessException) {
                msg = e.msg
            } else if (e != null && e.message != null) {
                msg = e.message as String
            }
            return msg
        }

        /**
         * The default wraps -129999 with the throwable's message as the cause; a
         * PostProcessException instead returns its own gsdkError unchanged.
         */
        fun getPostProcessGSDKError(e: Throwable?): GSDKError {
            var gsdkError = WrapperGSDKError(-129999, cause = "cause: ${e?.message}")
            if (e is PostProcessException) {
                // For this code the token callback is posted to the main looper, so it runs after
                // this method returns, and the callback is read only when the posted block runs.
                if(e.gsdkError.code == -122004) {
                    Handler(Looper.getMainLooper()).post {
                        tokenInvalidCallback?.onInvalid(e.gsdkError.extraErrorCode, e.gsdkError.additionalInfo)
                    }
                }
                gsdkError = e.gsdkError
            }
            return gsdkError
        }

    }

    /**
     * Mutable state passed between pipeline stages; because it lives as long as the processor, a
     * resumed run can reuse values such as vids, queryId or downloadedVideo when the stage that
     * set them is skipped.
     */
    data class DataHolder(
        //常用变量
        var orgMp4Path: String = "", //输入视频，录制好的原始视频
        var muxFile: File?, //拼接音视频
        var cutInfoList: List<CutInfo>?, //剪切的视频List
        var remoteCutInfoList: List<CutInfo>?,
        var uploadId: String?,
        var vcloudConfig: FetchVCloudConfigResponseData?,//上传到vcloud的配置信息
        var extra: String?,
        var aliasId: String? = "",
        var shareId: String?,

        var processInfoList: String = "",
        var queryId: String = "", //服务端处理视频的Id
        var serverProcessDoneVideos: List<DownloadedVideo> = ArrayList(), //服务端处理完毕后且资源可下载的视频
        var downloadedVideo: DownloadedVideo? = null, //本地处理完毕后的视频

        var concatPath: String? = null,

        var keyMomentData: AiBuildInfoList? = null,//模板数据
        var uploaderResults: Array<String>? = null,
        var vids: List<String> = ArrayList(),//上传后的vids
        var injectedAudio: String? = null,//存放外部输入的音频
        var isOffset: Boolean = false,//是否已做过偏移
        var audioCutInfoList: List<CutInfo>? = null,//对音频的剪切
        var needEncoderAudio: Boolean = false,//是否需要重新编码音频
    )

    val videoNet = VideoNet(userConfig)
    /**
     * The positional arguments fill orgMp4Path through processInfoList in declaration order: empty
     * strings for orgMp4Path, uploadId, aliasId and processInfoList, and null for the rest.
     */
    val dataHolder = DataHolder("", null, null, null, "", null, null, "", null, "")
    /**
     * Byte length of the locally edited output, set once the LOCAL_EDITOR stage completes.
     */
    var localEditorVideoSize: Long = 0L
    /**
     * Overall task progress in the range 0 to 1; appendProgress and setProgress store into it and
     * clamp at 1, while addProgress only reports.
     */
    var progress: Float = 0f
    /**
     * Total bytes of the clip files measured just before the upload step.
     */
    var remoteFragmentsSize: Long = 0L

    /**
     * Entry point: the finished video list reaches subscriber on the main thread, and an error
     * from any stage, including a TaskProcessException thrown when the task leaves PROCESS, goes
     * to subscriber.onError.
     */
    fun process(
        subscriber: SingleObserver<List<DownloadedVideo>>,
        callback: IProgressableInner
    ) {

        dataHolder.injectedAudio = userConfig.audioPath
        dataHolder.orgMp4Path = orgMp4Path
        //先判断视频是不是mp4
        val isMP4 = orgMp4Path.endsWith("mp4", true)
        val isAAC = userConfig.audioPath?.endsWith("aac", true) ?: false
        // Audio is re-encoded to aac in createMuxListObservable unless both the video is MP4 and
        // the injected audio is AAC; for example "a.MP4" with "b.AAC" gives false and the audio is
        // copied, while a null audio path gives isAAC false and so forces re-encoding.
        dataHolder.needEncoderAudio = !(isMP4 && isAAC)
        "User inject audio path: ${dataHolder.injectedAudio}".d()
        // A missing audio file is dropped here, so every later stage takes the no-injected-audio
        // path instead of failing on the file.
        if (dataHolder.injectedAudio != null) {
            val audioFile = File(dataHolder.injectedAudio)
            if (!audioFile.exists()) {
                dataHolder.injectedAudio = null
                Util.debugWarning("Audio file does not exist")
            }
        }
        val ffmpegProxy = FFmpegProxy(app)
        // Progress is reset only while the task is still IDLE, so a resumed task continues from
        // the value it had reached.
        if (needProcess(TaskHighlightProcessStatus.IDLE)) {
            cleanProgress()
        }
        // The MUX stage only passes the original file through; dataHolder.muxFile becomes that
        // same file.
        val defTrigger = Observable.just(File(orgMp4Path))
        // The whole chain runs on Util.worker until it is handed to the main thread at the end of
        // this method.
        Observable.just(1)
            .subscribeOn(Schedulers.from(Util.worker))
            .observeOn(Schedulers.from(Util.worker))
            .flatMap { defTrigger }
            //混流
            .map {
                if (needProcess(TaskHighlightProcessStatus.MUX)) {
                    appendProgress(callback, 0.1f)
                }
                dataHolder.muxFile = it
                updateTaskHighlightStatus(TaskHighlightProcessStatus.MUX)
                // Microseconds to milliseconds: timestamps 1,000,000 and 6,000,000 give 5000.
                val muxedVideoInfo = MuxedVideoInfo(
                    firstTimeStampUs = firstTsUs,
                    durationTimeMill = (lastTsUs - firstTsUs) / 1000
                )
                Pair(it, muxedVideoInfo)
            }
            .flatMap { pair ->
                val muxedVideoInfo = pair.second
                // Clip files use mp4 in CLIENT mode and the server-configured extension otherwise;
                // the same rule is repeated in createMuxListObservable.
                val processVideoExtension =
                    if (userConfig.cutMode == CutMode.CLIENT)
                        "mp4"
                    else
                        ProcessSettings.processVideoExtension()
                //发起网络请求拿关键帧，必须有CpJson
                if (cpJson == null) {
                    // Without cpJson no key moments can be requested, so the chain fails here with
                    // reason code 120.
                    Util.errorLog("Must provide cp_json.")
                    Observable.error(
                        PostProcessException(
                            PostProcessError.OTHER_ERROR,
                            120,
                            gsdkError = WrapperGSDKError(-121001)
                        )
                    )
                } else {
                    //如果当前任务没有获取到moment响应, 执行获取moment请求
                    if (needProcess(TaskHighlightProcessStatus.REQUEST_KEY_MOMENT)) {
                        (if (processTask.mResponseUploadCpJson == null)
                            videoNet.uploadCpJson(
                                cpJson = cpJson!!,
                                videoPath = orgMp4Path,
                                roundId = processTask.taskId,
                                traceId = processTask.mReplayTraceId,
                                bizType = userConfig.bizType,
                                extraInfo = processTask.mProcessConfig.extraInfo ?: "{}",
                                task = processTask
                            )
                                .map {
                                    // The response is cached on processTask, so a retry parses the
                                    // stored response instead of uploading cpJson again.
                                    processTask.mResponseUploadCpJson = it
                                    dataHolder
                                }
                        else
                            Observable.just(dataHolder))
                            .doOnNext {
                                // The status is raised before parsing, and parsing fills
                                // cutInfoList, audioCutInfoList, aliasId and the other fields the
                                // later stages read.
                                updateTaskHighlightStatus(TaskHighlightProcessStatus.REQUEST_KEY_MOMENT)
                                parseKeyMomentResponse(processTask.mResponseUploadCpJson!!, processVideoExtension)
                            }
                    } else {
                        // If key moments were already fetched in an earlier run, the fields that
                        // run filled are used as they are.
                        Observable.just(dataHolder)
                    }
                }
            }
            .flatMap {
                //剪视频
                if (ReplayManager.debug) {
                    "cut videos".d()
                    "file path: ${dataHolder.muxFile!!.absolutePath}, exists: ${dataHolder.muxFile!!.exists()}".d()
                }
                // Cutting runs only when the CUT stage is pending and key-moment parsing produced
                // a clip list.
                if (needProcess(TaskHighlightProcessStatus.CUT) && dataHolder.cutInfoList != null) {
                    if (userConfig.cutMode == CutMode.CLIENT) {
                        // In CLIENT mode, ffmpeg progress goes into the shared videoProgressMap
                        // entry for this alias, scaled by 0.1.
                        ffmpegProxy.setCallback(
                            IProgressCallbackImpl(
                                dataHolder.aliasId,
                                0.1f
                            )
                        )
                    }
                    // audioCutInfoList is asserted non-null because parseKeyMomentResponse always
                    // sets it together with cutInfoList.
                    val cutInfoObserver =
                        createCutListObservable(
                            ffmpegProxy,
                            dataHolder.cutInfoList!!,
                            dataHolder.audioCutInfoList!!,
                            callback
                        )
                    cutInfoObserver
                        .flatMap {
                            // Muxing happens only when injected audio exists; otherwise the cut
                            // clips go on to upload unchanged.
                            if (dataHolder.injectedAudio != null) {
                                createMuxListObservable(
                                    ffmpegProxy,
                                    dataHolder.cutInfoList!!,
                                    dataHolder.audioCutInfoList!!,
                                    callback
                                )
                            } else {
                                Observable.just(dataHolder.cutInfoList!!)
                            }
                        }
                } else {
                    // Once CUT has been done, the clip list stored by that earlier run is reused.
                    Observable.just(dataHolder.cutInfoList!!)
                }
            }
            //上传视频
            .flatMap {
                // On the mux path this replaces the cut clips with the muxed outputs, whose
                // originals have already been deleted outside debug mode.
                dataHolder.cutInfoList = it
                if (needProcess(TaskHighlightProcessStatus.CUT)) {
                    appendProgress(callback, 0.1f)
                }
                updateTaskHighlightStatus(TaskHighlightProcessStatus.CUT)
                if (needProcess(TaskHighlightProcessStatus.UPLOAD_VIDEOS)
                    || needProcess(TaskHighlightProcessStatus.UPLOAD_FRAGMENTS)) {
                    // CLIENT mode detaches the ffmpeg progress callback and pins the alias's
                    // shared progress at 0.2 before local editing starts.
                    if (userConfig.cutMode == CutMode.CLIENT) {
                        ffmpegProxy.setCallback(null)
                        val progressResult = HighlightManager.videoProgressMap[dataHolder.aliasId]
                        if (progressResult != null) {
                            progressResult.progress =
                                0.2f
                        }
                    }

                    Util.debugMonitor("fetch_auth", -1)
                    val cutList: List<CutInfo> = it
                    var fragmentsSize = 0.0
                    // File.length returns 0 for a missing file, so an absent clip adds nothing to
                    // the total.
                    for (cutInfo in cutList) {
                        fragmentsSize += File(cutInfo.outPath).length().toDouble()
                    }
                    remoteFragmentsSize = fragmentsSize.toLong()
                    "cutsize: $remoteFragmentsSize".d()
                    // Only server-edited modes need the upload config; a non-zero response code
                    // fails the chain with reason 131, and a success stores the config for
                    // doAIEditor's uploadVideos.
                    val vcloudConfig: Observable<List<CutInfo>> = if (userConfig.cutMode != CutMode.CLIENT) {
                        VideoNet.fetchVCloudConfig(processTask.mReplayTraceId)
                            .flatMap {
                                if (it.code != 0) {
                                    Util.debugMonitor("fetch_auth", 1)
                                    Observable.error(
                                        PostProcessException(
                                            PostProcessError.UPLOAD_TO_SERVER_NETWORK_ERROR,
                                            131,
                                            gsdkError = NetCommonError.toGSDKError(
                                                it.code,
                                                it.message,
                                                it.logId
                                            )
                                        )
                                    )
                                } else {
                                    Util.debugMonitor("fetch_auth", 0)
                                    dataHolder.vcloudConfig = it.data
                                    Observable.just(cutList)
                                }
                            }
                    } else {
                        Observable.just(cutList)
                    }
                    vcloudConfig
                } else {
                    Observable.just(it)
                }
            }
            .groupBy {
                userConfig.cutMode
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.key) {
                    CutMode.AI, CutMode.COLLECTION -> {
                        doAIEditor(it, subscriber, callback)
                    }
                    CutMode.CLIENT -> {
                        doClientEditor(it, subscriber, callback)
                    }
                    else -> {

                    }
                }
            }, {
                // Errors from any upstream stage reach the subscriber here; errors after grouping
                // go through the editor chains instead.
                subscriber.onError(it)
            })
    }

    /**
     * The recorded status only ever moves forward, and it is raised before the state check, so the
     * stage counts as done even when the throw that follows stops the chain.
     */
    internal fun updateTaskHighlightStatus(status: TaskHighlightProcessStatus) {
        "call updateTaskHighlightStatus(), taskHighLightStatus = $status, processTask.mTaskHighlightStatus = ${processTask.mTaskHighlightStatus}, processTask.mProcessTaskAction = ${processTask.mTaskStatus}"
                .d()
        if (processTask.mTaskHighlightStatus < status) {
            processTask.mTaskHighlightStatus = status
        }

        // Thrown inside an Rx operator, this becomes onError, which is how a paused or cancelled
        // task stops at the next stage boundary.
        if (processTask.mTaskStatus != TaskStatus.PROCESS) {
            throw TaskProcessException(status)
        }
    }

    /**
     * The comparison follows the declaration order of TaskHighlightProcessStatus, so a stage runs
     * only if the task has not yet recorded reaching it; passing checkValid as false forces true.
     */
    fun needProcess(taskHighLightStatus: TaskHighlightProcessStatus, checkValid: Boolean = true): Boolean {
        if (!checkValid) {
            return true
        }
        return processTask.mTaskHighlightStatus < taskHighLightStatus
    }

    /**
     * Turns the key-moment response into the clip list, the matching audio list and the
     * alias/share ids; it also registers a CLIENT-mode entry in clientVideoInfoMap.
     */
    private fun parseKeyMomentResponse(data: AiBuildInfoList, processVideoExtension: String) {
        val keyMomentData = dataHolder.keyMomentData
        // Key-moment or collection data stored by an earlier call is kept, so a second response
        // cannot replace clips that are already planned.
        if (keyMomentData != null) {
            // 已有关键时刻或集锦数据时不再覆盖
            if (HighlightProcessTask.hasKeyMoment(keyMomentData, userConfig.cutMode!!)) {
                return
            }
            if (HighlightProcessTask.hasCollection(keyMomentData, userConfig.cutMode!!)) {
                return
            }
        }
        dataHolder.keyMomentData = data
        //模板数据存入
        dataHolder.extra = data.extra

        // The mode chooses the source list: patterns for CLIENT, remoteList for COLLECTION, and
        // buildInfoList for every other mode.
        val needCutVideoInfoList = when {
            userConfig.cutMode == CutMode.CLIENT -> {
                // Each template JSON is parsed into a LocalEditorInfo, given the template's width
                // and height, and serialized into processInfoList for doClientEditor; on any
                // exception the error is logged, processInfoList keeps its previous value and the
                // patterns are still returned.
                try {
                    //待处理的视频参数
                    val editInfoList: MutableList<LocalEditorInfo> = ArrayList()
                    val gson = JsonUtil.gson
                    for (templateInfo in data.templateInfoInfoList) {
                        val localEditorInfo = gson.fromJson(templateInfo.template, LocalEditorInfo::class.java)
                        localEditorInfo.let {
                            it.width = templateInfo.width
                            it.height = templateInfo.height
                        }
                        editInfoList.add(localEditorInfo)
                    }
                    val processInfoList = gson.toJson(editInfoList)
                    dataHolder.processInfoList = processInfoList
                } catch (e: Exception) {
                    e.printStackTrace()
                    "Gson().toJson(data.templates) error !".d()
                    Timber.tag("screenrecord-debug").e(e)
                }
                data.patterns
            }
            userConfig.cutMode == CutMode.COLLECTION -> {
                data.remoteList
            }
            else -> {
                data.buildInfoList
            }
        }
        // Items are de-duplicated by name, keeping the first occurrence and its order; names A, B,
        // A give the clips A and B.
        var hashSet = HashSet<String>()
        var uniqueCutList: MutableList<AiBuildInfo> = ArrayList()
        needCutVideoInfoList.forEach { buildInfo ->
            //name表示当前视频特征，要保证唯一
            if (hashSet.add(buildInfo.name)) {
                uniqueCutList.add(buildInfo)
            }
        }
        // Each clip path is index, underscore, current milliseconds and the extension inside
        // cutDir, for example "1_<millis>.mp4", so names from separate runs do not collide.
        val cutInfoList =
            uniqueCutList.mapIndexed { i, it ->
                CutInfo(
                    it.startTm,
                    it.endTm,
                    File(
                        cutDir!!,
                        i.toString() + "_" + System.currentTimeMillis()
                            .toString() + ".$processVideoExtension"
                    ).absolutePath,
                    uniqueName = it.name
                )
            }
        // The audio list built next has the same st/ed and uniqueName at each index but a .wav
        // path, and createMuxListObservable relies on the two lists lining up by index.
        dataHolder.cutInfoList = cutInfoList
        //按视频剪切区间生成对应的音频剪切信息
        dataHolder.audioCutInfoList = dataHolder.cutInfoList!!.mapIndexed { i, cutInfo ->
            CutInfo(cutInfo.st, cutInfo.ed, outPath = File(cutDir!!, "${i}_audio_${System.currentTimeMillis()}.wav").absolutePath, uniqueName = cutInfo.uniqueName)
        }
        // aliasId is asserted non-null in CLIENT mode; doClientEditor later fills localPath and
        // sets status 100 on this entry, and a successful saveToServer removes it.
        if (userConfig.cutMode == CutMode.CLIENT) {
            HighlightManager.clientVideoInfoMap[data.aliasId!!] =
                HighlightManager.VideoItem(
                    VideoInfo().apply {
                        aID = data.aliasId
                        shareId = data.shareId
                        createTime = System.currentTimeMillis()
                        isShared = false
                        taskId = processTask.taskId
                        editStatus = 1
                        editType = 1
                        editMode = 3
                        status = 2
                        storageState = 1
                    }, userConfig.cutMode == CutMode.CLIENT
                )
        }

        dataHolder.aliasId = data.aliasId
        dataHolder.shareId = data.shareId
    }

    /**
     * Accumulates and clamps: a value of 0.95 plus 0.1 is stored and reported as 1.0.
     */
    internal fun appendProgress(callback: IProgressableInner?, incProgress: Float) {
        progress += incProgress
        if (progress >= 1.0f) {
            progress = 1.0f
        }
        callback?.onProgress(progress)

    }

    /**
     * Stores an absolute value, clamped at 1, and is used to pin stage boundaries such as 0.2, 0.6
     * and 1.0.
     */
    internal fun setProgress(callback: IProgressableInner?, nowProgress: Float) {
        progress = nowProgress
        if (progress >= 1.0f) {
            progress = 1.0f
        }
        callback?.onProgress(progress)

    }

    /**
     * Reports progress plus the increment without storing it, so callers pass a cumulative
     * fraction: with progress at 0.2 and an upload at half, 0.5 × 0.4 gives a report of 0.4 while
     * the field stays 0.2.
     */
    internal fun addProgress(callback: IProgressableInner?, incProgress: Float) {
        var newProgress = progress + incProgress
        if (newProgress >= 1.0f) {
            newProgress = 1.0f
        }
        callback?.onProgress(newProgress)

    }

    private fun cleanProgress() {
        progress = 0f
    }

    /**
     * The CLIENT-mode path: it checks the local editor resources, renders the clips into one
     * video, and then cleans up; toList at the end hands the observer a single list once the group
     * completes.
     */
    private fun doClientEditor(
        observable: Observable<List<CutInfo>>,
        observer: SingleObserver<List<DownloadedVideo>>,
        progressCallback: IProgressableInner
    ) {
        val bridge = VESDKProxyBridge(app)
        observable.observeOn(Schedulers.io())
            .flatMap { cutInfoList ->
                if (needProcess(TaskHighlightProcessStatus.DOWNLOAD_LOCAL_EDITOR_RES)) {
                    setProgress(progressCallback, 0.2f)
                    Observable.create<List<CutInfo>> { emitter ->
                        val editInfoList = try {
                            JsonUtil.gson.fromJson<List<LocalEditorInfo>>(
                                dataHolder.processInfoList,
                                object : TypeToken<List<LocalEditorInfo>>() {
                                }.type
                            )
                        } catch (e: Exception) {
                            mutableListOf<LocalEditorInfo>()
                        }
                        // veEditorService is asserted non-null, and the Rx stream waits until
                        // onResult fires.
                        RecordProcessService.veEditorService!!.checkLocalEditorRes(editInfoList, object : BridgeListener {
                            override fun onProgress(progress: Float) {
                            }

                            override fun onResult(gsdkError: GSDKError?, extra: Any?) {
                                // A null error or code 0 counts as success; any other code fails
                                // the chain, with that code used as both the reason code and the
                                // GSDK error.
                                if (gsdkError == null || gsdkError.code == 0) {
                                    emitter.onNext(cutInfoList)
                                    emitter.onComplete()
                                    return
                                }
                                val errorCode = gsdkError.code
                                emitter.onError(
                                    PostProcessException(
                                        PostProcessError.OTHER_ERROR,
                                        errorCode,
                                        gsdkError = WrapperGSDKError(errorCode)
                                    )
                                )
                            }
                        })
                    }
                } else {
                    Observable.just(cutInfoList)
                }
            }
            .observeOn(Schedulers.from(Util.worker))
            .flatMap {

                // Render progress is scaled by 0.8 and added through appendProgress, so starting
                // from the 0.2 set above it ends near 1.0.
                if (needProcess(TaskHighlightProcessStatus.LOCAL_EDITOR)) {
                    bridge.setProgressCallback(object : IProgressCallbackImpl(dataHolder.aliasId, 0.8f) {
                        override fun onProgressInc(incProgress: Float) {
                            appendProgress(progressCallback, incProgress)
                        }
                    })
                    // The extra passed with the result is the templateExtra of the last template,
                    // or empty when there are none.
                    var urlExtra = ""
                    dataHolder.keyMomentData?.templateInfoInfoList?.let { list ->
                        if (list.isNotEmpty()) {
                            urlExtra = list[list.size - 1].templateExtra
                        }
                    }
                    val ouputPath = File(resultDir, dataHolder.aliasId + ".mp4").absolutePath
                    val coverPath = File(resultDir, dataHolder.aliasId + ".png").absolutePath
                    // Clip paths are passed in cut-list order, alongside the template JSON
                    // prepared in parseKeyMomentResponse.
                    bridge.startVESDKProcess(ReplayManager.debug, it.map { it.outPath }, dataHolder.processInfoList, ouputPath, coverPath, processTask)
                        .map {
                            val downloadedVideo = DownloadedVideo(
                                "",
                                dataHolder.aliasId ?: "",
                                dataHolder.shareId ?: "",
                                "",
                                VideoType.ALBUM.ordinal,
                                ouputPath,
                                processTask.taskId,
                                "",
                                coverPath,
                                urlExtra,
                                ""
                            )
                            downloadedVideo
                        }
                } else {
                    // If LOCAL_EDITOR has already finished, the result stored by that run is
                    // emitted again without rendering.
                    Observable.just(dataHolder.downloadedVideo!!)
                }

            }
            .map {
                // Finalization runs only on a fresh render. It sets the status directly, without
                // the PROCESS-state check, deletes the clip files outside debug mode and then
                // starts the next queued highlight task.
                if (needProcess(TaskHighlightProcessStatus.LOCAL_EDITOR)) {
                    dataHolder.downloadedVideo = it
                    setProgress(progressCallback, 1f)
                    "vesize: ${File(it.localPath).length()}".d()
                    bridge.setProgressCallback(null)
                    val progressResult = HighlightManager.videoProgressMap[dataHolder.aliasId]
                    if (progressResult != null) {
                        progressResult.progress = 1f
                    }
                    localEditorVideoSize = File(it.localPath).length()
                    HighlightManager.clientVideoInfoMap[dataHolder.aliasId]?.info?.localPath = it.localPath
                    HighlightManager.clientVideoInfoMap[dataHolder.aliasId]?.info?.status = 100
                    processTask.mTaskHighlightStatus = TaskHighlightProcessStatus.LOCAL_EDITOR
                    if (!HighlightManager.hasNextHighlightTask()) {
                        GPM.gpmQualityCollect("gpm_collect_gsdk_replay_process", 2)
                    }
                    if (!ReplayManager.debug) {
                        dataHolder.cutInfoList?.forEach {
                            Util.saveDeleteFile(File(it.outPath))
                        }
                    }
                    HighlightManager.executeNextHighlightTask()
                }
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toList()
            .subscribe(observer)
    }

    /**
     * The server-edit path (AI and COLLECTION): it uploads the clips, asks the server to process
     * them, and then polls for the results through generateCreativeVideo.
     */
    private fun doAIEditor(
        observable: Observable<List<CutInfo>>,
        observer: SingleObserver<List<DownloadedVideo>>,
        progressCallback: IProgressableInner
    ) {
        val uploadVidsObservable = observable
            .flatMap {
                // Upload progress runs from 0.2, and addProgress adds up to 0.4 of it;
                // uploadVideos emits the list of vids returned for the uploaded clips.
                if (needProcess(TaskHighlightProcessStatus.UPLOAD_FRAGMENTS)) {
                    if (progress != 0.2f) {
                        setProgress(progressCallback, 0.2f)
                    }
                    videoNet.uploadVideos(vcloudConfig = dataHolder.vcloudConfig!!,
                        filePaths = it.map {
                            File(it.outPath)
                        },
                        progressCallback = object : IProgressableInner {
                            override fun onProgress(uploadProgress: Float) {
                                addProgress(progressCallback, uploadProgress * 0.4f)
                            }
                        },
                        taskHighStatus = TaskHighlightProcessStatus.UPLOAD_FRAGMENTS,
                        task = processTask,
                        postProcessor = this)
                } else {
                    // If the clips were already uploaded, the stored vids are reused.
                    Observable.just(dataHolder.vids)
                }
            }
        val notifyServer = uploadVidsObservable
            .observeOn(Schedulers.io())
            .flatMap { vids ->
                if (ReplayManager.debug) {
                    "uploadVids".d()
                }
                // The value is pinned at 0.6 after upload, whatever the upload callbacks last
                // reported.
                if (progress != 0.6f) {
                    setProgress(progressCallback, 0.6f)
                }
                dataHolder.vids = vids
                updateTaskHighlightStatus(TaskHighlightProcessStatus.UPLOAD_FRAGMENTS)
                // The server returns a query id for the processing job; if the server was already
                // notified, the stored queryId is reused.
                if (needProcess(TaskHighlightProcessStatus.NOTIFY_SERVER_PROCESS_VIDEOS)) {
                    notifyServerProcessVideos(
                        vids,
                        dataHolder.cutInfoList!!,
                        dataHolder.extra ?: "",
                        dataHolder.aliasId ?: "", true
                    )
                } else {
                    Observable.just(dataHolder.queryId)
                }
            }.doOnNext {
                //放出线程
                HighlightManager.executeNextHighlightTask()
                // The next highlight task is started as soon as the query id is known, before
                // polling begins, and the id is stored for resume.
                dataHolder.queryId = it
            }

        // A factor of 0.4 maps polling progress onto the range from 0.6 to 1.0.
        generateCreativeVideo(notifyServer, app, dataHolder, videoNet, object : IProgressableInner {
            override fun onProgress(queryProgress: Float) {
                progressCallback.onProgress(queryProgress)
            }
        }, 0.4f, observer)
    }

    /**
     * Used after a CLIENT-mode run: it uploads the locally edited video and syncs its status to
     * the server, with each step skipped if the task status shows it was already done.
     */
    fun saveToServer(config: ProcessConfig, saveToServerCallback: SaveToServerCallback) {
        val videoNet = VideoNet(config)
        // The path is empty when no local result exists.
        val path = dataHolder.downloadedVideo?.localPath ?: ""
        Observable.just(1).subscribeOn(Schedulers.io())
            .flatMap {
                // A fresh upload config is fetched for each upload; once UPLOAD_VIDEOS is reached,
                // the stored vids are used instead.
                if (processTask.mTaskHighlightStatus < TaskHighlightProcessStatus.UPLOAD_VIDEOS) {
                    VideoNet.fetchVCloudConfig(processTask.mReplayTraceId)
                        .flatMap {
                            if (it.code != 0) {
                                Observable.error(PostProcessException(PostProcessError.UPLOAD_TO_SERVER_NETWORK_ERROR,
                                        131, gsdkError = NetCommonError.toGSDKError(it.code, it.message, it.logId)))
                            } else {
                                // IUploadProgressCallbackImpl scales upload progress by 0.9 and
                                // forwards the running total, so the callback tops out at 0.9
                                // until it gets 1f on success.
                                videoNet.uploadVideos(
                                    vcloudConfig = it.data,
                                    filePaths = listOf(File(path)),
                                    progressCallback = IUploadProgressCallbackImpl(
                                        0.9f,
                                        object : IProgressable {
                                            override fun onProgress(progress: Float) {
                                                saveToServerCallback.onProgress(progress)
                                            }
                                        }),
                                    task = processTask)
                            }
                        }
                } else {
                    Observable.just(dataHolder.vids)
                }
            }
            .observeOn(Schedulers.io())
            .map {
                // Only the first vid is sent on to the sync step; an empty list throws here and
                // ends in the error branch.
                processTask.mTaskHighlightStatus = TaskHighlightProcessStatus.UPLOAD_VIDEOS
                dataHolder.vids = it
                Pair(dataHolder.aliasId ?: "", it.get(0))
            }
            .flatMap {
                // The sync call is skipped when SYNC_LOCAL_VIDEO is already recorded, and an empty
                // string is passed through in its place.
                if (this.processTask.mTaskHighlightStatus < TaskHighlightProcessStatus.SYNC_LOCAL_VIDEO) {
                    videoNet.asyncLocalEditorStatus(
                        config,
                        it.first,
                        it.second,
                        processTask.taskId,
                        processTask.mReplayTraceId
                    )
                } else {
                    Observable.just("")
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success the client entry is dropped from clientVideoInfoMap, so it no longer
                // appears among the pending local videos.
                processTask.mTaskHighlightStatus = TaskHighlightProcessStatus.SYNC_LOCAL_VIDEO
                HighlightManager.clientVideoInfoMap.remove(dataHolder.aliasId)
                // 上传完成
                saveToServerCallback.onProgress(1f)
                Util.debugMonitor("save_to_server", 0)
                saveToServerCallback.onResult(
                    SaveToServerResult(
                        WrapperGSDKError(0),
                        this.processTask.mTaskId
                    )
                )
            }, {
                // The error goes through getPostProcessGSDKError, which may also trigger the
                // token-invalid callback.
                it.printStackTrace()
                Util.debugMonitor("save_to_server", 1)
                saveToServerCallback.onResult(
                    SaveToServerResult(
                        getPostProcessGSDKError(it),
                        this.processTask.mTaskId
                    )
                )
            })
    }

    //创意剪辑生成云端的剪辑信息
    private fun notifyServerProcessVideos(
        vids: List<String>,
        cutInfoList: List<CutInfo>,
        extra: String,
        aid: String,
        isAsyn: Boolean
    ): Observable<String> {
        // Pairs vids[i] with cutInfoList[i] by index, so the vids must come back in clip order,
        // and a vid with no clip at its index throws.
        val uploadVideoUnitList: MutableList<UploadVideoUnit> = ArrayList()
        return Observable.just(1)
            .observeOn(Schedulers.io())
            .map {
                // One 200 KiB buffer in native byte order is shared by all the calls that read the
                // first keyframe timestamp of each clip file.
                val bb = ByteBuffer.allocate(1024 * 200).order(ByteOrder.nativeOrder())
                for (i in vids.indices) {
                    uploadVideoUnitList.add(
                        UploadVideoUnit(
                            vids[i],
                            cutInfoList[i].uniqueName,
                            cutInfoList[i].priority,
                            Util.getFirstKeyFrameTimeStamp(cutInfoList[i].outPath, bb)
                        )
                    )
                }
            }
            .flatMap {
                // Emits the query id string that the server returns for this processing request.
                videoNet.uploadVids(aid, isAsyn, processTask.taskId, 2, extra, uploadVideoUnitList, processTask.mReplayTraceId)
            }
    }

    /**
     * Polls the server for processed videos using the query id from upstream and delivers the
     * first emitted list to the subscriber on the main thread.
     */
    private fun generateCreativeVideo(
        observable: Observable<String>,
        context: Context,
        dataHolder: DataHolder,
        videoNet: VideoNet,
        callback: IProgressableInner,
        progressFactor: Float,
        subscriber: SingleObserver<List<DownloadedVideo>>
    ) {
        // The query id is kept here so that it can be removed from the pending map in the next
        // stage.
        var tempQuery = ""
        observable
            .flatMap {
                "generateCreativeVideo queryProcessedVideos queryId = $it".d()
                // Once the server has a query id, the uploaded clip files are deleted outside
                // debug mode.
                if (!ReplayManager.debug) {
                    dataHolder.cutInfoList?.forEach {
                        Util.saveDeleteFile(File(it.outPath))
                    }
                }
                tempQuery = it
                if (needProcess(TaskHighlightProcessStatus.LOOP_QUERY)) {
                    // The query is recorded as pending before polling starts and removed only
                    // after results arrive, so an interrupted poll leaves it in the pending map.
                    HighlightManager.addPendingHighlightQueryIdMap(context, mutableMapOf(Pair(it, processTask.taskId)))
                    videoNet.queryProcessedVideos(
                        it,
                        processTask,
                        object : IProgressableInner {
                            override fun onProgress(queryProgress: Float) {
                                addProgress(callback, queryProgress * progressFactor)
                            }
                        }
                    ).toObservable()
                } else {
                    // If polling already finished in an earlier run, the stored video list is
                    // used.
                    Observable.just(dataHolder.serverProcessDoneVideos)
                }
            }
            .flatMap {
                // Progress is forced to 1.0 whatever polling last reported.
                if (progress != 1.0F) {
                    setProgress(callback, 1.0F)
                }
                dataHolder.serverProcessDoneVideos = it
                updateTaskHighlightStatus(TaskHighlightProcessStatus.LOOP_QUERY)
                if (ReplayManager.debug) {
                    "generateCreativeVideo video num = ${it.size}".d()
                }
                HighlightManager.removePendingHighlightQueryIdMap(context, listOf(tempQuery))
                // SUCCESS is set directly after the LOOP_QUERY check has passed.
                processTask.mTaskHighlightStatus = TaskHighlightProcessStatus.SUCCESS
                if (!HighlightManager.mHasRunningTask.get()) {
                    GPM.gpmQualityCollect("gpm_collect_gsdk_replay_process", 2)
                }
                Observable.just(it)
            }
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Applies the configured offsets once and then cuts the video, and the audio too unless the
     * engine is DEFAULT; it emits 1 only as a completion signal.
     */
    private fun createCutListObservable(
        ffmpegProxy: FFmpegProxy,
        cutInfoList: List<CutInfo>,
        audioCutInfoList: List<CutInfo>,
        callback: IProgressableInner
    ): Observable<Int> {
        val cutInfoObservable = if (needProcess(TaskHighlightProcessStatus.HL_CUT_LIST)) {
            // Offsets are in milliseconds and are added in seconds to the CutInfo objects in
            // place: a videoOffset of 500 moves st 10.0 to 10.5. isOffset stops a retry from
            // shifting the same objects twice.
            if (!dataHolder.isOffset) {
                val audioOffset = userConfig.audioOffset.toFloat() / 1000
                val videoOffset = userConfig.videoOffset.toFloat() / 1000
                cutInfoList.forEach {
                    it.st += videoOffset
                    it.ed += videoOffset
                }
                audioCutInfoList.forEach {
                    it.st += audioOffset
                    it.ed += audioOffset
                }
                dataHolder.isOffset = true
            }
            // Copies of the lists are passed; with the DEFAULT audio engine no injected audio is
            // handed to the cut. Accurate cutting is always used in CLIENT mode and otherwise
            // follows the settings.
            ffmpegProxy
                .cutVideo(
                    ReplayManager.debug,
                    orgMp4Path,
                    ArrayList(cutInfoList),
                    processTask,
                    "copy",
                    if (processTask.mConfig.audioEngineType == AudioEngineType.DEFAULT) null else dataHolder.injectedAudio,
                    ArrayList(audioCutInfoList),
                    isAccurateCut = userConfig.cutMode == CutMode.CLIENT || ProcessSettings.enableAccurateCut()
                )
        } else {
            // If HL_CUT_LIST was already done, the stored list stands in as the completion value.
            Observable.just(dataHolder.cutInfoList!!)
        }
        return cutInfoObservable
            .map {
                // The shifted lists are written back; the audio list is updated only for
                // non-DEFAULT engines.
                dataHolder.cutInfoList = cutInfoList
                if (processTask.mConfig.audioEngineType != AudioEngineType.DEFAULT) {
                    dataHolder.audioCutInfoList = audioCutInfoList
                }
                updateTaskHighlightStatus(TaskHighlightProcessStatus.HL_CUT_LIST)
                1
            }

    }

    /**
     * Combines each video clip with the audio clip at the same index into a new file and emits the
     * new list, which then replaces the clips for upload.
     */
    private fun createMuxListObservable(
        ffmpegProxy: FFmpegProxy,
        cutInfoList: List<CutInfo>,
        injectedAudioCutList: List<CutInfo>,
        callback: IProgressableInner
    ): Observable<List<CutInfo>> {
        val muxListObservable = if (!needProcess(TaskHighlightProcessStatus.HL_MUX_LIST)) {
            Observable.just(dataHolder.cutInfoList)
        } else {
            // Output names are "s_mux_" plus ts + i, so with ts 1000 there would be s_mux_1000,
            // s_mux_1001 and so on; st and ed are zero and uniqueName is carried over.
            val query = ArrayList<CutInfo>()
            val ts = System.currentTimeMillis()
            val size = cutInfoList.size
            val processVideoExtension =
                if (userConfig.cutMode == CutMode.CLIENT)
                    "mp4"
                else
                    ProcessSettings.processVideoExtension()
            for (i in 0 until size) {
                query.add(
                    CutInfo(
                        0f,
                        0f,
                        File(
                            cutDir!!,
                            "s_mux_" + (i + ts).toString() + ".$processVideoExtension"
                        ).absolutePath,
                        uniqueName = cutInfoList.get(i).uniqueName
                    )
                )
            }
            // The audio codec argument is "aac" when needEncoderAudio is set and "copy" otherwise.
            ffmpegProxy.muxList(
                ReplayManager.debug,
                cutInfoList,
                injectedAudioCutList,
                query,
                processTask,
                if(dataHolder.needEncoderAudio) {
                    "aac"
                } else {
                    "copy"
                }
            )
        }
        return muxListObservable
            .map {
                // Outside debug mode, the inputs are deleted once muxing succeeds, because only
                // the muxed outputs are used from here on.
                if (!ReplayManager.debug) {
                    cutInfoList.forEach {
                        Util.saveDeleteFile(File(it.outPath))
                    }
                    injectedAudioCutList.forEach {
                        Util.saveDeleteFile(File(it.outPath))
                    }
                }
                updateTaskHighlightStatus(TaskHighlightProcessStatus.HL_MUX_LIST)
                it
            }
    }

    /**
     * Turns cumulative progress into increments and a running total. With factor 0.9, reports of
     * 0.5 and then 1.0 give increments of 0.45 and 0.45 and a total of 0.9. onProgressInc is the
     * hook for subclasses.
     */
    open class IUploadProgressCallbackImpl(val factor: Float, val callback: IProgressable? = null) : IProgressableInner {
        var lastP: Float = 0f
        var currentProgress = 0f
        override fun onProgress(progress: Float) {
            val newProgress = progress * factor
            val incProgress: Float = newProgress - lastP
            currentProgress += incProgress
            onProgressInc(incProgress)
            lastP = newProgress
            callback?.onProgress(currentProgress)
        }

        open fun onProgressInc(incProgress: Float) {

        }
    }

    /**
     * Adds the scaled increment to the shared videoProgressMap entry for aliasId, creating the
     * entry at startProgress if it is missing. With factor 0.8 and an entry at 0.2, a report of
     * 0.5 adds 0.4, bringing it to 0.6, and onProgressInc receives the same 0.4.
     */
    open class IProgressCallbackImpl(val aliasId: String?, val factor: Float, val startProgress: Float = 0.0f) : IProgressableInner {
        var lastP: Float = 0f
        override fun onProgress(progress: Float) {
            val newProgress = progress * factor
            val progressResult = HighlightManager.videoProgressMap[aliasId]
            "IProgressCallbackImpl aliasId = $aliasId , factor = $factor , newProgress = $progress , progress = ${progressResult?.progress}".d()

            if (progressResult == null) {
                HighlightManager.videoProgressMap[aliasId] = ProgressResult(progress = startProgress)
            }
            val incProgress: Float = newProgress - lastP
            HighlightManager.videoProgressMap[aliasId]!!.progress =
                HighlightManager.videoProgressMap[aliasId]!!.progress + incProgress
            onProgressInc(incProgress)
            lastP = newProgress
        }

        open fun onProgressInc(incProgress: Float) {

        }
    }
}
