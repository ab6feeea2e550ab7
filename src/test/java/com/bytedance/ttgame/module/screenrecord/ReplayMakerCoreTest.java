package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.game.showmaker.api.core.MakerServiceManager;
import com.bytedance.game.showmaker.lib.common.helper.NetworkHelper;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.rocketapi.Rocket;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The replay module's init starts the video maker core with the SDK's identity; the maker's
 * monitor events then reach the monitor client (its stand-in keeps them).
 */
public class ReplayMakerCoreTest extends EngineTestBase {

    /**
     * True if the monitor client holds an event with this name. With key null the name alone
     * matches; otherwise the event's extra must hold key, and both sides are compared as strings,
     * so 12 and "12" match.
     */
    private static boolean monitored(String name, String key, Object value) {
        for (JSONObject e : SDKMonitorUtils.getInstance("2292").getEvents()) {
            if (name.equals(e.optString("name")) && (key == null || String.valueOf(value)
                    .equals(String.valueOf(e.optJSONObject("extra") == null ? null : e.optJSONObject("extra").opt(key))))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initStartsTheMakerCoreAndItsEventsReachTheMonitor() throws Exception {

        String did = Rocket.getInstance().getComponent(ICoreInternalService.class).getDeviceId();
        // Init puts the SDK's device id into the maker's shared request params.
        assertEquals(did, NetworkHelper.commonParams.get("device_id"));
        // Init reports this event itself, before the host sends anything.
        assertTrue(monitored("gsdk_replay_service_init", null, null));

        // an event the host reports through the maker goes out with its fields
        MakerServiceManager.monitorEvent("replay_clip", new JSONObject().put("scene", "lobby"),
                new JSONObject().put("duration", 12), new JSONObject().put("round", "r-2"));
        // The third object's fields are the ones looked up under the event's extra.
        assertTrue(monitored("replay_clip", "round", "r-2"));
    }
}
