/*
 * What one payment is made for, as the checkout page builds it.
 */
package com.taptap.payment.core.api.bean

import android.app.Activity
import com.taptap.payment.protocol.bean.PaymentBusinessType
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapTapPriceBean

/**
 * methodHash goes into the trade request. stripeNewCardParams is not in that request; it reaches
 * processPayment as paymentMethodParams.
 */
data class TapTapPayInfoBean(
    val activity: Activity,
    val merchantId: String?,
    val referenceOrderId: String,
    val businessType: PaymentBusinessType,
    val method: String,
    val type: PaymentMethodBean.Type,
    val methodHash: String?,
    val stripeNewCardParams: Any?,
    val price: TapTapPriceBean,
    val description: String?,
    val extra: String?,
)
