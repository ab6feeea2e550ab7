/*
 * A game's payment request without the checkout page; toPayInfo gives the pay info.
 */
package com.taptap.payment.core.api.bean

import android.app.Activity
import com.taptap.payment.protocol.bean.PaymentBusinessType
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapTapPriceBean

data class TapTapCheckoutInfoBean(
    val activity: Activity,
    val merchantId: String?,
    val referenceOrderId: String,
    val method: String,
    val price: TapTapPriceBean,
    val description: String? = null,
    val extra: String? = null,
) {
    /**
     * Always a checkout payment under the DEFAULT business type. methodHash and
     * stripeNewCardParams stay null, so no saved or new card is passed on.
     */
    fun toPayInfo(): TapTapPayInfoBean = TapTapPayInfoBean(
        activity, merchantId, referenceOrderId, PaymentBusinessType.DEFAULT, method,
        PaymentMethodBean.Type.CHECKOUT_PAYMENT, null, null, price, description, extra
    )
}
