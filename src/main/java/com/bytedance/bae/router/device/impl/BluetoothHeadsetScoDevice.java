/*
 * Bluetooth headset route that carries audio over SCO. The base constructor registers the
 * receiver; this constructor then sets up a Handler and, with permission, requests the HEADSET
 * profile proxy, and the proxy's connection registers the receiver again if it is not already
 * registered. Headset connection and adapter on/off broadcasts bring the device online or offline
 * through setCurrentDevice. SCO audio broadcasts set mBluetoothScoConnected and notify the
 * callback. activeDevice clears the other routes and starts SCO, and a delayed check retries the
 * start until it connects or the retry limit is reached, then reports error -3.
 */
package com.bytedance.bae.router.device.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.IAudioRoutePlugDevice;

/**
 * 使用sco连接的蓝牙
 */
public class BluetoothHeadsetScoDevice extends IAudioRoutePlugDevice {

  private static final String TAG = "BluetoothHeadsetDevice";
  /**
   * Number of retries after the first start. With the 4000 ms gap, a start that never connects is
   * checked at 4, 8, 12 and 16 s: the first three checks retry and the fourth reports -3.
   */
  private static final int BLUETOOTH_SCO_CONNECT_CHECK_MAX_RETRY_TIMES = 3;
  private static final int BLUETOOTH_SCO_CONNECT_CHECK_TIME_GAP = 4000;
  private BluetoothAdapter mBluetoothAdapter;
  private BluetoothProfile.ServiceListener mBluetoothServiceListener;
  private Handler mHandler;
  private BluetoothHeadset mBluetoothHeadset;
  /**
   * Counts retries in the current attempt; it is reset on success, on timeout and on release.
   */
  private int mBluetoothScoConnectCheckTimes;
  /**
   * Set only by onScoConnected while a device is plugged; activeDevice refuses to start SCO while
   * it is true.
   */
  private boolean mBluetoothScoConnected;
  /**
   * One shared instance, so removeCallbacks can cancel exactly the pending check. It is assigned
   * after the base constructor has run.
   */
  private final Runnable mBluetoothSCOConnectionCheckerRunnable =
      this::bluetoothSCOConnectionCheck;
  /**
   * Tracks the profile service: false after onServiceConnected, true after onServiceDisconnected.
   * While it is true, losing SCO also unregisters the receiver.
   */
  private boolean mPhoneBluetoothClosed = true;

  public BluetoothHeadsetScoDevice(IAudioRouterCallback callback) {
    super(callback);
    initHandler();
    initBluetoothHeadset();
  }

  /**
   * The delayed SCO checks run on the Looper of the constructing thread, or on the main Looper if
   * that thread has none. If mHandler stays null, no check or retry is ever scheduled.
   */
  private void initHandler() {
    // no context, no bluetooth. skip
    if (getContext() == null) {
      return;
    }
    Looper myLooper = Looper.myLooper();
    if (myLooper == null) {
      myLooper = Looper.getMainLooper();
      if (myLooper == null) {
        mCallback.onError(-5, null);
        return;
      }
    }

    mHandler = new Handler(myLooper);
  }

  @SuppressLint("MissingPermission")
  private void initBluetoothHeadset() {
    try {
      Context context = getContext();
      if (context == null) {
        // no context, no bluetooth. skip
        return;
      }

      if (!checkPermission(context)) {
        // no permission, skip
        return;
      }

      // Guards against requesting the profile proxy a second time.
      if (mBluetoothServiceListener != null) {
        BaeLogging.i(TAG,
            "BluetoothHeadsetDevice: BluetoothServiceListener has already initialized.");
        return;
      }

      mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (mBluetoothAdapter == null) {
        BaeLogging.e(TAG, "BluetoothHeadsetDevice: BluetoothAdapter get failed.");
        return;
      }

      mBluetoothServiceListener = createServiceListener();

      // getProfileProxy connects asynchronously: the listener receives the HEADSET proxy later,
      // and res only tells whether the request was issued.
      boolean res = mBluetoothAdapter.getProfileProxy(context,
          mBluetoothServiceListener, BluetoothHeadset.HEADSET);

      // 耳机已连接时直接上线
      int adapterState = mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
      // A headset that was connected before any broadcast arrived goes online here under the same
      // fixed name the receiver uses. Because the name matches, a later CONNECTED broadcast does
      // not fire a second online event.
      if (BluetoothHeadset.STATE_CONNECTED == adapterState) {
        onDeviceOnline("bluetooth-headset");
      }
      BaeLogging.i(TAG,
          "BluetoothHeadsetDevice: initBluetoothHeadset finished. res: " + res);
    } catch (Throwable t) {
      BaeLogging.e(TAG, "BluetoothHeadsetDevice: initBluetoothHeadset Error", t);
    }
  }

