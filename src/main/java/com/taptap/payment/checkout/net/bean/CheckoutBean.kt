/*
 * Carries checkout data decoded with kotlinx.serialization: the goods name and detail, the price,
 * the region and whether it can be edited, the payment methods, and the last used method.
 */
package com.taptap.payment.checkout.net.bean

import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.RegionBean
import com.taptap.payment.protocol.bean.TapTapGoodsDetail
import com.taptap.payment.protocol.bean.TapTapPriceBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys absent from the input leave empty, false or null values.
 */
@Serializable
data class CheckoutBean(
    @SerialName("last_used")
    var lastUsedMethod: PaymentMethodBean? = null,
    @SerialName("goods_name")
    var name: String = "",
    var price: TapTapPriceBean = TapTapPriceBean(),
    @SerialName("goods_detail")
    var goods: TapTapGoodsDetail = TapTapGoodsDetail(),
    var region: RegionBean = RegionBean(),
    @SerialName("region_editable")
    var regionEditable: Boolean = false,
    var methods: MutableList<PaymentMethodBean> = ArrayList(),
)
