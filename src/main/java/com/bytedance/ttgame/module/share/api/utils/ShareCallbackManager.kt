/*
 * Holds one pending share callback and delivers a single result map to it. setCallback must run
 * before handleShareResult, and each delivery clears the stored callback. A second result with no
 * new setCallback is therefore only logged as an error.
 */
package com.bytedance.ttgame.module.share.api.utils

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback

/**
 * 分享结果回调管理类，传入统一的分享结果
 */
object ShareCallbackManager {
    private const val TAG = "gsdk_share_service"

    private val logService: IGLogService =
        ModuleManager.getService(IGLogService::class.java) as IGLogService

    private var callback: IResultCallback? = null

    fun getCallback(): IResultCallback? = callback

    fun setCallback(callback : IResultCallback?){
        this.callback = callback
    }

    private fun resetCallback() {
        callback = null
    }

    fun handleShareResult(
        code: Int,
        message: String,
        extraCode: Int?,
        extraMessage: String?
    ) {
        if (callback == null) {
            logService.e(TAG,"callback = null")
            return
        }
        logService.d(
            TAG,
            "ShareCallbackManager.handleShareResult code=$code, message=$message, extraCode=$extraCode, extraMessage=$extraMessage"
        )
        // Results always arrive through onSuccess, with failure carried in code; a null extra code
        // or message becomes -1 or an empty string.
        callback?.onSuccess(
            mapOf(
                "code" to code, "message" to message,
                "extraErrorCode" to (extraCode ?: -1),
                "extraErrorMessage" to (extraMessage ?: ""),
                "needNativeMap" to true
            )
        )
        // Clearing here makes each stored callback fire at most once.
        resetCallback()
    }

}
