package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.ttgame.module.screenrecord.api.VideoDownloadStatus;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The processing side of replay (RecordProcessService) reached by the engine over tunnel_unity
 * after registerReplay: highlight tasks with their trace ids, and video downloads by alias id.
 */
public class RecordProcessServiceTest extends EngineTestBase {

    @Before
    public void openGame() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, callSync("registerReplay", json()).getInt("code"));
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
    }

    private static void send(String callName, JSONObject data) {
        UNBridge.handleMsgFromUnity(message(callName, data, null).toString());
    }

    private static JSONObject event(String name) throws Exception {
        return awaitEngine(m -> name.equals(m.optString("eventName"))).getJSONObject("data");
    }

    private static String task(String videoPath) throws Exception {
        return callSync("requestGenerateHighlightTask", json("processConfig", json("infoJson", "{}",
                "processType", 1, "serverId", 12, "roleId", "role-7", "videoPath", videoPath,
                "uploadMaxSpeed", 0))).getString("data");
    }

    @Test
    public void highlightTasksHaveTheirOwnTraceIdsAndAMissingVideoIsReported() throws Exception {
        String first = task("/sdcard/none-1.mp4");
        String second = task("/sdcard/none-2.mp4");
        assertNotEquals(first, second);
        String trace1 = callSync("requestTraceId", json("taskId", first)).getString("data");
        String trace2 = callSync("requestTraceId", json("taskId", second)).getString("data");
        assertFalse(trace1.isEmpty());
        assertNotEquals(trace1, trace2);

        send("requestProcessHighlightVideos", json("taskId", first));
        assertEquals(-120006, event("requestProcessHighlightVideosResult" + first).getInt("code"));

        assertTrue(callSync("setUploadMaxSpeed", json("speed", 200, "taskId", second)).getBoolean("data"));
        assertFalse(callSync("setUploadMaxSpeed", json("speed", 200, "taskId", "no-such-task")).getBoolean("data"));

        // pause, resume and delete act on the task; a deleted task has no trace id and is unknown
        assertTrue(callSync("pauseTaskWithTaskId", json("taskId", second)).getBoolean("data"));
        assertTrue(callSync("resumeTaskWithTaskId", json("taskId", second)).getBoolean("data"));
        assertTrue(callSync("deleteTaskWithTaskId", json("taskId", second)).getBoolean("data"));
        assertEquals("", callSync("requestTraceId", json("taskId", second)).getString("data"));
        send("requestProcessHighlightVideos", json("taskId", second));
        assertEquals(-120008, event("requestProcessHighlightVideosResult" + second).getInt("code"));
    }

    @Test
    public void downloadCallsOfOneAliasReachOneHandler() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File kept = new File(dir, "alias-1.mp4");
        Files.write(kept.toPath(), "round one frames".getBytes("UTF-8"));
        JSONObject one = json("aliasId", "alias-1", "maxSpeed", 0, "parentPath", dir.getAbsolutePath(), "fileName", "alias-1.mp4");
        JSONObject two = json("aliasId", "alias-2", "maxSpeed", 0, "parentPath", dir.getAbsolutePath(), "fileName", "alias-2.mp4");

        JSONObject info = new JSONObject(callSync("queryVideoDownloadInfo", json("data", one)).getString("data"));
        assertEquals(VideoDownloadStatus.DOWNLOAD_SUCCESS, info.getInt("status"));
        assertEquals(kept.getAbsolutePath(), info.getString("filePath"));

        // the video server holds no alias-2: its download fails on the subscribed event
        send("videoDownloadSubscribe", json("data", two));
        send("videoDownloadStart", json("data", two));
        assertEquals(-121004, event("videoDownloadOnFailedalias-2").getInt("code"));

        send("videoDownloadSubscribe", json("data", one));
        send("videoDownloadDelete", json("data", one));
        assertEquals(VideoDownloadStatus.DOWNLOAD_DELETE, event("videoDownloadOnDeletedalias-1").getInt("status"));
        assertFalse(kept.exists());
    }
}