  private BluetoothProfile.ServiceListener createServiceListener() {
    return new BluetoothProfile.ServiceListener() {
      @Override
      public void onServiceConnected(int profile, BluetoothProfile proxy) {
        mPhoneBluetoothClosed = false;
        BaeLogging.i(TAG,
            "BluetoothHeadsetDevice: createServiceListener: onServiceConnected");
        if (profile == BluetoothProfile.HEADSET) {
          mBluetoothHeadset = (BluetoothHeadset) proxy;
          // When the base constructor already registered, this call returns at once. It registers
          // again after onScoDisconnected dropped the receiver while the phone's Bluetooth was
          // off.
          registerReceiver();
        }
      }

      @Override
      public void onServiceDisconnected(int profile) {
        mPhoneBluetoothClosed = true;
        BaeLogging.i(TAG,
            "BluetoothHeadsetDevice: createServiceListener: onServiceDisconnected");
        // 手机蓝牙关闭
        if (profile == BluetoothProfile.HEADSET) {
          mBluetoothHeadset = null;
          AudioManager audioManager = getAudioManager();
          // SCO that is still on when the profile goes away is stopped, so audio is not left
          // routed to SCO.
          if (audioManager != null && audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
          }
        }
      }
    };
  }

  private void onScoConnected() {
    // SCO events count only while a headset is plugged; otherwise the flag and the callback are
    // left untouched.
    if (!devicePlugged()) {
      return;
    }
    mCallback.onBluetoothScoConnected();
    mBluetoothScoConnected = true;
  }

  private void onScoDisconnected() {
    // The pending check is cancelled even when SCO was never marked connected, so a disconnect
    // during a start attempt ends its retries.
    if (mHandler != null && mBluetoothSCOConnectionCheckerRunnable != null) {
      mHandler.removeCallbacks(mBluetoothSCOConnectionCheckerRunnable);
    }
    // The callback fires only on a transition from connected to disconnected.
    if (!mBluetoothScoConnected) {
      return;
    }
    mCallback.onBluetoothScoDisconnected();
    mBluetoothScoConnected = false;
    // With the phone's Bluetooth off, the receiver is dropped; the flag cleared by
    // onServiceConnected lets it register again later.
    if (mPhoneBluetoothClosed) {
      unregisterReceiver();
    }
  }

  private void onDeviceOnline(BluetoothDevice device) {
    // Every non-null BluetoothDevice maps to the same fixed name, so a second headset connecting
    // while one is plugged raises no new online event.
    if (device != null && setCurrentDevice("bluetooth-headset")) {
      onDeviceOnline();
    }
  }

  private void onDeviceOnline(String deviceName) {
    if (deviceName != null && setCurrentDevice(deviceName)) {
      onDeviceOnline();
    }
  }

  @Override
  protected void onDeviceOnline() {
    mCallback.onBluetoothHeadsetOnline();
  }

  @Override
  protected void onDeviceOffline() {
    // Offline is reported once per plugged device; after setCurrentDevice(null), a repeated
    // broadcast only reaches the log branch.
    if (devicePlugged()) {
      mCallback.onBluetoothHeadsetOffline();
      setCurrentDevice(null);
    } else {
      BaeLogging.e(TAG, "BluetoothHeadsetDevice: device not plugged.");
    }
  }

