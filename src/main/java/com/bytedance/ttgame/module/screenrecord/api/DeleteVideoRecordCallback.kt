/*
 * Single-method callback that reports the outcome of a delete through a nullable error.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface DeleteVideoRecordCallback {
    fun onResult(gsdkError: GSDKError?)
}
