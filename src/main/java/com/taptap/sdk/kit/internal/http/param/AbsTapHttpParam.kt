package com.taptap.sdk.kit.internal.http.param

import com.taptap.sdk.kit.internal.http.TapHttp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * One request of a TapHttp client: its path under the client's host, query and body.
 */
abstract class AbsTapHttpParam<P : AbsTapHttpParam<P>>(
    val client: TapHttp,
    val path: String,
) {
    /**
     * LinkedHashMap keeps queries in the order added; adding a name again replaces its value.
     */
    private val queries = LinkedHashMap<String, String>()

    @Suppress("UNCHECKED_CAST")
    fun addQuery(name: String, value: String): P {
        queries[name] = value
        // The unchecked cast holds because each subclass passes itself as P.
        return this as P
    }

    protected abstract fun body(): RequestBody?

    protected abstract val method: String

    fun toRequest(baseUrl: String): Request.Builder {
        val url = StringBuilder(baseUrl.trimEnd('/')).append(path)
        if (queries.isNotEmpty()) {
            // A path that already holds a query gets the added ones after '&'.
            url.append(if (path.contains('?')) '&' else '?')
            url.append(queries.entries.joinToString("&") {
                // Keys and values are form-encoded, so a space becomes '+'.
                java.net.URLEncoder.encode(it.key, "UTF-8") + "=" + java.net.URLEncoder.encode(it.value, "UTF-8")
            })
        }
        return Request.Builder().url(url.toString()).method(method, body())
    }

    override fun toString(): String = "$method $path $queries"
}

class TapHttpGetParam(client: TapHttp, path: String) : AbsTapHttpParam<TapHttpGetParam>(client, path) {
    override val method = "GET"

    override fun body(): RequestBody? = null
}

class TapHttpPostJsonParam(client: TapHttp, path: String) : AbsTapHttpParam<TapHttpPostJsonParam>(client, path) {
    override val method = "POST"

    private var json = JSONObject()

    fun addBody(body: JSONObject): TapHttpPostJsonParam {
        json = body
        return this
    }

    override fun body(): RequestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

    override fun toString(): String = "${super.toString()} $json"
}
