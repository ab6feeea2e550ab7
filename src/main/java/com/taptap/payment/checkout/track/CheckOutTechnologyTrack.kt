package com.taptap.payment.checkout.track

import com.taptap.payment.protocol.bean.PaymentBusinessType
import com.taptap.payment.protocol.track.PaymentTrackManager

/**
 * The technical events of a checkout: its start, and the payment method of the session.
 */
internal object CheckOutTechnologyTrack {

    fun paymentStart(referenceOrderId: String, businessType: PaymentBusinessType) {
        // Marks the start of the session for later durations. A new start overwrites the previous
        // one.
        SessionDuration.startTime = System.currentTimeMillis()
        PaymentTrackManager.traceTechnology(
            mapOf("action" to "paymentStart", "reference_order_id" to referenceOrderId, "business_type" to businessType.name)
        )
    }

    // the checkout session: when it started and the method the player paid with
    object SessionDuration {
        /**
         * Stays 0 until paymentStart runs.
         */
        var startTime: Long = 0L
        var method: String? = null
        var provider: String? = null
    }
}
