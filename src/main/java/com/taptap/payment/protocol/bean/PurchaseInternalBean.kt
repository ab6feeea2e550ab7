/*
 * Describes a purchase order as a kotlinx.serialization JSON model. The order's state travels as a
 * bare integer code, which a custom serializer maps onto the State enum, falling back to UNKNOWN.
 * The nested Params classes hold each payment provider's response fields. Their url getters pick
 * the first non-null link in a fixed order.
 */
package com.taptap.payment.protocol.bean

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNames

/**
 * Properties with SerialName use those snake_case JSON keys, and the rest use their Kotlin names.
 * JsonNames lets JSON decoding also accept "status" for state, and a missing state stays UNKNOWN.
 */
@Serializable
data class PurchaseInternalBean(
    @SerialName("goods_open_id")
    var itemId: String,
    var quantity: Int = 1,
    var obfuscatedAccountId: String? = null,
    var price: TapTapPriceBean,
    @SerialName("order_id")
    var id: String,
    @SerialName("order_token")
    var orderToken: String? = null,
    @SerialName("purchase_token")
    var purchaseToken: String? = null,
    @JsonNames("status")
    var state: State = State.UNKNOWN,
    @SerialName("client_id")
    var client: String,
    @SerialName("open_id")
    var userOpenID: String,
    var region: RegionBean,
) {
    @Serializable(with = State.Serializer::class)
    enum class State(val code: Int) {
        /**
         * UNKNOWN's -1 is the fallback for any code not listed here, so 1 or 6 both decode to
         * UNKNOWN.
         */
        UNKNOWN(-1),
        PAYMENT_PENDING(2),
        PAID(3),
        COMPLETED(4),
        PAYMENT_TIMEOUT(5),
        REFUNDING(20),
        REFUNDED(21),
        REFUND_FAILED(22),
        REFUND_REJECTED(23),
        ;

        // 内部自定义 KSerializer, 支持枚举类映射
        // 但是外部使用枚举类, 需要适当地兼容未定义枚举值
        class Serializer : KSerializer<State> {
            /**
             * Declared as a primitive INT so the enum is written as its number rather than its
             * name.
             */
            override val descriptor: SerialDescriptor =
                PrimitiveSerialDescriptor(State::class.qualifiedName ?: "", PrimitiveKind.INT)

            override fun deserialize(decoder: Decoder): State {
                val code = decoder.decodeInt()
                // Unlisted codes do not throw here because fromCode maps them to UNKNOWN.
                return fromCode(code)
            }

            override fun serialize(encoder: Encoder, value: State) {
                // A code that decoded to UNKNOWN is written back as -1, so the received number is
                // lost on re-encoding.
                encoder.encodeInt(value.code)
            }
        }

        companion object {
            fun fromCode(code: Int): State {
                // Scans every entry in declaration order and returns the first with a matching
                // code.
                return values().find { it.code == code } ?: UNKNOWN
            }
        }
    }

    /**
     * Params only groups the provider classes and holds no state of its own.
     */
    class Params {
        @Serializable
        data class Stripe(
            var customer: String? = null,
            @SerialName("ephemeral_key")
            var ephemeralKey: String? = null,
            @SerialName("payment_intent")
            var paymentIntent: String? = null,
            @SerialName("payment_intent_id")
            var paymentIntentId: String? = null,
            @SerialName("publishable_key")
            var publishableKey: String? = null,
        )

        @Serializable
        data class PayPal(
            var id: String? = null,
            var link: String? = null,
            var clientId: String? = null,
        )

        @Serializable
        class Braintree {
            @SerialName("client_token")
            var clientToken: String? = null
            var error: String? = null
        }

        @Serializable
        data class AlipayPlus(
            var error: String? = null
            , @SerialName("msg")
            var message: String? = null
            , @SerialName("schema_url")
            var schemaUrl: String? = null
            , @SerialName("applink_url")
            var applinkUrl: String? = null
            , @SerialName("normal_url")
            var normalUrl: String? = null
        ) {
            /**
             * Prefers applinkUrl, then normalUrl, and is null if both are null; schemaUrl is never
             * consulted.
             */
            val url: String?
                get() = applinkUrl ?: normalUrl
        }

        @Serializable
        data class Generic(
            var error: String? = null,
            @SerialName("msg")
            var message: String? = null,
            @SerialName("schema_url")
            var schemaUrl: String? = null
            , @SerialName("applink_url")
            var appLinkUrl: String? = null
            , @SerialName("normal_url")
            var normalUrl: String? = null
            , @SerialName("payment_url")
            var paymentUrl: String? = null
        ) {
            /**
             * Same chain with paymentUrl last, so if only paymentUrl is set, it is returned.
             */
            val url: String?
                get() = appLinkUrl ?: normalUrl ?: paymentUrl
        }
    }
}
