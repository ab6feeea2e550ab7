package com.taptap.payment.checkout.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The product row: the goods' name, summary and icon, its price text and the price before the
 * discount (null when there is none). The prices follow the chosen payment method.
 */
@Parcelize
internal data class ProductEntity(
    val name: String,
    val summary: String,
    val appIcon: String?,
    var formatPrice: String,
    var originPrice: String?,
) : PaymentItem, Parcelable
