package com.bytedance.game.showmaker.impl.core.ttnet.util

import com.bytedance.game.showmaker.api.core.lib.IMakerNet
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header

/**
 * Glue between the TTNet API calls and IMakerNet: headers as a list, calls run synchronously,
 * answers turned into IMakerNet.Response.
 */
internal object TTNetUtil {

    fun toHeaders(headers: Map<String, String>?): List<Header>? = headers?.map { (name, value) -> Header(name, value) }

    /**
     * Blocks the calling thread until the answer comes.
     */
    fun <T> execute(call: Call<T>): SsResponse<T> = call.execute()

    /**
     * Runs the call; a missing call (no API set) throws. The body is the answer's text, or the
     * error body's text when the status is not a success.
     */
    fun toResponse(call: Call<String>?): IMakerNet.Response<String> {
        val ssResponse = execute(call ?: throw IllegalStateException("TTNet api is not set"))
        val raw = ssResponse.raw()
        return IMakerNet.Response<String>().apply {
            code = ssResponse.code()
            // With no raw response, url and message stay null.
            url = raw?.url
            message = raw?.reason
            // Headers are grouped by name, so a repeated header keeps all its values in order.
            responseHeaders = ssResponse.headers()?.groupBy({ it.name }, { it.value }) ?: emptyMap()
            data = if (ssResponse.isSuccessful) {
                ssResponse.body()
            } else {
                // The error stream is closed after reading and decoded as UTF-8; it is null when
                // there is no error body.
                ssResponse.errorBody()?.`in`()?.use { String(it.readBytes()) }
            }
        }
    }
}
