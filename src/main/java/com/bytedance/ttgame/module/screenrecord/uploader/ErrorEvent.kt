package com.bytedance.ttgame.module.screenrecord.uploader

/**
 * A failed upload: the uploader's error code and text, and the file (empty when no single file is
 * at fault).
 */
data class ErrorEvent(
    val errorCode: Long,
    val msg: String,
    val path: String
)
