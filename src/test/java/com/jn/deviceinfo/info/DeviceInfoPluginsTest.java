package com.jn.deviceinfo.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import gsdk.test.EngineTestBase;

/** The device info plugin's battery and network parts, as the engine drives them. */
public class DeviceInfoPluginsTest extends EngineTestBase {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    /**
     * Sends a battery broadcast and runs the main looper so the plugin's receiver sees it. The
     * level is a share of scale: 45 of 50 gives 90.
     */
    private void battery(int level, int scale, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra("level", level);
        intent.putExtra("scale", scale);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        activity.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryChangesReachListener() {
        List<String> seen = new ArrayList<>();
        BatteryInfoPlugin plugin = new BatteryInfoPlugin();
        plugin.RegisterNotify(new BatteryInfoListener() {
            @Override
            public void DetectRemainingBatteryChanged(int remaining) {
                seen.add("level " + remaining);
            }

            @Override
            public void DetectChargingStatusChanged(boolean charging) {
                seen.add("charging " + charging);
            }
        });
        // Registering comes first, so the listener hears the first reading. idle runs whatever
        // Init posted before any broadcast is sent.
        plugin.Init();
        shadowOf(Looper.getMainLooper()).idle();

        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(90, plugin.GetRemainingBattery());
        assertTrue(plugin.IsCharging());

        // 30 of 50 gives 60.
        battery(30, 50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(60, plugin.GetRemainingBattery());
        assertFalse(plugin.IsCharging());

        // a broken broadcast (scale 0) is dropped: the last values stay
        battery(30, 0, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(60, plugin.GetRemainingBattery());
        assertFalse(plugin.IsCharging());

        // Each accepted reading reports its level, then its charging state. The dropped broadcast
        // adds nothing.
        assertEquals(List.of("level 90", "charging true", "level 60", "charging false"), seen);
        plugin.Destroy();
    }

    /**
     * A negative type means no active network: the active NetworkInfo is set to null.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkStatusChangesReachListener() {
        List<Integer> seen = new ArrayList<>();
        NetWorkStatusQuery query = new NetWorkStatusQuery();
        query.RegisterNetworkStatusReceiver(seen::add);
        shadowOf(Looper.getMainLooper()).idle();

        network(ConnectivityManager.TYPE_WIFI);
        // A repeated Wi-Fi broadcast must not be reported a second time.
        network(ConnectivityManager.TYPE_WIFI);
        network(ConnectivityManager.TYPE_MOBILE);
        network(-1);

        // These are the plugin's codes, not ConnectivityManager types: Wi-Fi 1, mobile 2, no
        // network -1.
        assertEquals(List.of(1, 2, -1), seen);
        assertEquals(-1, query.GetNetworkStatus());
        query.UnregisterNetworkStatusReceiver();
    }
}
