/*
 * The text the player is shown for a failed payment.
 */
package com.taptap.payment.protocol.error

import android.content.Context
import com.taptap.payment.protocol.R

// a custom error shows its own message
fun ErrorCode.toErrorText(message: String?, context: Context): String = when (this) {
    // orEmpty shows an empty string, not "null", for a missing message. Codes without a branch
    // here, such as UNKNOWN or NOT_LOGIN, get the generic failed text.
    ErrorCode.CUSTOM_ERROR -> message.orEmpty()
    ErrorCode.PAYMENT_CANCEL -> context.getString(R.string.page_purchase_on_payment_canceled)
    ErrorCode.NETWORK_ERROR -> context.getString(R.string.page_purchase_on_network_error)
    ErrorCode.INTERNAL_SERVER_ERROR -> context.getString(R.string.page_purchase_on_internal_server_error)
    ErrorCode.TIME_NOT_SYNC -> context.getString(R.string.page_purchase_on_time_not_sync)
    ErrorCode.PAYMENT_TOO_MANY_REQUEST -> context.getString(R.string.page_purchase_on_too_many_request)
    else -> context.getString(R.string.page_purchase_on_payment_failed)
}
