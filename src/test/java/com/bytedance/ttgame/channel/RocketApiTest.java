package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The SDK's main API (IRocketApi): permission requests answered through the game activity, and
 * the permission states the game keeps.
 */
public class RocketApiTest extends EngineTestBase {

    @Test
    public void permissionResultReachesEngineThroughGameActivity() throws Exception {
        ActivityController<CustomUnityPlayerActivity> controller = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        CustomUnityPlayerActivity activity = controller.get();
        // Set so the request goes through this activity. It is cleared at the end so later tests
        // do not see it.
        UnityPlayer.currentActivity = activity;
        JSONArray asked = new JSONArray().put(Manifest.permission.CAMERA).put(Manifest.permission.RECORD_AUDIO);

        // "perm" is the callback id this request is sent with.
        UNBridge.handleMsgFromUnity(message("requestPermission", json("permissions", asked), "perm").toString());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);

        // a result of someone else's request is not ours
        activity.onRequestPermissionsResult(request.requestCode + 1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Idle first, so an answer would already have been posted if one were going to be sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(events("requestPermissionsResult").isEmpty());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        JSONObject data = awaitEngine(m -> "requestPermissionsResult".equals(m.optString("eventName"))).getJSONObject("data");
        assertFalse(data.getBoolean("isAllGranted"));
        // grantResults is parsed from its text form. Index 1 is RECORD_AUDIO, which was denied, so
        // isAllGranted is false.
        assertEquals(PackageManager.PERMISSION_DENIED, new JSONArray(data.get("grantResults").toString()).getInt(1));
        controller.pause().stop().destroy();
        UnityPlayer.currentActivity = null;
    }

    @Test
    public void permissionStatesAreKeptPerPermission() throws Exception {
        // Permission 1 is set true and 2 false. They come back as 1 and 0.
        UNBridge.handleMsgFromUnity(message("changePermissionState", json("permission", 1, "newState", true), null).toString());
        UNBridge.handleMsgFromUnity(message("changePermissionState", json("permission", 2, "newState", false), null).toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // data is itself a JSON string, so it is parsed a second time.
        JSONObject states = new JSONObject(callSync("getAllPermissionsStates", new JSONObject()).getString("data"));
        assertEquals(1, states.getInt("1"));
        assertEquals(0, states.getInt("2"));
        // Only the two permissions set above are kept.
        assertEquals(2, states.length());
    }

    @Test
    public void mainApiGivesChannelOfSdkConfig() {
        IRocketApi api = Rocket.getInstance().getComponent(IRocketApi.class);
        assertTrue(api instanceof Channel);
        // The app id comes from the SDK config. The null argument does not change it.
        assertEquals(Rocket.getInstance().getSDKConfig().appId, api.getAppId(null));
    }
}
