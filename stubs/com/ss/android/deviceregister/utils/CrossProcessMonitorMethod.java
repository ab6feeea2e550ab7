/*
 * Stand-in for the device register's client device id (com.ss.android.deviceregister.utils),
 * outside code: a random UUID made once and kept in the app's SharedPreferences
 * "device_register", the same for every process of the app.
 */
package com.ss.android.deviceregister.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class CrossProcessMonitorMethod {

    private static final String PREFS = "device_register";
    private static final String KEY_CDID = "cdid";

    private CrossProcessMonitorMethod() {
    }

    public static synchronized String get(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cdid = prefs.getString(KEY_CDID, null);
        if (cdid == null) {
            cdid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CDID, cdid).commit();
        }
        return cdid;
    }
}
