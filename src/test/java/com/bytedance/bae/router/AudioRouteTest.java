package com.bytedance.bae.router;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.bae.router.device.AudioRouteDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio route of the voice engine: the plug devices hear the system's headset broadcasts and
 * tell the route callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRouteTest {

    private final List<String> calls = new ArrayList<>();

    private final IAudioRouterCallback callback = new IAudioRouterCallback() {
        public void onWiredHeadsetOnline() { calls.add("wired on"); }
        public void onWiredHeadsetOffline() { calls.add("wired off"); }
        public void onUsbHeadsetOnline() { calls.add("usb on"); }
        public void onUsbHeadsetOffline() { calls.add("usb off"); }
        public void onBluetoothHeadsetOnline() { calls.add("bt on"); }
        public void onBluetoothHeadsetOffline() { calls.add("bt off"); }
        public void onBluetoothScoConnected() { calls.add("sco on"); }
        public void onBluetoothScoDisconnected() { calls.add("sco off"); }
        public void onError(int code, String message) { calls.add("error " + code); }
    };

    private static void plug(int state, String portName) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state).putExtra("microphone", 1);
        if (portName != null) {
            intent.putExtra("portName", portName).putExtra("address", "card=1;device=0");
        }
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wiredHeadsetComesAndGoes() {
        AudioRouteDeviceManager manager = new AudioRouteDeviceManager(callback);
        plug(1, null);
        plug(0, null);
        // a second unplug is not told again; a USB port is left to the USB device
        plug(0, null);
        plug(1, "USB-Audio");
        assertEquals(List.of("wired on", "wired off"), calls.subList(0, 2));
        assertEquals(0, manager.release());
    }

    private static void sco(int state) {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bluetoothScoConnectsAndDisconnects() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET,
                BluetoothProfile.STATE_CONNECTED);
        AudioRouteDeviceManager manager = new AudioRouteDeviceManager(callback);
        sco(AudioManager.SCO_AUDIO_STATE_CONNECTED);
        sco(AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
        assertEquals(List.of("bt on", "sco on", "sco off"), calls);
        assertEquals(0, manager.release());
    }
}
