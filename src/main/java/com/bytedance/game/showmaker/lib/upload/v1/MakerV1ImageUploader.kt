/*
 * Uploads a list of image files through TTImageXUploader and passes its notifications on to an
 * IMakerFileUploadListener. config must run before start. It parses the JSON config and sets the
 * server parameters, file paths, token, domain and retry and timeout values. It then installs an
 * SDK listener that writes each event into one reused MakerFileUploadInfo. stop stops and then
 * closes the uploader, and cancel clears the listener before doing the same.
 */
package com.bytedance.game.showmaker.lib.upload.v1

import com.bytedance.game.showmaker.api.core.model.MakerUploadType
import com.bytedance.game.showmaker.lib.common.helper.AppHelper.MakerRuntimeConfig
import com.bytedance.game.showmaker.lib.common.util.GsonUtils
import com.bytedance.game.showmaker.lib.upload.model.IFileUploader
import com.bytedance.game.showmaker.lib.upload.model.IMakerFileUploadListener
import com.bytedance.game.showmaker.lib.upload.model.ImageUploadConfig
import com.bytedance.game.showmaker.lib.upload.model.MakerFileUploadInfo
import com.ss.ttuploader.TTImageXInfo
import com.ss.ttuploader.TTImageXUploader
import com.ss.ttuploader.TTImageXUploaderListener

class MakerV1ImageUploader : IFileUploader {
    private var mUploader: TTImageXUploader? = TTImageXUploader()
    private var mListener: IMakerFileUploadListener? = null

    override fun config(
        config: String,
        filePathList: List<String>,
        listener: IMakerFileUploadListener
    ) {
        mListener = listener

        val uploadConfig = GsonUtils.fromJson(config, ImageUploadConfig::class.java)

        mUploader?.let { uploader ->
            uploader.serverParameter = "region=${uploadConfig.region}&appid=${MakerRuntimeConfig.getMakerConfig()?.appId}&did=${MakerRuntimeConfig.getMakerConfig()?.deviceId}"

            val fileCount = filePathList.size
            uploader.setFilePath(fileCount, filePathList.toTypedArray())
            uploader.uploadToken = uploadConfig.auth

            uploader.imageUploadDomain = uploadConfig.hostName

            uploader.sliceReTryCount = uploadConfig.sliceRetryCount
            uploader.sliceTimeout = uploadConfig.sliceTimeout
            uploader.socketNum = uploadConfig.socketNumber
            uploader.fileRetryCount = uploadConfig.fileRetryCount

            uploader.setListener(object : TTImageXUploaderListener {
                // The same MakerFileUploadInfo instance is mutated and passed on every event, so a
                // listener that keeps it must copy its fields.
                private val cloudInfo = MakerFileUploadInfo(1)
                private var lastProgress = 0L
                private var currentUploadIndex = 0

                override fun onNotify(what: Int, parameter: Long, info: TTImageXInfo?) {
                    cloudInfo.what = covertWhat(what)
                    info?.let {
                        // An index outside the list leaves filePath at whatever value it held
                        // before.
                        if (info.mFileIndex >= 0 && info.mFileIndex < filePathList.size) {
                            cloudInfo.filePath = filePathList[info.mFileIndex]
                        }
                        cloudInfo.tosKey = it.mStoreUri ?: ""
                        cloudInfo.errorCode = it.mErrcode
                        // SDK progress is a percentage and 0.01f turns it into a fraction, so 75
                        // becomes 0.75.
                        cloudInfo.progress = it.mProgress * 0.01f
                    } ?: if (cloudInfo.what == 1) {
                        // Without info, a drop in progress means the next file has started
                        if (lastProgress > parameter) {
                            // For example, progress 100 followed by 5 gives lastProgress 100 > 5,
                            // so the index moves from 0 to 1; equal or rising values keep the
                            // current index.
                            ++currentUploadIndex
                        }
                        lastProgress = parameter
                        // runCatching swallows the out-of-range error once the index passes the
                        // last path, so that event keeps its previous filePath and progress.
                        kotlin.runCatching {
                            cloudInfo.filePath = filePathList[currentUploadIndex]
                            cloudInfo.progress = parameter / 100f
                        }
                    } else {}

                    mListener?.onNotify(cloudInfo)
                }
            })
        }
    }

    override fun start() {
        mUploader?.start()
    }

    override fun stop() {
        // Each call is wrapped separately so that close still runs if stop throws.
        kotlin.runCatching {
            mUploader?.stop()
        }
        kotlin.runCatching {
            mUploader?.close()
        }
    }

    override fun cancel() {
        // The listener is cleared first, so events fired while stopping are not delivered.
        mListener = null
        stop()
    }

    override val uploadType: MakerUploadType
        get() = MakerUploadType.V1

    override val sliceNum: Long
        get() = 0L

    override fun setMaxUploadSpeed(speed: Int) {

    }

    /**
     * Codes 0, 1 and 3 pass through unchanged, 2 and 4 both become 4, and any other code becomes
     * -1.
     */
    private fun covertWhat(what: Int): Int {
        return when (what) {
            0 -> 0
            1 -> 1
            2, 4 -> 4
            3 -> 3
            else -> -1
        }
    }

    companion object {
        private const val TAG = "V1-Image-Uploader"
    }
}
