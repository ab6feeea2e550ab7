/*
 * Reports whether materials need updating along with a size, or else a GSDKError.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface INeedUpdateCallback {

    fun onResult(needUpdate: Boolean, size: Long)

    fun onError(gsdkError: GSDKError)
}
