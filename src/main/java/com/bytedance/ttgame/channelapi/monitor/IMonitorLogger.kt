/*
 * Contract for reporting one event with status, optional metrics and extras.
 */
package com.bytedance.ttgame.channelapi.monitor

/**
 * 监控log上报接口
 */
interface IMonitorLogger {
    fun log(event: String, status: Int, metrics: Map<String, Any?>? = null, extras: Map<String, Any?>? = null)
}
