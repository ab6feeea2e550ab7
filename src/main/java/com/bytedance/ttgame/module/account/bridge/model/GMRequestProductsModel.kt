package com.bytedance.ttgame.module.account.bridge.model

/**
 * 融合支付请求商品列表
 */
data class GMRequestProductsModel(
    val products: List<GMProductModel>,
    val accumulations: List<GMProductAccumulation>
)
