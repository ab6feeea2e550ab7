/*
 * The message of a provider's error when creating the purchase.
 */
package com.taptap.payment.core.exception

object PaymentCreatePurchaseErrorConvert {
    /**
     * Example: provider "stripe" and error "declined" give "stripe: declined".
     */
    fun explain(provider: String, error: String): String = "$provider: $error"
}
