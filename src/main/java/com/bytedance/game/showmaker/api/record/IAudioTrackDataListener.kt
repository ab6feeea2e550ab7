package com.bytedance.game.showmaker.api.record

import java.nio.ByteBuffer

/**
 * 用于实时获取录制音频的外部音频数据
 */
interface IAudioTrackDataListener {

    /**
     * handle raw pcm audio data
     *
     * @param byteBuffer pcm data
     * @param sampleCounts sample counts
     */
    fun onHandleData(
        trackId: Long,
        sampleRate: Int, // 采样率
        channel: Int, // 声道数
        byteWidth: Int, // byte宽
        sampleCounts: Int, // 采样个数
        byteBuffer: ByteBuffer, // pcm数据
        dataLen: Int    // pcm数据长度
    )
}
