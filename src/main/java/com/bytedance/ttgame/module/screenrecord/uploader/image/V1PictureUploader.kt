/*
 * Uploads a list of image files through a TTImageXUploader and relays its callbacks to an
 * IUploadHandler as numbered messages. init must run before start, because start and
 * getTotalFileSize read the lateinit fields it sets; init also marks every file as not yet
 * uploaded. start configures the uploader from the config and server parameters, installs a
 * listener and records the start time. The listener turns status codes into progress,
 * single-finish, error and log messages, and closes the uploader on completion or cancellation.
 * close is guarded by the closed flag, so calls after a successful close do nothing.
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
import com.ss.ttuploader.TTImageXInfo
import com.ss.ttuploader.TTImageXUploader
import com.ss.ttuploader.TTImageXUploaderListener
import com.ss.ttuploader.UploadEventManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

class V1PictureUploader : IBaseUploader {

    companion object {
        private const val TAG = "V1PictureUploader"
    }

    private lateinit var uploadHandler: IUploadHandler
    private lateinit var fileList: List<String>
    private lateinit var config: PictureUploadConfig
    private lateinit var serverParams: String
    private var closed: Boolean = false
    private var mStartTime: Long = 0
    private var mDuration: Long = 0
    private var mUploader: TTImageXUploader? = null

    override fun getDuration(): Long {
        return mDuration
    }

    override fun isClosed() = closed

    override fun setClosed(isClosed: Boolean) {
        closed = isClosed
    }

    override fun getTotalFileSize(): Long {
        // Sums the byte lengths of all listed files; a file whose length lookup throws adds 0
        // instead of failing the whole sum.
        return fileList.map { file ->
            try {
                File(file).length()
            } catch (e: Throwable) {
                Timber.tag("screenrecord-debug").d("get file length error: ")
                Timber.tag("screenrecord-debug").e(e)
                0L
            }
        }.sum()
    }

    override fun limitSpeed() {
    }

    /**
     * Keyed by file path and set to true only when the listener reports that path finished, so
     * callers can tell which files are done while uploads are still running.
     */
    private val mFileStatusMap = ConcurrentHashMap<String, Boolean>()

    override fun getFileStatusMap(): Map<String, Boolean> {
        return mFileStatusMap
    }

    override fun init(uploadHandler: IUploadHandler, fileList: List<String>, config: PictureUploadConfig, serverParams: String) {
        this.uploadHandler = uploadHandler
        this.fileList = fileList
        this.config = config
        this.serverParams = serverParams
        // A path listed twice gets one map entry, while fileList and the uploader still keep both
        // copies.
        fileList.forEach { file ->
            mFileStatusMap[file] = false
        }
    }

    override fun start() {
        try {
            mUploader = TTImageXUploader()
            mUploader?.apply {
                setServerParameter(serverParams)
                setFilePath(fileList.size, fileList.toTypedArray())
                setUploadToken(config.auth)
                setImageUploadDomain(config.hostName)
                setSliceReTryCount(config.sliceRetryCount)
                setSliceTimeout(config.sliceTimeout)
                setSocketNum(config.socketNumber)
                setFileRetryCount(config.fileRetryCount)
            }
            mUploader?.setListener(object : TTImageXUploaderListener {

                // These hold values from the most recent info; when info is null or its index is
                // below 0, the previous path, key or code is reused for this callback.
                private var errorCode = 0L
                private var progress: Float = 0f
                private var filePath = ""
                private var tosKey = ""

                override fun onNotify(status: Int, percent: Long, info: TTImageXInfo?) {
                    info?.let {
                        if (it.mFileIndex > -1) {
                            filePath = fileList[it.mFileIndex]
                        }
                        tosKey = it.mStoreUri ?: ""
                        errorCode = it.mErrcode
                    }
                    // status: 0 all finished, 2 cancelled, 3 single file finished, 4 error
                    // message codes: 1 progress, 2 single finish, 3 error, 4 log, 5 uploader finish
                    when (status) {
                        0 -> {
                            // Measured from mStartTime, which is set just before the uploader
                            // starts.
                            mDuration = System.currentTimeMillis() - mStartTime
                            uploadHandler.sendMsg(4, LogEvent(UploadEventManager.instance.popAllImageEvents(), LogType.APPLOG_V1))
                            uploadHandler.sendMsg(5, UploaderFinishEvent(this@V1PictureUploader))
                            // Only the all-finished and cancelled statuses close the uploader; an
                            // error status (4) only reports and leaves it open.
                            close()
                        }
                        3 -> {
                            // If no callback has supplied a valid file index yet, filePath is
                            // still "", so an entry for "" is marked true.
                            mFileStatusMap[filePath] = true
                            uploadHandler.sendMsg(1, ProgressEvent(filePath, 1f))
                            uploadHandler.sendMsg(2, SingleFinishEvent(filePath, tosKey))
                        }
                        4 -> {
                            uploadHandler.sendMsg(3, ErrorEvent(errorCode, "", filePath))
                        }
                        2 -> {
                            uploadHandler.sendMsg(4, LogEvent(UploadEventManager.instance.popAllImageEvents(), LogType.APPLOG_V1))
                            close()
                        }
                    }
                }

            })
            // Set after the listener is installed and right before start, so mDuration covers only
            // the upload itself.
            mStartTime = System.currentTimeMillis()
            mUploader?.start()
        } catch (e: Throwable) {
            e.printStackTrace()
            Timber.tag("screenrecord-debug").d("V1PictureUploader create TTImageXUploader failed: ")
            Timber.tag("screenrecord-debug").e(e)
            // Setup failures are reported as message 3 with code -999 and no file path.
            uploadHandler.sendMsg(3, ErrorEvent(-999L, "V1PictureUploader create TTImageXUploader failed: ${Util.throwableToMsg(e)}", ""))
        }
    }

    override fun close() {
        // If stop or close throws, closed stays false, so a later call tries to close again.
        if (isClosed()) {
            return
        }
        try {
            mUploader?.stop()
            mUploader?.close()
            setClosed(true)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
