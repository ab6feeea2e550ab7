package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The debug mode switch of TestModule: it picks the event host.
 */
public class TestModuleTest extends EngineTestBase {

    @Test
    public void debugModeSwitchesTheEventHost() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The module is given this activity through UnityPlayer.currentActivity, and the
        // preferences checked below are this activity's; the finally block clears it so later
        // tests do not inherit it.
        UnityPlayer.currentActivity = activity;
        try {
            callSync("requestSetDebugMode", json("debug", true));
            assertEquals("test", activity.getSharedPreferences("tt_game", Context.MODE_PRIVATE).getString("event_send_host", null));
            // a missing flag counts as false
            callSync("requestSetDebugMode", new JSONObject());
            // The expected value is "" and not null: turning debug off writes an empty host rather
            // than removing the key.
            assertEquals("", activity.getSharedPreferences("tt_game", Context.MODE_PRIVATE).getString("event_send_host", null));
        } finally {
            UnityPlayer.currentActivity = null;
        }
    }
}
