/*
 * Callback split into success, with an optional map, and failure, with an optional error.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface FetchMarketingCallback {

    fun onSuccess(data: Map<String, Any>?)

    fun onFail(error: GSDKError?)
}
