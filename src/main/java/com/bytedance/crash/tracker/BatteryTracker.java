/*
 * Keeps the latest battery charge as a percentage in a lazily created singleton. startMonitoring
 * registers a receiver for battery-changed broadcasts, each broadcast recomputes the stored value,
 * and getBatteryPercent reads it. The value is 0 until a broadcast arrives, or for good if no
 * context is available.
 */
package com.bytedance.crash.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bytedance.crash.Global;

public class BatteryTracker {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile BatteryTracker instance;

    private int batteryPercent;

    static BatteryTracker getInstance() {
        if (instance == null) {
            synchronized (BatteryTracker.class) {
                if (instance == null) {
                    instance = new BatteryTracker();
                }
            }
        }

        return instance;
    }

    private void registerBatteryReceiver() {
        Context context = Global.getContext();
        if (context == null) {
            return;
        }

        try {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                            // Integer division scales level to 0–100, e.g. level 3 at scale 4
                            // gives 300/4 = 75; a zero scale throws, is swallowed, and the old
                            // value stays.
                            batteryPercent = level * 100 / scale;
                        }
                    } catch (Exception e) {

                    }
                }
            }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {

        }
    }

    public static int getBatteryPercent() {
        return getInstance().batteryPercent;
    }

    public static void startMonitoring() {
        getInstance().registerBatteryReceiver();
    }
}
