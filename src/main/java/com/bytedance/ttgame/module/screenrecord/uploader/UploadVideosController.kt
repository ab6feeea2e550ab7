package com.bytedance.ttgame.module.screenrecord.uploader

import com.bytedance.ttgame.module.screenrecord.IProcessTask
import com.bytedance.ttgame.module.screenrecord.Util
import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import com.bytedance.ttgame.module.screenrecord.net.FetchVCloudConfigResponseData
import com.bytedance.ttgame.module.screenrecord.process.PostRecordProcessor
import java.io.File

/** Upload through the V1 video uploader SDK. */
const val UPLOAD_VIDEO_TYPE_V1 = 0

/** Upload through the V2 video uploader SDK. */
const val UPLOAD_VIDEO_TYPE_V2 = 1

/** Upload through the SDK's own slice uploader (the config's upload type 2). */
const val UPLOAD_VIDEO_TYPE_SELF = 2

/**
 * Uploads a task's video files, one uploader per file, all at once. The callback gets progress as
 * increments (each file weighs 1 / files.size), then the video ids in the order of the files, or
 * the first failure. A task paused or deleted meanwhile stops the uploads and fails with
 * needDelete = true.
 */
class UploadVideosController(
    private val uploadType: Int,
    private val config: FetchVCloudConfigResponseData,
    private val files: List<File>,
    private val callback: UploadVideosCallback,
    private val taskId: String,
    private val processor: PostRecordProcessor?
) {
    /**
     * Guarded by its own lock; vids and progresses are guarded by the controller's lock.
     */
    private val uploaders = arrayListOf<IVideoUploader>()
    /**
     * One slot per file index, so ids come out in file order whatever order the uploads finish in.
     */
    private val vids = arrayOfNulls<String>(files.size)
    private val progresses = FloatArray(files.size)
    private var finished = false

    /**
     * Uploaders created after a setUploadSpeed call start with the latest value.
     */
    @Volatile
    private var uploadSpeed = 0

    init {
        // Type 2 fails at construction, before any upload starts.
        if (uploadType == UPLOAD_VIDEO_TYPE_SELF) {
            // The slice uploader of the SDK's own upload server is not in this build.
            throw IllegalStateException("self uploader is not in this build")
        }
    }

    fun start() {
        // With no files, success comes at once with an empty list.
        if (files.isEmpty()) {
            finish { callback.onSuccess(emptyList()) }
            return
        }
        val serverParams = "Region=${config.region}&StoreRegion=${config.region}" +
                "&appid=${ReplayManager.appId}&did=${ReplayManager.deviceId}"
        val uploadConfig = config.toConfig()
        // All uploaders are created and added before any starts, so stopAll and setUploadSpeed
        // reach every one even if an early callback fires.
        files.forEachIndexed { index, file ->
            val uploader: IVideoUploader = if (uploadType == UPLOAD_VIDEO_TYPE_V2) V2VideoUploader() else V1VideoUploader()
            uploader.init(uploadConfig, serverParams, uploadSpeed, file, Listener(index))
            synchronized(uploaders) {
                uploaders.add(uploader)
            }
        }
        Util.debugLog("UploadVideosController start, taskId: $taskId, files: ${files.size}")
        synchronized(uploaders) {
            // Started from a copy, outside the lock.
            uploaders.toList()
        }.forEach { it.start() }
    }

    fun setUploadSpeed(speed: Int) {
        uploadSpeed = speed
        // Applied to uploaders already running as well.
        synchronized(uploaders) {
            uploaders.forEach { it.setUploadSpeed(speed) }
        }
    }

    private fun stopAll() {
        synchronized(uploaders) {
            uploaders.forEach {
                it.stop()
                it.close()
            }
        }
    }

    /**
     * With no processor, the task never counts as stopped.
     */
    private fun taskStopped(): Boolean {
        val status = processor?.processTask?.mTaskStatus
        return status == IProcessTask.TaskStatus.CLICK_PAUSE || status == IProcessTask.TaskStatus.CLICK_DELETE
    }

    /** Runs the end once: later results of other files are dropped. */
    private fun finish(end: () -> Unit) {
        synchronized(this) {
            if (finished) return
            finished = true
        }
        end()
    }

    private inner class Listener(private val index: Int) : IVideoUploaderListener {
        override fun onSuccess(vid: String?) {
            // A missing or empty id counts as a failure with code -1.
            if (vid.isNullOrEmpty()) {
                onError(-1)
                return
            }
            // The store and the check happen together under the lock; finish still makes sure
            // success is sent once.
            val done = synchronized(this@UploadVideosController) {
                vids[index] = vid
                vids.all { it != null }
            }
            if (done) {
                finish { callback.onSuccess(vids.map { it!! }) }
            }
        }

        override fun onError(errorCode: Long) {
            finish {
                stopAll()
                // needDelete is true when the error came after a pause or delete.
                callback.onFail(errorCode, taskStopped())
            }
        }

        override fun onProgress(progress: Float) {
            // A pause or delete is noticed on the next progress report; uploads stop and the
            // callback fails with code 0 and needDelete true.
            if (taskStopped()) {
                finish {
                    stopAll()
                    callback.onFail(0, true)
                }
                return
            }
            // Sends only the change. With 2 files, file 0 going from 0.2 to 0.6 gives (0.6 - 0.2)
            // / 2 = 0.2.
            val increment = synchronized(this@UploadVideosController) {
                val old = progresses[index]
                progresses[index] = progress
                (progress - old) / files.size
            }
            // Repeated or backward progress, and progress after the end, is not sent.
            if (increment > 0f && !finished) {
                callback.onProgress(increment)
            }
        }
    }
}
