package com.bytedance.ttgame.module.screenrecord.uploader

/**
 * An uploader that has finished all of its files.
 */
data class UploaderFinishEvent(
    val uploader: IBaseUploader
)
