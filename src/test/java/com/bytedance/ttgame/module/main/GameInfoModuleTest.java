package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import stubserver.GameInfoRoutes;
import stubserver.LocalGameServer;

/**
 * Zones, roles and pings of GameInfoModule, answered by the local game server.
 */
public class GameInfoModuleTest extends EngineTestBase {

    /**
     * Login here only sets the open id and token that the calls read. Empty strings mean logged
     * out.
     */
    private static void login(String openId, String token) {
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        config.setUniqueId(openId);
        config.setAccessToken(token);
    }

    @Test
    public void zones() throws Exception {
        JSONObject answer = call("requestZoneList", json("gameVersion", "1.0")).getJSONObject("data");
        assertEquals(0, answer.getInt("code"));
        JSONArray zones = answer.getJSONArray("zoneList");
        assertEquals(2, zones.length());
        // The second zone's second server has id 202.
        JSONObject server = zones.getJSONObject(1).getJSONArray("servers").getJSONObject(1);
        assertEquals(202, server.getInt("serverId"));
        // The game version sent is returned in each server's extraKV.
        assertEquals("1.0", server.getJSONObject("extraKV").getString("game_version"));

        JSONObject extra = call("requestZoneListWithTimeoutAndExtraInfo",
                json("gameVersion", "1.0", "timeout", 5, "extraInfo", "beta")).getJSONObject("data");
        // The extraInfo sent is returned on the zones.
        assertEquals("beta", extra.getJSONArray("zoneList").getJSONObject(0).getString("extraInfo"));

        // Without gameVersion the call answers 102.
        assertEquals(102, call("requestZoneList", new JSONObject()).getInt("code"));
    }

    @Test
    public void zoneListTimesOutWhenTheServerIsSlow() throws Exception {
        // The server sleeps 1500 ms, well past the 0.3 s timeout below.
        LocalGameServer.route("/gsdk/game_info/zone_list", req -> {
            Thread.sleep(1500);
            return "{\"code\":0,\"data\":{\"zone_list\":[]}}";
        });
        try {
            JSONObject answer = call("requestZoneListWithTimeout", json("gameVersion", "1.0", "timeout", 0.3))
                    .getJSONObject("data");
            assertEquals(-133001, answer.getInt("extraErrorCode"));
        } finally {
            // The usual game info routes are restored for later tests.
            GameInfoRoutes.register();
        }
    }

    @Test
    public void roles() throws Exception {
        // Logged out, the role list fails with -1002.
        login("", "");
        JSONObject noUser = call("requestRoleList", new JSONObject()).getJSONObject("data");
        assertEquals(-1002, noUser.getInt("extraErrorCode"));

        login("u1", "token-1");
        JSONArray roles = call("requestRoleList", new JSONObject()).getJSONObject("data").getJSONArray("roleList");
        assertEquals(2, roles.length());
        // Role ids join the open id and the server: u1 on 201 gives u1_201.
        assertEquals("u1_201", roles.getJSONObject(1).getString("roleId"));

        // One call returns both lists, each of two entries.
        JSONObject both = call("requestServerAndRoleWithTimeout", json("gameVersion", "1.0", "timeout", 5))
                .getJSONObject("data").getJSONObject("serverAndRole");
        assertEquals(2, both.getJSONArray("zones").length());
        assertEquals(2, both.getJSONArray("roles").length());
    }

    @Test
    public void ping() throws Exception {
        // The local server's address without its scheme serves as a ping target that answers.
        String local = LocalGameServer.start().substring("http://".length());
        JSONArray servers = new JSONArray()
                .put(json("serverId", 101, "pingAddr", local))
                .put(json("serverId", 102, "pingAddr", "127.0.0.1:1"));
        // Results are counted before the call, so only this call's two results are read.
        int before = events("requestPingResult").size();
        callSync("requestPingWithTimeout", json("servers", servers.toString(), "timeout", 1));
        // The test waits for one result per server.
        awaitEngine(m -> count() >= before + 2);
        List<JSONObject> results = events("requestPingResult").subList(before, before + 2);
        int finished = 0;
        for (JSONObject e : results) {
            JSONObject data = e.getJSONObject("data");
            JSONObject server = data.getJSONObject("server");
            if (server.getInt("serverId") == 101) {
                assertEquals(0, data.getInt("code"));
                assertTrue(server.getInt("time") >= 0);
            } else {
                assertNotEquals(0, data.getInt("code"));
                assertEquals(-1, server.getInt("time"));
            }
            finished += data.getBoolean("finish") ? 1 : 0;
        }
        // Exactly one of the two results marks the run as finished.
        assertEquals(1, finished);

        // Without servers the call answers 102.
        assertEquals(102, callSync("requestPing", new JSONObject()).getInt("code"));
    }

    /**
     * The checked exception is wrapped so that this count can be used inside the awaitEngine
     * lambda.
     */
    private static int count() {
        try {
            return events("requestPingResult").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
