package com.bytedance.game.showmaker.lib.common.helper

import android.util.Log
import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import com.bytedance.game.showmaker.api.core.lib.IMakerLog

/**
 * The maker SDK's log: every line goes under a "ShowMaker" tag (or a tag built from a module
 * name) to the injected IMakerLog, else to logcat; debug lines only while the SDK runs in debug
 * mode.
 */
object Logger {
    /**
     * Used for every call that takes no tag; tagged calls bypass it, so buildTag is what keeps
     * module tags under the same prefix.
     */
    private const val TAG = IMakerLog.SHOWMAKER_LOG_TAG

    private fun d(tag: String, msg: String) {
        // The injected log wins; logcat gets the line only while no IMakerLog is injected.
        MakerInjectContainer.makerLog?.logD(tag, msg, null) ?: Log.d(tag, msg)
    }

    private fun i(tag: String, msg: String, throwable: Throwable? = null) {
        val log = MakerInjectContainer.makerLog
        if (log == null) {
            Log.i(tag, msg, throwable)
        } else {
            // logI is given no throwable here, so its stack trace is appended to the message after
            // a newline.
            log.logI(tag, if (throwable == null) msg else msg + "\n" + Log.getStackTraceString(throwable))
        }
    }

    private fun w(tag: String, msg: String) {
        MakerInjectContainer.makerLog?.logW(tag, msg, null) ?: Log.w(tag, msg)
    }

    private fun e(tag: String, msg: String?, throwable: Throwable?) {
        MakerInjectContainer.makerLog?.logE(tag, msg, throwable) ?: Log.e(tag, msg, throwable)
    }

    @JvmStatic
    fun buildTag(name: String): String = "$TAG-$name"

    @JvmStatic
    fun tag(name: String): String = buildTag(name)

    @JvmStatic
    fun debug(msg: String) {
        // Debug lines are dropped unless the runtime config is in debug mode; info, warn and error
        // lines are never filtered.
        if (AppHelper.MakerRuntimeConfig.isDebug()) {
            d(TAG, msg)
        }
    }

    @JvmStatic
    fun log(msg: String) {
        i(TAG, msg)
    }

    @JvmStatic
    fun log(msg: String, throwable: Throwable?) {
        i(TAG, msg, throwable)
    }

    @JvmStatic
    fun logTagged(tag: String, msg: String) {
        i(tag, msg)
    }

    @JvmStatic
    fun info(msg: String) {
        i(TAG, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        i(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String, throwable: Throwable?) {
        i(tag, msg, throwable)
    }

    @JvmStatic
    fun warn(msg: String) {
        w(TAG, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        w(tag, msg)
    }

    @JvmStatic
    fun error(msg: String) {
        e(TAG, msg, null)
    }

    @JvmStatic
    fun error(msg: String, throwable: Throwable?) {
        e(TAG, msg, throwable)
    }

    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable?) {
        e(tag, msg, throwable)
    }

    @JvmStatic
    fun logError(tag: String, msg: String, throwable: Throwable?) {
        e(tag, msg, throwable)
    }

    @JvmStatic
    fun logThrowable(tag: String, throwable: Throwable) {
        // The throwable's message may be null; it is passed on as the message unchanged.
        e(tag, throwable.message, throwable)
    }

    @JvmStatic
    fun logThrowable(tag: String, msg: String, throwable: Throwable) {
        e(tag, msg, throwable)
    }
}
