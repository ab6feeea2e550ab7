package com.taptap.sdk.kit.internal.http.call

import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpRetry
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import kotlinx.coroutines.delay

/**
 * A request with the parser of its answer and its retry rule.
 */
class TapHttpCall<T>(
    private val param: AbsTapHttpParam<*>,
    private val parser: TapHttpParser<T>,
    private val retry: ITapHttpRetry,
) {

    /**
     * Sends the request; a failure to reach the server is the IOException.
     */
    suspend fun enqueueResult(): Result<T> {
        var attempt = 1
        while (true) {
            // A parser failure counts like a network failure, and both reach the retry rule.
            val result = param.client.execute(param).mapCatching { (code, body) ->
                parser.parse(code, body, param, retry).getOrThrow()
            }
            val error = result.exceptionOrNull() ?: return result
            // attempt starts at 1, so nextDelay(1, e) is asked after the first send. Null ends the
            // loop with the last failure.
            val wait = retry.nextDelay(attempt, error) ?: return result
            delay(wait)
            attempt++
        }
    }
}
