package com.bytedance.ttgame.module.screenrecord.process

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Reason codes of the errors a processing step ends with: a network failure by its kind, any
 * other exception with one code.
 */
object TTNetReasonUtil {

    /** The code of the network failure in e's causes, or 0 when the error did not come from the network. */
    fun getReasonCode(e: Throwable?): Int {
        // The first network exception along the cause chain wins. Its subclasses are matched
        // before IOException, which would otherwise report all of them as 1005.
        var cause = e
        while (cause != null) {
            when (cause) {
                is UnknownHostException -> return 1001
                is ConnectException -> return 1002
                is SocketTimeoutException -> return 1003
                is SSLException -> return 1004
                is IOException -> return 1005
            }
            cause = cause.cause
        }
        return 0
    }

    /**
     * Any non-null error gets 1999, whether it came from the network or not.
     */
    fun getExceptionReasonCode(e: Throwable?): Int = if (e == null) 0 else 1999
}
