package com.bytedance.bdlocation.log;

/**
 * Stand-in for the location library's log printer (not rebuilt here).
 */
public interface Printer {
    void v(String tag, String msg, Throwable throwable);

    void d(String tag, String msg, Throwable throwable);

    void i(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);

    void e(String tag, String msg, Throwable throwable);
}
