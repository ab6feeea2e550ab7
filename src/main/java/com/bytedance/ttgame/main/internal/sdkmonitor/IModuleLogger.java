package com.bytedance.ttgame.main.internal.sdkmonitor;

import org.json.JSONObject;

/**
 * Logger of one SDK module: each line goes to the SDK log and, as a debug record, to the SDK
 * monitor.
 */
public interface IModuleLogger {

    /**
     * There is no v method; d is the lowest level a module logs at.
     */
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable throwable);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    /**
     * Reports a monitor event of the module with its status and duration (ms, -1 when none).
     */
    void monitorEvent(String event, String msg, int status, long duration, JSONObject category,
                      JSONObject metric, JSONObject extra);
}
