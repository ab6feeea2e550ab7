/*
 * Defines the logging backend that AlogManager forwards to. It covers tagged writes at fixed
 * levels, with or without a throwable, and writes at a given level. It also covers dumps of
 * Bundles, Intents, threads, throwables and stack traces, enabled checks per level and per tag,
 * and controls for flushing, pausing, resuming, shutting down and closing.
 */
package com.ss.alog.middleware;

import android.content.Intent;
import android.os.Bundle;

public interface AlogService {

    /**
     * Levels rise in severity from 2 to 6 and share the numeric values of android.util.Log's
     * VERBOSE through ERROR.
     */
    int VERBOSE = 2;
    int DEBUG = 3;
    int INFO = 4;
    int WARN = 5;
    int ERROR = 6;


    void dumpIntent(int level, String tag, Intent intent);

    void dumpBundle(int level, String tag, Bundle data);

    void dumpThread(int level, String tag, Thread thread);

    void dumpThrowable(int level, String tag, Throwable throwable);

    void dumpStackTrace(int level, String tag, StackTraceElement[] stackTraceElements);

    boolean isLevelEnabled(int level);

    void applyLevel(int level);

    void writeAtLevel(int level, String tag, String message);

    @Deprecated
    void writeMessage(String message);

    void logWarnThrowable(String tag, String message, Throwable exception);

    void logWarnException(String tag, Throwable exception);

    void writeTaggedAtLevel(int level, String tag, String format);

    void logDebugThrowable(String tag, String message, Throwable exception);

    void logDebugException(String tag, Throwable exception);

    boolean isTagEnabled(String tag);

    void logVerbose(String tag, String message);

    void flushBuffer();

    void logDebug(String tag, String message);

    void pause();

    void logInfo(String tag, String message);

    void resume();

    void logWarn(String tag, String message);

    void shutdown();

    void logError(String tag, String message);

    void close();

}
