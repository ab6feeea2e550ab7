/*
 * Progress-reporting listener whose final result carries an optional error and an extra value that
 * defaults to null.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface BridgeListener : IProgressable {
    fun onResult(gsdkError: GSDKError?, extra: Any? = null)
}
