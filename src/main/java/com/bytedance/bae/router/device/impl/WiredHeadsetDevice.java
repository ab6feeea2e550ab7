/*
 * Tracks an analog wired headset through the HEADSET_PLUG broadcast and reports plug and unplug to
 * the router callback. The receiver drops events whose portName starts with USB or usb, leaving
 * those to USB device handling. It then maps state 1 to online and state 0 to offline. Going
 * online records the fixed name "wired-headset" as the current device; going offline and release
 * clear it. activeDevice routes audio to the wired headset only while devicePlugged() is true.
 */
package com.bytedance.bae.router.device.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.IAudioRoutePlugDevice;

public class WiredHeadsetDevice extends IAudioRoutePlugDevice {
    private static final String HEADSET_PLUG = "android.intent.action.HEADSET_PLUG";
    private static final String TAG = "WiredHeadsetDevice";

    public WiredHeadsetDevice(IAudioRouterCallback callback) {
        super(callback);
        BaeLogging.d(TAG, "WiredHeadsetDevice ctor");
    }

    @Override
    protected void prepareForBroadcastReceiver() {
        setBroadcastReceiver(new WiredHeadsetBroadcastReceiver(this));
        setIntentFilter();
    }

    @Override
    protected IntentFilter getIntentFilter() {
        return new IntentFilter(HEADSET_PLUG);
    }

    private void onDeviceOnline(boolean micAvailable) {
        // Every plug event records the same fixed name, so the current device cannot tell one
        // headset from another.
        setCurrentDevice("wired-headset");
        onDeviceOnline();
    }

    @Override
    protected void onDeviceOnline() {
        mCallback.onWiredHeadsetOnline();
    }

    @Override
    protected void onDeviceOffline() {
        // Offline is reported only when devicePlugged() is true, with the current device cleared
        // before onWiredHeadsetOffline.
        if (devicePlugged()) {
            setCurrentDevice(null);
            mCallback.onWiredHeadsetOffline();
        }
    }

    @Override
    public void release() {
        // Clearing the device directly, instead of calling onDeviceOffline, means release sends no
        // offline callback.
        setCurrentDevice(null);
        super.release();
        BaeLogging.d(TAG, "release finished.");
    }

    @Override
    public void activeDevice() {
        if (!devicePlugged()) {
            // With no plugged headset, the callback gets error code -4 and nothing is rerouted.
            mCallback.onError(-4, null);
            return;
        }

        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return;
        }

        // Speaker and Bluetooth SCO are turned off and SCO is stopped before the wired route is
        // enabled.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setWiredHeadsetOn(true);
    }

    private static class WiredHeadsetBroadcastReceiver
            extends IAudioRoutePlugDevice.PlugDeviceBroadcastReceiver {

        WiredHeadsetBroadcastReceiver(WiredHeadsetDevice wiredHeadsetDevice) {
            super(wiredHeadsetDevice);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only HEADSET_PLUG events that carry a state extra are handled.
            if (HEADSET_PLUG.equals(intent.getAction()) && intent.hasExtra("state")) {
                String address = intent.getStringExtra("address");
                String portName = intent.getStringExtra("portName");
                // A null address passes the first test because "".equals(null) is false. An event
                // is dropped only when portName is non-null and non-empty and starts with USB or
                // usb, for example portName "usb-audio" with any non-empty address.
                if (!"".equals(address)
                        && !"".equals(portName)
                        && portName != null
                        && (portName.startsWith("USB") || portName.startsWith("usb"))) {
                    BaeLogging.w(
                            TAG,
                            "this device is a non analog headset. will be drop it,"
                                + " perhaps will be in usb device logged.");
                    return;
                }

                int state = intent.getIntExtra("state", -1);

                WiredHeadsetDevice wiredHeadsetDevice =
                        (WiredHeadsetDevice) audioRoutePlugDevice;
                if (wiredHeadsetDevice == null) {
                    return;
                }

                // state: 0 for unplugged, 1 for plugged
                if (state == 1) {
                    // The value is 1 when the headset has a microphone; a missing extra gives -1
                    // and so false.
                    int microphone = intent.getIntExtra("microphone", -1);
                    wiredHeadsetDevice.onDeviceOnline(microphone == 1);
                } else if (state == 0) {
                    BaeLogging.d(TAG, "Headset wired disconnected");
                    wiredHeadsetDevice.onDeviceOffline();
                } else {
                    // Any other state, including the -1 default, is logged and ignored.
                    BaeLogging.w(TAG, "Headset unknown event detected, state=" + state);
                }
            }
        }
    }
}
