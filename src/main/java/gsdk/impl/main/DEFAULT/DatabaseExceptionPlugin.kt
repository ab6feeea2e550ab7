/*
 * Uncaught-exception plugin that takes over SQLite errors raised off the main thread.
 * consumeUncaughtException reduces the exception to its deepest cause with findRootCause and
 * rejects anything that is not a SQLiteException or that came from the thread named "main". For a
 * match it logs through GodzillaLogger, passes the error to the account log transfer service, and
 * returns true. A SQLiteFullException also hands the error to the optional callback on a scheduler
 * executor.
 */
package gsdk.impl.main.DEFAULT

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import com.bytedance.platform.godzilla.plugin.UncaughtExceptionPlugin
import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer
import com.bytedance.ttgame.module.account.api.LoginLogger

/**
 * Database exception plugin: consumes SQLite exceptions thrown off the main thread.
 */
class DatabaseExceptionPlugin(private val callback: UncaughtExceptionCallback?) : UncaughtExceptionPlugin() {

    interface UncaughtExceptionCallback {
        fun handleException(thread: Thread, throwable: Throwable)
    }

    private val maxCauseDepth = 10

    override fun getName(): String {
        return "DatabaseExceptionPlugin"
    }

    override fun consumeUncaughtException(thread: Thread, origin: Throwable): Boolean {
        // The type check uses the deepest cause, so a SQLiteException wrapped in a
        // RuntimeException still matches. A wrapper whose root cause is not SQLite is left alone.
        val throwable = findRootCause(origin) ?: return false
        if (throwable !is SQLiteException) {
            return false
        }
        var ret = false
        // 数据库主线程异常需要上报
        if ("main" == thread.name) {
            return false
        }
        when {
            throwable is SQLiteFullException -> {
                ret = true
            }
            throwable is SQLiteCantOpenDatabaseException -> {
                ret = true
            }
            throwable is SQLiteDiskIOException -> {
                ret = true
            }
            throwable is SQLiteException -> {
                ret = true

            }
        }
        // 只上报特定异常
        if (!ret) {
            return ret
        }
        GodzillaLogger.logWarn(
            name,
            "on database exception cached! thread: "
                    + thread.name + ", exception message: " + throwable.toString()
        )
        // Failures from the account service are only logged, so the exception is still consumed if
        // reporting breaks.
        try {
            ModuleManager.getService(IAccountAppLogTransfer::class.java)?.catchSQLiteException(
                thread.name,
                throwable as Exception
            )
        } catch (e: Exception) {
            GodzillaLogger.logWarn(name, e.message)
        }
        // Only a full disk reaches the callback, and the callback runs on an executor rather than
        // on the crashing thread.
        if (throwable is SQLiteFullException && callback != null) {
            com.bytedance.ttgame.core.scheduler.SchedulerService.getInstance()
                .getExecutor(3).execute {
                callback.handleException(
                    thread,
                    throwable
                )
            }
        }
        return ret
    }

    override fun shouldEnableOpt(): Boolean {
        return true
    }

    /**
     * The loop follows at most maxCauseDepth - 1 cause links. i starts at 1 and the loop stops at
     * 10, so for a chain of 12 throwables the result is the tenth (the origin plus nine steps). A
     * null input returns null.
     */
    private fun findRootCause(throwable: Throwable?): Throwable? {
        var rootCause = throwable
        var i = 1
        try {
            while (i < maxCauseDepth && rootCause?.cause != null) {
                i++
                rootCause = rootCause?.cause
            }
        } catch (e: Exception) {
            LoginLogger.e(name, e)
        }
        return rootCause
    }
}
