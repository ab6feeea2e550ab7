package com.bytedance.ttgame.module.screenrecord.api

/**
 * Generic result callback. Failure reports an Int code and a message instead of a GSDKError.
 */
interface IIndieCallback<T> {
    /**
     * 成功时触发
     */
    fun onSuccess(result: T)

    /**
     * 失败时触发
     * @param code 错误码
     * @param errorMessage 错误信息
     */
    fun onFailed(code: Int, errorMessage: String)
}
