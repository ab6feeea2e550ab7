/*
 * Stand-in for Braintree's DataCollector (com.braintreepayments.api, the Braintree Android SDK),
 * outside code: it gathers the device data Braintree's fraud checks take. The service is not
 * rebuilt, so no device data is collected: the callback hears null and the error.
 */
package com.braintreepayments.api

import android.content.Context

class DataCollector(private val braintreeClient: BraintreeClient) {

    fun collectDeviceData(context: Context, callback: (String?, Exception?) -> Unit) {
        callback(null, IllegalStateException("Braintree device data is not available"))
    }
}
