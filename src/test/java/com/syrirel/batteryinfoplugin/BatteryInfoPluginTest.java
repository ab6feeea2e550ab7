package com.syrirel.batteryinfoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import gsdk.test.EngineTestBase;

/** The battery plugin: the sticky battery state on request, and changes to its listener. */
public class BatteryInfoPluginTest extends EngineTestBase {

    /**
     * The broadcast is sticky, so a plugin created afterwards still reads the last state on
     * request.
     */
    private static void battery(Activity activity, int level, int scale, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        activity.sendStickyBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readsAndReportsBattery() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // 20 of 40 gives 50. A full battery counts as charging.
        battery(activity, 20, 40, BatteryManager.BATTERY_STATUS_FULL);
        BatteryInfoPlugin plugin = new BatteryInfoPlugin();
        assertEquals(50, plugin.GetQuantityOfElectricity());
        assertTrue(plugin.GetBatteryIsCharging());

        List<String> seen = new ArrayList<>();
        plugin.RegisterBatteryInfoListener(new BatteryInfoListener() {
            @Override
            public void DetectRemainingBatteryChanged(int value) {
                seen.add("level " + value);
            }

            @Override
            public void DetectChargingStatusChanged(boolean value) {
                seen.add("charging " + value);
            }
        });
        // Registering reports the current state first: level 50, then charging true.
        shadowOf(Looper.getMainLooper()).idle();
        // 10 of 40 gives 25.
        battery(activity, 10, 40, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // an unchanged reading is not reported again
        battery(activity, 10, 40, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(plugin.GetBatteryIsCharging());
        assertEquals(List.of("level 50", "charging true", "level 25", "charging false"), seen);

        plugin.UnregisterBatteryInfoReceiver();
        // After unregistering, a change reaches no listener, so the list keeps its four entries.
        battery(activity, 40, 40, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(4, seen.size());
    }
}
