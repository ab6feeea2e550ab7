/*
 * Forwards sync SDK log messages to ALog under a fixed tag, and verbose messages to Android's Log
 * as well. Each call is wrapped so that any Throwable raised while logging is swallowed and never
 * reaches the caller.
 */
package com.bytedance.sync.logger;

import android.util.Log;

import com.bytedance.sync.interfaze.SyncLogger;
import com.ss.android.agilelogger.ALog;

final class AgileLoggerAdapter implements SyncLogger {

    @Override
    public void v(String msg) {
        try {
            Log.v("SyncSDKLog", msg);
            ALog.v("SyncSDKLog", msg);
        } catch (Throwable ig) {/* ignore */}
    }

    @Override
    public void d(String msg) {
        try {
            // Debug messages are written at info level.
            ALog.i("SyncSDKLog", msg);
        } catch (Throwable ig) {/* ignore */}
    }

    @Override
    public void i(String msg) {
        try {
            ALog.i("SyncSDKLog", msg);
        } catch (Throwable ig) {/* ignore */}
    }

    @Override
    public void e(String msg) {
        try {
            ALog.e("SyncSDKLog", msg);
        } catch (Throwable ig) {/* ignore */}
    }
}
