/*
 * Answers whether a task has cloud-recorded data, along with its video name and record extra.
 */
package com.bytedance.ttgame.module.screenrecord.api.cloudrecord

interface HighlightCloudVideoExistListener {
    /**
     * @param isMatch true 云录屏了
     */
    fun onResult(isMatch: Boolean, videoName: String, recordExtra: String)
}
