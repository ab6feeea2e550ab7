/*
 * The form of a new card: its view, its check, the card it holds, and whether it is complete.
 */
package com.taptap.payment.protocol

import android.content.Context

interface INewCreditCardWidget {
    fun getView(context: Context): Any?

    fun validateAllFields(): Boolean

    /**
     * Typed Any?, like stripeNewCardParams in TapTapPayInfoBean, so no card library type appears
     * in the protocol.
     */
    fun getCreditCardParams(): Any?

    fun setCardValidCallback(callback: (Boolean) -> Unit)
}
