/*
 * Callback that hands back a RecordVideoResult for recorded video.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface GetRecordVideoCallback {
    fun onResult(result:RecordVideoResult)
}
