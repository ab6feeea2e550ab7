package gsdk.impl.rtc.DEFAULT;

import timber.log.Timber;

/**
 * Log of the real-time voice: lines with format arguments, as String.format takes them.
 */
public class RtcLog {

    private RtcLog() {
    }

    public static void debug(String tag, String format, Object... args) {
        Timber.tag(tag).d(format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Timber.tag(tag).i(format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Timber.tag(tag).w(format(format, args));
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
