/*
 * Describes payment-provider parameter payloads decoded with kotlinx.serialization, where
 * SerialName maps snake_case JSON keys onto camelCase properties. Every property is nullable and
 * defaults to null, so absent keys decode to null instead of failing. AlipayPlus and Generic add a
 * computed url that picks the first link present.
 */
package com.taptap.payment.protocol.bean

/**
 * Has no members of its own and only groups the nested payload types.
 */
class ProviderParamsBean {
    // Stripe
    @kotlinx.serialization.Serializable
    data class Stripe(
        var error: String? = null,
        var customer: String? = null,
        @kotlinx.serialization.SerialName("payment_method_id")
        var paymentMethodId: String? = null,
        @kotlinx.serialization.SerialName("ephemeral_key")
        var ephemeralKey: String? = null,
        @kotlinx.serialization.SerialName("payment_intent")
        var paymentIntent: String? = null,
        @kotlinx.serialization.SerialName("payment_intent_id")
        var paymentIntentId: String? = null,
        @kotlinx.serialization.SerialName("publishable_key")
        var publishableKey: String? = null,
    )

    // paypal
    @kotlinx.serialization.Serializable
    data class PayPal(
        var id: String? = null,
        var link: String? = null,
        var clientId: String? = null,
    )

    // Braintree
    @kotlinx.serialization.Serializable
    class Braintree {
        /**
         * Braintree is a plain class, so it gets no generated equals, copy or toString, unlike its
         * siblings.
         */
        @kotlinx.serialization.SerialName("client_token")
        var clientToken: String? = null
        /**
         * Without SerialName, this reads the JSON key "error" as is.
         */
        var error: String? = null
    }

    // Alipay
    @kotlinx.serialization.Serializable
    data class AlipayPlus(
        var error: String? = null,
        @kotlinx.serialization.SerialName("msg")
        var message: String? = null,
        @kotlinx.serialization.SerialName("schema_url")
        var schemaUrl: String? = null,
        @kotlinx.serialization.SerialName("applink_url")
        var applinkUrl: String? = null,
        @kotlinx.serialization.SerialName("normal_url")
        var normalUrl: String? = null,
    ) {
        /**
         * Has a getter and no backing field, so it is never serialized; schemaUrl is not
         * considered. With applinkUrl null and normalUrl "x", this returns "x".
         */
        val url: String?
            get() = applinkUrl ?: normalUrl
    }

    // Generic (URL-based)
    @kotlinx.serialization.Serializable
    data class Generic(
        var error: String? = null,
        @kotlinx.serialization.SerialName("msg")
        var message: String? = null,
        @kotlinx.serialization.SerialName("applink_url")
        var appLinkUrl: String? = null,
        @kotlinx.serialization.SerialName("normal_url")
        var normalUrl: String? = null,
        @kotlinx.serialization.SerialName("payment_url")
        var paymentUrl: String? = null,
        @kotlinx.serialization.SerialName("auth_code_field")
        var authCodeField: String? = null
    ) {
        /**
         * Falls back in order from appLinkUrl to normalUrl to paymentUrl, and returns null only
         * when all three are null.
         */
        val url: String?
            get() = appLinkUrl ?: normalUrl ?: paymentUrl
    }
}
