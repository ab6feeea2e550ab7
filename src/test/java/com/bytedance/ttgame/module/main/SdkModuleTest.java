package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Pair;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.language.LanguageManager;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.unity.plugin.GameApplication;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * SdkModule over tunnel_unity: init, ids, configuration, permissions, events, device state.
 */
public class SdkModuleTest extends EngineTestBase {

    private static Activity activity() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        return UnityPlayer.currentActivity;
    }

    @After
    public void noActivity() {
        UnityPlayer.currentActivity = null;
    }

    @Test
    public void initAnswersTheOutcomeOfRocketInit() throws Exception {
        Pair<Integer, String> outcome = ((GameApplication) RuntimeEnvironment.getApplication()).getInitResult();
        JSONObject first = call("requestSDKInit", new JSONObject()).getJSONObject("data");
        assertEquals((int) outcome.first, first.getInt("code"));
        assertEquals(outcome.second, first.getString("message"));
        // a later init starts the SDK again and answers its outcome too
        assertEquals(0, call("requestSDKInit", new JSONObject()).getJSONObject("data").getInt("code"));

        UNBridge.handleMsgFromUnity(message("requestSDKInit", new JSONObject(), null).toString());
        assertEquals(104, awaitEngine(m -> "requestSDKInit".equals(m.optString("callName"))
                && !m.has("callbackId")).getInt("code"));
    }

    /** The SDK's and the components' versions come from the suite description, assets/gsdk.json. */
    @Test
    public void versionsComeFromTheSuiteDescription() throws Exception {
        assertEquals("1.0", callSync("getGSDKVersion", new JSONObject()).getString("data"));
        IRocketApi api = Rocket.getInstance().getComponent(IRocketApi.class);
        assertEquals("7.2.44", api.getComponentVersion("screenrecord"));
        assertEquals("", api.getComponentVersion("nosuch"));
    }

    /** Sends an async call whose answer comes as an event; returns the first such event after it. */
    private static JSONObject sendForEvent(String callName, JSONObject data, String eventName) throws Exception {
        int before = events(eventName).size();
        UNBridge.handleMsgFromUnity(message(callName, data, callName).toString());
        awaitEngine(m -> "event".equals(m.optString("type")) && eventName.equals(m.optString("eventName"))
                && eventCount(eventName) > before);
        return events(eventName).get(before).getJSONObject("data");
    }

    private static int eventCount(String eventName) {
        try {
            return events(eventName).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void idsAndAppInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String did = callSync("requestDeviceId", new JSONObject()).getString("data");
        assertFalse(did.isEmpty());
        assertEquals(Rocket.getInstance().getDeviceID(app), did);
        assertEquals(Rocket.getInstance().getInstallID(app), callSync("requestInstallId", new JSONObject()).getString("data"));
        assertFalse(callSync("getClientDID", new JSONObject()).getString("data").isEmpty());
        assertEquals("10001", callSync("requestAppId", new JSONObject()).getString("data"));
        assertEquals("gsdk", callSync("getChannel", new JSONObject()).getString("data"));
        assertEquals("gsdk", callSync("getPayChannelOp", new JSONObject()).getString("data"));

        JSONObject event = sendForEvent("fetchDeviceInfo", json("timeout", 2000), "fetchDeviceInfoResultEvent");
        assertEquals(0, event.getInt("code"));
        assertEquals(did, event.getString("deviceID"));

        callSync("setPlayerDeviceId", json("playerDeviceId", "pd-7"));
        assertEquals("pd-7", callSync("getPlayerDeviceId", new JSONObject()).getString("data"));
        assertEquals(102, callSync("setPlayerDeviceId", new JSONObject()).getInt("code"));
    }

    @Test
    public void configurationAndGameInfo() throws Exception {
        callSync("setConfigurationDictionary", json("config", json("game_key", "v1", "game_level", 3)));
        JSONObject raw = Rocket.getInstance().getSDKConfig().rawConfig;
        assertEquals("v1", raw.getString("game_key"));
        assertEquals(3, raw.getInt("game_level"));
        assertEquals(0, callSync("setConfigurationDictionary", json("config", new JSONObject())).getInt("code"));
        assertEquals(102, callSync("setConfigurationDictionary", new JSONObject()).getInt("code"));

        callSync("setGameInfo", json("gameInfo", json("roleId", "r9", "roleName", "Hero", "serverId", "101")));
        callSync("setGMPatchVersion", json("version", "1.2.3"));
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        assertEquals("r9", config.getRoleId());
        assertEquals("Hero", config.getRoleName());
        assertEquals("101", config.getServerId());
        assertEquals("1.2.3", config.getGMPatchVersion());
    }

    /** A method that answers by its return value answers an async call with a callback too. */
    @Test
    public void anAsyncCallOfAMethodWithoutContextIsAnswered() throws Exception {
        assertEquals(0, call("setGMPatchVersion", json("version", "1.2.4")).getInt("code"));
        assertEquals("1.2.4", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion());
    }

    @Test
    public void permissions() throws Exception {
        Activity activity = activity();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        JSONObject result = sendForEvent("requestPermission", json("permissions", new JSONArray()
                .put(Manifest.permission.CAMERA).put(Manifest.permission.RECORD_AUDIO)), "requestPermissionsResult");
        assertTrue(result.getBoolean("isAllGranted"));
        assertEquals(2, result.getJSONArray("grantResults").length());

        callSync("changePermissionState", json("permission", 3, "newState", true));
        callSync("changePermissionState", json("permission", 5, "newState", false));
        JSONObject states = new JSONObject(callSync("getAllPermissionsStates", new JSONObject()).getString("data"));
        assertEquals(1, states.getInt("3"));
        assertEquals(0, states.getInt("5"));

        assertEquals(102, call("requestPermission", new JSONObject()).getInt("code"));
    }

    @Test
    public void eventTracking() throws Exception {
        ShadowLog.clear();
        callSync("requestTrackEvent", json("eventName", "game_start", "eventParams", json("level", 3, "mode", "pvp")));
        callSync("requestTrackSDKEvent", json("eventName", "sdk_step", "eventParams", json("step", 2)));
        String logged = ShadowLog.getLogsForTag("AppLog").toString();
        assertTrue(logged, logged.contains("game_start") && logged.contains("pvp"));
        assertTrue(logged, logged.contains("sdk_step"));
        assertEquals(0, callSync("requestGMLogEvent", json("data", json("event", "e1", "metric", json("m", 1)))).getInt("code"));
        assertEquals(0, callSync("requestSdkMonitorEvent", json("data", json("event", "e2", "category", json("c", "x")))).getInt("code"));
        assertEquals(102, callSync("requestTrackEvent", json("eventName", "no_params")).getInt("code"));
    }

    @Test
    public void emulatorCheck() throws Exception {
        JSONObject answer = call("requestIsEmulator", new JSONObject()).getJSONObject("data");
        assertFalse(answer.getBoolean("isEmulator"));
    }

    @Test
    public void language() throws Exception {
        callSync("requestSetLanguage", json("language", "fr"));
        assertEquals("fr", LanguageManager.getCurrentLanguage());
        callSync("requestSetLanguage", json("language", "ja"));
        assertEquals("ja", LanguageManager.getCurrentLanguage());
        assertEquals(102, callSync("requestSetLanguage", new JSONObject()).getInt("code"));
    }

    @Test
    public void networkState() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, callSync("requestCurrentNetState", new JSONObject()).getInt("data"));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, callSync("requestCurrentNetState", new JSONObject()).getInt("data"));
    }

    @Test
    public void batteryAndHeadset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 80));
        assertTrue(callSync("isCharging", new JSONObject()).getBoolean("data"));
        assertEquals(0.5, callSync("getBatteryLevel", new JSONObject()).getDouble("data"), 1e-6);

        int battery = events("batteryRegisterResult").size();
        callSync("batteryRegisterReceiver", new JSONObject());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events("batteryRegisterResult").get(battery).getJSONObject("data").getBoolean("status"));
        assertTrue(events("batteryRegisterResult").get(battery + 1).getJSONObject("data").getBoolean("status"));
        callSync("batteryUnregisterReciver", new JSONObject());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(battery + 2, events("batteryRegisterResult").size());

        int headset = events("headsetRegisterResult").size();
        callSync("headsetRegisterReceiver", new JSONObject());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events("headsetRegisterResult").get(headset).getJSONObject("data").getBoolean("status"));
        callSync("headsetUnregisterReciver", new JSONObject());

        // without an activity there is no audio service to ask
        assertEquals(-909001, call("isHeadsetPlugged", new JSONObject()).getJSONObject("data").getInt("code"));
        ((AudioManager) activity().getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        assertTrue(call("isHeadsetPlugged", new JSONObject()).getJSONObject("data").getBoolean("isPlugged"));
    }

    @Test
    public void brightnessAndScreen() throws Exception {
        Activity activity = activity();
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        assertEquals(0.2, callSync("getScreenBrightness", new JSONObject()).getDouble("data"), 1e-3);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        callSync("setScreenBrightness", json("brightness", 0.6));
        assertEquals(0.6, callSync("getScreenBrightness", new JSONObject()).getDouble("data"), 1e-2);

        // the window follows the system until it has a brightness of its own
        assertEquals(0.6, callSync("getCurrentWindowBrightness", new JSONObject()).getDouble("data"), 1e-2);
        callSync("setCurrentWindowBrightness", json("brightness", 0.3));
        assertEquals(0.3, callSync("getCurrentWindowBrightness", new JSONObject()).getDouble("data"), 1e-3);

        assertEquals(0, callSync("getScreenIsAnomalous", new JSONObject()).getInt("data"));
        assertFalse(callSync("isPCAndroidGameEnv", new JSONObject()).getBoolean("data"));
        assertEquals(0, callSync("requestLaunchEvent", new JSONObject()).getInt("code"));
    }

    @Test
    public void debugSwitches() throws Exception {
        String[][] switches = {{"setDebug", "SdkIsDebugEnable"}, {"setSandboxEnable", "SdkIsSandboxEnable"},
                {"setRNDebugEnable", "SdkIsRNDebugEnable"}};
        for (String[] s : switches) {
            callSync(s[0], json("enable", true));
            assertTrue(s[1], callSync(s[1], new JSONObject()).getBoolean("data"));
            callSync(s[0], json("enable", false));
            assertFalse(s[1], callSync(s[1], new JSONObject()).getBoolean("data"));
        }
        callSync("setBOEEnable", json("enable", true, "boeHeader", "boe_gsdk"));
        assertTrue(callSync("SdkIsBOEEnable", new JSONObject()).getBoolean("data"));
        callSync("setBOEEnable", json("enable", false, "boeHeader", ""));
        assertFalse(callSync("SdkIsBOEEnable", new JSONObject()).getBoolean("data"));
        assertEquals(102, callSync("setBOEEnable", json("enable", true)).getInt("code"));
    }

    @Test
    public void launchTimeAndLogUpload() throws Exception {
        long launched = callSync("getLaunchTimeStamp", new JSONObject()).getLong("data");
        assertTrue(launched > 0 && launched <= System.currentTimeMillis());

        JSONObject upload = sendForEvent("reportALogByUsers", json("data", json("startTime", 0,
                "endTime", System.currentTimeMillis() / 1000 + 60, "scene", "bug")), "onReportALogByUsersEvent");
        assertTrue(upload.getBoolean("isSuccess"));
    }
}
