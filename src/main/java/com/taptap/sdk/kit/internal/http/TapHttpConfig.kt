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
    companion object {
        // the system property that points the clients at another host; else the SDK's own
        // server setting (gsdk.server, the local server) when it is set
        const val HOST_PROPERTY = "tap.http.host"

        const val DEFAULT_HOST = "https://openapi.tap.io"

        @JvmStatic
        fun host(): String = System.getProperty(HOST_PROPERTY) ?: System.getProperty("gsdk.server") ?: DEFAULT_HOST
    }
}
