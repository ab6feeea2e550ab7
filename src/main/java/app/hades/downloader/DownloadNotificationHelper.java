package app.hades.downloader;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import java.util.Locale;

/**
 * Shared pieces of the download notifications: their two channels and the texts.
 */
public class DownloadNotificationHelper {

    /** Channel of the finished and failed notifications (sound and vibration). */
    public static NotificationChannel progressChannel;
    /** Channel of the silent progress notifications. */
    public static NotificationChannel downloadChannel;

    /**
     * Bytes as B, KB, MB or GB; with decimal one digit after the point (1.5MB), else whole (2MB).
     */
    public static String formatBytes(long bytes, boolean decimal) {
        // Below 1024 the count stays in bytes, and a negative count prints as 0B.
        if (bytes < 1024) {
            return Math.max(bytes, 0) + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Stops at GB, so larger sizes stay in GB: 5 TB prints as 5120GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal point on any device locale. 1536 bytes gives 1.5KB,
        // or 2KB without decimal.
        return String.format(Locale.US, decimal ? "%.1f%s" : "%.0f%s", value, units[unit]);
    }

    /**
     * True when the system draws notification titles dark, i.e. on a light background, which is
     * the background the download layout is given.
     */
    public static boolean isDefaultTitleStyle(Context context) {
        TypedArray array = context.obtainStyledAttributes(
                android.R.style.TextAppearance_Material_Notification_Title,
                new int[]{android.R.attr.textColor});
        try {
            int color = array.getColor(0, Color.BLACK);
            // Weighted luminance (299/587/114 per mille) below 128 on a 0–255 scale counts as a
            // dark title color.
            return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
        } finally {
            array.recycle();
        }
    }
}
