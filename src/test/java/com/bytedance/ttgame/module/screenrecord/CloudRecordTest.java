package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import stubserver.ReplayCloudRoutes;

/**
 * The cloud record of replay (ICloudRecordService through the video maker's cloud service) from
 * the engine's calls over tunnel_unity after registerReplay; the cloud server is the local one.
 */
public class CloudRecordTest extends EngineTestBase {

    @Before
    public void openGame() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, callSync("registerReplay", json()).getInt("code"));
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
        // RECORDED_BATTLES is static, so it is cleared to keep battles from leaking into the next
        // test.
        ReplayCloudRoutes.RECORDED_BATTLES.clear();
    }

    /**
     * Sends without waiting for an answer; results come back as events.
     */
    private static void send(String callName, JSONObject data) {
        UNBridge.handleMsgFromUnity(message(callName, data, null).toString());
    }

    private static JSONObject event(String name) throws Exception {
        // Returns the data of the first message whose eventName matches exactly.
        return awaitEngine(m -> name.equals(m.optString("eventName"))).getJSONObject("data");
    }

    private static String task(String battleId) throws Exception {
        return callSync("requestGenerateCloudRecordTask", json("processConfig", json("roleId", "role-7",
                "serverId", 12, "battleId", battleId, "infoJson", "{\"kills\":3}", "gameVersion", "1.2"))).getString("data");
    }

    @Test
    public void aCloudRecordedBattleIsFoundMadeAndListed() throws Exception {
        // Only battle-1 is recorded, so the first task's video exists and the second's does not.
        ReplayCloudRoutes.RECORDED_BATTLES.put("battle-1", "final-round.mp4");
        String first = task("battle-1");
        String second = task("battle-2");

        // Event names end with the task id. sendReturning sends the call before event() starts
        // waiting.
        JSONObject exist = event("requestIsExistHighlightCloudVideo" + sendReturning("requestIsExistHighlightCloudVideo", first));
        assertTrue(exist.getBoolean("exist"));
        assertEquals("final-round.mp4", exist.getString("videoName"));
        assertFalse(event("requestIsExistHighlightCloudVideo" + sendReturning("requestIsExistHighlightCloudVideo", second))
                .getBoolean("exist"));

        // the server makes the video: progress first, then the made video with its play url
        send("requestProcessHighlightCloudVideos", json("taskId", first));
        // Progress 0.5 has to be seen before the result event.
        awaitEngine(m -> ("processHighlightCloudVideosProgress" + first).equals(m.optString("eventName"))
                && m.optJSONObject("data").optDouble("progress") == 0.5);
        JSONArray videos = event("requestProcessHighlightCloudVideosResult" + first).getJSONArray("arrVideoRetInfo");
        assertEquals(1, videos.length());
        JSONObject video = videos.getJSONObject(0);
        assertEquals("battle-1", video.getString("battleId"));
        String aliasId = video.getString("aliasId");
        // The play url is the server's cloud file path plus the alias id and .mp4.
        assertEquals(LocalGameServer.baseUrl() + "/gsdk/video_record/cloud/file/" + aliasId + ".mp4", video.getString("playUrl"));

        JSONObject listed = call("replayCloudVideoInfoList", json("aliasIds", aliasId)).getJSONObject("data");
        assertEquals(0, listed.getInt("code"));
        assertEquals(aliasId, listed.getJSONArray("infoList").getJSONObject(0).getString("aliasId"));

        JSONObject status = call("replayCloudBattleStatus", json("battleIds", "battle-1,battle-2")).getJSONObject("data");
        assertEquals(0, status.getInt("code"));
        // The status map holds 1 for the recorded battle and 0 for the one with no record.
        assertEquals(1, status.getJSONObject("statusMap").getInt("battle-1"));
        assertEquals(0, status.getJSONObject("statusMap").getInt("battle-2"));
    }

    @Test
    public void deletingWithoutAliasIdsIsRefused() throws Exception {
        JSONObject answer = call("requestDeleteCloudVideo", json("data", json("gAid", ""))).getJSONObject("data");
        // An empty gAid is refused with code 10001.
        assertEquals(10001, answer.getInt("code"));
    }

    private static String sendReturning(String callName, String taskId) {
        send(callName, json("taskId", taskId));
        return taskId;
    }
}
