package com.bytedance.ttgame.module.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The engine registers the Firebase module, sets remote config defaults and reads them back, and
 * logs analytics events.
 */
public class FirebaseModuleTest extends EngineTestBase {

    @Test
    public void remoteConfigDefaultsAndAnalyticsEvents() throws Exception {
        assertEquals(0, callSync("registerFirebase", new JSONObject()).getInt("code"));

        assertEquals(0, callSync("setFirebaseRemoteConfigDefaults",
                json("defaultConfig", json("mode", "pvp", "speed", 2.5, "night", true, "lives", 7))).getInt("code"));
        assertEquals("pvp", callSync("getFirebaseRemoteConfigStringValueForKey", json("key", "mode")).getString("data"));
        assertEquals(2.5, callSync("getFirebaseRemoteConfigDoubleValueForKey", json("key", "speed")).getDouble("data"), 0);
        assertTrue(callSync("getFirebaseRemoteConfigBooleanValueForKey", json("key", "night")).getBoolean("data"));
        assertEquals(7, callSync("getFirebaseRemoteConfigLongValueForKey", json("key", "lives")).getLong("data"));

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Counted first so the check below looks only at events logged after this point, whatever
        // was logged before.
        int before = analytics.loggedEvents().size();
        callSync("sendAnalyticsEvent", json("event", "level_up", "params", json("level", 3, "value", 4.99)));
        // a value that is not a number: the event is dropped
        callSync("sendAnalyticsEvent", json("event", "level_up", "params", json("level", 4, "value", "lots")));
        List<FirebaseAnalytics.Event> events = analytics.loggedEvents();
        // Exactly one more event: the first call's event. The second call's event has a
        // non-numeric value and is dropped.
        assertEquals(before + 1, events.size());
        FirebaseAnalytics.Event event = events.get(before);
        assertEquals("level_up", event.name);
        // The integer param is read back as the string "3". The decimal value is read back as a
        // float, so it is compared with 4.99f, not 4.99.
        assertEquals("3", event.params.getString("level"));
        assertEquals(4.99f, event.params.getFloat("value"), 0);
    }
}
