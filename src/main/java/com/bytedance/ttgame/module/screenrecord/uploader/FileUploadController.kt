package com.bytedance.ttgame.module.screenrecord.uploader

import com.bytedance.ttgame.module.screenrecord.IProcessTask
import com.bytedance.ttgame.module.screenrecord.Util
import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import com.bytedance.ttgame.module.screenrecord.lib.common.settings.ScreenRecordSettings
import com.bytedance.ttgame.module.screenrecord.net.PictureUploadConfigResponseData
import com.bytedance.ttgame.module.screenrecord.task.HighlightProcessTask
import com.bytedance.ttgame.module.screenrecord.uploader.image.V1PictureUploader
import com.bytedance.ttgame.module.screenrecord.uploader.image.V2PictureUploader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Uploads a task's pictures: batches of imageUploadCountPerTask files, up to
 * imageUploadParallelNum uploaders at once, the next batch when one finishes. The callback gets the
 * mean progress of all files, then file path -> stored key, or the first error; a task paused or
 * deleted meanwhile stops the uploads with onInterrupt.
 */
class FileUploadController(
    private val files: List<String>,
    private val processTask: HighlightProcessTask,
    private val callback: UploadCallback
) : IUploadHandler {
    /**
     * Duplicate paths are uploaded once; progress and completion count distinct files.
     */
    private val pending = ConcurrentLinkedQueue(files.distinct())
    private val running = ConcurrentLinkedQueue<IBaseUploader>()
    private val progressMap = ConcurrentHashMap<String, Float>()
    /**
     * Uploader messages can arrive concurrently, so every access goes through
     * synchronized(resultMap).
     */
    private val resultMap = HashMap<String, String>()
    private lateinit var config: PictureUploadConfigResponseData
    private lateinit var serverParams: String

    @Volatile
    private var finished = false

    fun startUploadImageList(config: PictureUploadConfigResponseData) {
        this.config = config
        // Built once and shared by every batch's uploader.
        serverParams = "region=${config.region}&appid=${ReplayManager.appId}&did=${ReplayManager.deviceId}"
        // With nothing to upload, success comes at once with an empty map and no uploader starts.
        if (pending.isEmpty()) {
            end { callback.onSuccess(HashMap()) }
            return
        }
        // With fewer batches than this number, the extra calls find the queue empty and start
        // nothing.
        repeat(ScreenRecordSettings.imageUploadParallelNum()) {
            startNext()
        }
    }

    private fun startNext() {
        val batch = arrayListOf<String>()
        // For example, 7 files with 3 per batch and 2 in parallel start batches of 3 and 3; the
        // last file starts when one of them finishes.
        while (batch.size < ScreenRecordSettings.imageUploadCountPerTask()) {
            batch.add(pending.poll() ?: break)
        }
        // After the end, no new uploader starts even if files remain.
        if (batch.isEmpty() || finished) {
            return
        }
        val uploader: IBaseUploader =
            if (ScreenRecordSettings.isUsePictureUploadSdkV2()) V2PictureUploader() else V1PictureUploader()
        uploader.init(this, batch, config.toConfig(), serverParams)
        running.add(uploader)
        uploader.start()
    }

    override fun sendMsg(what: Int, obj: Any) {
        if (finished) {
            return
        }
        // Checked on every message, so a pause or delete stops all uploads at the next message
        // from any uploader.
        val status = processTask.mTaskStatus
        if (status == IProcessTask.TaskStatus.CLICK_PAUSE || status == IProcessTask.TaskStatus.CLICK_DELETE) {
            end { callback.onInterrupt() }
            return
        }
        when (what) {
            1 -> {
                val event = obj as ProgressEvent
                progressMap[event.filePath] = event.progress
                // The mean over distinct files, with files not yet reported counting 0. With 4
                // files and one at 0.8, the callback gets 0.2.
                callback.onProgress(progressMap.values.sum() / files.distinct().size)
            }
            2 -> {
                val event = obj as SingleFinishEvent
                synchronized(resultMap) {
                    resultMap[event.filePath] = event.tosKey
                }
            }
            3 -> {
                val event = obj as ErrorEvent
                Util.errorLog("picture upload error: $event")
                // The first error ends everything; end closes the other uploaders and ignores
                // later errors.
                end { callback.onError(event.errorCode, event.msg) }
            }
            4 -> sendLogs(obj as LogEvent)
            5 -> {
                // Success needs a key for every distinct file; otherwise the finished uploader's
                // slot takes the next batch.
                running.remove((obj as UploaderFinishEvent).uploader)
                val done = synchronized(resultMap) { resultMap.size == files.distinct().size }
                if (done) {
                    // The callback gets a copy, not the guarded map.
                    end { callback.onSuccess(synchronized(resultMap) { HashMap(resultMap) }) }
                } else {
                    startNext()
                }
            }
        }
    }

    private fun sendLogs(event: LogEvent) {
        val logs = event.events ?: return
        // Each log entry is sent on its own; an entry that fails is printed and skipped.
        for (i in 0 until logs.length()) {
            try {
                val log = logs.getJSONObject(i)
                if (event.logType == LogType.APPLOG_V1) {
                    ReplayManager.sendLogV1("image_upload", log)
                } else {
                    ReplayManager.sendLog(false, log.get("event").toString(), log)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Runs the end once and closes the uploaders still running. */
    private fun end(result: () -> Unit) {
        // The flag is set under the lock, so an error and a success racing from two uploaders run
        // only one callback.
        synchronized(this) {
            if (finished) return
            finished = true
        }
        // Uploaders are closed before the callback runs.
        running.forEach { it.close() }
        running.clear()
        result()
    }
}
