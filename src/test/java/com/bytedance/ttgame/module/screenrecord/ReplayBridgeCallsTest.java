package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.game.showmaker.impl.cloud.TaskRegistry;
import com.bytedance.game.showmaker.lib.common.MakerSettingsManager;
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.module.screenrecord.api.VideoDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.ShareErrorCode;
import com.bytedance.ttgame.record.video.GameCaptureTest;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.ReplayVideoRoutes;

/**
 * Engine calls of the replay bridge over tunnel_unity after registerReplay that the other replay
 * tests leave out: the switches the settings give, the pause and resume of the cloud record's
 * polling and the jobs a former run left, the share behind, the collection ranges the local
 * server cuts, the web traffic, a download without listener and the media editor's calls.
 */
public class ReplayBridgeCallsTest extends EngineTestBase {

    private JSONObject settings;

    @Before
    public void openGame() throws Exception {
        settings = MakerSettingsManager.getSettings();
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, callSync("registerReplay", json()).getInt("code"));
        assertEquals(0, callSync("requestReplaySDKInit", json("data", json("roleId", "role-7", "serverId", 12))).getInt("code"));
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
        ReplayVideoRoutes.clear();
        MakerSettingsManager.onSettingsUpdated(settings);
    }

    private static void send(String callName, JSONObject data) {
        UNBridge.handleMsgFromUnity(message(callName, data, null).toString());
    }

    private static JSONObject event(String name) throws Exception {
        return awaitEngine(m -> name.equals(m.optString("eventName"))).getJSONObject("data");
    }

    @Test
    public void theSwitchesFollowTheSettings() throws Exception {
        assertFalse(callSync("enableAudioRealTime", json()).getBoolean("data"));
        assertTrue(callSync("isSupportInnerRecord", json()).getBoolean("data"));
        MakerSettingsManager.onSettingsUpdated(json("opt_audio_real_time", 1, "record", json("disable_inner_record", true)));
        assertTrue(callSync("enableAudioRealTime", json()).getBoolean("data"));
        assertFalse(callSync("isSupportInnerRecord", json()).getBoolean("data"));
        // no native audio hook in this build; behind share needs the toutiao channel
        assertFalse(callSync("isBDAudioRecordEnable", json()).getBoolean("data"));
        assertFalse(callSync("requestReplayShareBehindEnable", json()).getBoolean("data"));
    }

    @Test
    public void anAndroid12RecordStartsWithAFullConfigOnly() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "screen_record");
        ShadowStatFs.registerStats(dir, 1_000_000, 1_000_000, 1_000_000);
        GameCaptureTest.offerEncoderService(RuntimeEnvironment.getApplication());
        Rocket.getInstance().getComponent(IScreenRecordService.class).setUsingInnerRecord(true);
        try {
            send("requestPrepareScreenRecord", json());
            assertTrue(event("requestPrepare").getBoolean("isGranted"));
            JSONObject config = json("quality", 1, "fps", 30, "audioEngineType", 0, "audioFilePath", "",
                    "audioOffset", 0, "videoOffset", 0);
            JSONObject noAudioPath = new JSONObject(config.toString());
            noAudioPath.remove("audioFilePath");
            assertNotEquals(0, callSync("requestStartScreenRecordInAndroid12", json("data", noAudioPath)).getInt("code"));
            assertFalse(callSync("requestStartScreenRecordInAndroid12", json("data", config)).getString("data").isEmpty());
            GameCaptureTest.playFrames(10);
            send("requestStopScreenRecord", json());
            assertEquals(0, event("requestStopScreenRecordResult").getInt("code"));
        } finally {
            Rocket.getInstance().getComponent(IScreenRecordService.class).setUsingInnerRecord(false);
        }
    }

    @Test
    public void aShareBehindIsRefusedOutsideTheToutiaoChannel() throws Exception {
        send("requestShareHighlightVideoBehind", json("localVideoPath", "/sdcard/hl-1.mp4", "aId", "aid-5", "title", "mvp",
                "shareId", "share-5", "serverId", 12, "roleId", "role-7", "hashTag", "win,mvp", "anchor", false));
        assertEquals(ShareErrorCode.ERROR_BEHIND_NOT_TOUTIAO, event("requestShareHighlightVideoBehindResultaid-5").getInt("code"));
    }

    @Test
    public void cloudPollingPausesResumesAndALastRunsJobIsFetched() throws Exception {
        String first = cloudTask("battle-1");
        send("requestProcessHighlightCloudVideos", json("taskId", first));
        awaitEngine(m -> ("processHighlightCloudVideosProgress" + first).equals(m.optString("eventName")));
        Thread.sleep(100);
        assertTrue(callSync("cloudRecordTaskPause", json()).getBoolean("data"));
        assertTrue(callSync("cloudRecordTaskResume", json()).getBoolean("data"));
        assertEquals(1, event("requestProcessHighlightCloudVideosResult" + first).getJSONArray("arrVideoRetInfo").length());

        // the run ends while the server makes a second video: the next run fetches it again
        String second = cloudTask("battle-2");
        send("requestProcessHighlightCloudVideos", json("taskId", second));
        awaitEngine(m -> ("processHighlightCloudVideosProgress" + second).equals(m.optString("eventName")));
        Thread.sleep(100);
        assertTrue(callSync("cloudRecordTaskPause", json()).getBoolean("data"));
        TaskRegistry.getInstance().remove(second);
        assertEquals("[\"" + second + "\"]", callSync("requestLastPendingHighlightCloudVideo", json()).getString("data"));
        JSONObject made = event("requestLastPendingHighlightCloudVideoResult" + second);
        assertEquals("battle-2", made.getJSONArray("arrVideoRetInfo").getJSONObject(0).getString("battleId"));
        // nothing is left to poll
        assertFalse(callSync("cloudRecordTaskResume", json()).getBoolean("data"));
        assertFalse(callSync("cloudRecordTaskPause", json()).getBoolean("data"));
        assertEquals("[]", callSync("requestLastPendingHighlightCloudVideo", json()).getString("data"));
    }

    private static String cloudTask(String battleId) throws Exception {
        return callSync("requestGenerateCloudRecordTask", json("processConfig", json("roleId", "role-7",
                "serverId", 12, "battleId", battleId, "infoJson", "{\"kills\":3}", "gameVersion", "1.2"))).getString("data");
    }

    @Test
    public void aCollectionHasTheServersRangesAndAnotherCutHasNone() throws Exception {
        // a 10 s MP4: ftyp, moov with its mvhd (timescale 1000, duration 10000), mdat
        ByteBuffer b = ByteBuffer.allocate(2000).putInt(16).put("ftypisom".getBytes("US-ASCII")).putInt(0);
        b.putInt(116).put("moov".getBytes("US-ASCII")).putInt(108).put("mvhd".getBytes("US-ASCII"));
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(10000).position(132);
        b.putInt(2000 - 132).put("mdat".getBytes("US-ASCII"));
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "round-8.mp4");
        Files.write(video.toPath(), b.array());

        String collection = highlightTask(7, video);
        send("requestIsExistCollectionRanges", json("taskId", collection));
        JSONObject found = event("requestIsExistCollectionRangesResult" + collection);
        assertEquals(found.toString(), 0, found.getInt("code"));
        assertTrue(found.getBoolean("exist"));
        JSONObject range = found.getJSONArray("rangeList").getJSONObject(0);
        assertEquals(10.0, range.getDouble("endTime"), 0.001);
        assertTrue(range.getString("info").endsWith("-0"));
        assertEquals(found.getString("aliasId"), range.getString("aliasId"));

        String ai = highlightTask(2, video);
        send("requestIsExistCollectionRanges", json("taskId", ai));
        JSONObject none = event("requestIsExistCollectionRangesResult" + ai);
        assertFalse(none.getBoolean("exist"));
        assertEquals(0, none.getJSONArray("rangeList").length());

        // a task not processed yet has sent nothing it measured: no success, code 0
        send("requestGetWebTraffic", json("taskId", ai, "funcType", 1));
        JSONObject traffic = event("requestGetWebTrafficResult" + ai);
        assertFalse(traffic.getBoolean("succ"));
        assertEquals(0, traffic.getInt("code"));
    }

    private static String highlightTask(int processType, File video) throws Exception {
        return callSync("requestGenerateHighlightTask", json("processConfig", json("infoJson", "{\"moments\":[{\"ts\":4}]}",
                "processType", processType, "serverId", 12, "roleId", "role-7", "videoPath", video.getAbsolutePath(),
                "uploadMaxSpeed", 0))).getString("data");
    }

    @Test
    public void anUnsubscribedDownloadSendsNoEvent() throws Exception {
        JSONObject file = json("aliasId", "alias-3", "maxSpeed", 0,
                "parentPath", RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(), "fileName", "alias-3.mp4");
        send("videoDownloadSubscribe", json("data", file));
        send("videoDownloadUnSubscribe", json("data", file));
        send("videoDownloadStart", json("data", file));
        String failed = "\"status\":" + VideoDownloadStatus.DOWNLOAD_FAILED;
        for (int i = 0; i < 100 && !callSync("queryVideoDownloadInfo", json("data", file)).optString("data").contains(failed); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(callSync("queryVideoDownloadInfo", json("data", file)).optString("data").contains(failed));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events("videoDownloadOnFailedalias-3").isEmpty());
    }

    @Test
    public void theMediaEditorsCallsAnswerItsAbsence() throws Exception {
        JSONObject info = json("videoList", new JSONArray().put(json("filePath", "/sdcard/a.mp4")), "outputInfo", json("fps", 30));
        assertFalse(callSync("requestSimpleComplexProcessV2", json("processInfo", info)).getString("data").isEmpty());
        JSONObject complex = callSync("requestSimpleComplexProcess", json("videoList", info.getJSONArray("videoList"),
                "bgmList", new JSONArray().put(json("filePath", "/sdcard/bgm.mp3", "volume", 0.5)), "outputInfo", json("fps", 30)));
        assertFalse(complex.toString(), complex.getString("data").isEmpty());
        assertFalse(callSync("requestSimpleStickVideo", json("videoPath", "/sdcard/a.mp4",
                "stickerList", new JSONArray().put(json("stickerType", 1, "text", "MVP")))).getString("data").isEmpty());
        // each ends in the "not in this build" error (other error, -129999), not a crash
        for (String result : new String[]{"requestSimpleComplexProcessResultV2", "requestSimpleComplexProcessResult",
                "requestSimpleStickVideoResult"}) {
            JSONObject answer = event(result);
            assertEquals(-129999, answer.getInt("code"));
            assertEquals("the media editor is not in this build", answer.getString("extraErrorMessage"));
        }
    }
}
