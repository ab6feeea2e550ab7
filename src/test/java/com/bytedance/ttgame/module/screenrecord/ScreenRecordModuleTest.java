package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.bytedance.ttgame.module.screenrecord.api.ReplayGlobal;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The replay module over tunnel_unity (ScreenRecordModule, after registerReplay), with the record
 * facade that the service map names.
 */
public class ScreenRecordModuleTest extends EngineTestBase {

    @Before
    public void openGame() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, callSync("registerReplay", json()).getInt("code"));
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
    }

    /**
     * A config holding every key a task needs. Dropping them gets the task refused, as the first
     * test shows.
     */
    private static JSONObject task(String roleId, int serverId) {
        return json("infoJson", "{}", "processType", 1, "serverId", serverId, "roleId", roleId,
                "videoPath", "/sdcard/round1.mp4", "uploadMaxSpeed", 0);
    }

    @Test
    public void replayInitNamesRoleAndServerThatATaskDoesNotOverride() throws Exception {
        // Role and server come wrapped under data.
        JSONObject answer = callSync("requestReplaySDKInit", json("data", json("roleId", "role-7", "serverId", 12)));
        assertEquals(0, answer.getInt("code"));
        assertEquals("role-7", ReplayGlobal.getInstance().getRoleId());
        assertEquals(12, ReplayGlobal.getInstance().getServerId());

        // a highlight task names another role: the one the game set first stays
        callSync("requestGenerateHighlightTask", json("processConfig", task("role-9", 30)));
        assertEquals("role-7", ReplayGlobal.getInstance().getRoleId());
        assertEquals(12, ReplayGlobal.getInstance().getServerId());

        // a task without its required keys is refused with an empty task id
        JSONObject refused = callSync("requestGenerateHighlightTask", json("processConfig", json("roleId", "r")));
        // A refusal still answers code 0; it shows only as empty data.
        assertEquals(0, refused.getInt("code"));
        assertEquals("", refused.getString("data"));
    }

    @Test
    public void anUnknownTaskAndNoPendingVideosAnswerEmpty() throws Exception {
        // An unknown task, no pending videos and no support all answer with empty values, not an
        // error code.
        assertEquals("", callSync("requestTraceId", json("taskId", "task-1")).getString("data"));
        assertEquals("[]", callSync("requestLastPendingHighlightVideo", json()).getString("data"));
        assertEquals(false, callSync("requestIsReplaySupport", json()).getBoolean("data"));
    }

    @Test
    public void shareGoesToTheShareModuleAndItsResultReachesTheEngine() throws Exception {
        // The share answers later, as a result event. hashTag is one comma-separated string.
        UNBridge.handleMsgFromUnity(message("requestShareHighlightVideo", json("localVideoPath", "/sdcard/hl.mp4",
                "aId", "alias-1", "shareId", "s-1", "serverId", 12, "roleId", "role-7", "hashTag", "win,mvp"), null).toString());
        JSONObject result = awaitEngine(m -> "requestShareHighlightVideoResult".equals(m.optString("eventName")))
                .getJSONObject("data");
        // the video share channel is not in this build: the share module says so
        assertNotEquals(0, result.getInt("code"));
    }
}
