/*
 * The message of an error the Braintree provider reports.
 */
package com.taptap.payment.braintree.convert

import android.content.Context

object BraintreeErrorConvert {
    /**
     * Example: error "declined" gives "Braintree: declined".
     */
    fun explain(context: Context?, error: String): String = "Braintree: $error"
}
