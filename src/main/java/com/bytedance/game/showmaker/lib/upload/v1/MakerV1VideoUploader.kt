/*
 * Uploads a single video file through TTVideoUploader and passes its progress and result on to an
 * IMakerFileUploadListener. config parses a JSON VideoUploadConfig and keeps it in mConfig for
 * sliceNum. It copies the config's slice, retry, timeout and network switches onto the SDK
 * uploader and then installs a listener, so start must follow config. Every SDK notification
 * updates one shared MakerFileUploadInfo that is handed to the listener. stop stops and then
 * closes the uploader, and cancel clears the listener first.
 */
package com.bytedance.game.showmaker.lib.upload.v1

import com.bytedance.game.showmaker.api.core.model.MakerUploadType
import com.bytedance.game.showmaker.lib.common.MakerSettingsManager
import com.bytedance.game.showmaker.lib.common.helper.AppHelper.MakerRuntimeConfig
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.util.GsonUtils
import com.bytedance.game.showmaker.lib.upload.model.IFileUploader
import com.bytedance.game.showmaker.lib.upload.model.IMakerFileUploadListener
import com.bytedance.game.showmaker.lib.upload.model.MakerFileUploadInfo
import com.bytedance.game.showmaker.lib.upload.model.VideoUploadConfig
import com.ss.ttuploader.TTVideoInfo
import com.ss.ttuploader.TTVideoUploader
import com.ss.ttuploader.TTVideoUploaderListener

class MakerV1VideoUploader : IFileUploader {

    private var mUploader: TTVideoUploader? = TTVideoUploader()
    private var mListener: IMakerFileUploadListener? = null
    private var mConfig: VideoUploadConfig? = null

    override fun config(
        config: String,
        filePathList: List<String>,
        listener: IMakerFileUploadListener
    ) {
        mListener = listener

        val uploadConfig = GsonUtils.fromJson(config, VideoUploadConfig::class.java)
        mConfig = uploadConfig
        mUploader?.let {
            it.userKey = uploadConfig.userKey
            // The region comes from the runtime config for both keys, not from the upload config;
            // a null maker config writes the text "null" for appid and did.
            it.serverParameter =
                "Region=${MakerRuntimeConfig.getRegion()}&StoreRegion=${MakerRuntimeConfig.getRegion()}&appid=${MakerRuntimeConfig.getMakerConfig()?.appId}&did=${MakerRuntimeConfig.getMakerConfig()?.deviceId}"
            // Only the first path is uploaded and any others are ignored; an empty list throws
            // IndexOutOfBoundsException here.
            it.setPathName(filePathList[0])
            it.setAuthorization(uploadConfig.authorization)

            it.videoUploadDomain = uploadConfig.hostName
            it.sliceSize = uploadConfig.sliceSize
            it.setEnableMutiTask(uploadConfig.enableMutitask)
            it.aliveMaxFailTime = uploadConfig.aliveMaxFailTime
            it.setEnableQuic(uploadConfig.enableQuic)
            it.setEnableExternNet(uploadConfig.enableExternNet)
            it.sliceReTryCount = uploadConfig.sliceRetryCount
            it.sliceTimeout = uploadConfig.sliceTimeout
            it.setEnablePostMethod(uploadConfig.enablePostMethod)
            it.setEnableExternDNS(uploadConfig.enableExternDNS)
            // The socket count comes from the settings JSON rather than from the upload config,
            // and defaults to 2 when "socket_num" is absent.
            it.socketNum = MakerSettingsManager.getSettings().optInt("socket_num", 2)
            it.tcpOpenTimeOutMilliSec = uploadConfig.openTimeOut
            it.setEnableFiletryHttps(uploadConfig.fileTryHttpsEnable)
            it.maxFailTime = uploadConfig.maxFailTime
            it.setEnableHttps(uploadConfig.enableHttps)
            it.fileRetryCount = uploadConfig.fileRetryCount
            it.setListener(object : TTVideoUploaderListener {
                // filePath is fixed to the single uploaded file, so events only change what,
                // tosKey, errorCode and progress on this one reused instance.
                private val cloudInfo = MakerFileUploadInfo(1).apply {
                    filePath = filePathList[0]
                }

                override fun onNotify(what: Int, parameter: Long, info: TTVideoInfo?) {
                    cloudInfo.what = covertWhat(what)
                    info?.let {
                        // tosKey carries the SDK video id, or an empty string when that id is
                        // null.
                        cloudInfo.tosKey = it.mVideoId ?: ""
                        cloudInfo.errorCode = it.mErrcode
                        // The percentage becomes a fraction, so 40 becomes 0.4. When info is null
                        // only what is updated, and the earlier values are sent again.
                        cloudInfo.progress = it.mProgress * 0.01f
                    }

                    mListener?.onNotify(cloudInfo)
                }

                // Returns 1 whatever error codes are passed in.
                override fun videoUploadCheckNetState(errCode: Int, sdkErrCode: Int): Int {
                    return 1
                }

                override fun getStringFromExtern(type: Int): String? {
                    return null
                }

                // SDK log lines and upload stage timings are written only when isDebug() is true.
                override fun onLog(what: Int, code: Int, info: String?) {
                    if (MakerRuntimeConfig.isDebug()) {
                        Logger.log("V1-Video-Uploader onLog: what = ${what}, code = ${code}, info = ${info}")
                    }
                }

                override fun onUploadVideoStage(stage: Int, timestamp: Long) {
                    if (MakerRuntimeConfig.isDebug()) {
                        Logger.log("V1-Video-Uploader onUploadVideoStage: stage = ${stage}, timestamp = ${timestamp}")
                    }
                }

            })
        }
    }

    override fun start() {
        mUploader?.start()
    }

    override fun stop() {
        // Separate runCatching blocks let close run even if stop throws.
        kotlin.runCatching {
            mUploader?.stop()
        }
        kotlin.runCatching {
            mUploader?.close()
        }
    }

    override fun cancel() {
        // The listener is cleared before stopping, so nothing is delivered during shutdown.
        mListener = null
        stop()
    }

    override val uploadType: MakerUploadType
        get() = MakerUploadType.V1

    override val sliceNum: Long
        get() = (mConfig?.sliceSize ?: 0).toLong()

    override fun setMaxUploadSpeed(speed: Int) {

    }

    /**
     * Codes 0, 1 and 2 pass through unchanged, and any other code becomes -1.
     */
    private fun covertWhat(what: Int): Int {
        return when (what) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> -1
        }
    }

    companion object {
        private const val TAG = "V1-Video-Uploader"
    }
}
