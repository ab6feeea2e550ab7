/*
 * Owns one device object for each supported route: Bluetooth SCO, built-in earpiece, built-in
 * speaker, wired headset and USB headset. All of them share the callback given at construction.
 * setAudioRouting maps a numeric routing code to one device's activeDevice call and records the
 * code, which the name getters later use to pick the device whose name to report. check guards
 * routing and session queries by requiring a context and an AudioManager from IAudioRouteDevice,
 * and reports each failure through the callback. release tears down each device and clears the
 * callback reference.
 */
package com.bytedance.bae.router.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.impl.BluetoothHeadsetScoDevice;
import com.bytedance.bae.router.device.impl.BuiltInEarpieceDevice;
import com.bytedance.bae.router.device.impl.BuiltInSpeakerDevice;
import com.bytedance.bae.router.device.impl.UsbHeadsetDevice;
import com.bytedance.bae.router.device.impl.WiredHeadsetDevice;

public class AudioRouteDeviceManager {
    private static final String TAG = "AudioRouteDeviceManager";
    private IAudioRouterCallback mCallback;
    private BluetoothHeadsetScoDevice mBluetoothHeadsetScoDevice;
    private BuiltInEarpieceDevice mBuiltInEarpieceDevice;
    private BuiltInSpeakerDevice mBuiltInSpeakerDevice;
    private WiredHeadsetDevice mWiredHeadsetDevice;
    private UsbHeadsetDevice mUsbHeadsetDevice;
    /**
     * Last routing code that setAudioRouting accepted. It stays 0 until a call succeeds, and while
     * it is 0 the name getters return an empty string.
     */
    private int mCurrentRouting;

    public AudioRouteDeviceManager(IAudioRouterCallback callback) {
        mCallback        = callback;
        mBluetoothHeadsetScoDevice = new BluetoothHeadsetScoDevice(callback);
        mBuiltInEarpieceDevice = new BuiltInEarpieceDevice(callback);
        mBuiltInSpeakerDevice = new BuiltInSpeakerDevice(callback);
        mWiredHeadsetDevice = new WiredHeadsetDevice(callback);
        mUsbHeadsetDevice = new UsbHeadsetDevice(callback);
    }

    /**
     * Returns 0 on success, the nonzero code from check, -1 if the AudioManager lookup after check
     * returns null, or -7 for an unknown code. The -7 case is also reported through onError with
     * the code in the message, so routing 3 gives "setAudioRouting: 3". On any failure
     * mCurrentRouting keeps its previous value.
     */
    public int setAudioRouting(int routing, boolean mediaStatus) {
        int result = check();
        if (result != 0) {
            return result;
        }
        // Looked up again after check; a null here returns -1 without calling onError.
        AudioManager audioManager = IAudioRouteDevice.getAudioManager();
        if (audioManager == null) {
            BaeLogging.e(
                TAG, "AudioRouteDeviceManager: setAudioRouting failed. AudioManager is null");
            return -1;
        }
        BaeLogging.w(TAG, "AudioRouteDeviceManager: setAudioRouting, routing: " + routing + ", system mode: "
                + IAudioRouteDevice.modeToString(audioManager.getMode()) + ", is_media_mode: " + mediaStatus);
        switch (routing) {
            case 1:
                mBuiltInEarpieceDevice.activeDevice();
                break;
            case 2:
                mBuiltInSpeakerDevice.activeDevice();
                break;
            case 4:
                mWiredHeadsetDevice.activeDevice();
                break;
            // In media mode no SCO device is activated. If SCO is on, it is stopped and switched
            // off; if it is already off, nothing happens. Either way 8 is still recorded as the
            // current routing, so the name getters report the SCO device.
            case 8:
                if (!mediaStatus) {
                    mBluetoothHeadsetScoDevice.activeDevice();
                } else {
                    if (audioManager.isBluetoothScoOn()) {
                        BaeLogging.w(TAG, "AudioRouteDeviceManager: stopBluetoothSco because is_media_mode: true");
                        audioManager.stopBluetoothSco();
                        audioManager.setBluetoothScoOn(false);
                    }
                }
                break;
            case 16:
                mUsbHeadsetDevice.activeDevice();
                break;
            default:
                result = -7;
                mCallback.onError(result, "setAudioRouting: " + routing);
                return result;
        }
        // Reached only for a known code, because the default branch returns first.
        mCurrentRouting = routing;
        BaeLogging.w(TAG, "AudioRouteDeviceManager: setAudioRouting, success.");
        return 0;
    }

