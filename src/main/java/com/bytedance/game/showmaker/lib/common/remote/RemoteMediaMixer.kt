package com.bytedance.game.showmaker.lib.common.remote

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import java.nio.ByteBuffer

/**
 * Muxes a video with several audio files into one MP4: each audio becomes its own track, moved
 * by its offset relative to the video's. Throws on any failure.
 */
object RemoteMediaMixer {

    fun mix(videoPath: String, videoOffsetMs: Long, audioPaths: List<String>, audioOffsetsMs: List<Long>, outputPath: String) {
        val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val sources = mutableListOf<Pair<MediaExtractor, Int>>()
        val offsetsUs = mutableListOf<Long>()
        try {
            val inputs = listOf(videoPath to videoOffsetMs) +
                audioPaths.mapIndexed { i, path -> path to (audioOffsetsMs.getOrNull(i) ?: 0L) }
            for ((path, offsetMs) in inputs) {
                val extractor = MediaExtractor()
                extractor.setDataSource(path)
                // Only track 0 of each file is read; each file adds exactly one output track.
                extractor.selectTrack(0)
                sources += extractor to muxer.addTrack(extractor.getTrackFormat(0))
                // Offsets are relative to the video's, whose own shift is 0; video at 1000 ms and
                // audio at 1500 ms shift the audio by 500,000 us.
                offsetsUs += (offsetMs - videoOffsetMs) * 1000
            }
            // All tracks must be added before start(); the muxer takes no track after it.
            muxer.start()
            // One 1 MiB buffer is reused, so each sample must fit in it.
            val buffer = ByteBuffer.allocate(1 shl 20)
            val info = MediaCodec.BufferInfo()
            // Sources are written one whole file after another, not interleaved.
            sources.forEachIndexed { i, (extractor, track) ->
                while (true) {
                    val size = extractor.readSampleData(buffer, 0)
                    if (size < 0) break
                    // A shift that would put a sample before 0 is clamped to 0.
                    info.set(0, size, (extractor.sampleTime + offsetsUs[i]).coerceAtLeast(0L), extractor.sampleFlags)
                    muxer.writeSampleData(track, buffer, info)
                    extractor.advance()
                }
            }
            muxer.stop()
        } finally {
            sources.forEach { it.first.release() }
            muxer.release()
        }
    }
}
