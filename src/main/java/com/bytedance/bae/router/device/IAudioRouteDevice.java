/*
 * Abstract base for audio output routes. Each subclass switches routing to itself in activeDevice
 * and reports a name. The base holds the router callback that subclasses notify, and offers static
 * helpers that fetch the application Context and the system AudioManager. Both helpers log and
 * return null when the object is unavailable, so every caller has to null-check.
 */
package com.bytedance.bae.router.device;

import android.content.Context;
import android.media.AudioManager;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.base.ContextUtils;
import com.bytedance.bae.router.IAudioRouterCallback;

import java.lang.ref.WeakReference;

/**
 * 路由设备类基类.
 */
public abstract class IAudioRouteDevice {

  private static final String TAG = "IAudioRouterDevice";

  /**
   * 音频输入目标.
   */
  public @interface RoutingDeviceType {

    /**
     * The values are distinct powers of two, so several types can be combined in one int as bit
     * flags, e.g. HEADSET | BLUETOOTH_HEADSET = 12.
     */
    int BUILT_IN_EARPIECE = 1; // 原生听筒
    int BUILT_IN_SPEAKER = 2; // 原生喇叭
    int HEADSET = 4; // 有线耳机
    int BLUETOOTH_HEADSET = 8; // 蓝牙耳机
    int USB_HEADSET = 16; // Usb 耳机
  }

  /**
   * Subclasses report device, SCO and error events through this callback; it is null after
   * release.
   */
  protected IAudioRouterCallback mCallback;

  public IAudioRouteDevice(IAudioRouterCallback callback) {
    super();
    this.mCallback = callback;
  }

  /**
   * 将音频路由切换到本设备.
   */
  protected abstract void activeDevice();

  /**
   * 返回设备名称.
   */
  public abstract String getDeviceName();

  /**
   * 释放本设备持有的回调等资源.
   */
  protected void release() {
    if (mCallback != null) {
      mCallback = null;
    }
  }

  /**
   * Gives a readable name for an AudioManager mode for logs; any value other than the four listed
   * modes yields MODE_INVALID.
   */
  public static String modeToString(int mode) {
    switch (mode) {
      case AudioManager.MODE_NORMAL:
        return "MODE_NORMAL";
      case AudioManager.MODE_RINGTONE:
        return "MODE_RINGTONE";
      case AudioManager.MODE_IN_CALL:
        return "MODE_IN_CALL";
      case AudioManager.MODE_IN_COMMUNICATION:
        return "MODE_IN_COMMUNICATION";
      default:
        return "MODE_INVALID";
    }
  }

  /**
   * Looks up AUDIO_SERVICE on the application Context and returns null, with an error log, when
   * there is no Context or the lookup yields null.
   */
  public static AudioManager getAudioManager() {
    Context ctx = getContext();
    if (ctx != null) {
      AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
      if (am == null) {
        BaeLogging.e(TAG, "getAudioManager failed. return null.");
      } else {
        return am;
      }
    } else {
      BaeLogging.e(TAG, "getAudioManager failed. reason: Context is null obj. return null");
    }
    return null;
  }

  public static Context getContext() {
    // The WeakReference is a fresh local on each call and caches nothing; the Context is read
    // again from ContextUtils every time.
    WeakReference<Context> ctx = new WeakReference<>(ContextUtils.getApplicationContext());
    if (ctx.get() != null) {
      return ctx.get();
    } else {
      BaeLogging.e(TAG, "getContext failed. return null.");
      return null;
    }
  }
}
