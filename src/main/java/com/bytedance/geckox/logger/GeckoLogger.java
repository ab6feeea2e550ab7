/*
 * Static logging facade. It forwards to a replaceable ILogger, which starts as an Android logger,
 * but only after enable() is called. The flag starts false, so every call is a no-op until then.
 */
package com.bytedance.geckox.logger;

public class GeckoLogger {

    private static ILogger logger = new AndroidLogger();
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isDebug() {
        return enabled;
    }

    /**
     * Passing null silences output even while logging is enabled, because every method checks the
     * logger for null.
     */
    public static void setLogger(ILogger logger) {
        GeckoLogger.logger = logger;
    }

    /**
     * Arguments are still evaluated by the caller when logging is disabled; only the forwarding is
     * skipped.
     */
    public static void debug(String tag, Object... messages) {
        if (enabled && logger != null) {
            logger.d(tag, messages);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (enabled && logger != null) {
            logger.w(tag, msg, t);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled && logger != null) {
            logger.w(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled && logger != null) {
            logger.e(tag, msg, t);
        }
    }
}
