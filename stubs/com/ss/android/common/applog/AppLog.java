/*
 * Stand-in for the app event log (com.ss.android.common.applog.AppLog), outside code: here only
 * the device id part, which the local device register (DeviceRegisterManager) serves.
 */
package com.ss.android.common.applog;

import com.ss.android.deviceregister.DeviceRegisterManager;

public final class AppLog {

    private AppLog() {
    }

    /**
     * A V1 ("misc") log event. This build sends no analytics: it goes to the Android log.
     */
    public static void recordMiscLog(android.content.Context context, String event, org.json.JSONObject params) {
        android.util.Log.i("AppLog", "misc " + event + " " + (params == null ? "{}" : params.toString()));
    }

    public static String getServerDeviceId() {
        return DeviceRegisterManager.getDeviceId();
    }

    /**
     * Returns once the device ids are loaded.
     */
    public static void tryWaitDeviceInit() {
        DeviceRegisterManager.ensureIds();
    }

    /**
     * Loads the ids off the calling thread and tells the listener.
     */
    public static void tryUpdateDeviceId(DeviceRegisterManager.b listener) {
        new Thread(() -> {
            String did;
            String iid;
            try {
                did = DeviceRegisterManager.getDeviceId();
                iid = DeviceRegisterManager.getInstallId();
            } catch (RuntimeException e) {
                if (listener != null) {
                    listener.a(e);
                }
                return;
            }
            if (listener != null) {
                listener.a(did, iid);
            }
        }, "applog-device-id").start();
    }
}
