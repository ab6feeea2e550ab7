package com.taptap.payment.protocol.bean

import kotlinx.serialization.Serializable

/**
 * The game as the store knows it; its icon stands for its products.
 */
@Serializable
data class AppInfoBean(
    var icon: String? = null,
)
