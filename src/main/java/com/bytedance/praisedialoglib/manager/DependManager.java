/*
 * Creates the Google Play dependency reflectively from its class name and returns null when
 * loading or construction fails.
 */
package com.bytedance.praisedialoglib.manager;

import android.util.Log;

import com.bytedance.praisedialoglib.googleplay.IGooglePlayDepend;

class DependManager {

    public static IGooglePlayDepend getGooglePlayDepend() {
        IGooglePlayDepend googlePlayDepend = null;
        // Catches Throwable rather than Exception, so missing-class errors are also logged and
        // give null; callers must check for null.
        try {
            Class dependClass = Class.forName("com.bytedance.praisedialoglib.googleplay.GooglePlayPraiseDepend");
            googlePlayDepend = (IGooglePlayDepend) dependClass.newInstance();
        } catch (Throwable throwable) {
            Log.e("ContentValues", "getGooglePlayDepend: throwable is ", throwable);
        }
        return googlePlayDepend;
    }
}
