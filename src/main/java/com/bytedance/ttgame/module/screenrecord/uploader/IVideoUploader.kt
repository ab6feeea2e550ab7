package com.bytedance.ttgame.module.screenrecord.uploader

import com.bytedance.ttgame.module.screenrecord.uploader.model.VideoUploadConfig
import java.io.File

/**
 * One video file's upload through an uploader SDK: init sets it up, start runs it, and the
 * listener gets progress and the video id.
 */
interface IVideoUploader {
    /**
     * uploadMaxSpeed is the limit at init; setUploadSpeed changes it later, in bytes per second.
     * The listener may be null.
     */
    fun init(
        config: VideoUploadConfig,
        serverParams: String,
        uploadMaxSpeed: Int,
        file: File,
        uploadListener: IVideoUploaderListener?
    )

    fun start()

    /**
     * The controller calls stop, then close, when it ends early.
     */
    fun stop()

    fun close()

    fun setUploadSpeed(bytesPerSecond: Int)
}
