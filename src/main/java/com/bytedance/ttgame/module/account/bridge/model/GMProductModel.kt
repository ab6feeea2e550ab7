package com.bytedance.ttgame.module.account.bridge.model

/**
 * Every field is nullable, so each must be null-checked. activities may be null as well as empty.
 * price is a Long, unlike GMProductInfo.price, which is a display string.
 */
data class GMProductModel(
    val appid: String?,

    val productId: String?,     //商品 id

    val productName: String?,          //商品名字
    val price: Long?,           //商品价格

    val priceDesc: String?,            //商品描述
    val currencyType: String?,         //币种类型
    val status: Int?,           //商品状态
    val createTime: Long?,     //创建时间
    val updateTime: Long?,     //更新时间
    val goodsType: Int?,       //商品类型
    val extra: String?,
    val activities: List<GMProductActivity>?, //优惠、活动信息,可能为null
    val discountPrice: Long?,
)
