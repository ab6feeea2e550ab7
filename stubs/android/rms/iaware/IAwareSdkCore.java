package android.rms.iaware;

import android.os.Parcel;
import android.util.Log;

/**
 * Stand-in for the phone maker's hidden framework entry to its resource scheduling system
 * service (iAware), which is not rebuilt here. That service is not on this host, so every event
 * is left unhandled: the reply stays empty and callers take their "service not found" branch.
 */
public final class IAwareSdkCore {
    private static final String TAG = "IAwareSdkCore";

    private IAwareSdkCore() {
    }

    public static boolean handleEvent(int event, Parcel data, Parcel reply) {
        Log.d(TAG, "no scheduling service for event " + event);
        return false;
    }

    public static boolean handleEvent(int event, Parcel data, Parcel reply, int type) {
        Log.d(TAG, "no scheduling service for event " + event + ", type " + type);
        return false;
    }
}
