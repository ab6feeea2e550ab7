package com.taptap.payment.protocol.bean

import kotlinx.serialization.json.JsonElement

/**
 * What a payment gets to process a created transaction: the provider's params from the server
 * (decoded by each payment into its ProviderParamsBean shape), and the method chosen.
 */
data class ProcessPaymentParamsBean(
    val providerParams: JsonElement?,
    val paymentMethod: String?,
    val paymentMethodType: PaymentMethodBean.Type?,
    // provider's own card data, e.g. Stripe's CardParams for a new card
    val paymentMethodParams: Any? = null,
)
