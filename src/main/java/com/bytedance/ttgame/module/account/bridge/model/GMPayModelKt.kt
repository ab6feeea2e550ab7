/*
 * Maps pay module goods and accumulation lists into the GM model types one element at a time,
 * keeping their order and size. Nested activity and detail lists are mapped the same way and stay
 * null when the source list is null.
 */
@file:JvmName("GMPayModelKt")

package com.bytedance.ttgame.module.account.bridge.model

import com.bytedance.ttgame.rocketapi.pay.AccumulAtion
import com.bytedance.ttgame.rocketapi.pay.Goods

/**
 * The GMProductModel arguments are positional, so their order must follow its constructor.
 */
fun transformGoods(goods: List<Goods>): List<GMProductModel> {
    return goods.map {
        GMProductModel(
            it.aid,
            it.productId,
            it.productName,
            it.price,
            it.priceDesc,
            it.currencyType,
            it.status,
            it.createTime,
            it.updateTime,
            it.goodsType,
            it.extra,
            it.activityProducts?.map {
                // active is an Int in the source, and only the value 1 becomes true; 0, 2 or any
                // other value becomes false.
                GMProductActivity(
                    it.activityId,
                    it.activityType,
                    it.gift,
                    it.startTime,
                    it.endTime,
                    it.version,
                    it.active == 1,
                    it.coinNumber,
                    it.itemId,
                    it.itemNumber,
                    it.desc
                )
            },
            it.discountPrice
        )
    }
}

fun transformAccumulAtion(accumulAtions: List<AccumulAtion>): List<GMProductAccumulation> {
    return accumulAtions.map {

        // The first six arguments go by position, so activityId lands in accId and gift lands in
        // giftType.
        GMProductAccumulation(
            it.activityId,
            it.currentSum,
            it.startTime,
            it.endTime,
            it.version,
            it.gift,
            details = it.details?.map {
                // levelConfig is the fourth positional argument, so it fills levelNumber.
                GMProductAccumulationDetail(
                    it.itemId, it.coinNumber, it.itemNumber, it.levelConfig
                )
            }
        )
    }
}
