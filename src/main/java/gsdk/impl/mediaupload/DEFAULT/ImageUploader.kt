/*
 * Runs a single-file image upload through the native uploader and translates its callbacks for an
 * UploadListener. startUpload builds and configures the uploader from the fetched upload
 * parameters, and the uploader starts at once. The shared callback then maps notify code 3 to
 * onResult, 4 to onError plus a monitor report, and 1 to onProgress, closing the uploader on 3 or
 * 4. A failure while building the uploader is reported through the same two channels.
 */
package gsdk.impl.mediaupload.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.mediaupload.R
import com.ss.ttuploader.TTImageXUploader
import com.ss.ttuploader.TTImageXUploaderListener
import com.ss.ttuploader.UploadEventManager
import gsdk.impl.voice.DEFAULT.FileMediaDataReader

internal class ImageUploader(
    private val config: FetchUploadParamResult?,
    private val path: String,
    val listener: UploadListener?
) {

    private var _uploader: TTImageXUploader? = null
    val uploader: TTImageXUploader?
        get() = _uploader
    /**
     * Notify values other than 1, 3 and 4 fall through the when and are ignored.
     */
    private val uploaderListener = TTImageXUploaderListener { notify, progress, ttImageXInfo ->
        when (notify) {
            // upload succeeded
            3 -> {
                _uploader?.close()
                // A success with null info closes the uploader but makes no listener call.
                if (ttImageXInfo != null) {
                    listener?.onResult(
                        ImageInfo().apply {
                            fileIndex = ttImageXInfo.mFileIndex
                            // The this. qualifier is needed because inside apply the lambda
                            // parameter progress would shadow the ImageInfo property.
                            this.progress = ttImageXInfo.mProgress
                            errorCode = ttImageXInfo.mErrcode
                            storeUri = ttImageXInfo.mStoreUri
                            mediaInfo = ttImageXInfo.mMediaInfo
                        }
                    )
                }
            }
            // upload failed
            4 -> {
                _uploader?.close()
                listener?.onError(
                    -180003,
                    ModuleManager.getService(IMainInternalService::class.java)!!
                        .appContext
                        .resources
                        .getString(R.string.gsdk_mediaupload_upload_vcloud_error) + ttImageXInfo?.mErrcode
                )
                // Falls back to -180003 when the callback brings no error code, and the message is
                // the string form of what UploadEventManager.popAllImageEvents returns.
                StatusReporter.reportError(
                    ttImageXInfo?.mErrcode?.toInt() ?: -180003,
                    UploadEventManager.instance.popAllImageEvents().toString()
                )
            }
            // progress update
            1 -> {
                listener?.onProgress(progress)
            }
        }
    }

    companion object {
        private val isDebug =
            ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.mIsDebug
    }

    fun startUpload() {
        try {
            // If creation or start throws, _uploader keeps its previous value and the failure is
            // reported rather than propagated.
            _uploader = createUploader(config, path, uploaderListener)
        } catch (e: Exception) {
            listener?.onError(
                -182001,
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(
                    R.string.gsdk_mediaupload_uploader_error
                )
            )
            StatusReporter.reportError(
                -182001,
                "init image uploader failed"
            )
        }
    }

    /**
     * Every setter runs before start() inside apply, so the returned uploader is already running.
     * Each limit takes a fixed default when config or its field is null, for example 30 fail times
     * or a slice timeout of 40.
     */
    private fun createUploader(
        config: FetchUploadParamResult?,
        path: String,
        listener: TTImageXUploaderListener
    ): TTImageXUploader = TTImageXUploader().apply {
        setUploadToken(config?.vCloudToken)
        setEnableHttps(1)
        setFilePath(1, arrayOf(path))
        setImageUploadDomain(config?.host)
        setListener(listener)
        setMaxFailTime(config?.maxFailTimes ?: 30)
        setSliceReTryCount(config?.sliceRetryCount ?: 2)
        setFileRetryCount(config?.fileRetryCount ?: 1)
        setSocketNum(config?.socketNum ?: 1)
        setSliceTimeout(config?.sliceTimeout ?: 40)
        setMediaDataReader(
            FileMediaDataReader(path),
            1
        )
        start()
    }
}
