package com.bytedance.ttgame.rocketapi.pay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One product of the goods list; price is in the currency's smallest unit.
 */
data class Goods(
    @SerializedName("aid")
    var aid: String? = null,
    @SerializedName("product_id")
    var productId: String? = null,
    @SerializedName("product_name")
    var productName: String? = null,
    @SerializedName("price")
    var price: Long? = null,
    @SerializedName("price_desc")
    var priceDesc: String? = null,
    @SerializedName("currency_type")
    var currencyType: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("create_time")
    var createTime: Long? = null,
    @SerializedName("update_time")
    var updateTime: Long? = null,
    @SerializedName("goods_type")
    var goodsType: Int? = null,
    @SerializedName("coins")
    var coins: Int? = null,
    @SerializedName("extra")
    var extra: String? = null,
    @SerializedName("activity_products")
    var activityProducts: List<ActivityProduct>? = null,
    @SerializedName("discount_price")
    var discountPrice: Long? = null
) : Serializable

/**
 * An offer on a product; active is 1 while it runs.
 */
data class ActivityProduct(
    @SerializedName("activity_id")
    var activityId: Long? = null,
    @SerializedName("activity_type")
    var activityType: String? = null,
    @SerializedName("gift")
    var gift: String? = null,
    @SerializedName("start_time")
    var startTime: Long? = null,
    @SerializedName("end_time")
    var endTime: Long? = null,
    @SerializedName("version")
    var version: Int? = null,
    @SerializedName("active")
    var active: Int? = null,
    @SerializedName("coin_number")
    var coinNumber: Long? = null,
    @SerializedName("item_id")
    var itemId: String? = null,
    @SerializedName("item_number")
    var itemNumber: Long? = null,
    @SerializedName("desc")
    var desc: String? = null
) : Serializable
