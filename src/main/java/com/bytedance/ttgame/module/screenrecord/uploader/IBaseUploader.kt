package com.bytedance.ttgame.module.screenrecord.uploader

import com.bytedance.ttgame.module.screenrecord.uploader.model.PictureUploadConfig

/**
 * Uploads a list of files through one uploader SDK and reports to its handler by message code:
 * 1 progress, 2 one file done, 3 error, 4 log, 5 uploader finished.
 */
interface IBaseUploader {
    /**
     * Called once before start with this uploader's batch, the upload config and the server query
     * string.
     */
    fun init(uploadHandler: IUploadHandler, fileList: List<String>, config: PictureUploadConfig, serverParams: String)

    fun start()

    fun close()

    /**
     * The closed flag, read and set apart from close.
     */
    fun isClosed(): Boolean

    fun setClosed(isClosed: Boolean)

    /** Milliseconds from start to all files done; 0 until then. */
    fun getDuration(): Long

    fun getTotalFileSize(): Long

    fun limitSpeed()

    /** File path -> whether it is uploaded. */
    fun getFileStatusMap(): Map<String, Boolean>
}
