/*
 * What the payment server's "create trade" call is sent.
 */
package com.taptap.payment.core.net.bean

import com.taptap.payment.protocol.bean.PaymentBusinessType
import com.taptap.payment.protocol.bean.TapTapPriceBean

/**
 * methodType is the name of a PaymentMethodBean.Type. deviceData and paramsReturnUrl come from the
 * payment's trade creation params.
 */
data class CreateTradeRequestBean(
    val merchantId: String?,
    val referenceOrderId: String,
    val type: PaymentBusinessType,
    val method: String,
    val methodType: String,
    val price: TapTapPriceBean,
    val description: String?,
    val extra: String?,
    val methodHash: String?,
    val deviceData: String?,
    val paramsReturnUrl: String?,
)
