/*
 * Adapts the BDImageXUploader SDK to the IFileUploader contract for image uploads. The config
 * method must run first. It parses the JSON into ImageUploadConfig, gives the SDK the region,
 * credentials, retry and socket settings and all file paths, and installs a callback that turns
 * each SDK notification into one shared MakerFileUploadInfo for the stored listener. After that,
 * start hands control to the SDK, while stop and cancel shut it down; cancel also detaches the
 * listener.
 */
package com.bytedance.game.showmaker.lib.upload.v2

import com.bytedance.game.showmaker.api.core.model.MakerUploadType
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.util.GsonUtils
import com.bytedance.game.showmaker.lib.upload.model.IFileUploader
import com.bytedance.game.showmaker.lib.upload.model.IMakerFileUploadListener
import com.bytedance.game.showmaker.lib.upload.model.ImageUploadConfig
import com.bytedance.game.showmaker.lib.upload.model.MakerFileUploadInfo
import com.ss.bduploader.BDImageXInfo
import com.ss.bduploader.BDImageXUploader
import com.ss.bduploader.BDImageXUploaderListener

class MakerV2ImageUploader : IFileUploader {
    companion object {
        private const val TAG = "V2-Image-Uploader"
    }

    private var mUploader: BDImageXUploader? = BDImageXUploader()
    /**
     * The callback reads this field on each notification rather than capturing it, so clearing it
     * in cancel stops later callbacks from reaching the listener.
     */
    private var mListener: IMakerFileUploadListener? = null

    override val sliceNum: Long
        get() = 0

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
        // Fields of uploaderV2Auth are read with safe calls below, so a config without that object
        // passes null credentials, service id and domain to the SDK.
        val uploadConfig = GsonUtils.fromJson(config, ImageUploadConfig::class.java)
        mUploader?.let {
            it.setServerParameter(
                "region=${uploadConfig.region}"
                        + "&appid=${AppHelper.MakerRuntimeConfig.getMakerConfig()?.appId}"
                        + "&did=${AppHelper.MakerRuntimeConfig.getMakerConfig()?.deviceId}"
            )
            // All paths are handed over with their count, and the mFileIndex in later callbacks is
            // checked against this same list.
            it.setFilePath(filePathList.size, filePathList.toTypedArray())
            it.setTopAccessKey(uploadConfig.uploaderV2Auth?.accessKeyId)
            it.setTopSecretKey(uploadConfig.uploaderV2Auth?.secretAccessKey)
            it.setTopSessionToken(uploadConfig.uploaderV2Auth?.sessionToken)
            it.setServiceID(uploadConfig.uploaderV2Auth?.serviceId)
            it.setUploadDomain(uploadConfig.uploaderV2Auth?.hostName)
            it.setSliceRetryCount(uploadConfig.sliceRetryCount)
            it.setSocketNum(uploadConfig.socketNumber)
            it.setMaxFailTime(uploadConfig.maxFailTime)
            it.setFileRetryCount(uploadConfig.fileRetryCount)
            it.setListener(object : BDImageXUploaderListener {
                // One instance is made per config call and changed on each notification, so the
                // listener always gets the same object. Fields keep their last value when a
                // callback brings no info or an out-of-range file index.
                private val cloudInfo: MakerFileUploadInfo =
                    MakerFileUploadInfo(2)

                override fun onNotify(
                    what: Int,
                    parameter: Long,
                    imageXInfo: BDImageXInfo?
                ) {
                    cloudInfo.what = covertWhat(what)
                    imageXInfo?.let { info ->
                        if (info.mFileIndex >= 0 && info.mFileIndex < filePathList.size) {
                            cloudInfo.filePath = filePathList[info.mFileIndex]
                        }
                        cloudInfo.tosKey = info.mImageTosKey ?: ""
                        cloudInfo.errorCode = info.mErrorCode
                        // Scales the SDK progress by 0.01, so 45 becomes 0.45f.
                        cloudInfo.progress = info.mProgress * 0.01f
                    }
                    mListener?.onNotify(cloudInfo)
                }

                override fun onLog(what: Int, code: Int, info: String?) {
                    if (AppHelper.MakerRuntimeConfig.isDebug()) {
                        Logger.log("$TAG onLog: what = $what, code = $code, info = $info")
                    }
                }

                /**
                 * 上传失败时，检查网络状态
                 * @param errorCode 错误码
                 * @param retryCount 当前重试次数
                 */
                override fun imageXUploadCheckNetState(errorCode: Int, retryCount: Int): Int {
                    // Returns the same value for any error code and retry count without checking
                    // anything.
                    return 1
                }
            })
        }
    }

    override fun start() {
        mUploader?.start()
    }

    override fun stop() {
        // Each call is wrapped separately so that close still runs if stop throws; exceptions from
        // either call are discarded.
        runCatching {
            mUploader?.stop()
        }
        runCatching {
            mUploader?.close()
        }
    }

    override fun cancel() {
        // Cleared before stop so that notifications raised while the SDK stops or closes are not
        // delivered.
        mListener = null
        stop()
    }

    override fun setMaxUploadSpeed(speed: Int) {
        // 不支持
    }

    override val uploadType: MakerUploadType
        get() = MakerUploadType.V2

    // Maps the SDK's notify codes to the upload info states
    private fun covertWhat(what: Int) =
        when (what) {
            // Codes 0 and 1 pass through, 2 and 7 both become 4, 6 becomes 3, and any other code,
            // such as 5, becomes -1.
            0 -> 0
            1 -> 1
            2, 7 -> 4
            6 -> 3
            else -> -1
        }
}
