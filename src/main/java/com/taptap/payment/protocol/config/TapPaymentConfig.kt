package com.taptap.payment.protocol.config

/**
 * Settings of the payment modules: the log switch of the payment HTTP client and the host of the
 * payment web pages (Braintree's card page loads from it).
 */
object TapPaymentConfig {

    /**
     * Volatile, so a write on one thread is seen by readers on any other thread.
     */
    @Volatile
    var enableLog: Boolean = false

    // set by the app, or by the "tap.payment.web" system property (e.g. a local server)
    @Volatile
    var webUrl: String = System.getProperty("tap.payment.web") ?: ""
}
