package com.taptap.sdk.kit.internal.http.hanlder

import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.bean.TapHttpResponseData
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/**
 * Turns the body of a server answer into the call's result.
 */
abstract class TapHttpParser<T> {

    abstract fun parse(httpCode: Int, body: String, request: AbsTapHttpParam<*>, retry: ITapHttpRetry): Result<T>

    /**
     * The TapTap envelope {"success": .., "data": {..}}: the handler sees it first; a successful
     * answer's data (as JSON text) goes to dataParser, a failed one to the handler's
     * handleFailedResult.
     */
    class SdkDefaultParser<T>(
        private val handler: ITapHttpResponseHandler<T>,
        private val dataParser: (String) -> T?,
    ) : TapHttpParser<T>() {

        override fun parse(httpCode: Int, body: String, request: AbsTapHttpParam<*>, retry: ITapHttpRetry): Result<T> {
            // A body that is no JSON envelope becomes null rather than throwing, so the handler
            // still sees it first.
            val response = try {
                TapJson.json.decodeFromString<TapHttpResponse<JsonObject>>(body)
            } catch (e: Exception) {
                null
            }
            // This runs before the success check, so a handler can replace even a failed answer.
            handler.handleResponse(response)?.let { return it }
            if (response?.success != true) {
                // A failed answer's data is read as TapHttpResponseError. If it doesn't fit, the
                // whole body goes into an IllegalStateException.
                val error: Throwable = response?.data?.let { TapJson.toObject<TapHttpResponseError>(it) }
                    ?: IllegalStateException("Unreadable answer ($httpCode): $body")
                return Result.failure(handler.handleFailedResult(Result.failure(error), request, null, retry))
            }
            val data = try {
                // A missing data field reaches dataParser as the text "null".
                dataParser((response.data ?: JsonNull).toString())
            } catch (e: Exception) {
                // A throwing dataParser and one that returns null are treated alike:
                // handleFailedResult gets a success result with the raw body.
                null
            } ?: return Result.failure(
                handler.handleFailedResult(Result.success(TapHttpResponseData(httpCode, body)), request, null, retry)
            )
            return Result.success(data)
        }
    }
}