    /**
     * The context is checked before the AudioManager, so when both are missing the result is -1.
     * Each failure calls onError with a null message, which the controller logs as the code alone.
     */
    private int check() {
        if (IAudioRouteDevice.getContext() == null) {
            final int result = -1;
            mCallback.onError(result, null);
            return result;
        }
        if (IAudioRouteDevice.getAudioManager() == null) {
            final int result = -2;
            mCallback.onError(result, null);
            return result;
        }
        return 0;
    }

    /**
     * Each device is released once and its field set to null, so a repeated call skips them all
     * and still returns 0.
     */
    public int release() {
        if (mBluetoothHeadsetScoDevice != null) {
            mBluetoothHeadsetScoDevice.release();
            mBluetoothHeadsetScoDevice = null;
        }
        if (mUsbHeadsetDevice != null) {
            mUsbHeadsetDevice.release();
            mUsbHeadsetDevice = null;
        }
        if (mWiredHeadsetDevice != null) {
            mWiredHeadsetDevice.release();
            mWiredHeadsetDevice = null;
        }
        if (mBuiltInSpeakerDevice != null) {
            mBuiltInSpeakerDevice.release();
            mBuiltInSpeakerDevice = null;
        }
        if (mBuiltInEarpieceDevice != null) {
            mBuiltInEarpieceDevice.release();
            mBuiltInEarpieceDevice = null;
        }
        if (mCallback != null) {
            mCallback = null;
        }
        return 0;
    }

    /**
     * Picks the device from the last successful routing code: 1 earpiece, 2 speaker, 4 wired, 8
     * Bluetooth SCO, 16 USB. Any other value, including the initial 0, yields an empty string.
     */
    public String getCaptureDeviceName() {
        IAudioRouteDevice device;
        switch (mCurrentRouting) {
            case 1:
                device = mBuiltInEarpieceDevice;
                return device.getDeviceName();
            case 2:
                device = mBuiltInSpeakerDevice;
                return device.getDeviceName();
            case 4:
                device = mWiredHeadsetDevice;
                return device.getDeviceName();
            case 8:
                device = mBluetoothHeadsetScoDevice;
                return device.getDeviceName();
            case 16:
                device = mUsbHeadsetDevice;
                return device.getDeviceName();
            default:
                return "";
        }
    }

    /**
     * Capture and render share the single active route, so both names come from the same device.
     */
    public String getRenderDeviceName() {
        return getCaptureDeviceName();
    }

    /**
     * Returns the fixed text "get failed." when check fails, after check has already reported the
     * error through onError. Otherwise it builds a brace-wrapped summary of the AudioManager
     * state, the microphone feature and whether RECORD_AUDIO is granted.
     */
    public String getSessionInfo() {
         if (check() != 0) {
             return "get failed.";
         }
         AudioManager audioManager = IAudioRouteDevice.getAudioManager();
         Context context = IAudioRouteDevice.getContext();

         // The hardware feature and the runtime permission are checked separately because they can
         // differ: a device with a microphone may still lack a granted RECORD_AUDIO permission.
         boolean hasMic = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
         boolean hasPermission =
             ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
         return "{ Audio State: audio_mode:" + IAudioRouteDevice.modeToString(audioManager.getMode()) +
             ", has_mic:" + hasMic +
             ", mic_muted:" + audioManager.isMicrophoneMute() +
             ", music_active:" + audioManager.isMusicActive() +
             ", speakerphone:" + audioManager.isSpeakerphoneOn() +
             ", headset:" + audioManager.isWiredHeadsetOn() +
             ", bt_sco:" + audioManager.isBluetoothScoOn() +
             ", music_active:" + audioManager.isMusicActive() +
             ", permission:" + hasPermission +
             " }";
    }
}
