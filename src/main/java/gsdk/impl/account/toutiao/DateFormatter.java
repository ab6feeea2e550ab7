package gsdk.impl.account.toutiao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an account's login time (seconds since the epoch, as the account server gives it) as a
 * date and time for the panel's history list.
 */
public class DateFormatter {

    public static String format(long loginTimeSeconds, Locale locale) {
        // Seconds become milliseconds (90 s is 90,000 ms); a new formatter is made on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", locale).format(new Date(loginTimeSeconds * 1000L));
    }
}
