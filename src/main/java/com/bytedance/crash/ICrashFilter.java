package com.bytedance.crash;

/**
 * Decides whether a Java crash is reported: false drops the report (the crash still reaches the
 * previous handler).
 */
public interface ICrashFilter {

    /**
     * Runs on the crashing thread after the crash info callbacks were asked for files; a throw
     * means no report.
     */
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);
}
