package gsdk.impl.voice.DEFAULT;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the voice requests.
 */
public class NetworkUtils {

    /**
     * True when no network is connected; a missing service or any failure counts as unavailable.
     */
    public static boolean isNetworkUnavailable(Context context) {
        try {
            // A null manager throws on the next line and lands in the catch, counting as
            // unavailable.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A network that exists but isn't connected yet still counts as unavailable.
            return info == null || !info.isConnected();
        } catch (Exception e) {
            return true;
        }
    }
}
