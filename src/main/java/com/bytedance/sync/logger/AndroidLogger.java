/*
 * Writes each sync log level straight to Android's Log at the matching priority, using Logger2's
 * shared tag; unlike the ALog adapter, it catches no exceptions.
 */
package com.bytedance.sync.logger;

import android.util.Log;

import com.bytedance.sync.interfaze.SyncLogger;

final class AndroidLogger implements SyncLogger {

    @Override
    public void v(String msg) {
        Log.v(Logger2.TAG, msg);
    }

    @Override
    public void d(String msg) {
        Log.d(Logger2.TAG, msg);
    }

    @Override
    public void i(String msg) {
        Log.i(Logger2.TAG, msg);
    }

    @Override
    public void e(String msg) {
        Log.e(Logger2.TAG, msg);
    }
}
