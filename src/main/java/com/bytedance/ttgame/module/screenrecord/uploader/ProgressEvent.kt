/*
 * Immutable value pairing a file path with a float progress reading for that file.
 */
package com.bytedance.ttgame.module.screenrecord.uploader

data class ProgressEvent(
    val filePath: String,
    val progress: Float
)
