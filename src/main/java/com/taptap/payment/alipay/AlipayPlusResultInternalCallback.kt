package com.taptap.payment.alipay

/**
 * How AlipayPlusActivity hands the outcome of an Alipay+ payment back to AlipayPlusPayment: null
 * for success, else the error.
 */
internal interface AlipayPlusResultInternalCallback {
    fun onResult(result: Throwable?)
}

/**
 * Only one payment listens at a time. A new callback replaces the last one, and null clears it.
 */
private var alipayPlusResultCallback: AlipayPlusResultInternalCallback? = null

// set by the AlipayPlusPayment in use
internal fun setAlipayPlusResultCallback(callback: AlipayPlusResultInternalCallback?) {
    alipayPlusResultCallback = callback
}

internal fun getAlipayPlusResultCallback(): AlipayPlusResultInternalCallback? = alipayPlusResultCallback
