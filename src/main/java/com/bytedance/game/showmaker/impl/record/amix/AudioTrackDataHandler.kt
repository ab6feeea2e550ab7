/*
 * Relays each audio track data block unchanged to the listener held in consumer, so the receiver
 * can be swapped or cleared at runtime; with no consumer set, the data is dropped.
 */
package com.bytedance.game.showmaker.impl.record.amix

import com.bytedance.game.showmaker.api.record.IAudioTrackDataListener
import java.nio.ByteBuffer

/**
 * 音轨数据消费者
 */
class AudioTrackDataHandler : IAudioTrackDataListener {

    @Volatile
    var consumer: IAudioTrackDataListener? = null

    override fun onHandleData(
        trackId: Long,
        sampleRate: Int,
        channel: Int,
        byteWidth: Int,
        sampleCounts: Int,
        byteBuffer: ByteBuffer,
        dataLen: Int
    ) {
        consumer?.onHandleData(trackId, sampleRate, channel, byteWidth, sampleCounts, byteBuffer, dataLen)
    }

}
