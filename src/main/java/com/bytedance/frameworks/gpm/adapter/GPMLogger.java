package com.bytedance.frameworks.gpm.adapter;

/**
 * Log output of the monitor, set on GPMConfig.
 */
public interface GPMLogger {
    /**
     * One method per level, each taking the caller's tag and message.
     */
    void d(String tag, String message);

    void e(String tag, String message);

    void w(String tag, String message);
}
