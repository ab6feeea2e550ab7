package gsdk.impl.pay.DEFAULT

import com.bytedance.ttgame.channel.pay.monitor.CreateOrderMonitor

/**
 * Times one create-order flow, counting the retries the channel reports, and reports a failure.
 */
class OrderMonitor(productId: String?, sdkOpenId: String?) {
    private val monitor = CreateOrderMonitor(productId, sdkOpenId)
    private var retries = 0

    fun start() {
        // Each start resets the count, so a reused monitor doesn't carry retries over from the
        // previous flow.
        retries = 0
        monitor.beginMonitorCreateOrder()
    }

    fun markRetry() {
        retries++
    }

    fun reportFailure(code: Int, message: String?) {
        // The count is added only after a retry, e.g. "timeout (retries: 2)"; with none the
        // message passes unchanged.
        monitor.monitorCreateOrderFail(code, if (retries > 0) "$message (retries: $retries)" else message)
    }
}
