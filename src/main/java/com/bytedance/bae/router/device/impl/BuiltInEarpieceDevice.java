/*
 * Earpiece route: activation turns off speakerphone, wired headset and SCO routing and stops any
 * SCO link. It has no plugged state, so it can always be activated.
 */
package com.bytedance.bae.router.device.impl;

import android.annotation.SuppressLint;
import android.media.AudioManager;

import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.IAudioRouteDevice;

/**
 * 听筒.
 */
public class BuiltInEarpieceDevice extends IAudioRouteDevice {

  public BuiltInEarpieceDevice(IAudioRouterCallback callback) {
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

    am.setSpeakerphoneOn(false);
    am.setWiredHeadsetOn(false);
    am.setBluetoothScoOn(false); // Clear settings if any.
    // SCO is stopped even if it was never started.
    am.stopBluetoothSco();
  }

  @Override
  public String getDeviceName() {
    return "built-in earpiece";
  }
}
