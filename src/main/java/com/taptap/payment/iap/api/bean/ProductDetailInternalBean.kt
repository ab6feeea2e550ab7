/*
 * Carries one product's details decoded by kotlinx.serialization; missing fields fall back to
 * defaults, so decoding still succeeds when they are absent.
 */
package com.taptap.payment.iap.api.bean

import com.taptap.payment.protocol.bean.TapTapPriceBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key "region_id" fills regionId, and price defaults to an empty TapTapPriceBean
 * rather than null.
 */
@Serializable
data class ProductDetailInternalBean(
  var type: String = "",
//   指定product id
  var id: String? = null,
  var name: String? = null,
  var description: String? = null,
  var price: TapTapPriceBean = TapTapPriceBean(),
  @SerialName("region_id") var regionId: String? = null
)
