/*
 * Stand-in for the event log agent (com.ss.android.common.applog.TeaAgent), outside code: reads
 * the ids of the local device register.
 */
package com.ss.android.common.applog;

import com.ss.android.deviceregister.DeviceRegisterManager;

public final class TeaAgent {

    private TeaAgent() {
    }

    public static String getServerDeviceId() {
        return DeviceRegisterManager.getDeviceId();
    }

    public static String getInstallId() {
        return DeviceRegisterManager.getInstallId();
    }
}
