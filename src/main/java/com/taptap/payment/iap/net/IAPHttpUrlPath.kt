/*
 * Relative request paths for the payment backend: the product query sits under the IAP v1 prefix
 * and every order call under the order v1 prefix.
 */
package com.taptap.payment.iap.net

object IAPHttpUrlPath {
    private const val IAP_PATH_V1 = "/iap/v1"

    /**
     * Shared by the five order paths, so for example ORDER_CREATE resolves to /order/v1/create.
     */
    private const val ORDER_PATH_V1 = "/order/v1"

    /**
     * 查询商品接口
     */
    const val PRODUCTS_QUERY = "$IAP_PATH_V1/products"

    /**
     * 查询未完成订单
     */
    const val ORDER_QUERY_UNFINISHED = "$ORDER_PATH_V1/unfinished-list"

    /**
     * 创建订单
     */
    const val ORDER_CREATE = "$ORDER_PATH_V1/create"

    /**
     * 获取订单
     */
    const val ORDER_GET = "$ORDER_PATH_V1/detail"

    /**
     * 完成订单接口
     */
    const val ORDER_FINISH = "$ORDER_PATH_V1/finish"

    /**
     * 关闭订单接口
     */
    const val ORDER_CLOSE = "$ORDER_PATH_V1/close"
}
