/*
 * Speaker route: activation clears wired headset and SCO routing, stops SCO and then turns the
 * speakerphone on. When the speakerphone is already on, it does nothing.
 */
package com.bytedance.bae.router.device.impl;

import android.annotation.SuppressLint;
import android.media.AudioManager;

import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.IAudioRouteDevice;

/**
 * 喇叭.
 */
public class BuiltInSpeakerDevice extends IAudioRouteDevice {

  public BuiltInSpeakerDevice(IAudioRouterCallback callback) {
    super(callback);
  }

  @Override
  @SuppressLint("MissingPermission")
  public void activeDevice() {
    AudioManager am = getAudioManager();
    if (am == null) {
      // nullable
      return;
    }

    // This early return means the wired and SCO flags are not cleared again while the speaker is
    // already on.
    if (am.isSpeakerphoneOn()) {
      return;
    }

    am.setWiredHeadsetOn(false);
    am.setBluetoothScoOn(false); // Clear settings if any.
    am.stopBluetoothSco();
    // The speakerphone is enabled only after the other routes have been cleared.
    am.setSpeakerphoneOn(true);
  }

  @Override
  public String getDeviceName() {
    return "built-in speaker";
  }
}
