package com.taptap.payment.protocol.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * What is bought, as the checkout page shows it: its name, a short summary and its icon's url.
 */
@Parcelize
@Serializable
data class TapTapGoodsDetail(
    var name: String = "",
    var summary: String = "",
    var icon: String = "",
) : Parcelable