  private boolean checkPermission(Context context) {
    int osVersion = Build.VERSION.SDK_INT;
    int appTargetVersion = context.getApplicationInfo().targetSdkVersion;
    String permission;
    // Only when both the running OS and the app's target SDK are at S or above is
    // BLUETOOTH_CONNECT required. For example, an OS at S with a target below S checks the legacy
    // BLUETOOTH permission.
    if (osVersion >= Build.VERSION_CODES.S && appTargetVersion >= Build.VERSION_CODES.S) {
      permission = Manifest.permission.BLUETOOTH_CONNECT;
      if (PackageManager.PERMISSION_GRANTED != context.checkCallingOrSelfPermission(permission)) {
        BaeLogging.e(TAG,
            "permission " + permission + " not be granted. osVersion:" + osVersion
                + " targetVersion:" + appTargetVersion);
        return false;
      } else {
        BaeLogging.i(TAG,
            "permission " + permission + " granted. osVersion:" + osVersion
                + " targetVersion:" + appTargetVersion);
        return true;
      }
    } else {
      permission = Manifest.permission.BLUETOOTH;
      if (PackageManager.PERMISSION_GRANTED != context.checkCallingOrSelfPermission(permission)) {
        BaeLogging.e(TAG,
            "permission " + permission + " not be granted. osVersion:" + osVersion
                + " targetVersion:" + appTargetVersion);
        return false;
      } else {
        BaeLogging.i(TAG,
            "permission " + permission + " granted. osVersion:" + osVersion
                + " targetVersion:" + appTargetVersion);
        return true;
      }
    }
  }

