package com.bytedance.bae.router;

/**
 * Receives the audio route devices coming and going (wired, USB and Bluetooth headsets, the
 * Bluetooth SCO link) and the errors of routing.
 */
public interface IAudioRouterCallback {
    void onWiredHeadsetOnline();

    void onWiredHeadsetOffline();

    void onUsbHeadsetOnline();

    void onUsbHeadsetOffline();

    void onBluetoothHeadsetOnline();

    void onBluetoothHeadsetOffline();

    void onBluetoothScoConnected();

    void onBluetoothScoDisconnected();

    /**
     * Routing failures arrive here with a code and text. The device events above carry no details.
     */
    void onError(int code, String message);
}
