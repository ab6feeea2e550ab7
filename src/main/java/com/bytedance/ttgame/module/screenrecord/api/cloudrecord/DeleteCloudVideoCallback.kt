/*
 * Reports only the error outcome of deleting cloud videos by alias id.
 */
package com.bytedance.ttgame.module.screenrecord.api.cloudrecord

interface DeleteCloudVideoCallback {
    fun onResult(recordError: CloudRecordError)
}
