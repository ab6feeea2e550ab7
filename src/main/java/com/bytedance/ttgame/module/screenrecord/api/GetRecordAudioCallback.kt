/*
 * Callback that hands back a RecordAudioResult for recorded audio.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface GetRecordAudioCallback {
    fun onResult(result: RecordAudioResult)
}
