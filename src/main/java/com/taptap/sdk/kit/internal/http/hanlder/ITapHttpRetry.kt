package com.taptap.sdk.kit.internal.http.hanlder

/**
 * Whether a failed request is sent again.
 */
interface ITapHttpRetry {
    /**
     * The wait in ms before attempt number attempt + 1 after error, or null to stop.
     */
    fun nextDelay(attempt: Int, error: Throwable): Long?
}
