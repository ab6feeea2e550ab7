/*
 * The message of an error the Alipay+ provider reports.
 */
package com.taptap.payment.alipay.convert

import android.content.Context

object AlipayErrorConvert {
    /**
     * Example: error "timeout" gives "Alipay+: timeout".
     */
    fun explain(context: Context?, error: String): String = "Alipay+: $error"
}
