/*
 * Immutable value pairing a file path with the tosKey string reported for it.
 */
package com.bytedance.ttgame.module.screenrecord.uploader

data class SingleFinishEvent(
    val filePath: String,
    val tosKey: String
)
