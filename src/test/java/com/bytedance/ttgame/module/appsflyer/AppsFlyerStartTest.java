package com.bytedance.ttgame.module.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.crash.Global;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;

import gsdk.test.EngineTestBase;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * AppsFlyer starts with the SDK (its boot task): the engine registers the module and starts the
 * served client, which, initialised with the configured dev key, takes its first launch once the
 * game's activity is in front (without a key the client does not start); the conversion data the
 * client hands its listener reaches the engine.
 */
public class AppsFlyerStartTest extends EngineTestBase {

    @Test
    public void engineStartsTheClientInitialisedWithTheConfiguredKey() throws Exception {
        assertEquals(0, callSync("registerAppsFlyer", new JSONObject()).getInt("code"));
        assertEquals(0, callSync("startAppsFlyerSDK", new JSONObject()).getInt("code"));

        // The client takes its first launch only with the game's activity in front, so the
        // activity is built and brought to the resumed state by setup().
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        try {
            // the client keeps its state in the Application the SDK started with (once a process;
            // the crash monitor holds the same one)
            SharedPreferences client = Global.getContext().getSharedPreferences("appsflyer-data", 0);
            // Polls for up to 10 s. The main looper is idled each round so work posted to the main
            // thread runs while the test waits.
            long end = System.currentTimeMillis() + 10000;
            while (!client.contains("first_launch") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // On failure the message lists everything the client stored.
            assertTrue(client.getAll().toString(), client.contains("first_launch"));
        } finally {
            // The activity is torn down even when the wait fails, so it is not left in front.
            game.pause().stop().destroy();
        }
    }

    @Test
    public void conversionDataTheClientReceivesReachesTheEngine() throws Exception {
        assertEquals(0, callSync("registerAppsFlyer", new JSONObject()).getInt("code"));
        // the listener the SDK's start gave the client, called on the client's own thread
        AppsFlyerLib lib = AppsFlyerLib.getInstance();
        Field held = null;
        // Only public fields, inherited ones included, are searched. The last one typed exactly as
        // the conversion listener is used.
        for (Field field : lib.getClass().getFields()) {
            if (field.getType() == AppsFlyerConversionListener.class) {
                held = field;
            }
        }
        AppsFlyerConversionListener listener = (AppsFlyerConversionListener) held.get(lib);
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("af_status", "Non-organic");
        conversion.put("campaign", "spring");
        // Delivered from a thread of its own, as the client does. The join ensures the call has
        // returned before the engine is awaited.
        Thread delivery = new Thread(() -> listener.onConversionDataSuccess(conversion));
        delivery.start();
        delivery.join();

        // The result comes back as an engine event, with the conversion map nested under
        // data.data.
        JSONObject event = awaitEngine(m -> "requestAppsFlyerConversionDataResult".equals(m.optString("eventName")));
        assertEquals(0, event.getJSONObject("data").getInt("code"));
        assertEquals("spring", event.getJSONObject("data").getJSONObject("data").getString("campaign"));
    }
}
