/*
 * Wraps a BDVideoUploader behind IVideoUploader: init builds one delegate for the given file, with
 * access keys, session token, space name and speed cap taken from the config and arguments. start,
 * stop and close are passed through to it. The delegate calls back into this object, and onNotify
 * maps its event codes to progress, success and error calls on the caller's listener. On success
 * or failure it first drains the library's queued upload events and sends each one through
 * ReplayManager.sendLog under that event's own name. Calls made before init do nothing, because
 * the delegate is still null.
 */
package com.bytedance.ttgame.module.screenrecord.uploader

import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import com.bytedance.ttgame.module.screenrecord.lib.common.settings.ScreenRecordSettings
import com.bytedance.ttgame.module.screenrecord.uploader.model.VideoUploadConfig
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import com.ss.bduploader.UploadEventManager
import java.io.File
import org.json.JSONException
import timber.log.Timber

class V2VideoUploader : IVideoUploader, BDVideoUploaderListener {
    private var uploadListener: IVideoUploaderListener? = null
    private var delegate: BDVideoUploader? = null

    override fun init(
        config: VideoUploadConfig,
        serverParams: String,
        uploadMaxSpeed: Int,
        file: File,
        callback: IVideoUploaderListener?
    ) {
        this.uploadListener = callback
        // Null config fields fall back to the literal after the elvis operator; for example, a
        // null sliceTimeout sets rwTimeout to 40. The enableQuic flag feeds dataTransportProtocol.
        delegate = BDVideoUploader().apply {
            serverParameter = serverParams
            setTopAccessKey(config.accessKeyIdV2)
            setTopSecretKey(config.secretAccessKeyV2)
            setTopSessionToken(config.sessionTokenV2)
            spaceName = config.spaceNameV2
            pathName = file.absolutePath
            listener = this@V2VideoUploader
            // The starting cap comes from the uploadMaxSpeed argument, and setUploadSpeed can
            // later overwrite the same field.
            maxUploadSpeedThresh = uploadMaxSpeed
            uploadDomain = config.hostNameV2
            sliceSize = config.sliceSize ?: 524288
            setNetworkType(403, 0)
            setNetworkType(404, 1)
            aliveMaxFailTime = config.aliveMaxFailTime ?: 6
            dataTransportProtocol = config.enableQuic ?: 0
            sliceReTryCount = config.sliceRetryCount ?: 2
            rwTimeout = config.sliceTimeout ?: 40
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

    override fun setUploadSpeed(bytesPerSecond: Int) {
        // Writes straight to the live delegate. A call made before init is dropped and is not
        // applied once init builds the delegate.
        delegate?.maxUploadSpeedThresh = bytesPerSecond
    }

    /**
     * These answers are fixed: no extern string, and a net-state result of 1 whatever the error
     * code or try count.
     */
    override fun getStringFromExtern(code: Int): String? = null

    override fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int = 1

    override fun onUploadVideoStage(stage: Int, param: Long) {
        Timber.tag("screenrecord-debug").d("upload video progress: $stage, ts: $param")
    }

    override fun onLog(level: Int, status: Int, log: String?) {
        if (ReplayManager.debug) Timber.tag("screenrecord-debug").d("video uploader onLog $level, $status, $log")
    }

    override fun onNotify(event: Int, param: Long, videoInfo: BDVideoInfo?) {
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
                uploadListener?.onError(videoInfo?.mErrorCode ?: 0)
            }
        }
    }

    private fun logUpload() {
        val logs = UploadEventManager.instance.popAllEvents()
        Timber.tag("screenrecord-debug").d("2.0 logUpload: $logs")
        // If popAllEvents yields null, nothing is sent. Because the queue is drained, each event
        // is sent only once.
        logs?.run {
            for (i in 0 until length()) {
                try {
                    // Each entry's "event" value becomes the log's event name, and the whole
                    // object is sent as the payload. A JSONException, such as a missing "event"
                    // key, is printed, and the loop moves on to the next entry.
                    getJSONObject(i)?.run {
                        val event = get("event").toString()
                        ReplayManager.sendLog(false, event, this)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
