/*
 * Wraps an IFileUploader behind the IMakerFileUpload interface and turns its numeric notifications
 * into calls on the caller's IMakerUploadTaskCallback. The caller calls config to pass the file
 * list and attach the shared listener, then calls start to record the start time and the callback.
 * The uploader then reports back through that listener. Keys from each file that succeeds are
 * collected in a result map, which is delivered whole when the overall upload succeeds. An overall
 * success or failure reports metrics and SDK events, then stops and drops the uploader. The init
 * block installs native-library load proxies at most once across all instances, using static
 * flags.
 */
package com.bytedance.game.showmaker.lib.upload

import com.bytedance.game.showmaker.api.core.lib.IMakerFileUpload
import com.bytedance.game.showmaker.api.core.model.IMakerUploadTaskCallback
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.core.model.MakerUploadType
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.EventReporter
import com.bytedance.game.showmaker.lib.common.monitor.UploadMonitor
import com.bytedance.game.showmaker.lib.common.util.FileUtils
import com.bytedance.game.showmaker.lib.upload.model.IFileUploader
import com.bytedance.game.showmaker.lib.upload.model.IMakerFileUploadListener
import com.bytedance.game.showmaker.lib.upload.model.MakerFileUploadInfo
import com.ss.bduploader.BDUploadUtil
import com.ss.bduploader.UploadEventManager
import com.ss.ttuploader.TTUploadUtil

import org.json.JSONException

/**
 * The uploader may be null; every forwarding call then does nothing, and the getters return V1 and
 * 0.
 */
internal class MakerUploadTask(uploader : IFileUploader?) : IMakerFileUpload {

    companion object {

        private const val TAG = "MakerFileUploadTask"

        /**
         * These flags are shared by all instances. A flag is cleared only when a library loader
         * exists, so an instance built without a loader leaves the proxy for a later instance to
         * install.
         */
        private var needTTUploaderSoLoader = true
        private var needBDUploaderSoLoader = true
    }

    /**
     * stop and cancel set this to null, so after either one the task cannot be started again.
     */
    private var mUploader : IFileUploader? = uploader

    private var mStartUploadTimeMs : Long = 0
    private var mUploadTaskCallback: IMakerUploadTaskCallback? = null
    /**
     * Maps each file path to its returned key. A repeated path overwrites its earlier key.
     */
    private var mResultMap: MutableMap<String, String> = mutableMapOf()
    /**
     * A copy of the configured paths, kept only so logUpload can add up their sizes.
     */
    private val mFilePathList = mutableListOf<String>()
    /**
     * Holds the last speed given to setMaxUploadSpeed so the monitor record can include it. It is
     * 0 if the speed was never set.
     */
    private var mMaxSpeed: Int = 0


    /**
     * This listener is attached to the uploader in config and dispatches on info.what.
     */
    private val mUploadListener = object : IMakerFileUploadListener {
        override fun onNotify(info: MakerFileUploadInfo) {
            when (info.what) {
                // a single file finished uploading
                3 -> {
                    mResultMap[info.filePath] = info.tosKey
                    mUploadTaskCallback?.onSingleFileSuccess(info.filePath, info.tosKey)
                }
                // progress of a single file
                1 -> {
                    mUploadTaskCallback?.onSingleFileProgress(info.filePath, info.progress)
                }
                // all files finished uploading
                0 -> {
                    // The final notification may carry the last file's key. An empty key adds
                    // nothing, so the map keeps only keys already collected.
                    if (info.tosKey.isNotEmpty()) {
                        mResultMap[info.filePath] = info.tosKey
                    }
                    mUploadTaskCallback?.onSuccess(mResultMap)
                    logUpload(info.logType,info)
                    // Reporting runs before stop because logUpload reads uploadType and
                    // getSliceNum through the uploader, which stop sets to null.
                    stop()
                }
                // a single file failed, the task goes on
                4 -> {
                    // The task is not stopped here, so onFailed can be followed by more
                    // notifications, including a later onSuccess.
                    mUploadTaskCallback?.onFailed(
                        MakerError(
                            10005,
                            "upload Failed: $info",
                            info.errorCode.toInt(),
                            ""
                        )
                    )
                }
                // the whole upload failed
                2 -> {
                    mUploadTaskCallback?.onFailed(
                        MakerError(
                            10005,
                            "upload Failed: $info",
                            info.errorCode.toInt(),
                            ""
                        )
                    )
                    logUpload(info.logType,info)
                    stop()
                }

            }
        }
    }

