package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.LocalGameServer;
import stubserver.ReplayVideoRoutes;

/**
 * The replay video server's lists (VideoNet) from the engine's calls over tunnel_unity after
 * registerReplay: the player's videos, share info and delete, a role's videos by pages and videos
 * by alias id. The server is the local one, holding the videos it made.
 */
public class ReplayVideoServerTest extends EngineTestBase {

    @Before
    public void openGame() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, callSync("registerReplay", json()).getInt("code"));
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
        ReplayVideoRoutes.clear();
    }

    private static JSONObject list(String openId) throws Exception {
        return call("requestVideoList", json("data", json("sdkOpenId", openId, "serverId", "12", "roleId", "role-7",
                "page", 1, "pageSize", 10))).getJSONObject("data");
    }

    @Test
    public void aRolesVideosComeByPagesAndByAliasId() throws Exception {
        String first = ReplayVideoRoutes.store("open-1", "12", "role-7", "round-1");
        String second = ReplayVideoRoutes.store("open-1", "12", "role-7", "round-2");
        ReplayVideoRoutes.store("open-2", "13", "role-9", "round-3");

        JSONObject page = call("requestOtherVideoList", json("data", json("serverId", 13, "roleId", "role-9",
                "targetServerId", 12, "targetRoleId", "role-7", "pageToken", "", "count", 1))).getJSONObject("data");
        assertEquals(0, page.getInt("code"));
        assertTrue(page.getBoolean("hasMore"));
        JSONArray videos = new JSONArray(page.get("videoList").toString());
        assertEquals(1, videos.length());
        assertEquals(first, videos.getJSONObject(0).getString("aliasId"));
        // the play url comes base64 from the server and reaches the engine decoded
        assertEquals(LocalGameServer.baseUrl() + "/gsdk/video_record/file/" + first + ".mp4",
                videos.getJSONObject(0).getString("playUrl"));
        page = call("requestOtherVideoList", json("data", json("serverId", 13, "roleId", "role-9",
                "targetServerId", 12, "targetRoleId", "role-7", "pageToken", page.getString("pageToken"), "count", 1)))
                .getJSONObject("data");
        assertFalse(page.getBoolean("hasMore"));
        assertEquals(second, new JSONArray(page.get("videoList").toString()).getJSONObject(0).getString("aliasId"));

        JSONObject byAlias = call("requestVideoInfoWithAliasId", json("data", json("serverId", 12, "roleId", "role-7",
                "aliasId", second + ",no-such-alias"))).getJSONObject("data");
        assertEquals(0, byAlias.getInt("code"));
        videos = new JSONArray(byAlias.get("videoList").toString());
        assertEquals(1, videos.length());
        assertEquals("round-2", videos.getJSONObject(0).getString("taskId"));
    }

    @Test
    public void thePlayersVideosAreListedSharedAndDeleted() throws Exception {
        String first = ReplayVideoRoutes.store("open-1", "12", "role-7", "round-1");
        String second = ReplayVideoRoutes.store("open-1", "12", "role-7", "round-2");
        String othersVideo = ReplayVideoRoutes.store("open-2", "13", "role-9", "round-3");

        JSONObject listed = list("open-1");
        assertEquals(0, listed.getInt("code"));
        JSONArray videos = new JSONArray(listed.get("videoList").toString());
        assertEquals(2, videos.length());
        assertEquals(first, videos.getJSONObject(0).getString("gAid"));
        assertEquals(second, videos.getJSONObject(1).getString("gAid"));

        JSONObject share = call("requestShareInfo", json("data", json("roleId", "role-7", "serverId", 12,
                "aliasId", second))).getJSONObject("data");
        assertEquals(0, share.getInt("code"));
        assertEquals("share-" + second, share.getString("shareId"));
        assertEquals(second, new JSONObject(share.getString("shareInfo")).getString("alias_id"));

        // another player's video is not deleted, the player's own is
        JSONObject refused = call("requestDeleteVideo", json("data", json("sdkOpenId", "open-1", "serverId", "12",
                "roleId", "role-7", "gAid", othersVideo))).getJSONObject("data");
        assertNotEquals(0, refused.getInt("code"));
        JSONObject deleted = call("requestDeleteVideo", json("data", json("sdkOpenId", "open-1", "serverId", "12",
                "roleId", "role-7", "gAid", first))).getJSONObject("data");
        assertEquals(0, deleted.getInt("code"));
        videos = new JSONArray(list("open-1").get("videoList").toString());
        assertEquals(1, videos.length());
        assertEquals(second, videos.getJSONObject(0).getString("gAid"));
        assertTrue(ReplayVideoRoutes.videos().stream().anyMatch(v -> v.aliasId.equals(othersVideo)));
    }

    @Test
    public void thePlayersVideosComeByPages() throws Exception {
        ReplayVideoRoutes.store("open-1", "12", "role-7", "round-1");
        ReplayVideoRoutes.store("open-1", "12", "role-7", "round-2");
        JSONObject page = call("requestVideoList", json("data", json("sdkOpenId", "open-1", "serverId", "12",
                "roleId", "role-7", "page", 1, "pageSize", 1))).getJSONObject("data");
        assertEquals(1, page.getInt("currentPage"));
        assertEquals(2, page.getInt("totalPageCount"));
        assertEquals(2, page.getInt("totalVideoCount"));
        assertTrue(page.getBoolean("hasMore"));
    }

    @Test
    public void savingATaskWithNoMadeVideoFailsInTheUploadAndStoresNothing() throws Exception {
        String taskId = callSync("requestGenerateHighlightTask", json("processConfig", json("infoJson", "{}",
                "processType", 2, "serverId", 12, "roleId", "role-7", "videoPath", "/sdcard/none.mp4",
                "uploadMaxSpeed", 0))).getString("data");
        UNBridge.handleMsgFromUnity(message("requestSaveToServer", json("taskId", taskId), null).toString());
        JSONObject saved = awaitEngine(m -> ("requestSaveToServerResult" + taskId).equals(m.optString("eventName")))
                .getJSONObject("data");
        assertEquals(-121003, saved.getInt("code"));
        assertTrue(ReplayVideoRoutes.videos().isEmpty());
    }
}
