/*
 * Logs through a LogPrinter when setPrinter has supplied one, or else through android Log with a
 * null message sent as an empty string. The plain methods prefix the tag through formatTag, while
 * the Raw variants pass the tag through untouched. Only debug-level output depends on the debug
 * flag held in GlobalConfig; the other levels always print. getStackTraceText shortens a
 * throwable's trace before it is logged.
 */
package com.bytedance.gmvideoplayer.core.common

import android.util.Log

object VideoLog {
    const val TAG = "GMVideoPlayer"
    /**
     * Null until setPrinter is called; after that it receives every level and is never cleared
     * back to null.
     */
    private var printer: LogPrinter? = null

    @JvmStatic
    fun isDebugEnabled() = GlobalConfig.isDebugEnabled()

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        GlobalConfig.setDebugEnabled(enabled)
    }

    @JvmStatic
    fun setPrinter(log: LogPrinter) {
        printer = log
    }

    /**
     * The tag is formatted, and the message is logged whether or not debug is enabled.
     */
    @JvmStatic
    fun verbose(tag: String, msg: String?): Int {
        return if (printer != null) {
            printer!!.verbose(formatTag(tag), msg)
        } else {
            Log.v(formatTag(tag), msg ?: "")
        }
    }

    @JvmStatic
    fun verboseRaw(tag: String, msg: String?): Int {
        return if (printer != null) {
            printer!!.verbose(tag, msg)
        } else {
            Log.v(tag, msg ?: "")
        }
    }

    /**
     * Returns 0 without logging anything when the debug flag is off.
     */
    @JvmStatic
    fun debug(tag: String, msg: String?): Int {
        return if (isDebugEnabled()) {
            if (printer != null) {
                printer!!.debug(formatTag(tag), msg)
            } else {
                Log.d(formatTag(tag), msg ?: "")
            }
        } else {
            0
        }
    }

    /**
     * Uses the same debug gate as debug, but the tag is passed through unformatted.
     */
    @JvmStatic
    fun debugRaw(tag: String, msg: String?): Int {
        return if (isDebugEnabled()) {
            if (printer != null) {
                printer!!.debug(tag, msg)
            } else {
                Log.d(tag, msg ?: "")
            }
        } else {
            0
        }
    }

    @JvmStatic
    fun info(tag: String, msg: String?): Int {
        return if (printer != null) {
            printer!!.info(formatTag(tag), msg)
        } else {
            Log.i(formatTag(tag), msg ?: "")
        }
    }

    @JvmStatic
    fun infoRaw(tag: String, msg: String?): Int {
        return if (printer != null) {
            printer!!.info(tag, msg)
        } else {
            Log.i(tag, msg ?: "")
        }
    }

    @JvmStatic
    fun warn(tag: String, msg: String?): Int {
        return if (printer != null) {
            printer!!.warn(formatTag(tag), msg)
        } else {
            Log.w(formatTag(tag), msg ?: "")
        }
    }

    @JvmStatic
    fun warnRaw(tag: String, msg: String?): Int {
        return if (printer != null) {
            printer!!.warn(tag, msg)
        } else {
            Log.w(tag, msg ?: "")
        }
    }

    @JvmStatic
    fun logError(tag: String, msg: String?): Int {
        return if (printer != null) {
            printer!!.logError(formatTag(tag), msg)
        } else {
            Log.e(formatTag(tag), msg ?: "")
        }
    }

    @JvmStatic
    fun logErrorRaw(tag: String, msg: String?): Int {
        return if (printer != null) {
            printer!!.logError(tag, msg)
        } else {
            Log.e(tag, msg ?: "")
        }
    }

    /**
     * The tag may be null here; formatTag then builds a tag ending in [null].
     */
    @JvmStatic
    fun errorWithThrowable(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (printer != null) {
            printer!!.errorWithThrowable(formatTag(tag), msg, tr)
        } else {
            Log.e(formatTag(tag), msg ?: "", tr)
        }
    }

    @JvmStatic
    fun errorWithThrowableAlt(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (printer != null) {
            printer!!.errorWithThrowable(formatTag(tag), msg, tr)
        } else {
            Log.e(formatTag(tag), msg ?: "", tr)
        }
    }

    /**
     * Returns an empty string for null, or else the stack trace text capped at 2048 characters.
     * Example: a 3000-character trace keeps only its first 2048 characters, while a 2047-character
     * trace is returned whole.
     */
    @JvmStatic
    fun getStackTraceText(tr: Throwable?): String {
        if (tr == null) {
            return ""
        }
        val stackText = StringBuilder(Log.getStackTraceString(tr))
        var retText: String
        val length = stackText.length // 裁剪，防止 log 内容超过最大限制
        val limit = 2 * 1024
        retText = if (length < limit) {
            stackText.toString()
        } else {
            stackText.substring(0, limit)
        }
        return retText
    }

    @JvmStatic
    fun formatTag(tag: String?): String {
        // Puts the given tag after the fixed TAG, so "net" becomes GMVideoPlayer[net].
        return String.format("%s[%s]", TAG, tag)
    }
}
