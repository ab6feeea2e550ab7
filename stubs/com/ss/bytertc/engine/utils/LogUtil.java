package com.ss.bytertc.engine.utils;

/** Stand-in for the RTC SDK's log levels (com.ss.bytertc.engine.utils). */
public final class LogUtil {
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    private LogUtil() {
    }
}
