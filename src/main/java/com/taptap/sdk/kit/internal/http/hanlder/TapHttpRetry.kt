package com.taptap.sdk.kit.internal.http.hanlder

object TapHttpRetry {

    // one attempt only; callers retry on their own
    class NoneRetry : ITapHttpRetry {
        /**
         * This always returns null, so TapHttpCall sends exactly once.
         */
        override fun nextDelay(attempt: Int, error: Throwable): Long? = null
    }
}