  @Override
  protected IntentFilter getIntentFilter() {
    // Listens for headset connection changes, SCO audio state and the adapter turning on or off.
    IntentFilter intentFilter = new IntentFilter(
        BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
    intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    return intentFilter;
  }

  @Override
  protected void prepareForBroadcastReceiver() {
    // This is called from the base constructor before this class's fields are initialized, so it
    // only builds objects and sets fields of the base.
    setBroadcastReceiver(new BluetoothHeadsetBroadcastReceiver(this));
    setIntentFilter();
  }

  private static class BluetoothHeadsetBroadcastReceiver
      extends PlugDeviceBroadcastReceiver {

    /**
     * Registering for the sticky SCO broadcast replays its last state, so the first SCO broadcast
     * is that replay, and a DISCONNECTED there is not treated as a disconnect.
     */
    private boolean firstScoBroadcast = true;

    BluetoothHeadsetBroadcastReceiver(BluetoothHeadsetScoDevice device) {
      super(device);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
        // -99 is a default that matches none of the handled states, so a missing extra falls
        // through to default.
        int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -99);
        final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        BaeLogging.i(TAG, "BluetoothHeadsetDevice: " + action + ":" + state);
        switch (state) {
          case BluetoothHeadset.STATE_CONNECTED:
            if (audioRoutePlugDevice == null) {
              break;
            }
            // 蓝牙设备上线 onDeviceOnline
            ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onDeviceOnline(device);
            break;
          case BluetoothHeadset.STATE_DISCONNECTED:
            if (audioRoutePlugDevice == null) {
              break;
            }
            // 蓝牙设备断开 onDeviceOffline
            ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onDeviceOffline();
            break;
          // Intermediate connecting and disconnecting states are ignored.
          default:
            break;
        }
      } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -99);
        if (audioRoutePlugDevice == null) {
          return;
        }
        // The flag is captured before it is cleared, so only the very first SCO broadcast this
        // receiver sees counts as the replay, whatever state it carries.
        boolean replayedScoBroadcast = firstScoBroadcast;
        firstScoBroadcast = false;
        switch (state) {
          case AudioManager.SCO_AUDIO_STATE_CONNECTED:
            // sco 连接成功 onScoConnected
            if (((BluetoothHeadsetScoDevice) audioRoutePlugDevice).mBluetoothAdapter == null) {
              break;
            }
            // SCO counts as connected only while the adapter still reports the HEADSET profile as
            // connected.
            if (BluetoothProfile.STATE_CONNECTED
                == ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).mBluetoothAdapter
                .getProfileConnectionState(BluetoothProfile.HEADSET)) {
              ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onScoConnected();
            }
            break;
          case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
            if (audioRoutePlugDevice != null) {
              // sco 断开连接  onScoDisconnected
              if (!replayedScoBroadcast) {
                ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onScoDisconnected();
              }
            }
            break;
          default:
            break;
        }
      } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -99);
        final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        BaeLogging.i(TAG, "BluetoothHeadsetDevice: " + action + ":" + state);
        switch (state) {
          // onDeviceOnline(BluetoothDevice) acts only when the intent carries a device.
          case BluetoothAdapter.STATE_ON:
            if (audioRoutePlugDevice == null) {
              break;
            }
            // 蓝牙打开 onDeviceOnline
            ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onDeviceOnline(device);
            break;
          case BluetoothAdapter.STATE_OFF:
            if (audioRoutePlugDevice == null) {
              break;
            }
            // 蓝牙关闭 onDeviceOffline
            ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onDeviceOffline();
            break;
          default:
            break;
        }
      }
    }
  }

  @Override
  protected void afterRegisterReceiver(Intent curBroadcast) {
    // Handles the sticky SCO broadcast returned at registration. During the base constructor
    // nothing is plugged yet, so onScoConnected returns without effect; on a later registration it
    // picks up a live SCO link.
    if (curBroadcast == null) {
      return;
    }
    if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(curBroadcast.getAction())) {
      if (curBroadcast.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0) ==
          AudioManager.SCO_AUDIO_STATE_CONNECTED) {
        onScoConnected();
      } else {
        BaeLogging.i(TAG,
            "BluetoothHeadsetDevice: init BluetoothDevice sco not connected.");
      }
    }
  }

  @SuppressLint("MissingPermission")
  @Override
  public void release() {
    AudioManager audioManager = getAudioManager();
    // SCO is turned off only when it is on.
    if (audioManager != null && audioManager.isBluetoothScoOn()) {
      audioManager.stopBluetoothSco();
      audioManager.setBluetoothScoOn(false);
    }

    if (mBluetoothAdapter != null) {
      // Closes the HEADSET proxy that getProfileProxy requested.
      mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
      mBluetoothAdapter = null;
    }

    if (mBluetoothServiceListener != null) {
      mBluetoothServiceListener = null;
    }

    if (mBluetoothHeadset != null) {
      mBluetoothHeadset = null;
    }
    if (mHandler != null) {
      // 取消尚未执行的 sco 连接检查
      mHandler.removeCallbacks(mBluetoothSCOConnectionCheckerRunnable);
      mHandler = null;
    }
    // The SCO state is reset before super.release unregisters the receiver, clears the plugged
    // device and drops the callback.
    mBluetoothScoConnectCheckTimes = 0;
    mBluetoothScoConnected = false;
    super.release();
    BaeLogging.i(TAG,
        "BluetoothHeadsetDevice: release finished.");
  }

  @Override
  @SuppressLint("MissingPermission")
  public void activeDevice() {
    // Error -4 is reported when no headset is plugged or SCO is already up; a live link is not
    // restarted.
    if (!devicePlugged() || mBluetoothScoConnected) {
      mCallback.onError(-4, null);
      return;
    }

    AudioManager am = getAudioManager();
    if (am == null) {
      // nullable
      return;
    }
    // Speaker and wired routing are turned off and SCO is reset, so the new start begins from a
    // stopped link.
    am.setSpeakerphoneOn(false);
    am.setWiredHeadsetOn(false);
    am.setBluetoothScoOn(false); // Clear settings if any.

    am.stopBluetoothSco();
    startBluetoothSco();
  }

  @SuppressLint("MissingPermission")
  private void startBluetoothSco() {
    AudioManager audioManager = getAudioManager();
    if (audioManager == null) {
      return;
    }

    // startBluetoothSco is asynchronous: the outcome arrives as an ACTION_SCO_AUDIO_STATE_UPDATED
    // broadcast, and the check posted below looks at it after 4000 ms.
    audioManager.startBluetoothSco();
    audioManager.setBluetoothScoOn(true);

    if (mHandler != null) {
      mHandler.postDelayed(mBluetoothSCOConnectionCheckerRunnable,
          BLUETOOTH_SCO_CONNECT_CHECK_TIME_GAP);
    }
  }

  private void retryStartBluetoothSco() {
    startBluetoothSco();
  }

  private void bluetoothSCOConnectionCheck() {
    BaeLogging.w(TAG,
        "BluetoothHeadsetDevice: bluetoothSCOConnectionCheck: " + mBluetoothScoConnectCheckTimes);
    // On success the chain ends: the counter resets and no further check is posted.
    if (mBluetoothScoConnected) {
      mHandler.removeCallbacks(mBluetoothSCOConnectionCheckerRunnable);
      mBluetoothScoConnectCheckTimes = 0;
      return;
    }
    // Trace: checks with the counter at 0, 1 and 2 retry and raise it to 3. The next check reports
    // -3 and resets it, and since nothing is posted again, the chain stops.
    if (mBluetoothScoConnectCheckTimes >= BLUETOOTH_SCO_CONNECT_CHECK_MAX_RETRY_TIMES) {
      mCallback.onError(-3,
          "time out for check sco while startBluetoothSco.");
      mBluetoothScoConnectCheckTimes = 0;
    } else {
      mBluetoothScoConnectCheckTimes++;
      retryStartBluetoothSco();
    }
  }
}
