/*
 * A payment finds its tracker through ServiceLoader; none is installed here, as the tracking
 * service is not rebuilt.
 */
package com.taptap.payment.protocol.track

interface ITapPayTechTrack {
    fun setPaymentDurationOpenUrlTime()

    fun setPaymentDurationReturnUrlTime()

    fun confirmPurchaseRequestTime()

    /**
     * message defaults to empty, so callers may pass only the end type.
     */
    fun setPaymentDurationEndType(type: String, message: String = "")

    fun setBrainIntentType(type: String)
}