    /**
     * Sends one monitor record with the error code and message, upload type, elapsed time since
     * start, total bytes, slice count and maximum speed. It then reports the SDK events matching
     * logType; any other logType sends only the monitor record.
     */
    private fun logUpload(logType : Int , info: MakerFileUploadInfo) {
        UploadMonitor.report(
            MakerError(
                info.errorCode.toInt(),
                info.errorMsg,
                0,
                "",
                info.toString()
            ), uploadType.ordinal,
            System.currentTimeMillis() - mStartUploadTimeMs,
            mFilePathList.sumOf { FileUtils.getFileSize(it) }, getSliceNum(), mMaxSpeed
        )
        when (logType) {
            // events collected by the bduploader sdk
            2 -> {
                val eventList = UploadEventManager.instance.popAllEvents()
                // Each event is reported under the name in its "event" field. A JSONException on
                // one entry is printed, and the loop goes on to the next entry.
                for (i in 0 until eventList.length()) {
                    try {
                        val json = eventList.getJSONObject(i)
                        json?.let {
                            EventReporter.reportEvent(it.get("event").toString(), it)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            // events collected by the ttuploader sdk
            1 -> {
                val eventList = com.ss.ttuploader.UploadEventManager.instance.popAllEvents()
                // Every entry is reported under the fixed name "video_upload". Any Throwable is
                // caught per entry, so one bad entry does not stop the rest.
                for (i in 0 until eventList.length()) {
                    try {
                        EventReporter.report(
                            "video_upload",
                            eventList.getJSONObject(i)
                        )
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Proxies are installed only when AppHelper supplies a loader, and each flag is cleared before
     * its proxy is set.
     */
    init {
        val loader = AppHelper.getLibraryLoader()
        if (loader != null) {
            if (needTTUploaderSoLoader) {
                needTTUploaderSoLoader = false
                TTUploadUtil.setLoadProxy { libName ->
                    loader.loadLibrary(
                        libName
                    )
                }
            }
            // If the V2 setting is off here, the flag stays set, so a later instance built after
            // the setting turns on still installs the BDUploadUtil proxy.
            if (UploadSettings.isUseVideoUploadSdkV2() && needBDUploaderSoLoader) {
                needBDUploaderSoLoader = false
                BDUploadUtil.setLoadProxy { libName ->
                    loader.loadLibrary(
                        libName
                    )
                }
            }
        }
    }


    /**
     * The stored list is replaced, not merged. The listener is attached only here, so without
     * config the uploader has no way to notify this task.
     */
    override fun config(config: String, filePathList: MutableList<String>) {
        mFilePathList.clear()
        mFilePathList.addAll(filePathList)
        mUploader?.config(config, filePathList, mUploadListener)
    }

    override fun start(uploadCallback: IMakerUploadTaskCallback?) {
        // The time and callback are stored before the uploader starts, so notifications sent
        // during start already find a callback.
        mStartUploadTimeMs = System.currentTimeMillis()
        mUploadTaskCallback = uploadCallback
        mUploader?.start()
    }

    override fun stop() {
        // Errors from the uploader are swallowed, and the uploader is dropped either way.
        try {
            mUploader?.stop()
        } catch (e: Throwable) {

        }
        mUploader = null
    }

    override fun cancel() {
        // Like stop, but no callback or monitor record is sent.
        try {
            mUploader?.cancel()
        } catch (e: Throwable) {

        }
        mUploader = null
    }

    override fun setMaxUploadSpeed(speed: Int) {
        mMaxSpeed = speed
        mUploader?.setMaxUploadSpeed(mMaxSpeed)
    }

    override fun getUploadType(): MakerUploadType {
        // Falls back to V1 when there is no uploader, for example after stop.
        return mUploader?.uploadType ?: MakerUploadType.V1
    }

    override fun getSliceNum(): Long {
        return mUploader?.sliceNum ?: 0
    }
}
