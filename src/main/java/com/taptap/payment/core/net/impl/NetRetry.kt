package com.taptap.payment.core.net.impl

import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import java.io.IOException
import kotlinx.coroutines.delay

/**
 * Sends a request up to 4 times while it fails with retryError or can't reach the server, waiting
 * 1 s and then 2 s between attempts; any other result is returned at once.
 */
internal suspend fun <T> retry(
    retryError: ErrorCode? = null,
    httpExecuteFunc: suspend () -> Result<T>
): Result<T> {
    var waitTime = 1000L
    var attempts = 4
    while (true) {
        val result = httpExecuteFunc()
        val err = result.exceptionOrNull() ?: return result
        // Without retryError, only IOException failures are retried.
        val again = (retryError != null && err is PaymentException && err.code == retryError) || err is IOException
        // attempts counts down from 4. That gives at most 4 calls, with waits of 1 s, 2 s and 2 s
        // between them.
        if (!again || --attempts == 0) {
            return result
        }
        delay(waitTime)
        waitTime = (waitTime * 2).coerceAtMost(2000L)
    }
}
