/*
 * Adapts the BDVideoUploader SDK to IFileUploader for uploading a single video file. The config
 * method parses the JSON into VideoUploadConfig and keeps it for sliceNum. It then sets up the SDK
 * with STS credentials, the first path and the slice, timeout, retry, protocol, HTTPS and speed
 * settings. Finally it installs a callback that forwards each notification to the stored listener
 * as one shared MakerFileUploadInfo. Because config reads the speed field that setMaxUploadSpeed
 * writes, setMaxUploadSpeed must be called before config to have any effect; start, stop and
 * cancel drive the SDK afterwards.
 */
package com.bytedance.game.showmaker.lib.upload.v2

import com.bytedance.game.showmaker.api.core.model.MakerUploadType
import com.bytedance.game.showmaker.lib.common.MakerSettingsManager
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.util.GsonUtils
import com.bytedance.game.showmaker.lib.upload.model.IFileUploader
import com.bytedance.game.showmaker.lib.upload.model.IMakerFileUploadListener
import com.bytedance.game.showmaker.lib.upload.model.MakerFileUploadInfo
import com.bytedance.game.showmaker.lib.upload.model.VideoUploadConfig
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener

class MakerV2VideoUploader : IFileUploader {
    companion object {
        private const val TAG = "V2-Video-Uploader"
    }

    private var mUploader: BDVideoUploader? = BDVideoUploader()
    /**
     * Read at each notification, so clearing it in cancel stops delivery.
     */
    private var mListener: IMakerFileUploadListener? = null
    private var mConfig: VideoUploadConfig? = null
    /**
     * Defaults to 0, meaning config passes 0 unless setMaxUploadSpeed ran earlier.
     */
    private var mMaxUploadSpeed: Int = 0

    /**
     * Reports the parsed sliceSize, or 0 before config has run.
     */
    override val sliceNum: Long
        get() = (mConfig?.sliceSize ?: 0).toLong()

    /**
     * 配置上传，开始上传前调用
     *
     * @param config 业务上传配置
     * @param filePathList 上传文件全路径
     * @param listener 上传监听
     */
    override fun config(
        config: String,
        filePathList: List<String>,
        listener: IMakerFileUploadListener
    ) {
        mListener = listener
        val videoConfig = GsonUtils.fromJson(config, VideoUploadConfig::class.java)
        mConfig = videoConfig
        mUploader?.let {
            // Region and StoreRegion both come from the runtime config, not from the parsed JSON
            // as in the image uploader.
            it.setServerParameter(
                "Region=${AppHelper.MakerRuntimeConfig.getRegion()}&StoreRegion=${AppHelper.MakerRuntimeConfig.getRegion()}" + "&appid=${AppHelper.MakerRuntimeConfig.getMakerConfig()?.appId}"
                        + "&did=${AppHelper.MakerRuntimeConfig.getMakerConfig()?.deviceId}"
            )
            it.setTopAccessKey(videoConfig.stsAuth?.accessKeyId)
            it.setTopSecretKey(videoConfig.stsAuth?.secretAccessKey)
            it.setTopSessionToken(videoConfig.stsAuth?.sessionToken)
            it.setSpaceName(videoConfig.stsAuth?.spaceName)
            // Only the first path is uploaded; an empty list throws IndexOutOfBoundsException
            // here.
            it.setPathName(filePathList[0])
            // Uses whatever speed was stored before this call; a later setMaxUploadSpeed only
            // changes the field and never reaches the SDK.
            it.setMaxUploadSpeedThresh(mMaxUploadSpeed)
            it.setUploadDomain(videoConfig.stsAuth?.hostName)
            it.setSliceSize(videoConfig.sliceSize)
            it.setNetworkType(403, 0)
            it.setNetworkType(404, 1)
            it.setAliveMaxFailTime(videoConfig.aliveMaxFailTime)
            it.setDataTransportProtocol(videoConfig.enableQuic)
            it.setSliceReTryCount(videoConfig.sliceRetryCount)
            it.setRWTimeout(videoConfig.sliceTimeout)
            it.setEnableExternDNS(videoConfig.enableExternDNS)
            // The socket count comes from the socket_num key of the settings manager rather than
            // the JSON config, and is 2 when the key is absent.
            it.setSocketNum(MakerSettingsManager.getSettings().optInt("socket_num", 2))
            it.setTcpOpenTimeOutMilliSec(videoConfig.openTimeOut)
            it.setEnableFiletryHttps(videoConfig.fileTryHttpsEnable)
            it.setMaxFailTime(videoConfig.maxFailTime)
            it.setEnableHttps(videoConfig.enableHttps)
            it.setFileRetryCount(videoConfig.fileRetryCount)
            it.setListener(object : BDVideoUploaderListener {
                // The video SDK reports no file index, so filePath is fixed at creation to the
                // first path. The same object is then changed and reused on every notification.
                private val cloudInfo: MakerFileUploadInfo =
                    MakerFileUploadInfo(2).apply {
                        filePath = filePathList[0]
                    }

                override fun onNotify(what: Int, parameter: Long, videoInfo: BDVideoInfo?) {
                    cloudInfo.what = covertWhat(what)
                    videoInfo?.let { info ->
                        cloudInfo.tosKey = info.mVideoId ?: ""
                        cloudInfo.errorCode = info.mErrorCode
                        // Scales progress by 0.01, so 80 becomes 0.8f.
                        cloudInfo.progress = info.mProgress * 0.01f
                    }
                    mListener?.onNotify(cloudInfo)
                }

                override fun onLog(what: Int, code: Int, info: String?) {
                    // This and onUploadVideoStage write logs only when the runtime config reports
                    // debug mode.
                    if (AppHelper.MakerRuntimeConfig.isDebug()) {
                        Logger.log("$TAG onLog: what = $what, code = $code, info = $info")
                    }
                }

                override fun getStringFromExtern(code: Int): String? {
                    // Returns null for every code, so no external string is ever supplied to the
                    // SDK.
                    return null
                }

                override fun onUploadVideoStage(stage: Int, timestamp: Long) {
                    if (AppHelper.MakerRuntimeConfig.isDebug()) {
                        Logger.log("$TAG onUploadVideoStage: stage = $stage, timestamp = $timestamp")
                    }
                }


                /**
                 * 上传失败时，检查网络状态
                 * @param errorCode 错误码
                 * @param retryCount 当前重试次数
                 */
                override fun videoUploadCheckNetState(errorCode: Int, retryCount: Int): Int {
                    // Returns the same value for any error code and retry count.
                    return 1
                }
            })
        }
    }

    override fun start() {
        mUploader?.start()
    }

    override fun stop() {
        // Wrapped separately so that close still runs if stop throws; exceptions from both calls
        // are discarded.
        runCatching {
            mUploader?.stop()
        }
        runCatching {
            mUploader?.close()
        }
    }

    override fun cancel() {
        // Cleared before stop so that callbacks raised during shutdown are dropped.
        mListener = null
        stop()
    }

    override fun setMaxUploadSpeed(speed: Int) {
        mMaxUploadSpeed = speed
    }

    override val uploadType: MakerUploadType
        get() = MakerUploadType.V2

    // Maps the SDK's notify codes to the upload info states
    private fun covertWhat(what: Int) =
        when (what) {
            // Only codes 0, 1 and 2 pass through unchanged. Any other code becomes -1, including
            // 6, which the image uploader maps to 3.
            0 -> 0
            1 -> 1
            2 -> 2
            else -> -1
        }
}
