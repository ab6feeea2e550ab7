package com.taptap.sdk.kit.internal.http.hanlder

import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.bean.TapHttpResponseData
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import kotlinx.serialization.json.JsonObject

/**
 * Looks at a server answer first: a result ends the call with it, null lets the data be parsed.
 * A handler that leaves the answer alone hears of a failed answer in handleFailedResult.
 */
interface ITapHttpResponseHandler<T> {
    /**
     * The default null passes every answer on. The default handleFailedResult returns result's
     * error as is, or an IllegalStateException for a success result (data that failed to parse).
     */
    fun handleResponse(response: TapHttpResponse<JsonObject>?): Result<T>? = null

    /**
     * The failure the call ends with; result holds the server's error (a TapHttpResponseError)
     * or, for an answer that is no envelope, another exception.
     */
    fun handleFailedResult(
        result: Result<TapHttpResponseData>,
        originRequest: AbsTapHttpParam<*>,
        successResult: ((TapHttpResponseData) -> Unit)?,
        retry: ITapHttpRetry,
    ): Throwable = result.exceptionOrNull() ?: IllegalStateException("Failed answer of $originRequest")
}
