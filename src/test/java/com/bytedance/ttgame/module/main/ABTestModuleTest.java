package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.core.cache.CacheService;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.LocalGameServer;
import stubserver.SettingsRoutes;

/**
 * Experiments and the cloud switch of engine methods, answered by the local game server.
 */
public class ABTestModuleTest extends EngineTestBase {

    @Test
    public void experiments() throws Exception {
        // "ower" is the key as the call reads it. The default Z is what the experiment would give
        // without a server value.
        assertTrue(callSync("requestRegisterExperiment", json("data", json("key", "gsdk_abtest_demo",
                "description", "demo", "ower", "gsdk", "defaultValue", "Z", "isBindUser", false))).getBoolean("data"));
        // The server's value A is returned instead of the default Z.
        assertEquals("A", callSync("requestGetExperiment", json("key", "gsdk_abtest_demo")).getString("data"));
        // A call without a key answers 102.
        assertEquals(102, callSync("requestGetExperiment", new JSONObject()).getInt("code"));
    }

    @Test
    public void methodsBlockedByTheCloudSettings() throws Exception {
        // Before the settings are fetched, every method is enabled.
        assertTrue(callSync("checkMethodEnable", json("key", "requestBulletins")).getBoolean("data"));
        // This settings answer lists the blocked methods under UnityDisasterRecovery.
        LocalGameServer.route("/service/settings/v3/", req -> "{\"code\":0,\"message\":\"success\",\"data\":{\"settings\":"
                + "{\"UnityDisasterRecovery\":[\"requestCDKey\",\"requestBulletins\"]},\"vid_infos\":{}}}");
        try {
            // The fetch must succeed, or the checks below would see the old settings.
            assertTrue(CacheService.fetchRemoteSettings());
            assertFalse(callSync("checkMethodEnable", json("key", "requestBulletins")).getBoolean("data"));
            assertTrue(callSync("checkMethodEnable", json("key", "requestZoneList")).getBoolean("data"));
            // An empty key is not blocked.
            assertTrue(callSync("checkMethodEnable", json("key", "")).getBoolean("data"));
        } finally {
            // The usual settings route is put back and fetched again, so later tests see no
            // blocked methods.
            SettingsRoutes.register();
            CacheService.fetchRemoteSettings();
        }
    }
}
