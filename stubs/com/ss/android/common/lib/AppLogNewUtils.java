/*
 * Stand-in for the app log SDK's event helper (com.ss.android.common.lib.AppLogNewUtils), an
 * outside analytics library. This build sends no analytics: each event is written to the Android
 * log under the tag "AppLog".
 */
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

public class AppLogNewUtils {

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "event " + event + " " + (params == null ? "{}" : params.toString()));
    }

    public static void onEventV3Bundle(String event, android.os.Bundle params) {
        Log.i("AppLog", "event " + event + " " + params);
    }
}
