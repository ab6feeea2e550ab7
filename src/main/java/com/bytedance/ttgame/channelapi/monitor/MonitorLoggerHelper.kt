/*
 * Null-safe shortcut for reporting through a logger.
 */
package com.bytedance.ttgame.channelapi.monitor

class MonitorLoggerHelper {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun monitorLog(monitorLogger: IMonitorLogger?, event: String, status: Int, code: Int = Int.MIN_VALUE, msg: String? = null) {
            // Int.MIN_VALUE marks an absent code, so code 3 gives metrics {reason_code: 3} while
            // the default sends null.
            val metrics = if (code == Int.MIN_VALUE) null else mapOf(MonitorConstants.KEY_CODE to code)
            val extras = if (msg == null) null else mapOf(MonitorConstants.KEY_MSG to msg)
            monitorLogger?.log(event, status, metrics, extras)
        }
    }
}
