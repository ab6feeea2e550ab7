/*
 * Material download callback: progress through the inherited no-op onProgress, then either
 * onSuccess or a GSDKError.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface IDownloadMaterialCallback : IProgressable {

    fun onError(gsdkError: GSDKError)

    fun onSuccess()
}
