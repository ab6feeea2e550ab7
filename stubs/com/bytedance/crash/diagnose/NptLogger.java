/*
 * Stand-in for the crash monitor's diagnosis logger (com.bytedance.crash.diagnose), outside code:
 * the monitor's own errors go to the Android log under the tag "npth".
 */
package com.bytedance.crash.diagnose;

import android.util.Log;

public final class NptLogger {

    private NptLogger() {
    }

    public static void error(String event, Throwable throwable) {
        Log.e("npth", event, throwable);
    }
}
