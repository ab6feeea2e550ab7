package com.bytedance.ttgame.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.location.impl.permission.ProxyPermissionActivity;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The location module over tunnel_unity after registerLocation: the place from the device's
 * location provider, and points of interest kept by the local game server.
 */
public class LocationModuleTest extends EngineTestBase {

    /**
     * This is the page the location module works on, built fresh for each test.
     */
    private Activity activity;

    @Before
    public void register() throws Exception {
        // the game's page, where the location module asks for permission and locates
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The location module finds its page through UnityPlayer.currentActivity, so it is set
        // before registering.
        UnityPlayer.currentActivity = activity;
        // registerLocation must answer 0 before any location call is sent.
        assertEquals(0, callSync("registerLocation", new JSONObject()).getInt("code"));
        // Reporting points needs a login, and a non-empty access token stands for one;
        // reportNeedsLogin clears it.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken("token-1");
    }

    @After
    public void leavePage() {
        // The activity is cleared so the next test does not see this test's page.
        UnityPlayer.currentActivity = null;
    }

    private LocationManager locationManager() {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Sends a call that answers by event, and waits for the next event of that name. */
    private static JSONObject sendForEvent(String callName, JSONObject data, String eventName) throws Exception {
        // Events are counted before sending, so the awaited event is the new one and not an
        // earlier one of the same name. The callback id also uses this count, so repeated calls
        // get different ids.
        int before = events(eventName).size();
        UNBridge.handleMsgFromUnity(message(callName, data, callName + before).toString());
        // The wait runs for up to 15 s. It idles the main looper and sleeps so that background
        // answers can arrive. If the event never comes, get(before) throws.
        long end = System.currentTimeMillis() + 15000;
        while (events(eventName).size() <= before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return events(eventName).get(before).getJSONObject("data");
    }

    @Test
    public void currentLocationFromGps() throws Exception {
        // Permission is granted and GPS enabled first, so the request goes straight to locating.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UNBridge.handleMsgFromUnity(message("requestAndUpdateCurrentLocation", new JSONObject(), "loc1").toString());
        // Idling lets the module's location request take effect before the fix is simulated.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(fix);
        // The answer is matched by the callback id sent above.
        JSONObject data = awaitEngine(m -> "loc1".equals(m.optString("callbackId"))).getJSONObject("data");
        assertEquals(31.2304, data.getDouble("latitude"), 1e-6);
        assertEquals(121.4737, data.getDouble("longitude"), 1e-6);
    }

    @Test
    public void reportQueryAndDeletePoints() throws Exception {
        // Two points, a and b, are reported into the shops data set at the same longitude.
        assertEquals(0, sendForEvent("requestReportPoiData", json("data", json("dataSet", "shops", "primaryKey", "a",
                "latitude", 31.2304, "longitude", 121.4737, "properties", json("level", "3"))),
                "requestReportPoiDataResult").getInt("code"));
        assertEquals(0, sendForEvent("requestReportPoiData", json("data", json("dataSet", "shops", "primaryKey", "b",
                "latitude", 31.2400, "longitude", 121.4737, "properties", json("level", "7"))),
                "requestReportPoiDataResult").getInt("code"));

        // b is about 1070 m north of a; a filter on level keeps only b
        JSONArray filters = new JSONArray().put(json("key", "level", "op", "greaterthan", "value", "5"));
        // The search has the same centre as a, a range of 0 to 5000 m and at most 10 results.
        JSONObject near = sendForEvent("requestGetNearPoiData", json("data", json("dataSet", "shops",
                "minDistance", 0, "maxDistance", 5000, "num", 10, "latitude", 31.2304, "longitude", 121.4737,
                "filters", filters.toString())), "requestGetPoiDataResult").getJSONObject("data");
        JSONArray points = near.getJSONArray("points");
        assertEquals(1, points.length());
        assertEquals("b", points.getJSONObject(0).getString("primaryKey"));
        // 31.2400 - 31.2304 = 0.0096° of latitude, and 0.0096 × about 111 km is about 1069 m, so
        // 1070 is checked with a 10 m tolerance.
        assertEquals(1070, points.getJSONObject(0).getDouble("distance"), 10);

        // Both points reported above are deleted by their primary keys.
        JSONObject deleted = call("requestDeletePoiData", json("dataSet", "shops",
                "primaryKeys", new JSONArray().put("a").put("b"))).getJSONObject("data");
        assertEquals(0, deleted.getInt("code"));
    }

    @Test
    public void badDistancesAreRefused() throws Exception {
        // a maximum below the minimum is the SDK's parameter error, no request is sent
        JSONObject answer = sendForEvent("requestGetNearPoiData", json("data", json("dataSet", "shops",
                "minDistance", 500, "maxDistance", 100, "latitude", 31.2, "longitude", 121.4)), "requestGetPoiDataResult");
        // Both codes are checked, so the refusal is told apart from other failures.
        assertEquals(-210001, answer.getInt("code"));
        assertEquals(-211007, answer.getInt("extraErrorCode"));
    }

    @Test
    public void locationSwitchedOff() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission is granted but location is switched off, which gives a different answer from
        // a refused permission.
        shadowOf(locationManager()).setLocationEnabled(false);
        JSONObject data = call("requestAndUpdateCurrentLocation", new JSONObject()).getJSONObject("data");
        assertEquals(-210005, data.getInt("code"));
        assertEquals(-211002, data.getInt("extraErrorCode"));
    }

    @Test
    public void reportNeedsLogin() throws Exception {
        // An empty access token means no user is logged in.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken("");
        JSONObject answer = sendForEvent("requestReportPoiData", json("data", json("dataSet", "shops", "primaryKey", "c",
                "latitude", 31.2, "longitude", 121.4)), "requestReportPoiDataResult");
        // The code is checked without extraErrorCode.
        assertEquals(-219800, answer.getInt("code"));
    }

    @Test
    public void refusedForGoodThroughPermissionActivity() throws Exception {
        // Both the fine and the coarse location permission are denied.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        UNBridge.handleMsgFromUnity(message("requestAndUpdateCurrentLocation", new JSONObject(), "loc2").toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The module asks through ProxyPermissionActivity, and its intent carries the permissions
        // to request.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        ProxyPermissionActivity proxy = Robolectric.buildActivity(ProxyPermissionActivity.class, intent).create().get();
        String[] asked = intent.getStringArrayExtra(ProxyPermissionActivity.KEY_PERMISSIONS);
        // Every permission that was asked for is answered as denied.
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // no rationale to show: refused without a further prompt (-2)
        proxy.onRequestPermissionsResult(ProxyPermissionActivity.REQUEST_CODE_PERMISSION, asked, results);
        // The refusal is returned to the loc2 callback.
        JSONObject data = awaitEngine(m -> "loc2".equals(m.optString("callbackId"))).getJSONObject("data");
        assertEquals(-210004, data.getInt("code"));
    }
}
