/*
 * Stand-in for the in-process media tool library's muxer (outside code): muxes a video file and
 * at most one audio file into an MP4 with Android's MediaExtractor/MediaMuxer.
 */
package com.bytedance.game.showmaker.lib.mediatool.remote

import com.bytedance.game.showmaker.lib.common.remote.RemoteMediaMixer

object MediaToolMixer {
    fun mux(videoPath: String, audioPath: String, videoOffsetMs: Long, audioOffsetMs: Long, outputPath: String) {
        val audios = if (audioPath.isEmpty()) emptyList() else listOf(audioPath)
        RemoteMediaMixer.mix(videoPath, videoOffsetMs, audios, listOf(audioOffsetMs), outputPath)
    }
}
