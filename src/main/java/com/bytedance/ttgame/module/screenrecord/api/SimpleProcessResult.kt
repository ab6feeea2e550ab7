/*
 * Holds a processing outcome. The error defaults to code 0 with "success", but resultPath has no
 * default, so keeping the default error requires passing resultPath by name.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class SimpleProcessResult(val gsdkError: GSDKError = GSDKError(0, "success"), var resultPath: String)
