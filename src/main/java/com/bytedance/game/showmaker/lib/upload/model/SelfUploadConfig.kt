/*
 * Immutable settings for a self-run upload: host, retries, slice size, file type.
 */
package com.bytedance.game.showmaker.lib.upload.model

data class SelfUploadConfig(
    val hostName: String,
    val fileRetryCount: Int,
    val sliceSize: Int,
    val sliceRetryCount: Int,
    val uploadFileType: UploadFileType
    )
