/*
 * Stand-in for the Unity recorder library's monitor (com.bytedance.grecorder.base.monitor),
 * outside code: the reports go to the log.
 */
package com.bytedance.grecorder.base.monitor;

public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b inst() {
        return INSTANCE;
    }

    public void reportOtherinfo(int status, int code, String msg) {
        com.bytedance.grecorder.base.log.a_2.d("monitor", status + " " + code + " " + msg);
    }
}
