/*
 * The tracking service is not rebuilt; init only notes that tracking is on.
 */
package com.taptap.payment.protocol.track

import com.taptap.sdk.kit.internal.TapLogger

object PaymentTrackManager {
    fun init() {
        TapLogger.logd("PaymentTrackManager", "init")
    }

    /**
     * Events only go to the debug log; nothing else is done with them.
     */
    fun traceBusiness(event: Map<String, Any>) {
        TapLogger.logd("PaymentTrackManager", "business $event")
    }

    fun traceTechnology(event: Map<String, Any>) {
        TapLogger.logd("PaymentTrackManager", "technology $event")
    }
}
