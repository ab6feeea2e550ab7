/*
 * Stand-in for the Adjust attribution client (com.adjust.sdk.Adjust, the 4.x API the code calls;
 * the served 5.x client has another API), outside code: keeps the config, push token, opened deep
 * links and tracked events of this device. The attribution server is not reachable here, so no
 * attribution or adid arrives.
 */
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static String pushToken;
    private static boolean resumed;
    private static final List<AdjustEvent> pending = new ArrayList<>();
    private static final List<Uri> deepLinks = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (config != null || adjustConfig == null || !adjustConfig.isValid()) {
            return;
        }
        config = adjustConfig;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null || event == null || !event.isValid()) {
            return;
        }
        pending.add(event);
    }

    public static synchronized void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static synchronized void appWillOpenUrl(Uri url, Context context) {
        if (url != null) {
            deepLinks.add(url);
        }
    }

    /**
     * Never set in this stub, so this and getAdid always give null; Adjust fills both once its
     * server answers.
     */
    public static synchronized AdjustAttribution getAttribution() {
        return attribution;
    }

    public static synchronized String getAdid() {
        return attribution == null ? null : attribution.adid;
    }
}
