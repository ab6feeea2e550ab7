/*
 * Uploads a list of image files through a BDImageXUploader and turns its numbered notify callbacks
 * into events sent to an IUploadHandler. init stores the handler, paths, config and server
 * parameters and marks every path as not yet done. start then builds and configures the uploader,
 * attaches a listener and starts it. The listener records each finished file in the shared status
 * map and reports progress and errors. On the end-of-task code it stores the elapsed time, flushes
 * pending log events and closes the uploader, and close is guarded by the isClosed flag.
 */
package com.bytedance.ttgame.module.screenrecord.uploader.image

import com.bytedance.ttgame.module.screenrecord.Util
import com.bytedance.ttgame.module.screenrecord.uploader.ErrorEvent
import com.bytedance.ttgame.module.screenrecord.uploader.IBaseUploader
import com.bytedance.ttgame.module.screenrecord.uploader.IUploadHandler
import com.bytedance.ttgame.module.screenrecord.uploader.LogEvent
import com.bytedance.ttgame.module.screenrecord.uploader.LogType
import com.bytedance.ttgame.module.screenrecord.uploader.ProgressEvent
import com.bytedance.ttgame.module.screenrecord.uploader.SingleFinishEvent
import com.bytedance.ttgame.module.screenrecord.uploader.UploaderFinishEvent
import com.bytedance.ttgame.module.screenrecord.uploader.model.PictureUploadConfig
import com.ss.bduploader.BDImageXInfo
import com.ss.bduploader.BDImageXUploader
import com.ss.bduploader.BDImageXUploaderListener
import com.ss.bduploader.UploadEventManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

class V2PictureUploader : IBaseUploader {

    companion object {
        private const val TAG = "V1PictureUploader"
    }

    private var mStartTime: Long = 0
    private var mDuration: Long = 0
    /**
     * Keyed by file path, so a path listed twice in init collapses to one entry. Values change
     * from false to true only on notify code 6, and getFileStatusMap hands out this same map.
     */
    private val mFileStatusMap = ConcurrentHashMap<String, Boolean>()
    private var mUploader: BDImageXUploader? = null

    private lateinit var uploadHandler: IUploadHandler
    private lateinit var config: PictureUploadConfig
    private lateinit var fileList: List<String>
    private lateinit var serverParams: String
    private var isClosed = false

    /**
     * Must run before start or getTotalFileSize, because those read the lateinit fields and would
     * throw if they were still unset.
     */
    override fun init(
        uploadHandler: IUploadHandler,
        fileList: List<String>,
        config: PictureUploadConfig,
        serverParams: String
    ) {
        this.uploadHandler = uploadHandler
        this.fileList = fileList
        this.config = config
        this.serverParams = serverParams
        fileList.forEach {
            mFileStatusMap[it] = false
        }
    }

    override fun getDuration(): Long {
        return mDuration
    }

    override fun getFileStatusMap(): MutableMap<String, Boolean> {
        return mFileStatusMap
    }

    override fun isClosed(): Boolean {
        return isClosed
    }

    override fun setClosed(isClosed: Boolean) {
        this.isClosed = isClosed
    }

    override fun getTotalFileSize(): Long {
        // 获取文件大小，单位 byte
        return fileList.map {
            // A failure on one path counts as 0 and the sum goes on; for example, files of 100 and
            // 200 bytes plus one that throws give 300.
            try {
                File(it).length()
            } catch (throwable: Throwable) {
                Timber.tag("screenrecord-debug").d("get file length error: ")
                Timber.tag("screenrecord-debug").e(throwable)
                0L
            }
        }.sum()
    }

    override fun limitSpeed() {
    }

