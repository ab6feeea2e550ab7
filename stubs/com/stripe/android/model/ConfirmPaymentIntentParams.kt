/*
 * Stand-in for Stripe's ConfirmPaymentIntentParams (com.stripe.android.model, stripe-android),
 * outside code: what confirms a payment intent, either a saved payment method id or a new card.
 */
package com.stripe.android.model

import android.os.Parcel
import android.os.Parcelable

class ConfirmPaymentIntentParams private constructor(
    val clientSecret: String,
    val paymentMethodId: String?,
    val paymentMethodCreateParams: PaymentMethodCreateParams?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clientSecret)
        dest.writeString(paymentMethodId)
        val card = paymentMethodCreateParams?.card
        dest.writeInt(if (card == null) 0 else 1)
        if (card != null) {
            dest.writeString(card.number)
            dest.writeInt(card.expMonth)
            dest.writeInt(card.expYear)
            dest.writeString(card.cvc)
        }
    }

    companion object {
        @JvmStatic
        fun createWithPaymentMethodId(paymentMethodId: String, clientSecret: String) =
            ConfirmPaymentIntentParams(clientSecret, paymentMethodId, null)

        @JvmStatic
        fun createWithPaymentMethodCreateParams(
            paymentMethodCreateParams: PaymentMethodCreateParams,
            clientSecret: String,
        ) = ConfirmPaymentIntentParams(clientSecret, null, paymentMethodCreateParams)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfirmPaymentIntentParams> {
            override fun createFromParcel(source: Parcel): ConfirmPaymentIntentParams {
                val clientSecret = source.readString().orEmpty()
                val paymentMethodId = source.readString()
                val card = if (source.readInt() == 1) {
                    CardParams(source.readString().orEmpty(), source.readInt(), source.readInt(), source.readString())
                } else null
                return ConfirmPaymentIntentParams(clientSecret, paymentMethodId, card?.let { PaymentMethodCreateParams(it) })
            }

            override fun newArray(size: Int): Array<ConfirmPaymentIntentParams?> = arrayOfNulls(size)
        }
    }
}
