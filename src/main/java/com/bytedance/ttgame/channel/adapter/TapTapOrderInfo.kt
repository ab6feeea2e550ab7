/*
 * Holds order details that Gson maps from mostly snake_case JSON keys, plus a factory that builds
 * an instance from Base64-encoded JSON. getOrderInfo decodes the string, turns the bytes into text
 * and parses it. Keys missing from the JSON leave the field defaults in place.
 */
package com.bytedance.ttgame.channel.adapter

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class TapTapOrderInfo {
    @SerializedName("product_type")
    var productType: String = ""

    @SerializedName("product_id")
    var productId: String? = null

    @SerializedName("gameUserId")
    var gameUserId: String = ""

    @SerializedName("product_name")
    var productName: String? = null

    @SerializedName("formatter_price")
    var formatterPrice: String? = null

    @SerializedName("price_amount_micros")
    var priceAmountMicros: Long = 0

    @SerializedName("price_currency_code")
    var priceCurrencyCode: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("order_id")
    var orderId: String? = null

    @SerializedName("region_id")
    var regionId: String? = null

    companion object {

        /**
         * Returns null for null input, and through the catch block also for invalid Base64 or
         * malformed JSON. For example, "e30=" decodes to "{}", which gives an instance with an
         * empty productType and gameUserId and a priceAmountMicros of 0.
         */
        fun getOrderInfo(orderInfoStr: String?): TapTapOrderInfo? {
            if (orderInfoStr == null) {
                return null
            }
            try {
                val orderInfoJsonByte: ByteArray =
                    Base64.decode(orderInfoStr, Base64.DEFAULT)
                // The bytes are read with the platform default charset, which is UTF-8 on Android.
                val orderInfoJson: String = String(orderInfoJsonByte)
                var orderInfo: TapTapOrderInfo? = Gson().fromJson<TapTapOrderInfo>(
                    orderInfoJson,
                    TapTapOrderInfo::class.java
                )
                return orderInfo
            } catch (exception: Exception) {
                exception.printStackTrace()
                return null
            }
        }
    }

    override fun toString(): String {
        return "TapTapOrderInfo(productType=$productType, productId=$productId, productName=$productName, formatterPrice=$formatterPrice, priceAmountMicros=$priceAmountMicros, priceCurrencyCode=$priceCurrencyCode, description=$description, regionId=$regionId, gameUserId=$gameUserId), orderId=$orderId)"
    }
}