    override fun start() {
        try {
            mUploader = BDImageXUploader().apply {
                // The count passed is the list size, so the mFileIndex values that come back in
                // BDImageXInfo are used as positions in fileList.
                setFilePath(fileList.size, fileList.toTypedArray())
                setServerParameter(serverParams)
                setTopAccessKey(config.accessKeyIdV2)
                setTopSecretKey(config.secretAccessKeyV2)
                setTopSessionToken(config.sessionTokenV2)
                setServiceID(config.serviceIdV2)
                setUploadDomain(config.hostNameV2)
                setSliceRetryCount(config.sliceRetryCount)
                setSocketNum(config.socketNumber)
                setMaxFailTime(config.maxFailTime)
                setFileRetryCount(config.fileRetryCount)
            }

            // 图片上传结果回调
            mUploader?.setListener(object : BDImageXUploaderListener {
                // These persist across callbacks. When info is null or its index is -1, the
                // previous path, key and code are reused; before any notify arrives they are empty
                // and -1.
                private var filePath = ""
                private var tosKey = ""
                private var errorCode = -1L

                override fun onLog(what: Int, code: Int, info: String?) {
                    Timber.tag("screenrecord-debug").d("V1PictureUploader onLog() called with: what = $what, code = $code, info = $info")
                }

                override fun imageXUploadCheckNetState(errorCode: Int, tryCount: Int): Int {
                    // Answers 1 whatever the error code or retry count.
                    return 1
                }

                override fun onNotify(what: Int, parameter: Long, info: BDImageXInfo?) {
                    info?.let {
                        if (it.mFileIndex > -1) {
                            filePath = fileList[it.mFileIndex]
                        }
                        tosKey = it.mImageTosKey ?: ""
                        errorCode = it.mErrorCode
                    }
                    when (what) {
                        7 -> { // 上传失败
                            uploadHandler.sendMsg(3, ErrorEvent(errorCode, msg = "", path = filePath))
                        }
                        6 -> { //单个图片 finish
                            this@V2PictureUploader.mFileStatusMap[filePath] = true
                            uploadHandler.sendMsg(1, ProgressEvent(filePath, 1F))
                            uploadHandler.sendMsg(2, SingleFinishEvent(filePath, tosKey))
                        }
                        2 -> {
                            uploadHandler.sendMsg(4, LogEvent(UploadEventManager.instance.popAllEvents(), LogType.APPLOG_V3))
                            this@V2PictureUploader.close()
                        }
                        0 -> { // 任务结束
                            // mStartTime is set just before start, so this is the wall-clock time
                            // from start to the end code. mDuration stays 0 if code 0 never
                            // arrives.
                            this@V2PictureUploader.mDuration = System.currentTimeMillis() - this@V2PictureUploader.mStartTime
                            uploadHandler.sendMsg(4, LogEvent(UploadEventManager.instance.popAllEvents(), LogType.APPLOG_V3))
                            uploadHandler.sendMsg(5, UploaderFinishEvent(this@V2PictureUploader))
                            this@V2PictureUploader.close()
                        }
                        1 -> { // task任务progress
                            // parameter is divided by 100, so a parameter of 50 reports 0.5f for
                            // the current filePath.
                            uploadHandler.sendMsg(1, ProgressEvent(filePath, parameter / 100f))
                        }
                        else -> {}
                    }
                }
            })

            // 开始上传
            mStartTime = System.currentTimeMillis()
            // The listener is attached before this call, so it is already in place when the upload
            // begins.
            mUploader?.start()
        } catch (exception: Exception) {
            exception.printStackTrace()
            Timber.tag("screenrecord-debug").d("V1PictureUploader create BDImageXUploader failed: ")
            Timber.tag("screenrecord-debug").e(exception)
            // Any exception while building, configuring or starting the uploader becomes a single
            // ErrorEvent with code -999 and an empty path. Nothing is closed here.
            uploadHandler.sendMsg(
                3,
                ErrorEvent(-999L, "V1PictureUploader create BDImageXUploader failed: ${Util.throwableToMsg(exception)}", "")
            )
        }
    }

    override fun close() {
        if (isClosed()) return
        try {
            mUploader?.close()
            mUploader?.stop()
            // The flag is set only if both close and stop return normally. If either throws, it
            // stays false, so a later close tries again.
            setClosed(true)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
