/*
 * Describes one payment option that can be read from JSON through kotlinx serialization, with
 * snake_case keys for several fields, and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair: the constructor reads values in exactly
 * the order writeToParcel writes them, so adding or moving a field means changing both. Booleans
 * travel as single bytes, params travels as JSON text, and neither path carries
 * stripeNewCardParams, so it always arrives as null.
 */
package com.taptap.payment.protocol.bean

import android.os.Parcel
import android.os.Parcelable
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonElement

@Serializable
data class PaymentMethodBean(
    var provider: String = "",
    var method: String = "",
    @SerialName("is_generic")
    var isGeneric: Boolean = false,
    @SerialName("auth_code_field")
    var authCodeField: String? = null,
    var text: String? = "",
    var icon: String? = null,
    var activated: Boolean = true,
    @SerialName("can_refund")
    var canRefund: Boolean = true,
    var price: TapTapPriceBean = TapTapPriceBean(),
    var type: Type? = null,
    @SerialName("method_hash")
    var methodHash: String? = null,
    var params: JsonElement? = null,
    @Transient
    var stripeNewCardParams: Any? = null
) : Parcelable {

    @Parcelize
    @Serializable
    enum class Type : Parcelable {
        //拥有扣月卡订阅某商品的权力
        AUTO_DEBIT,

        //拥有扣月卡订阅某商品的权力，并且在弹窗输入月卡
        AUTO_DEBIT_ADD,

        //不拥有扣月卡订阅某商品的权力
        CHECKOUT_PAYMENT;
    }

    /**
     * Missing provider or method strings and a missing price fall back to the declared defaults,
     * while the other nullable strings stay null, so text can come back null even though its
     * default is empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(TapTapPriceBean::class.java.classLoader) ?: TapTapPriceBean(),
        parcel.readParcelable(Type::class.java.classLoader),
        parcel.readString(),
        // the stored params text is parsed back into a JSON element
        parcel.readString().let { paramsText ->
            try {
                // params comes back with the same shape it was written with; a null string
                // stays null.
                val json = TapJson.json
                paramsText?.let { json.parseToJsonElement(it) }
            } catch (e: Exception) {
                // A malformed params string is logged and dropped instead of failing the whole
                // object.
                TapLogger.loge("TapJson", throwable = e)
                null
            }
        }
    )

    override fun describeContents(): Int {
        // Zero because no file descriptors are written.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(provider)
        dest.writeString(method)
        // Written as 1 or 0; on reading, any non-zero byte counts as true.
        dest.writeByte(if (isGeneric) 1 else 0)
        dest.writeString(authCodeField)
        dest.writeString(text)
        dest.writeString(icon)
        dest.writeByte(if (activated) 1 else 0)
        dest.writeByte(if (canRefund) 1 else 0)
        dest.writeParcelable(price, flags)
        dest.writeParcelable(type, flags)
        dest.writeString(methodHash)
        // JsonElement is not Parcelable, so it is carried as its string form.
        dest.writeString(params?.toString())
    }

    /**
     * Wraps a single id mapped from the payment_method_id JSON key.
     */
    @Serializable
    data class StripeCardParams(
        @SerialName("payment_method_id")
        var id: String? = null,
    )

    /**
     * Android finds this companion by its CREATOR name and rebuilds instances through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<PaymentMethodBean> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodBean {
            return PaymentMethodBean(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethodBean?> {
            return arrayOfNulls(size)
        }
    }
}
