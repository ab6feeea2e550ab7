package com.taptap.payment.checkout.net.bean

import com.taptap.payment.protocol.bean.PurchaseInternalBean
import kotlinx.serialization.Serializable

/**
 * The player's orders that are paid or pending but not finished yet.
 */
@Serializable
data class UnfinishedOrderListBean(
    var list: List<PurchaseInternalBean> = emptyList(),
)
