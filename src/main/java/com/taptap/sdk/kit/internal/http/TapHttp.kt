package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import com.taptap.sdk.kit.internal.http.param.TapHttpGetParam
import com.taptap.sdk.kit.internal.http.param.TapHttpPostJsonParam
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * The HTTP client of a TapTap module (on OkHttp), sending to the TapTap host (TapHttpConfig.host).
 */
class TapHttp private constructor(val config: TapHttpConfig) {

    /**
     * There is one OkHttpClient per TapHttp, so its timeouts apply to every request of that
     * module.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
        .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
        .build()

    fun get(path: String): TapHttpGetParam = TapHttpGetParam(this, path)

    fun postJson(path: String): TapHttpPostJsonParam = TapHttpPostJsonParam(this, path)

    /**
     * Sends the request and reads the answer: its HTTP code and body; IOException when the
     * server can't be reached.
     */
    suspend fun execute(param: AbsTapHttpParam<*>): Result<Pair<Int, String>> = withContext(Dispatchers.IO) {
        // runCatching turns an IOException, or any failure building the request, into a failed
        // Result. An HTTP error code still succeeds with its body.
        runCatching {
            // The host is read on each call, so a changed system property applies to the next
            // request.
            val request = param.toRequest(TapHttpConfig.host())
                .header("User-Agent", "${config.module}/${config.version}")
            if (config.authorization) {
                // With authorization on but no one signed in, the request goes out without the
                // header.
                authorization?.let { request.header("Authorization", it) }
            }
            // use closes the response even when reading the body throws; a missing body reads as
            // "".
            okHttpClient.newCall(request.build()).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (config.logEnable) {
                    TapLogger.logd(TAG, "$param -> ${response.code} $body")
                }
                response.code to body
            }
        }
    }

    class Builder(private val module: String, private val version: String) {
        private var logEnable = false
        /**
         * The connect timeout stays at 10 s, because this builder can only change the read
         * timeout.
         */
        private var connectTimeout = 10_000L
        private var readTimeout = 10_000L
        private var authorization = false

        fun setLogEnable(enable: Boolean) = apply { logEnable = enable }

        fun readTimeout(millis: Long) = apply { readTimeout = millis }

        // requests carry the signed-in player's authorization
        fun enableAuthorization() = apply { authorization = true }

        fun build(): TapHttp = TapHttp(TapHttpConfig(module, version, logEnable, connectTimeout, readTimeout, authorization))
    }

    companion object {
        private const val TAG = "TapHttp"

        // the signed-in player's Authorization header, set by sign-in; none while no one is signed in
        @Volatile
        @JvmStatic
        var authorization: String? = null

        @JvmStatic
        fun init(config: TapHttpConfig): TapHttp = TapHttp(config)

        @JvmStatic
        fun newBuilder(module: String, version: String): Builder = Builder(module, version)
    }
}
