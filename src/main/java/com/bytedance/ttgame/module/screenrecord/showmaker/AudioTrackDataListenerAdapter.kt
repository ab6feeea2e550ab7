package com.bytedance.ttgame.module.screenrecord.showmaker

import com.bytedance.ttgame.module.screenrecord.api.IAudioTrackDataListener
import java.nio.ByteBuffer

/**
 * Forwards audio track data to the showmaker listener, silently dropping it when there is none.
 */
internal class AudioTrackDataListenerAdapter(private val listener: com.bytedance.game.showmaker.api.record.IAudioTrackDataListener?
) : IAudioTrackDataListener {
    override fun onHandleData(ts: Long, recordType: Int, index: Int, offsetInBytes: Int, size: Int, buffer: ByteBuffer, presentationTimeUs: Int) {
        listener?.onHandleData(ts, recordType, index, offsetInBytes, size, buffer, presentationTimeUs)
    }
}
