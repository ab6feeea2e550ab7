/*
 * Progress callback carrying an error, an optional aliasId and a progress value that defaults to
 * 0f.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface IProgressCallback {
    fun onResult(gsdkError: GSDKError, aliasId: String = "", progress: Float = 0f)
}
