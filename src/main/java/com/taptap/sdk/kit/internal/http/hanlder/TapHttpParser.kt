package com.taptap.sdk.kit.internal.http.hanlder

import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject

/**
 * Turns the body of a server answer into the call's result.
 */
abstract class TapHttpParser<T> {

    abstract fun parse(httpCode: Int, body: String): Result<T>

    /**
     * The TapTap envelope {"success": .., "data": {..}}: the handler sees it first, then
     * dataParser reads the data; an answer that is no envelope reaches the handler as null.
     */
    class SdkDefaultParser<T>(
        private val handler: ITapHttpResponseHandler<T>,
        private val dataParser: (JsonObject?) -> T?,
    ) : TapHttpParser<T>() {

        override fun parse(httpCode: Int, body: String): Result<T> {
            val response = try {
                TapJson.json.decodeFromString<TapHttpResponse<JsonObject>>(body)
            } catch (e: Exception) {
                null
            }
            handler.handleResponse(response)?.let { return it }
            val data = dataParser(response?.data)
                ?: return Result.failure(IllegalStateException("Unreadable data in answer ($httpCode): $body"))
            return Result.success(data)
        }
    }
}
