/*
 * Filters log output by a global level and a debug mode, then forwards it to AudioLogger with the
 * tag wrapped, for example "LooperThread" becomes "GameREC_Video[LooperThread]". setDebug sets
 * debug mode, the level (DEBUG or WARN) and AudioLogger's own debug flag together. The three
 * feature switches report true only while debug mode is on. All of this state lives in plain
 * static fields with no synchronization.
 */
package com.bytedance.ttgame.record.video.utils;

import com.bytedance.gamerecord.ulien.utils.AudioLogger;

/**
 * 日志输出控制
 */
public final class UlienLog {

    public static final boolean DEBUG = false;

    public static final int LOG_LEVEL_VERBOSE = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_ERROR = 4;
    public static final int LOG_LEVEL_NO_OUTPUT = Integer.MAX_VALUE;

    /**
     * The default of WARN means only w and e produce output until the level is changed.
     */
    private static int logLevel = LOG_LEVEL_WARN;

    private static boolean debugMode;
    private static boolean flashBlockSwitch;
    private static boolean encodeAudioAsPcm;
    private static boolean dumpVideoFrame;

    /**
     * Overwrites any level set earlier, so call setLogLevel afterwards for a different level,
     * including VERBOSE.
     */
    public static void setDebug(boolean debug) {
        debugMode = debug;
        if (debug) {
            setLogLevel(LOG_LEVEL_DEBUG);
        } else {
            setLogLevel(LOG_LEVEL_WARN);
        }
        AudioLogger.setDebug(debugMode);
    }

    public static void setFlashBlockSwitch(boolean flashBlockSwitch) {
        UlienLog.flashBlockSwitch = flashBlockSwitch;
    }

    public static void setEncodeAudioAsPCM(boolean encodeAudioAsPcm) {
        UlienLog.encodeAudioAsPcm = encodeAudioAsPcm;
    }

    public static void setDumpVideoFame(boolean dumpVideoFrame) {
        UlienLog.dumpVideoFrame = dumpVideoFrame;
    }

    public static boolean showFlashBlock() {
        // Each getter combines its switch with debug mode, so a switch set to true reads as false
        // while debug mode is off.
        return debugMode && flashBlockSwitch;
    }

    public static boolean isEncodeAudioAsPCM() {
        return debugMode && encodeAudioAsPcm;
    }

    public static boolean isDumpVideoFame() {
        return debugMode && dumpVideoFrame;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static boolean isDebug() {
        return debugMode;
    }

    private static final String TAG = "GameREC_Video";

    public static void v(String tag, String msg) {
        if (logLevel <= LOG_LEVEL_VERBOSE) {
            AudioLogger.verbose(formatTag(tag), msg);
        }
    }

    public static void d(String tag, String msg) {
        // Needs both debug mode and a low enough level. For example, setLogLevel(0) without
        // setDebug(true) still suppresses d.
        if (debugMode && logLevel <= LOG_LEVEL_DEBUG) {
            AudioLogger.debug(formatTag(tag), msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logLevel <= LOG_LEVEL_INFO) {
            AudioLogger.info(formatTag(tag), msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logLevel <= LOG_LEVEL_WARN) {
            AudioLogger.warn(formatTag(tag), msg);
        }
    }

    /**
     * Error logging skips the level check, so it prints even at LOG_LEVEL_NO_OUTPUT.
     */
    public static void e(String tag, String msg) {
        AudioLogger.error(formatTag(tag), msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        AudioLogger.error(formatTag(tag), msg, throwable);
    }

    private static String formatTag(String tag) {
        return String.format("%s[%s]", TAG, tag);
    }
}
