/*
 * Fetches the game_turbo section of a remote settings service as a JSONObject. fetch picks a base
 * URL with getBaseUrl and sends a blocking GET with aid and device_id as query parameters. It
 * parses the body into SettingsResponseData and, only when the message is success, walks
 * data.settings to the game_turbo entry. Every failure path, including an empty base URL, is
 * logged and returns null rather than throwing.
 */
package com.bytedance.frameworks.gpm.selvilio.config

import android.util.Log
import com.bytedance.frameworks.gpm.gameturbo.IConfigRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class CloudRequest : IConfigRequest {

    /**
     * Region code fixed at construction; getBaseUrl maps only 20 and 10 to hosts.
     */
    private val serverRegion: Int
    private val aid: String
    private val deviceId: String


    constructor(serverRegion: Int, aid: String, deviceId: String) {
        this.serverRegion = serverRegion
        this.aid = aid
        this.deviceId = deviceId
    }

    override fun fetch(): JSONObject? {
        var resultJson: JSONObject? = null
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(100, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        val requestBuilder = Request.Builder()
        val baseUrl = getBaseUrl()
        try {
            if (baseUrl.isNotEmpty()) {
                // toHttpUrlOrNull returns null for a malformed base, such as a server property
                // without a scheme. The !! then throws, and the catch below turns that into a null
                // result.
                val urlBuilder = "${baseUrl}service/settings/v3/".toHttpUrlOrNull()!!
                    .newBuilder()

                urlBuilder.addQueryParameter("aid", aid)
                urlBuilder.addQueryParameter("device_id", deviceId)
                val request = requestBuilder
                    .url(urlBuilder.build())
                    .addHeader("Content-Type", "application/json")
                    .get()
                    .build()
                // Synchronous call that blocks the caller for up to the connect, write and read
                // timeouts set above.
                val response = okHttpClient.newCall(request).execute()
                val responseBody = response.body
                val responseString = responseBody?.string()
                // LONG_OR_DOUBLE makes integral numbers inside settings parse as Long, so 3 stays
                // 3 rather than becoming 3.0 under Gson's default Double.
                val result = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(responseString, SettingsResponseData::class.java)
                if (result != null && result.isSuccess) {
                    result.data?.let {
                        it.settings?.let {
                            // Gson maps the nested object to a map, so it is serialised back to
                            // JSON and re-parsed; any missing level leaves the result null.
                            val selviLioConfig = it["game_turbo"]
                            selviLioConfig?.let {
                                resultJson = JSONObject(Gson().toJson(it))
                            }
                        }
                    }
                }
            } else {
                Log.e("selvilio", "base url empty")
            }
        } catch (e: Throwable) {
            Log.e("selvilio", "fail to request $e")
        }

        return resultJson
    }

    //获取请求url
    private fun getBaseUrl(): String {
        // The "gsdk.server" setting, when set, points the request at that server (this machine).
        // Otherwise region codes other than 20 and 10 yield an empty URL and no request.
        System.getProperty("gsdk.server")?.takeIf { it.isNotEmpty() }?.let { return "$it/" }
        return when (serverRegion) {
            20 -> "https://settings-va.example/"
            10 -> "https://settings-sg.example/"
            else -> ""
        }
    }
}
