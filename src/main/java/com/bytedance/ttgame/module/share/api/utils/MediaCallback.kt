/*
 * Async media result: onSuccess carries the value, onFail carries nothing.
 */
package com.bytedance.ttgame.module.share.api.utils

interface MediaCallback<in T>{
    fun onSuccess(data: T)
    fun onFail()
}
