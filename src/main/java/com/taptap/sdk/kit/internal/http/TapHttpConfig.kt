package com.taptap.sdk.kit.internal.http

/**
 * Settings of a TapHttp client.
 */
class TapHttpConfig(
    val module: String,
    val version: String,
    val logEnable: Boolean,
    val connectTimeout: Long,
    val readTimeout: Long,
    val authorization: Boolean,
) {

    // settings of a module's client that sends no authorization
    class Builder {
        private var connectTimeout = 10_000L
        private var readTimeout = 10_000L

        fun connectTimeout(millis: Long) = apply { connectTimeout = millis }

        fun readTimeout(millis: Long) = apply { readTimeout = millis }

        /**
         * This always gives module TapSDK, version 4.3.5, no logging and no authorization; only
         * the timeouts can be set.
         */
        fun build() = TapHttpConfig("TapSDK", "4.3.5", false, connectTimeout, readTimeout, false)
    }

    companion object {
        // the system property that points the clients at another host; else the SDK's own
        // server setting (gsdk.server, the local server) when it is set
        const val HOST_PROPERTY = "tap.http.host"

        const val DEFAULT_HOST = "https://openapi.tap.io"

        @JvmStatic
        fun host(): String = System.getProperty(HOST_PROPERTY) ?: System.getProperty("gsdk.server") ?: DEFAULT_HOST
    }
}
