/*
 * Callback that reports a computed cache size as a single Long.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface ICalculateCacheCallback {
    fun onResult(size: Long)
}
