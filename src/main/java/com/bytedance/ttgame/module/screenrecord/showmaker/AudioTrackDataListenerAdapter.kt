/*
 * Bridges the module's IAudioTrackDataListener to the showmaker listener of the same name. It
 * passes each audio buffer call through unchanged, and drops the call when no showmaker listener
 * was supplied.
 */
package com.bytedance.ttgame.module.screenrecord.showmaker

import com.bytedance.ttgame.module.screenrecord.api.IAudioTrackDataListener
import java.nio.ByteBuffer

internal class AudioTrackDataListenerAdapter(private val listener: com.bytedance.game.showmaker.api.record.IAudioTrackDataListener?
) : IAudioTrackDataListener {
    override fun onHandleData(trackId: Long, sampleRate: Int, channel: Int, byteWidth: Int, sampleCounts: Int, byteBuffer: ByteBuffer, dataLen: Int) {
        listener?.onHandleData(trackId, sampleRate, channel, byteWidth, sampleCounts, byteBuffer, dataLen)
    }
}
