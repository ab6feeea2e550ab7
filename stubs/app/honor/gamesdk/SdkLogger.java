package app.honor.gamesdk;

import android.util.Log;

/**
 * Stand-in for the game SDK client's logger: writes to the Android log.
 */
public class SdkLogger {
    public void log(String message) {
        Log.d("HonorGameSdk", message);
    }
}
