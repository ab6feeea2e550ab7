/*
 * Stand-in for the TapTap payment tracking (com.taptap.payment.protocol.track.PaymentTrackManager),
 * outside code: the tracking service is not rebuilt; init only notes that tracking is on.
 */
package com.taptap.payment.protocol.track

import com.taptap.sdk.kit.internal.TapLogger

object PaymentTrackManager {
    fun init() {
        TapLogger.logd("PaymentTrackManager", "init")
    }
}
