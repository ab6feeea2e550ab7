/*
 * Classifies the active connection as a char code. It returns WIFI (1) for a connected Wi-Fi
 * network and MOBILE (2) for any other connected type. It returns NOT_NETWORK (0) when nothing is
 * connected or any error occurs. The ConnectivityManager is looked up once and kept in a static
 * field.
 */
package com.bytedance.hades.downloader.impl.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusUtils {
    private static final char NOT_NETWORK = 0;
    private static final char WIFI = 1;
    private static final char MOBILE = 2;
    private static final char MOBILE_2G = 3;
    private static final char MOBILE_3G = 4;
    private static final char MOBILE_4G = 5;
    private static ConnectivityManager sConnectivityManager;

    public static char getNetworkType(Context context) {
        try {
            // After the first successful lookup the cached manager is reused and the context
            // argument is ignored.
            ConnectivityManager connectivityManager = sConnectivityManager;
            if(connectivityManager == null) {
                connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                sConnectivityManager = connectivityManager;
            }

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A network counts only if it is present, available and connected; one that is still
            // connecting is reported as none.
            if(activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                if(ConnectivityManager.TYPE_WIFI == activeNetworkInfo.getType()) {
                    return WIFI;
                }

                return MOBILE;
            }
        } catch (Throwable e) {
            ;
        }

        return NOT_NETWORK;
    }
}
