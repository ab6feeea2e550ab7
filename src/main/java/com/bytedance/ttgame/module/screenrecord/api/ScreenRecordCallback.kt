/*
 * Has two separate hooks: one takes a boolean outcome of preparation, the other a
 * ScreenRecordResult for the recording.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface ScreenRecordCallback {
    fun onPrepareResult(result: Boolean)
    fun onResult(result: ScreenRecordResult)
}
