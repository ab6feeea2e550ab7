/*
 * Sends log calls to android.util.Log. Debug messages are serialized to JSON with the shared Gson
 * instance.
 */
package com.bytedance.geckox.logger;

import android.util.Log;

import com.bytedance.geckox.gson.GsonManager;

class AndroidLogger implements ILogger {

    @Override
    public void d(String tag, Object... messages) {
        if (messages == null) {
            Log.d(tag, "null");
        } else {
            // The varargs array becomes one JSON array. For example, ("a", 1) is logged as
            // ["a",1].
            Log.d(tag, GsonManager.inst().gson().toJson(messages));
        }
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg) {
        // A null message is logged as an empty string.
        Log.w(tag, msg == null ? "" : msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
