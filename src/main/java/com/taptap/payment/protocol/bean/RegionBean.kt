package com.taptap.payment.protocol.bean

import kotlinx.serialization.Serializable

/**
 * The region an order or checkout belongs to.
 */
@Serializable
data class RegionBean(
    var code: String? = null,
)
