/*
 * Holds a deserialized product-detail response: product entries, the ids reported as unavailable,
 * and optional app information.
 */
package com.taptap.payment.iap.api.bean

import com.taptap.payment.protocol.bean.AppInfoBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys that are absent take the defaults below: an empty list for products, and null for the
 * two other fields.
 */
@Serializable
data class ProductDetailListBean(
    var list: List<ProductDetailInternalBean> = emptyList(),
    @SerialName("unavailable_product_ids")
    var unavailableProductIds: List<String>? = null,
    @SerialName("app")
    var appInfo: AppInfoBean? = null,
)
