/*
 * Stand-in for the device register (com.ss.android.deviceregister), outside code: gives this
 * install a device id and an install id, generated once on the device and kept in the app's
 * SharedPreferences "device_register" (no register server is asked).
 */
package com.ss.android.deviceregister;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public final class DeviceRegisterManager {

    /**
     * Told when the ids are loaded: a(deviceId, installId), or a(error).
     */
    public interface b {
        void a(String did, String iid);

        void a(Throwable e);
    }

    private static final String PREFS = "device_register";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_INSTALL_ID = "install_id";

    private static String sDeviceId;
    private static String sInstallId;

    private DeviceRegisterManager() {
    }

    public static String getDeviceId() {
        ensureIds();
        return sDeviceId;
    }

    public static String getInstallId() {
        ensureIds();
        return sInstallId;
    }

    /**
     * Loads the kept ids, making and keeping them on first use.
     */
    public static synchronized void ensureIds() {
        if (sDeviceId != null && sInstallId != null) {
            return;
        }
        SharedPreferences prefs = appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        String installId = prefs.getString(KEY_INSTALL_ID, null);
        if (deviceId == null || installId == null) {
            SecureRandom random = new SecureRandom();
            deviceId = deviceId == null ? newId(random) : deviceId;
            installId = installId == null ? newId(random) : installId;
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).putString(KEY_INSTALL_ID, installId).commit();
        }
        sDeviceId = deviceId;
        sInstallId = installId;
    }

    /**
     * A 19-digit decimal id.
     */
    private static String newId(SecureRandom random) {
        long value = (random.nextLong() & Long.MAX_VALUE) % 8_000_000_000_000_000_000L;
        return String.valueOf(1_000_000_000_000_000_000L + value);
    }

    /**
     * The application of this process, as the framework's activity thread knows it.
     */
    private static Context appContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("device register: no application context", e);
        }
        throw new IllegalStateException("device register: no application context");
    }
}
