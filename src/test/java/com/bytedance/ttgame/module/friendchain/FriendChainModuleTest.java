package com.bytedance.ttgame.module.friendchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.friendchain.api.FriendChainErrorCode;
import com.bytedance.ttgame.rocketapi.account.IAccountService;

import gsdk.test.EngineTestBase;
import stubserver.FriendChainRoutes;
import stubserver.LocalGameServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;


/**
 * The friend chain over tunnel_unity after registerFriendChainModule, answered by the local game
 * server.
 */
public class FriendChainModuleTest extends EngineTestBase {

    private static IAccountService account() {
        return ModuleManager.INSTANCE.getService(IAccountService.class);
    }

    @Before
    public void register() throws Exception {
        assertEquals(0, callSync("registerFriendChainModule", new JSONObject()).getInt("code"));
        // the friend chain asks for a logged-in player: a visitor login first
        visitorLogin(true);
        assertTrue(account().isLogin());
    }

    @After
    public void logout() throws Exception {
        if (account().isLogin()) {
            visitorLogin(false);
        }
    }

    @Test
    public void permissionAndFriends() throws Exception {
        JSONObject permission = call("hasOpenFriendChainPermission", json("type", 2)).getJSONObject("data");
        assertEquals(0, permission.getInt("code"));
        assertTrue(permission.getBoolean("havePermission"));

        JSONObject friends = call("showFriendChain", json("type", 2, "needRoleInfo", true)).getJSONObject("data");
        assertEquals(0, friends.getInt("code"));
        JSONArray list = friends.getJSONObject("jsonObj").getJSONArray("list");
        assertEquals(2, list.length());
        assertEquals("2_friend_2", list.getJSONObject(1).getString("open_id"));
        assertEquals("2_friend_1_role", list.getJSONObject(0).getJSONArray("role_info").getJSONObject(0).getString("role_id"));
    }

    @Test
    public void serverErrorsAreMapped() throws Exception {
        // platform 0 is refused by the server (-1001) and mapped to the SDK's parameter error
        JSONObject permission = call("hasOpenFriendChainPermission", json("type", 0)).getJSONObject("data");
        assertEquals(-291001, permission.getInt("code"));
        assertEquals(-1001, permission.getInt("extraErrorCode"));
        assertEquals(false, permission.getBoolean("havePermission"));

        logout();
        JSONObject friends = call("showFriendChain", json("type", 2, "needRoleInfo", false)).getJSONObject("data");
        // without a token the player counts as logged out: refused before the server
        assertEquals(FriendChainErrorCode.NOT_LOGIN, friends.getInt("code"));
    }

    @Test
    public void aFailedFriendsRequestIsAnsweredAsFailed() throws Exception {
        LocalGameServer.route("/relation/auth/friends", req -> {
            req.status(503);
            return "";
        });
        try {
            JSONObject friends = call("showFriendChain", json("type", 2, "needRoleInfo", false)).getJSONObject("data");
            assertEquals(FriendChainErrorCode.UNKNOWN_ERROR, friends.getInt("code"));
        } finally {
            FriendChainRoutes.register();
        }
    }
}
