/*
 * The tracking service is not rebuilt; it notes the steps of a payment in the log.
 */
package com.taptap.payment.core.track

import com.taptap.sdk.kit.internal.TapLogger

object TapPaymentTechnologyTrack {

    object PaymentDuration {
        private const val TAG = "PaymentDuration"

        fun openUrlTime() = TapLogger.logd(TAG, "open url")

        fun returnUrlTime() = TapLogger.logd(TAG, "return url")

        fun confirmPurchaseRequestTime() = TapLogger.logd(TAG, "confirm purchase request")

        /**
         * Example: endType("fail", "timeout") logs "end fail: timeout" under the PaymentDuration
         * tag.
         */
        fun endType(type: String, message: String) = TapLogger.logd(TAG, "end $type: $message")
    }
}
