/*
 * Reports SQLite exceptions caught on a given thread as an analytics log event, with API-monitor
 * enter and exit calls around the work. catchSQLiteException builds a JSON payload with the thread
 * name, stack trace, UI flag and timestamp, then hands it to the main internal service's sendLog
 * under a fixed event name. Any exception while building or sending is logged as a warning and not
 * rethrown, so the exit hook still runs after a failure.
 */
package com.bytedance.ttgame.module.account

import android.util.Log
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import org.json.JSONObject

class AccountAppLogTransfer : IAccountAppLogTransfer {

    val moduleApiMonitor = ModuleApiMonitor()

    private val GODZILLA_CATCH_SQLITE_EXCEPTION = "godzilla_catch_sqlite_exception"

    override fun catchSQLiteException(threadName: String, exception: Exception?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer",
            "com.bytedance.ttgame.module.account.AccountAppLogTransfer",
            "catchSQLiteException",
            arrayOf("java.lang.String", "java.lang.Exception"),
            "void"
        )
        try {
            val requestInfo = JSONObject()
            requestInfo.put("thread_name", threadName)
            val errorInfo = Log.getStackTraceString(exception)
            requestInfo.put("crash_info", errorInfo)
            val configService = ModuleManager.getService(IGameSdkConfigService::class.java)
            // When the config service is not registered this value is null, and JSONObject.put
            // with a null value leaves ui_flag out of the payload.
            requestInfo.put("ui_flag", configService?.uiFlag)
            requestInfo.put("timestamp", System.currentTimeMillis())
            // If the main internal service is not registered, the event is dropped without any
            // error.
            ModuleManager.getService(IMainInternalService::class.java)
                ?.sendLog(GODZILLA_CATCH_SQLITE_EXCEPTION, requestInfo)
        } catch (ex: Exception) {
            LoginLogger.w("AppLogTransferService", ex)
        }
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer",
            "com.bytedance.ttgame.module.account.AccountAppLogTransfer",
            "catchSQLiteException",
            arrayOf("java.lang.String", "java.lang.Exception"),
            "void"
        )
    }
}
