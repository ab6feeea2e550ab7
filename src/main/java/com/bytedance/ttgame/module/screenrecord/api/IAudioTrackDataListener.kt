/*
 * Listener that receives audio chunks: a ByteBuffer plus its track id, sample rate, channel count,
 * byte width, sample count and valid data length.
 */
package com.bytedance.ttgame.module.screenrecord.api

import java.nio.ByteBuffer

interface IAudioTrackDataListener {
    fun onHandleData(
        trackId: Long,
        sampleRate: Int,
        channel: Int,
        byteWidth: Int,
        sampleCounts: Int,
        byteBuffer: ByteBuffer,
        dataLen: Int
    )
}
