package com.bytedance.ttgame.module.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Cookie consent and real-name status over tunnel_unity, answered by the local game server.
 */
public class CookieRealNameTest extends EngineTestBase {

    /**
     * Sets the user id and token that the compliance calls read. Calling login("", "") is how
     * these tests clear the user.
     */
    private static void login(String uniqueId, String token) {
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        config.setUniqueId(uniqueId);
        config.setAccessToken(token);
    }

    @Test
    public void cookieSwitchIsQueriedAndChangedPerUser() throws Exception {
        // The switch is kept per user id. The first query for user 1001 is expected to be off.
        login("1001", "token-a");
        JSONObject first = call("complianceQueryCookieSwitchStatusInterface", new JSONObject()).getJSONObject("data");
        assertEquals(0, first.getInt("code"));
        assertFalse(first.getBoolean("status"));

        JSONObject on = call("complianceModifyCookieSwitchStatusInterface", json("status", true)).getJSONObject("data");
        assertEquals(0, on.getInt("code"));
        assertTrue(call("complianceQueryCookieSwitchStatusInterface", new JSONObject())
                .getJSONObject("data").getBoolean("status"));

        // another user keeps his own switch
        login("1002", "token-b");
        assertFalse(call("complianceQueryCookieSwitchStatusInterface", new JSONObject())
                .getJSONObject("data").getBoolean("status"));
    }

    @Test
    public void cookieQueryWithoutLoginFails() throws Exception {
        // With no user, the query still answers, but with this failing code and status false.
        login("", "");
        JSONObject answer = call("complianceQueryCookieSwitchStatusInterface", new JSONObject()).getJSONObject("data");
        assertEquals(-479800, answer.getInt("code"));
        assertFalse(answer.getBoolean("status"));
    }

    @Test
    public void realNameStatusNeedsLogin() throws Exception {
        // Runs without calling login. The answer carries only the failing code and has no
        // isVerified key.
        JSONObject answer = call("requestIsVerified", new JSONObject()).getJSONObject("data");
        assertEquals(-109800, answer.getInt("code"));
        assertFalse(answer.has("isVerified"));
    }
}
