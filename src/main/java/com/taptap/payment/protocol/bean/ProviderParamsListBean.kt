package com.taptap.payment.protocol.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The params of each payment provider, from the payment server; a payment gets its own through
 * IPayment.setParams.
 */
@Serializable
data class ProviderParamsListBean(
    var list: List<ProviderParamsBean> = emptyList(),
) {
    /**
     * A missing field decodes to its default: an empty provider, and params with both keys null.
     */
    @Serializable
    data class ProviderParamsBean(
        var provider: String = "",
        var params: Params = Params(),
    ) {
        /**
         * Each provider reads only its own key, and the other key stays null.
         */
        @Serializable
        data class Params(
            // Stripe
            @SerialName("publishable_key")
            var publishableKey: String? = null,
            // Braintree
            @SerialName("client_token")
            var clientToken: String? = null,
        )
    }
}
