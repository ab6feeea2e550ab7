/*
 * Holds one product's price data; priceAmount is the only non-nullable field.
 */
package com.bytedance.ttgame.module.account.bridge.model

data class GMProductInfo(
    val productId: String?,

    val price: String?,

    val currency: String?,

    val priceAmount: Long,

    val priceDesc: String?,

    val discountPrice: Long?
)
