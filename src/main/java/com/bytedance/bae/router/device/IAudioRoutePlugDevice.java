/*
 * Base for routes whose device can appear and disappear, tracked by a BroadcastReceiver. The
 * constructor has the subclass build its receiver and filter through prepareForBroadcastReceiver,
 * then registers them with the application Context. A flag guards registration, so repeat calls do
 * nothing until unregisterReceiver clears it. The current device is kept only as a name:
 * setCurrentDevice reports whether it changed, and devicePlugged is true while a name is set.
 * release unregisters the receiver and clears this state before the base drops the callback.
 */
package com.bytedance.bae.router.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.IAudioRouterCallback;

public abstract class IAudioRoutePlugDevice extends IAudioRouteDevice {

  private static final String TAG = "IAudioRoutePlugDevice";

  private IntentFilter mIntentFilter;
  private PlugDeviceBroadcastReceiver mBroadcastReceiver;
  private PlugDeviceInfo mCurrentDevice;
  /**
   * True from a successful registerReceiver until the next unregisterReceiver; it prevents
   * registering the same receiver twice.
   */
  private boolean registered = false;

  public IAudioRoutePlugDevice(IAudioRouterCallback callback) {
    super(callback);
    // These run inside the superclass constructor, so the subclass's own field initializers and
    // constructor body have not run yet; prepareForBroadcastReceiver must not rely on them.
    prepareForBroadcastReceiver();
    registerReceiver();
  }

  /**
   * Null clears the device and always returns true. Otherwise a new PlugDeviceInfo is stored only
   * when the name differs: with current "a", passing "a" returns false and "b" returns true.
   * Callers use the result to fire one online event per change.
   */
  public boolean setCurrentDevice(String deviceName) {
    if (deviceName == null) {
      mCurrentDevice = null;
      return true;
    }
    boolean changed = mCurrentDevice == null || !deviceName.equals(mCurrentDevice.name);
    if (changed) {
      mCurrentDevice = new PlugDeviceInfo(deviceName);
    }
    return changed;
  }

  public boolean devicePlugged() {
    return mCurrentDevice != null;
  }

  /**
   * The receiver keeps a back reference to its device. release nulls that reference, so onReceive
   * in a subclass must check it for null before use.
   */
  public abstract static class PlugDeviceBroadcastReceiver extends BroadcastReceiver {

    protected IAudioRoutePlugDevice audioRoutePlugDevice;

    protected PlugDeviceBroadcastReceiver(IAudioRoutePlugDevice audioRoutePlugDevice) {
      super();
      this.audioRoutePlugDevice = audioRoutePlugDevice;
    }

    protected void release() {
      this.audioRoutePlugDevice = null;
    }
  }

  @Override
  public String getDeviceName() {
    // Falls back to a fixed placeholder name while nothing is plugged.
    return mCurrentDevice != null ? mCurrentDevice.name : "None-disconnected";
  }

  protected static class PlugDeviceInfo {

    private String name;

    public PlugDeviceInfo(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  @Override
  protected void release() {
    if (mBroadcastReceiver != null) {
      // The receiver is unregistered before it is nulled, because unregisterReceiver passes
      // mBroadcastReceiver to the Context.
      unregisterReceiver();
      mBroadcastReceiver.release();
      mBroadcastReceiver = null;
    }

    if (mCurrentDevice != null) {
      mCurrentDevice = null;
    }

    if (mIntentFilter != null) {
      mIntentFilter = null;
    }

    // The flag is cleared here as well, because unregisterReceiver is skipped when there is no
    // receiver.
    registered = false;
    super.release();
  }

  /**
   * 子类负责提供一个意图过滤器 {@link IntentFilter} , 响应对廣播感兴趣的 action .
   */
  protected abstract IntentFilter getIntentFilter();

  /**
   * 子类负责提供一个设置了所有必须的receiver, 及其对应意图过滤器的 BroadcastReceiver, 设置到变量 mBroadcastReceiver.
   * 建议将重写为protected 且调用后面两个受保护的方法 setIntentFilter() 和 setBroadcastReceiver().
   */
  protected abstract void prepareForBroadcastReceiver();

  /**
   * Subclass hooks, called by their receivers when a device appears or goes away.
   */
  protected abstract void onDeviceOnline();

  protected void setBroadcastReceiver(
      PlugDeviceBroadcastReceiver broadcastReceiver) {
    this.mBroadcastReceiver = broadcastReceiver;
  }

  protected void setIntentFilter() {
    this.mIntentFilter = getIntentFilter();
  }

  protected abstract void onDeviceOffline();

  /**
   * Receives the result of Context.registerReceiver, which is the latest sticky broadcast matching
   * the filter, or null. Subclasses can use it to act on a state that existed before registration.
   */
  protected void afterRegisterReceiver(Intent curBroadcast) {
    // default no-op
  }

  protected boolean isRegistered() {
    return this.registered;
  }

  protected void setRegistered(boolean reg) {
    this.registered = reg;
  }

  protected BroadcastReceiver getBroadcastReceiver() {
    return mBroadcastReceiver;
  }

  protected void registerReceiver() {
    // A second call while registered returns here and does not register again.
    if (isRegistered()) {
      return;
    }
    Context ctx = getContext();
    if (ctx == null) {
      return;
    }
    // 注册接受广播
    if (mBroadcastReceiver != null && mIntentFilter != null) {
      // The flag is set before afterRegisterReceiver runs, so anything that hook calls sees the
      // receiver as registered.
      final Intent currentBroadcast = ctx.registerReceiver(mBroadcastReceiver, mIntentFilter);
      setRegistered(true);
      BaeLogging.d(TAG, "registerReceiver:" + getBroadcastReceiver());
      afterRegisterReceiver(currentBroadcast);
    } else {
      // Reached when prepareForBroadcastReceiver did not set both the receiver and the filter; the
      // flag stays false, so a later call can try again.
      BaeLogging.e(TAG,
          "registerReceiver failed. mBroadcastReceiver: " + mBroadcastReceiver + ", mIntentFilter: "
              + mIntentFilter);
    }
  }

  protected void unregisterReceiver() {
    // Exceptions from a null Context, a null receiver or a receiver that was never registered are
    // logged and swallowed. The finally block clears the flag in every case.
    try {
      Context ctx = getContext();
      BaeLogging.d(TAG, "unregisterReceiver:" + mBroadcastReceiver);
      ctx.unregisterReceiver(mBroadcastReceiver);
      mBroadcastReceiver.clearAbortBroadcast();
    } catch (Exception e) {
      BaeLogging.e(TAG, "unregisterReceiver crash." + e.getMessage());
    } finally {
      setRegistered(false);
    }
  }
}
