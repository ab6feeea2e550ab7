/*
 * Lists output container formats, each with its file extension without a leading dot.
 */
package com.bytedance.game.showmaker.api.record

enum class MixMediaType(val suffix: String) {
    MKV("mkv"),
    MP4("mp4"),
    WAV("wav")
}
