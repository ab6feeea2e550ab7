package com.example.audiocontrolplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio control plugin the game calls: it tells the game object when a headset comes or goes,
 * only on a change of the combined state. Its own sandbox (instrumentedPackages) keeps its plain
 * text messages away from the bridge tests, which read every message the engine got as JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.example.audiocontrolplugin"})
public class AudioControlTest {

    // received() holds every message sent in this sandbox. Only DetectHeadsetPlug calls to
    // NativeSDK.NativeSDKManager count here.
    private static List<String> plugMessages() {
        List<String> out = new ArrayList<>();
        for (UnityPlayer.Message m : UnityPlayer.received()) {
            if ("NativeSDK.NativeSDKManager".equals(m.gameObject) && "DetectHeadsetPlug".equals(m.method)) {
                out.add(m.text);
            }
        }
        return out;
    }

    @Test
    public void headsetPlugIsToldOnChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plugin reaches the activity through UnityPlayer.currentActivity. It is cleared at
        // the end so no later test sees this activity.
        UnityPlayer.currentActivity = activity;
        AudioControl control = new AudioControl();
        // Earlier messages stay in received(), so only those after this count are compared.
        int before = plugMessages().size();
        assertTrue(control.registerHeadsetPlugReceiver());

        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // a Bluetooth speaker joining changes nothing: a headset is already in
        activity.sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothA2dp.STATE_CONNECTED));
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        activity.sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothA2dp.STATE_DISCONNECTED));
        // Broadcasts are delivered on the main looper; idle runs them all before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // the state at registration first (no headset), then the changes
        assertEquals(List.of("0", "1", "0"), plugMessages().subList(before, plugMessages().size()));
        assertTrue(control.unregisterHeadsetPlugReceiver());
        UnityPlayer.currentActivity = null;
    }
}
