/*
 * Receives the prepare outcome and the video and audio error codes; detail codes default to 0.
 */
package com.bytedance.ttgame.module.screenrecord.api

/**
 * 屏录液组件代理
 */
interface IRecorderProxyCallback {
    fun onPrepareResult(result: Boolean)
    fun onVideoResult(error: Int, detailCode: Int = 0)
    fun onAudioResult(error: Int, detailCode: Int = 0)
}
