package com.bytedance.gamerecord.ulien.utils;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Log output of the recorder. Lines go to logcat and to every added Logger; debug lines only
 * while debug is on.
 */
public final class AudioLogger {

    /**
     * Receives each log line; level is an android.util.Log priority.
     */
    public interface Logger {
        void log(int level, String tag, String msg, Throwable throwable);
    }

    /**
     * Copy-on-write, so print can loop over the loggers while others are added or removed.
     */
    private static final CopyOnWriteArrayList<Logger> loggers = new CopyOnWriteArrayList<>();
    private static volatile boolean debug;

    private AudioLogger() {
    }

    public static void setDebug(boolean debug) {
        AudioLogger.debug = debug;
    }

    public static void addLogger(Logger logger) {
        // Each logger is added only once, however often it is passed in.
        if (logger != null && !loggers.contains(logger)) {
            loggers.add(logger);
        }
    }

    public static void removeLogger(Logger logger) {
        loggers.remove(logger);
    }

    public static void verbose(String tag, String msg) {
        // Verbose lines are printed whatever the debug switch is set to.
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            print(Log.DEBUG, tag, msg, null);
        }
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        print(Log.ERROR, tag, msg, throwable);
    }

    private static void print(int level, String tag, String msg, Throwable throwable) {
        String text = msg == null ? "" : msg;
        if (throwable != null) {
            // Only logcat gets the stack trace inside the text; loggers get the plain message and
            // the throwable separately.
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        Log.println(level, tag, text);
        for (Logger logger : loggers) {
            // msg is passed as given, null included.
            logger.log(level, tag, msg, throwable);
        }
    }
}
