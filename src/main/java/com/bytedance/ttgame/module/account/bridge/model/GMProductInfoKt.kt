/*
 * Converts RocketProductInfo records into GMProductInfo, one output per input in the same order;
 * the JvmName lets Java callers reach transform through GMProductInfoKt.
 */
@file:JvmName("GMProductInfoKt")

package com.bytedance.ttgame.module.account.bridge.model

import com.bytedance.ttgame.rocketapi.pay.RocketProductInfo

fun transform(rocketProductInfos: List<RocketProductInfo>): List<GMProductInfo> {
    // priceAmount receives priceAmountMicros unscaled.
    return rocketProductInfos.map { rocketProductInfo ->
        GMProductInfo(
            rocketProductInfo.productId,
            rocketProductInfo.price,
            rocketProductInfo.currency,
            rocketProductInfo.priceAmountMicros,
            // 价格描述沿用展示价格
            rocketProductInfo.price,
            rocketProductInfo.discountPrice
        )
    }
}
