package com.bytedance.ttgame.module.screenrecord.task

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.DownloadedVideo
import com.bytedance.ttgame.module.screenrecord.HighlightManager
import com.bytedance.ttgame.module.screenrecord.IProgressableInner
import com.bytedance.ttgame.module.screenrecord.TaskProcessException
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.ConvertResult
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import com.bytedance.ttgame.module.screenrecord.api.FuncType
import com.bytedance.ttgame.module.screenrecord.net.PicturePickResponseData
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.common.ScreenRecordErrorCode
import com.bytedance.ttgame.module.screenrecord.net.AiBuildInfoList
import com.bytedance.ttgame.module.screenrecord.process.FFmpegWorker
import com.bytedance.ttgame.module.screenrecord.process.PostRecordProcessor
import com.bytedance.ttgame.module.screenrecord.net.VideoNet
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

// Stand-in (this package holds no file of the first commit) for the replay engine's highlight
// task: one highlight job of a recorded video, run stage by stage through PostRecordProcessor,
// which a pause or delete stops after the stage it is in and a resume continues; a picture job
// runs the video server's picture steps (VideoNet).

class HighlightProcessTask(private val app: Context, taskId: String, config: ProcessConfig) :
    IHighlightProcessTask(taskId, 1, config) {

    companion object {
        /** Whether the server found key moments to cut (patterns for a local edit). */
        fun hasKeyMoment(data: AiBuildInfoList, cutMode: CutMode?): Boolean =
            !(if (cutMode == CutMode.CLIENT) data.patterns else data.buildInfoList).isNullOrEmpty()

        fun hasCollection(data: AiBuildInfoList, cutMode: CutMode?): Boolean =
            cutMode == CutMode.COLLECTION && !data.remoteList.isNullOrEmpty()

        fun DownloadedVideo.toConvertResult() =
            ConvertResult(aid, shareId, vid, taskId, url, localPath, type, coverUrl, coverPath, templateExtra, md5)
    }

    /** The record's settings as the cutting reads them: an injected audio file comes from the engine. */
    val mConfig: Config
        get() = Config(
            null, mProcessConfig.cutMode, mProcessConfig.serverId, mProcessConfig.roleId,
            if (mProcessConfig.audioPath.isNullOrEmpty()) AudioEngineType.DEFAULT else AudioEngineType.UNITY,
            mProcessConfig.audioPath, mProcessConfig.videoOffset, mProcessConfig.audioOffset, mProcessConfig.uploadMaxSpeed, 0L
        )

    /** The server's answer to the key moments, kept so a resumed job does not ask again. */
    @Volatile
    var mResponseUploadCpJson: AiBuildInfoList? = null

    /** Changes when the job is paused, resumed or deleted. */
    val mTaskStatusChangedLiveData = MutableLiveData<Boolean>()

    val mMainHandler = Handler(Looper.getMainLooper())

    /** The upload speed limit of this job, in KB/s (0: none). */
    val mUploadMaxSpeed = MutableLiveData<Int>()

    var mPickPictureResponse: PicturePickResponseData? = null

    var mPicturePath2TosKeyMap: Map<String, String>? = null

    @Volatile
    private var callback: PostProcessCallback? = null

    /** The job's result was sent: it neither pauses nor resumes until it is processed again. */
    @Volatile
    private var finished = false

    private val processor: PostRecordProcessor by lazy {
        val path = mProcessConfig.videoPath ?: ""
        val durationMs = FFmpegWorker.getVideoInfo(path)?.duration ?: 0L
        PostRecordProcessor(app, mProcessConfig, path, mProcessConfig.infoJson, 0L, durationMs * 1000, this)
    }

    /** Queues the job; it runs when the jobs before it have done their local work. */
    fun process(callback: PostProcessCallback) {
        this.callback = callback
        finished = false
        mTaskStatus = TaskStatus.PROCESS
        mUploadMaxSpeed.postValue(mProcessConfig.uploadMaxSpeed)
        HighlightManager.execute(this)
    }

    internal fun run() {
        val callback = callback ?: return
        val observer = object : SingleObserver<List<DownloadedVideo>> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(videos: List<DownloadedVideo>) {
                HighlightManager.finishTask(this@HighlightProcessTask)
                finished = true
                callback.onResult(PostProcessResult(mTaskId, videos = videos.map { it.toConvertResult() }.toTypedArray()))
            }

            override fun onError(e: Throwable) {
                HighlightManager.finishTask(this@HighlightProcessTask)
                finished = e !is TaskProcessException
                val error = when {
                    e !is TaskProcessException -> PostRecordProcessor.getPostProcessGSDKError(e)
                    mTaskStatus == TaskStatus.CLICK_DELETE -> codeError(ScreenRecordErrorCode.CODE_USER_DELETE)
                    else -> codeError(ScreenRecordErrorCode.CODE_USER_PAUSE)
                }
                callback.onResult(PostProcessResult(mTaskId, error))
            }
        }
        val progress = object : IProgressableInner {
            override fun onProgress(progress: Float) {
                callback.onProgress(progress)
            }
        }
        if (mProcessConfig.cutMode == CutMode.PICTURE) {
            processPictures(observer, progress)
        } else {
            processor.process(observer, progress)
        }
    }

    /**
     * A picture job: the server's pick of the game's pictures (kept from the game's own query), the
     * picked pictures uploaded, their ids registered, then the videos the server makes of them.
     */
    private fun processPictures(observer: SingleObserver<List<DownloadedVideo>>, progress: IProgressableInner) {
        val net = VideoNet(mProcessConfig)
        Single.defer { mPickPictureResponse?.let { Single.just(it) } ?: net.pickPictures(this) }
            .subscribeOn(Schedulers.io())
            .flatMap { picked ->
                mPickPictureResponse = picked
                net.fetchPictureUploadConfig(this).flatMap { config ->
                    val files = picked.toPictureNameList().mapNotNull { mProcessConfig.picturePathMap?.get(it) }
                    net.uploadPictures(files, config, this, progress)
                }
            }
            .flatMap {
                mPicturePath2TosKeyMap = it
                net.uploadPictureIds(this)
            }
            .flatMap { net.queryProcessedVideos(it, this, progress) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun pause(): Boolean {
        if (finished || mTaskStatus != TaskStatus.PROCESS) {
            return false
        }
        mTaskStatus = TaskStatus.CLICK_PAUSE
        mPauseTimes++
        mTaskStatusChangedLiveData.postValue(true)
        return true
    }

    /** Runs a paused job again from the stage it stopped in. */
    fun resume(): Boolean {
        if (finished || mTaskStatus != TaskStatus.CLICK_PAUSE) {
            return false
        }
        mTaskStatus = TaskStatus.PROCESS
        mGpmBeginEventStatus = 1
        mTaskStatusChangedLiveData.postValue(false)
        if (callback != null) {
            HighlightManager.execute(this)
        }
        return true
    }

    fun delete() {
        mTaskStatus = TaskStatus.CLICK_DELETE
        mTaskStatusChangedLiveData.postValue(true)
    }

    /**
     * The bytes the job sends as its processor measured them: the clips uploaded for the server's
     * edit, or the locally edited video that saving to the server uploads.
     */
    fun webTraffic(funcType: FuncType): Long =
        if (funcType == FuncType.SAVE_TO_SERVER) processor.localEditorVideoSize else processor.remoteFragmentsSize

    /** Uploads the job's locally edited video to the video server. */
    fun saveToServer(callback: SaveToServerCallback) {
        processor.saveToServer(mProcessConfig, callback)
    }

    private fun codeError(code: Int) = GSDKError(code, ScreenRecordErrorCode.toMsg(code))
}
