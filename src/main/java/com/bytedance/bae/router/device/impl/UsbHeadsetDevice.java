/*
 * Tracks whether a USB audio device is attached and reports attach and detach to the router
 * callback. On construction it scans the devices UsbManager already lists and reports each one
 * with an audio-class interface as online. After that, a broadcast receiver handles
 * USB_DEVICE_ATTACHED and USB_DEVICE_DETACHED and applies the same audio-class test before calling
 * the online or offline hooks. The current device name is the shared state: going online sets it,
 * going offline and release clear it, and activeDevice refuses to route audio unless
 * devicePlugged() is true.
 */
package com.bytedance.bae.router.device.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.IAudioRoutePlugDevice;

import java.util.Map;

public class UsbHeadsetDevice extends IAudioRoutePlugDevice {
    private static final String TAG = "UsbHeadsetDevice";
    private static final String
            USB_DEVICE_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    private static final String
            USB_DEVICE_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";

    /**
     * The scan for already attached devices runs right after super(callback), so a headset plugged
     * in before construction is reported to the callback during the constructor.
     */
    public UsbHeadsetDevice(IAudioRouterCallback callback) {
        super(callback);
        initUsbHeadset();
    }

    @Override
    protected void prepareForBroadcastReceiver() {
        // The receiver is handed this device, and onReceive later reads it back as
        // audioRoutePlugDevice and casts it to UsbHeadsetDevice.
        setBroadcastReceiver(new UsbHeadsetBroadcastReceiver(this));
        setIntentFilter();
    }

    @Override
    protected IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter(USB_DEVICE_ATTACHED);
        intentFilter.addAction(USB_DEVICE_DETACHED);
        return intentFilter;
    }

    private boolean isUsbHeadsetDevice(UsbDevice usbDevice) {
        // UsbDevice.getConfigurationCount and UsbConfiguration need API 21, so older releases
        // never detect a headset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        Context context = getContext();
        if (context == null) {
            return false;
        }

        if (usbDevice == null) {
            return false;
        }

        // a device with any audio-class interface counts as a usb headset.
        boolean bHeadset = false;
        int configurationCount = usbDevice.getConfigurationCount();
        // The loop does not stop at the first match. For example, a device with one configuration
        // holding a HID interface and an audio interface still returns true.
        for (int i = 0; i < configurationCount; i++) {
            UsbConfiguration usbConfiguration = usbDevice.getConfiguration(i);
            int interfaceCount = usbConfiguration.getInterfaceCount();
            for (int j = 0; j < interfaceCount; j++) {
                UsbInterface usbInterface = usbConfiguration.getInterface(j);
                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO) {
                    bHeadset = true;
                }
            }
        }

        return bHeadset;
    }

    @Override
    public void release() {
        // The current device is cleared directly rather than through onDeviceOffline, so release
        // sends no offline callback.
        setCurrentDevice(null);
        super.release();
        BaeLogging.d(TAG, "release finished.");
    }

    private void initUsbHeadset() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // Any failure during the scan is caught and logged, including a null UsbManager, so
        // construction still completes.
        try {
            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            Map<String, UsbDevice> deviceHashMap = usbManager.getDeviceList();
            // Each audio-class device found calls onDeviceOnline, so the online callback can fire
            // more than once during construction.
            for (String deviceName : deviceHashMap.keySet()) {
                UsbDevice usbDevice = deviceHashMap.get(deviceName);
                if (isUsbHeadsetDevice(usbDevice)) {
                    onDeviceOnline(usbDevice);
                }
            }
            BaeLogging.d(TAG, "initUsbHeadset finished.");
        } catch (Throwable t) {
            BaeLogging.e(TAG, "initUsbHeadset failed.", t);
        }
    }

    private void onDeviceOnline(UsbDevice usbDevice) {
        // A null device is ignored. Otherwise the system device name is stored as the current
        // device before the callback fires.
        if (usbDevice != null) {
            setCurrentDevice(usbDevice.getDeviceName());
            onDeviceOnline();
        }
    }

    /**
     * Does the same as the UsbDevice overload but takes the name directly; a null name does
     * nothing.
     */
    private void onDeviceOnline(String deviceName) {
        if (deviceName != null) {
            setCurrentDevice(deviceName);
            onDeviceOnline();
        }
    }

    @Override
    protected void onDeviceOnline() {
        mCallback.onUsbHeadsetOnline();
    }

    @Override
    protected void onDeviceOffline() {
        // Offline is reported only when devicePlugged() is true, and the current device is cleared
        // before the callback runs.
        if (devicePlugged()) {
            setCurrentDevice(null);
            mCallback.onUsbHeadsetOffline();
        }
    }

    @Override
    public void activeDevice() {
        if (!devicePlugged()) {
            // With no plugged device, the callback gets error code -4 and routing is left
            // unchanged.
            mCallback.onError(-4, null);
            return;
        }

        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return;
        }

        // Speakerphone and Bluetooth SCO are switched off and SCO is stopped before the wired
        // route is enabled, so audio leaves those outputs first. A null AudioManager skips all
        // four calls.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setWiredHeadsetOn(true);
    }

    private static class UsbHeadsetBroadcastReceiver
            extends IAudioRoutePlugDevice.PlugDeviceBroadcastReceiver {

        UsbHeadsetBroadcastReceiver(UsbHeadsetDevice usbHeadsetDevice) {
            super(usbHeadsetDevice);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                // Both actions need API 21 here; below it the event is only logged and ignored.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    BaeLogging.w(TAG, "USB_DEVICE_ATTACHED needs api level 21");
                } else {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    UsbHeadsetDevice usbHeadsetDevice =
                            (UsbHeadsetDevice) audioRoutePlugDevice;
                    // If the back reference is null, the broadcast is dropped.
                    if (usbHeadsetDevice == null) {
                        return;
                    }

                    if (usbHeadsetDevice.isUsbHeadsetDevice(usbDevice)) {
                        BaeLogging.d(TAG, "Headset usb connected");
                        usbHeadsetDevice.onDeviceOnline(usbDevice);
                    } else {
                        BaeLogging.w(TAG, "Headset unknown usb device detected attached");
                    }
                }
            } else if (USB_DEVICE_DETACHED.equals(intent.getAction())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    BaeLogging.w(TAG, "USB_DEVICE_DETACHED needs api level 21");
                } else {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    UsbHeadsetDevice usbHeadsetDevice =
                            (UsbHeadsetDevice) audioRoutePlugDevice;
                    if (usbHeadsetDevice == null) {
                        return;
                    }

                    // The detached device only has to be audio-class; it is not compared with the
                    // recorded current device name.
                    if (usbHeadsetDevice.isUsbHeadsetDevice(usbDevice)) {
                        BaeLogging.d(TAG, "Headset usb disconnected");
                        usbHeadsetDevice.onDeviceOffline();
                    } else {
                        BaeLogging.w(TAG, "Headset unknown usb device detected datached");
                    }
                }
            }
        }
    }
}
