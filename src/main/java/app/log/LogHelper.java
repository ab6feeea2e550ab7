/*
 * Forwards error messages to the Android log at error level.
 */
package app.log;

import android.util.Log;

public final class LogHelper {
    public static void logError(String tag, String msg){
        Log.e(tag, msg);
    }
}
