/*
 * Maps one product's JSON fields through Gson names such as product_id and price_desc; every field
 * is nullable, so absent keys stay null.
 */
package com.bytedance.ttgame.rocketapi.pay

import com.google.gson.annotations.SerializedName

data class GoodsBean(
    @SerializedName("product_id")
    var productId: String?,
    @SerializedName("price_desc")
    var priceDesc: String?,
    @SerializedName("product_name")
    var productName: String?,
    @SerializedName("product_type")
    var productType: Int?,
    @SerializedName("price")
    var price: Int?,
    @SerializedName("coins")
    var coins: Int?,
    @SerializedName("currency")
    var currency: String?,
    @SerializedName("currency_symbol")
    var currencySymbol: String?,
    @SerializedName("extra")
    var extra: String?
){
    override fun toString(): String {
        // All nine fields are printed, with the price description after price rather than in
        // declaration order.
        return "GoodsBean(productId=$productId, productName=$productName, productType=$productType, price=$price, " +
                "priceDesc=$priceDesc, coins=$coins, currency=$currency, extra=$extra) " +
                "currencySymbol=$currencySymbol)"
    }
}
