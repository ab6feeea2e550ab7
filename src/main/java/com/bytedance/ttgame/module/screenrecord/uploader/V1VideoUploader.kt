/*
 * Wraps a TTVideoUploader behind the IVideoUploader interface: init builds and configures one
 * delegate for a single file, and start, stop and close are passed through to it. The delegate
 * reports back through this object's listener callbacks. onNotify turns its numeric events into
 * progress, success and error calls on the caller's listener. On success or failure it first
 * drains the library's queued upload events into ReplayManager's v1 log channel.
 */
package com.bytedance.ttgame.module.screenrecord.uploader

import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import com.bytedance.ttgame.module.screenrecord.lib.common.settings.ScreenRecordSettings
import com.bytedance.ttgame.module.screenrecord.uploader.model.VideoUploadConfig
import com.ss.ttuploader.TTVideoInfo
import com.ss.ttuploader.TTVideoUploader
import com.ss.ttuploader.TTVideoUploaderListener
import com.ss.ttuploader.UploadEventManager
import java.io.File
import timber.log.Timber

class V1VideoUploader : IVideoUploader, TTVideoUploaderListener {
    private var uploadListener: IVideoUploaderListener? = null
    /**
     * Null until init, and every pass-through call uses a safe call, so start, stop and close
     * before init do nothing.
     */
    private var delegate: TTVideoUploader? = null
    override fun init(
        config: VideoUploadConfig,
        serverParams: String,
        uploadMaxSpeed: Int,
        file: File,
        uploadListener: IVideoUploaderListener?
    ) {
        this.uploadListener = uploadListener
        delegate = TTVideoUploader().apply {
            userKey = config.userKey
            serverParameter = serverParams
            pathName = file.absolutePath
            listener = this@V1VideoUploader
            setAuthorization(config.auth)
            videoUploadDomain = config.hostName
            // Any null config field falls back to the literal after the elvis operator; for
            // example, a null sliceRetryCount gives 2 slice retries.
            sliceSize = config.sliceSize ?: 524288
            enableMutiTask = config.enableMutitask ?: 0
            aliveMaxFailTime = config.aliveMaxFailTime ?: 6
            enableQuic = config.enableQuic ?: 0
            enableExternNet = config.enableExternNet ?: 0
            sliceReTryCount = config.sliceRetryCount ?: 2
            sliceTimeout = config.sliceTimeout ?: 40
            enablePostMethod = config.enablePostMethod ?: 1
            enableExternDNS = config.enableExternDNS ?: 0
            socketNum = ScreenRecordSettings.uploaderSocketNum()
            tcpOpenTimeOutMilliSec = config.openTimeOut ?: 5000
            enableFiletryHttps = config.fileTryHttpsEnable ?: 0
            maxFailTime = config.maxFailTime ?: 30
            enableHttps = config.enableHttps ?: 1
            fileRetryCount = config.fileRetryCount ?: 1
        }
    }

    override fun start() {
        delegate?.start()
    }

    override fun stop() {
        delegate?.stop()
    }

    override fun close() {
        delegate?.close()
    }

    /**
     * These answers are fixed: no extern string, and a net-state result of 1 whatever the error
     * code or try count.
     */
    override fun getStringFromExtern(code: Int): String? = null

    override fun setUploadSpeed(bytesPerSecond: Int) {
    }

    override fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int = 1

    override fun onUploadVideoStage(stage: Int, param: Long) {
        Timber.tag("screenrecord-debug").d("upload video progress: $stage, ts: $param")
    }

    override fun onLog(level: Int, status: Int, log: String?) {
        if (ReplayManager.debug) Timber.tag("screenrecord-debug").d("video uploader onLog $level, $status, $log")
    }

    override fun onNotify(event: Int, param: Long, videoInfo: TTVideoInfo?) {
        if (ReplayManager.debug) Timber.tag("screenrecord-debug").d("video uploader onNotify what: $event")
        when (event) {
            0 -> {
                // success
                logUpload()
                // Progress is set to 1 before onSuccess, so the listener sees completion even if
                // the last progress event reported less.
                uploadListener?.onProgress(1F)
                uploadListener?.onSuccess(videoInfo!!.mVideoId)
            }
            // mProgress is scaled by 0.01, so a report of 45 reaches the listener as 0.45, the
            // same 0 to 1 range as the 1F sent on success.
            1 -> {
                // progress
                uploadListener?.onProgress(videoInfo!!.mProgress * 0.01F)
            }
            2 -> {
                // failed
                logUpload()
                // When no videoInfo comes with the failure, the listener gets error code 0.
                uploadListener?.onError(videoInfo?.mErrcode ?: 0)
            }
        }
    }

    private fun logUpload() {
        // popAllEvents drains the queue, so each event is logged once. Each entry is sent on its
        // own, and an exception on one entry is printed and skipped so the rest are still sent.
        val logs = UploadEventManager.instance.popAllEvents()
        Timber.tag("screenrecord-debug").d("1.0 logUpload: $logs")
        for (i in 0 until logs.length()) {
            try {
                ReplayManager.sendLogV1("video_upload", logs.getJSONObject(i))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
