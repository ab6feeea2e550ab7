/*
 * Tracks whether sound is going to a headset and tells Unity when that changes. CheckIsWired and
 * GetHeadsetStatus poll the current state and return 1 for a headset or -1 for none. The register
 * and unregister methods manage a broadcast receiver that keeps one flag for each source: wired,
 * Bluetooth headset and A2DP. Each flag starts from the current state and is updated from the
 * wired-plug and Bluetooth connection broadcasts. The receiver ORs the flags and sends "1" or "0"
 * to Unity once when it is created and then only when that combined value flips.
 */
package com.example.audiocontrolplugin;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AudioControl {
    /**
     * Holds the receiver last created by registerHeadsetPlugReceiver and is null after a
     * successful unregister. unregisterHeadsetPlugReceiver checks it, so a second unregister does
     * nothing.
     */
    private HeadsetPlugReceiver headsetPlugReceiver = null;

    // 注册耳机插拔状态监听广播
    public boolean registerHeadsetPlugReceiver(){
        try {
            // 如果原先的headsetPlugReceiver未被清除，应该先清除
            if (headsetPlugReceiver != null) {
                Log.e("devA@AudioControl.java", "registerHeadsetPlugReceiver: already registered ");
                unregisterHeadsetPlugReceiver();
            }

            // Building the receiver reads all three current states and sends the initial status to
            // Unity before the filter is registered. Unity therefore gets a value even if no
            // broadcast ever arrives. Any exception from these reads or from registration ends in
            // the catch, and the method returns false.
            headsetPlugReceiver = new HeadsetPlugReceiver(detectBluetoothHeadSetConnect(), detectBluetoothA2dpConnect(), detectHeadSetConnect());
            IntentFilter headsetPlugIntentFilter = new IntentFilter();

            // 有线耳机插入拔出的广播
            headsetPlugIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);

            // 蓝牙耳机连接的广播
            headsetPlugIntentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            // Each Bluetooth action updates only its own flag in the receiver, just as the wired
            // action updates only the wired flag.
            headsetPlugIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

            // 注册广播
            UnityPlayer.currentActivity.registerReceiver(headsetPlugReceiver, headsetPlugIntentFilter);

            return true;
        } catch (Exception e) {
            Log.e("devA@AudioControl.java", "registerHeadsetPlugReceiver: ", e);
            return false;
        }
    }

    // 解注册耳机插拔状态监听广播
    public boolean unregisterHeadsetPlugReceiver(){
        try {
            if (headsetPlugReceiver != null) {
                UnityPlayer.currentActivity.unregisterReceiver(headsetPlugReceiver);
            }
            // The field is cleared even when it was already null, so repeated calls return true.
            // If unregisterReceiver throws, the catch skips this line, the field is kept and false
            // is returned.
            headsetPlugReceiver = null;
            return true;
        } catch (Exception e) {
            Log.e("devA@AudioControl.java", "unregisterHeadsetPlugReceiver: ", e);
            return false;
        }
    }

    // Detect 是否通过其它音频设备播放（有线或蓝牙 1 / 内部扬声器 -1）
    public int CheckIsWired() {
        AudioManager audioManager = (AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //仅 Andorid 6.0 以上生效
            // On API 23 and above, the loop returns 1 at the first output device that is wired
            // headphones, a wired headset, Bluetooth SCO or Bluetooth A2DP. Any other type, such
            // as the built-in speaker, is skipped, so a list with only the speaker falls through
            // to -1.
            AudioDeviceInfo[] audioDeviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS); //Retrieve the output audio devices.
            for (AudioDeviceInfo deviceInfo: audioDeviceInfos) {
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    return 1;
                }
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    return 1;
                }
            }
        } else { //旧版本此函数还未过时
            // Before API 23 there is no device list, so any one of the three AudioManager checks
            // being true counts as a headset.
            if (audioManager.isWiredHeadsetOn() //wired connection
                || audioManager.isBluetoothScoOn() //telephone
                || audioManager.isBluetoothA2dpOn()) { //available for music
                return 1;
            }
        }
        return -1;
    }

    // 有线和无线状态都通过这个函数检测
    // -1 -> 耳机未连接
    // 1 -> 耳机已连接
    public int GetHeadsetStatus() {
        AudioManager audioManager = (AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
        // The wired check comes first and returns before Bluetooth is touched, so a wired headset
        // gives 1 even on a device with no Bluetooth adapter.
        if (audioManager.isWiredHeadsetOn()) { //wired connection
            return 1;
        }

        // state stays -1 unless a profile reports STATE_CONNECTED, and then it takes that
        // constant, so only the -1 test below matters. For example, with A2DP disconnected and
        // HEADSET connected, state becomes STATE_CONNECTED and the method returns 1. A connected
        // HEALTH profile also counts.
        int state = -1;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) { //设备不支持蓝牙
            return -1;
        }
        // With Bluetooth turned off, no profile is queried and the method returns -1.
        if (mBluetoothAdapter.isEnabled()) { //蓝牙已打开
            int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            int health = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
            if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                state = a2dp;
            } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                state = headset;
            } else if (health == BluetoothProfile.STATE_CONNECTED) {
                state = health;
            }

            if (state != -1) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * These three helpers supply the receiver's starting flags. Each returns true only when the
     * state is exactly STATE_CONNECTED, so a connection still in progress starts as false.
     */
    private boolean detectBluetoothHeadSetConnect() {
        return BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) ? true : false;
    }

    private boolean detectBluetoothA2dpConnect() {
        return BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.A2DP) ? true : false;
    }

    private boolean detectHeadSetConnect() {
        AudioManager  audioManager = (AudioManager)UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) { //wired connection
            return true;
        }
        return false;
    }

    // 各种耳机插拔状态的监听接收器
    class HeadsetPlugReceiver extends BroadcastReceiver {
        // 初始状态
        private boolean previousState;
        /**
         * One flag per source, each changed only by its own broadcast action. Losing one source
         * therefore leaves the others as they were, and the reported status is their OR.
         */
        private boolean isBluetoothHeadSetConnect;
        private boolean isBluetoothA2dpConnect;
        private boolean isHeadSetConnect;

        HeadsetPlugReceiver(boolean addBluetoothHeadSetConnect, boolean addBluetoothA2dpConnect, boolean addHeadSetConnect) {
            this.isBluetoothHeadSetConnect = addBluetoothHeadSetConnect;
            this.isBluetoothA2dpConnect = addBluetoothA2dpConnect;
            this.isHeadSetConnect = addHeadSetConnect;
            // 任意一种耳机设备已连接即视为已连接，并发送初始状态
            this.previousState = isBluetoothHeadSetConnect || isBluetoothA2dpConnect || isHeadSetConnect;
            sendUnityMessage(previousState);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // 有线耳机 state：1 插入，0 拔出
            // 蓝牙 EXTRA_STATE：0 已断开，1 连接中，2 已连接，3 断开中
            boolean nowStatus;
            String action = intent.getAction();
            // Only the three actions in the filter are expected here. Whatever action arrives, the
            // combined status below is recomputed.
            switch (action) {
                // 有线耳机插入状态改变的广播：该广播在耳机插入以及移除时触发
                case Intent.ACTION_HEADSET_PLUG:
                    // If the "state" extra is missing, or holds a value other than 0 or 1, the
                    // wired flag stays as it was.
                    if (intent.hasExtra("state")) {
                        if (intent.getIntExtra("state", 0) == 0) {
                            isHeadSetConnect = false;
                        } else if (intent.getIntExtra("state", 0) == 1) {
                            isHeadSetConnect = true;
                        }
                    }
                    break;
                // 蓝牙耳机连接状态改变的广播
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    int bluetoothHeadSetState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,-1);
                    // CONNECTING counts as connected and DISCONNECTING as disconnected, so the
                    // flag flips as soon as a transition starts. A missing extra reads as -1,
                    // matches no case and leaves the flag unchanged.
                    switch (bluetoothHeadSetState){
                        case BluetoothHeadset.STATE_CONNECTED:
                        case BluetoothHeadset.STATE_CONNECTING:
                            isBluetoothHeadSetConnect = true;
                            break;
                        case BluetoothHeadset.STATE_DISCONNECTED:
                        case BluetoothHeadset.STATE_DISCONNECTING:
                            isBluetoothHeadSetConnect = false;
                            break;
                    }
                    break;
                // 蓝牙A2DP连接状态改变的广播
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    // A2DP uses the same mapping as the headset profile: connecting counts as
                    // connected, disconnecting as disconnected, and an unknown value changes
                    // nothing.
                    int bluetoothA2dpState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    switch (bluetoothA2dpState) {
                        case BluetoothA2dp.STATE_CONNECTED:
                        case BluetoothA2dp.STATE_CONNECTING:
                            isBluetoothA2dpConnect = true;
                            break;
                        case BluetoothA2dp.STATE_DISCONNECTED:
                        case BluetoothA2dp.STATE_DISCONNECTING:
                            isBluetoothA2dpConnect = false;
                            break;
                    }
                    break;
            }
            // For example, if the wired headset is unplugged while A2DP stays connected, nowStatus
            // stays true and no message is sent.
            nowStatus = isBluetoothHeadSetConnect || isBluetoothA2dpConnect || isHeadSetConnect;
            if (previousState != nowStatus) {
                previousState = nowStatus;
                sendUnityMessage(previousState);
            }
        }

        private void sendUnityMessage(boolean isConnected) {
            if (isConnected) {
                // Calls the DetectHeadsetPlug method on the Unity object
                // "NativeSDK.NativeSDKManager" with the string "1" or "0".
                UnityPlayer.UnitySendMessage("NativeSDK.NativeSDKManager", "DetectHeadsetPlug", "1");
            } else {
                UnityPlayer.UnitySendMessage("NativeSDK.NativeSDKManager", "DetectHeadsetPlug", "0");
            }
        }
    }
}
