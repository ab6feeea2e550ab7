/*
 * Bridges audio routing between a native controller, identified by a long handle, and a Java
 * AudioRouteDeviceManager. Routing, device-name and session queries go straight to the manager.
 * Headset and Bluetooth SCO events arrive through IAudioRouterCallback and are logged, then passed
 * to the matching native method with the stored handle. The handle also acts as a liveness flag:
 * once release sets it to zero, events are only logged and no native call is made. The manager
 * gets this object as its callback and hands it to each device it creates, so device events come
 * back here.
 */
package com.bytedance.bae.router;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.device.AudioRouteDeviceManager;

public class AudioRouteController implements IAudioRouterCallback {
    private static final String TAG = "AudioRouteController";
    /**
     * Native handle passed to every native callback; zero means released, and each event method
     * checks it before calling into native code.
     */
    private long mNativeAudioRouteControllerPtr;
    private AudioRouteDeviceManager mAudioRouteDeviceManager;

    /**
     * The manager is built here with this object as its callback, which is how device events reach
     * the on* handlers below.
     */
    AudioRouteController(long ptr) {
        mNativeAudioRouteControllerPtr = ptr;
        mAudioRouteDeviceManager = new AudioRouteDeviceManager(this);
    }

    /**
     * Returns the manager's result unchanged: 0 on success, or a negative code such as -7 for a
     * routing value other than 1, 2, 4, 8 or 16.
     */
    private int setAudioRouting(int routing, boolean mediaMode) {
        return mAudioRouteDeviceManager.setAudioRouting(routing, mediaMode);
    }

    private String getCaptureDeviceName() {
        return mAudioRouteDeviceManager.getCaptureDeviceName();
    }

    private String getRenderDeviceName() {
        return mAudioRouteDeviceManager.getRenderDeviceName();
    }

    private String getSessionInfo() {
        return mAudioRouteDeviceManager.getSessionInfo();
    }

    /**
     * Calling this more than once is harmless: a second call sees the zeroed handle and returns 0
     * without touching the manager. The handle is cleared before the manager is released, so any
     * device event raised during teardown is logged but not forwarded to native code.
     */
    private int release() {
        if (mNativeAudioRouteControllerPtr == 0) {
            BaeLogging.i(TAG, "AudioRouteController: already released.");
            return 0;
        }
        mNativeAudioRouteControllerPtr = 0;
        BaeLogging.i(TAG, "AudioRouteController: release(Java)");
        int res = mAudioRouteDeviceManager.release();
        mAudioRouteDeviceManager = null;
        BaeLogging.i(TAG, "AudioRouteController: release(Java) finished");
        return res;
    }

    /**
     * Each event handler below follows one pattern: log with the current handle, then forward to
     * native code only while the handle is nonzero.
     */
    @Override
    public void onWiredHeadsetOnline() {
        BaeLogging.i(
            TAG, "AudioRouteController: onWiredHeadsetOnline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onWiredHeadsetOnline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onWiredHeadsetOffline() {
        BaeLogging.i(
            TAG, "AudioRouteController: onWiredHeadsetOffline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onWiredHeadsetOffline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onUsbHeadsetOnline() {
        BaeLogging.i(TAG, "AudioRouteController: onUsbHeadsetOnline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onUsbHeadsetOnline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onUsbHeadsetOffline() {
        BaeLogging.i(TAG, "AudioRouteController: onUsbHeadsetOffline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onUsbHeadsetOffline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onBluetoothHeadsetOnline() {
        BaeLogging.i(
            TAG, "AudioRouteController: onBluetoothHeadsetOnline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onBluetoothHeadsetOnline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onBluetoothHeadsetOffline() {
        BaeLogging.i(
            TAG, "AudioRouteController: onBluetoothHeadsetOffline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onBluetoothHeadsetOffline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onBluetoothScoConnected() {
        BaeLogging.i(
            TAG, "AudioRouteController: onBluetoothScoConnected, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onBluetoothScoConnected(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onBluetoothScoDisconnected() {
        BaeLogging.i(
            TAG, "AudioRouteController: onBluetoothScoDisconnected, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onBluetoothScoDisconnected(mNativeAudioRouteControllerPtr);
        }
    }

    /**
     * Errors are only logged, never forwarded to native code; a null message drops the msg part,
     * so code -2 with no message logs "code: -2".
     */
    @Override
    public void onError(int code, String message) {
        if (message != null) {
            BaeLogging.e(TAG, "AudioRouteController: " + String.format("code: %d, msg: %s", code, message));
        } else {
            BaeLogging.e(TAG, "AudioRouteController: " + String.format("code: %d", code));
        }
    }

    /**
     * Each native method takes the handle as an argument; the Java wrappers above call them only
     * when it is nonzero.
     */
    private native void onWiredHeadsetOnline(long nativeAudioRouterControllerPtr);
    private native void onWiredHeadsetOffline(long nativeAudioRouterControllerPtr);
    private native void onUsbHeadsetOnline(long nativeAudioRouterControllerPtr);
    private native void onUsbHeadsetOffline(long nativeAudioRouterControllerPtr);
    private native void onBluetoothHeadsetOnline(long nativeAudioRouterControllerPtr);
    private native void onBluetoothHeadsetOffline(long nativeAudioRouterControllerPtr);
    private native void onBluetoothScoConnected(long nativeAudioRouterControllerPtr);
    private native void onBluetoothScoDisconnected(long nativeAudioRouterControllerPtr);
}
