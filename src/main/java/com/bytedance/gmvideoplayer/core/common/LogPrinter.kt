/*
 * Pluggable log sink; once one is set, VideoLog sends every level to it instead of android Log.
 */
package com.bytedance.gmvideoplayer.core.common

interface LogPrinter {
    fun verbose(tag: String, msg: String?): Int

    fun debug(tag: String, msg: String?): Int

    fun info(tag: String, msg: String?): Int

    fun warn(tag: String, msg: String?): Int

    fun logError(tag: String, msg: String?): Int

    fun errorWithThrowable(tag: String, msg: String?, tr: Throwable?): Int
}
