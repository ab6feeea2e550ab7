/*
 * Reports battery percentage and charging state, either on demand from the sticky battery
 * broadcast or pushed to a listener when they change. RegisterBatteryInfoListener stores the
 * listener and posts registration of the inner receiver to a Handler. Each ACTION_BATTERY_CHANGED
 * broadcast then reaches that receiver, which compares the values against the level and state
 * cached in the outer object and fires a callback only for a value that differs.
 * UnregisterBatteryInfoReceiver drops both receiver and listener, so a later register builds a
 * fresh receiver.
 */
package com.syrirel.batteryinfoplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class BatteryInfoPlugin {
	public class BatteryInfoReceiver extends BroadcastReceiver {

		/**
		 * Set once registration has run. While it is false, onReceive enters its update block even
		 * when nothing differs, but callbacks still fire only on a difference.
		 */
		public boolean HasInited = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				int temp_QuantityOfElectricity = checkQuantityOfElectricity(intent);
				boolean temp_IsChargingStatus = checkIsChargingStatus(intent);
				// On a fresh object the cached fields start at 0 and false. The first broadcast
				// therefore reports the level unless it is 0, and reports charging only if the
				// device is charging.
				if (!HasInited || m_QuantityOfElectricity != temp_QuantityOfElectricity
						|| m_IsChargingStatus != temp_IsChargingStatus) {
					try {
						if (m_QuantityOfElectricity != temp_QuantityOfElectricity) {
							m_QuantityOfElectricity = temp_QuantityOfElectricity;
							m_BatteryInfoUnityListener.DetectRemainingBatteryChanged(m_QuantityOfElectricity);
						}
						if (m_IsChargingStatus != temp_IsChargingStatus) {
							m_IsChargingStatus = temp_IsChargingStatus;
							m_BatteryInfoUnityListener.DetectChargingStatusChanged(m_IsChargingStatus);
						}
					} catch (Throwable e) {
						String logInfo = "onReceive: ";
						Log.e("battery@error", logInfo, e);
					}
				}
			} catch (Throwable e) {
				String logInfo = "BatteryInfoPlugin:BatteryInfoReceiver:onReceive:";
				Log.e("battery@error", logInfo + e);
			}
		}

	}

	private BatteryInfoListener m_BatteryInfoUnityListener = null;
	private BatteryInfoReceiver m_BatteryInfoReceiver = null;
	private int m_QuantityOfElectricity;
	private boolean m_IsChargingStatus;

	public int GetQuantityOfElectricity() {
		// Registering a null receiver for the sticky battery intent returns its last broadcast
		// without subscribing to updates.
		Intent intent = UnityPlayer.currentActivity.registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return checkQuantityOfElectricity(intent);
	}

	public boolean GetBatteryIsCharging() {
		Intent intent = UnityPlayer.currentActivity.registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return checkIsChargingStatus(intent);
	}

	public void RegisterBatteryInfoListener(BatteryInfoListener unityListener) {
		try {
			m_BatteryInfoUnityListener = unityListener;
			// new Handler() binds to the calling thread's Looper, so the registration runs later
			// on that thread.
			new Handler().post(new Runnable() {
				public void run() {
					if (m_BatteryInfoReceiver == null)
						m_BatteryInfoReceiver = new BatteryInfoReceiver();
					UnityPlayer.currentActivity.registerReceiver(m_BatteryInfoReceiver,
							new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
					m_BatteryInfoReceiver.HasInited = true;
				}
			});
		} catch (Throwable e) {
			String logInfo = "BatteryInfoPlugin:RegisterBatteryInfoListener: ";
			Log.e("battery@error", logInfo + e);
		}
	}

	public void UnregisterBatteryInfoReceiver() {
		try {
			if (m_BatteryInfoReceiver != null)
				UnityPlayer.currentActivity.unregisterReceiver(m_BatteryInfoReceiver);
			m_BatteryInfoUnityListener = null;
			m_BatteryInfoReceiver = null;
		} catch (Throwable e) {
			String logInfo = "BatteryInfoPlugin:UnregisterBatteryInfoReceiver: ";
			Log.e("battery@error", logInfo, e);
		}
	}

	private boolean checkIsChargingStatus(Intent intent) {
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		// A full battery counts as charging.
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;
		return isCharging;
	}

	private int checkQuantityOfElectricity(Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Integer percentage, for example a level of 45 on a scale of 50 gives 4500 / 50 = 90.
		return level * 100 / scale;
	}

}
