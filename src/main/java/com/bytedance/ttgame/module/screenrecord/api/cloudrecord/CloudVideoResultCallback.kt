/*
 * Delivers a highlight task's error code, its task id and the resulting cloud videos.
 */
package com.bytedance.ttgame.module.screenrecord.api.cloudrecord

interface CloudVideoResultCallback {
    fun onResult(errorCode: CloudRecordError, taskId: String, videos: List<CloudRecordResult>)
}
