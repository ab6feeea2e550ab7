package com.bytedance.ttgame.channelapi.monitor

object MonitorLoggerFactory {
    /**
     * gsdk 监控sdk
     */
    const val TYPE_GSDK = 1

    /**
     * 构建监控log工具类
     *
     * @param type
     *      [TYPE_GSDK] : 上报渠道监控数据
     *
     * @return
     *      [IMonitorLogger]
     */
    fun newMonitorLogger(type: Int): IMonitorLogger {
        // Every type, known or not, yields a GsdkMonitorLogger, which may throw when built.
        return when (type) {
            TYPE_GSDK -> GsdkMonitorLogger()
            else -> GsdkMonitorLogger()
        }
    }
}
