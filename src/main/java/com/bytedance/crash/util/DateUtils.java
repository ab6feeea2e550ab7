package com.bytedance.crash.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The date format of the monitor's record files; a new one each call, as a format is not
     * safe to share between threads.
     */
    public static DateFormat getFileDateInstance() {
        // Locale.US keeps the digits ASCII whatever the device language. .SSS always gives three
        // digits, so 2 ms prints as "002".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }
}
