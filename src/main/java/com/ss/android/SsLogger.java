/*
 * Static logging helpers that route every level into logAtLevel. That method appends any
 * throwable's stack trace to the message and drops empty results. It sends the rest to the logger
 * configured in AccountSdk or, when none is set, to the default Logger by level.
 */
package com.ss.android;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.ss.android.account.AccountSdk;

public class SsLogger {

    public static void logVerbose(String tag, String msg) {
        logAtLevel(Log.VERBOSE, tag, msg, null);
    }


    public static void logDebug(String tag, String msg) {
        logAtLevel(Log.DEBUG, tag, msg, null);
    }


    public static void logInfo(String tag, String msg) {
        logAtLevel(Log.INFO, tag, msg, null);
    }


    public static void logWarn(String tag, String msg) {
        logWarnWithThrowable(tag, msg, null);
    }


    public static void logWarnWithThrowable(String tag, String msg, Throwable tr) {
        logAtLevel(Log.WARN, tag, msg, tr);
    }


    public static void logError(String tag, String msg) {
        logErrorWithThrowable(tag, msg, null);
    }


    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        logAtLevel(Log.ERROR, tag, msg, tr);
    }

    public static void logAtLevel(int logLevel, String tag, String msg, Throwable tr) {
        // With a throwable, an empty message becomes just the stack trace; otherwise the trace
        // follows the message on a new line.
        if (tr != null) {
            if (TextUtils.isEmpty(msg)) {
                msg = Log.getStackTraceString(tr);
            } else {
                msg += "\n" + Log.getStackTraceString(tr);
            }
        }

        // Checked after the throwable merge, so a null message that comes with a throwable is
        // still logged.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // 已配置外部日志实现时交给它处理，否则使用默认 Logger
        if (AccountSdk.getLogger() != null) {
            AccountSdk.getLogger().log(logLevel, tag, msg);
        } else {
            switch (logLevel) {
                case Log.VERBOSE:
                    Logger.v(tag, msg);
                    break;
                case Log.DEBUG:
                    Logger.d(tag, msg);
                    break;
                case Log.INFO:
                    Logger.i(tag, msg);
                    break;
                case Log.WARN:
                    Logger.w(tag, msg);
                    break;
                case Log.ERROR:
                // ASSERT is written as an error; any other level value outside these cases is
                // dropped without output.
                case Log.ASSERT:
                    Logger.e(tag, msg);
                    break;
                default:
                    break;

            }
        }
    }
}
