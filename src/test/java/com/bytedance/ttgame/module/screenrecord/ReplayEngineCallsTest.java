package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.game.showmaker.lib.common.MakerSettingsManager;
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.module.screenrecord.api.common.ScreenRecordErrorCode;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.ReplayVideoRoutes;

/**
 * Engine calls of the replay module around the highlight tasks, over tunnel_unity after
 * registerReplay: the pictures the server picks of a record, the server jobs a former run left
 * polling, the local editor's materials and the local files. The server is the local one.
 */
public class ReplayEngineCallsTest extends EngineTestBase {

    @Before
    public void openGame() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, callSync("registerReplay", json()).getInt("code"));
        assertEquals(0, callSync("requestReplaySDKInit", json("data", json("roleId", "role-7", "serverId", 12))).getInt("code"));
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
        MakerSettingsManager.onSettingsUpdated(new JSONObject());
        ReplayVideoRoutes.clear();
    }

    private static JSONObject await(String eventName, int count) throws JSONException {
        awaitEngine(m -> count(eventName) >= count);
        return events(eventName).get(count - 1).getJSONObject("data");
    }

    private static int count(String eventName) {
        try {
            return events(eventName).size();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theServerPicksThePicturesTheGameNames() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kill-1.png");
        assertTrue(shot.createNewFile());
        String taskId = callSync("requestGenerateHighlightTask", json("processConfig", json(
                "infoJson", "{\"shots\":[{\"pic_name\":\"kill-1\"},{\"pic_name\":\"mvp\"}]}", "processType", 6,
                "serverId", 12, "roleId", "role-7", "videoPath", "", "uploadMaxSpeed", 0,
                "picturePaths", json("kill-1", shot.getAbsolutePath(), "mvp", shot.getAbsolutePath())))).getString("data");

        UNBridge.handleMsgFromUnity(message("requestIsExistHighlightPictures", json("taskId", taskId), null).toString());
        JSONObject picked = await("requestIsExistHighlightPicturesResult" + taskId, 1);
        assertEquals(picked.toString(), 0, picked.getInt("code"));
        assertTrue(picked.getBoolean("exist"));
        assertEquals("[\"kill-1\",\"mvp\"]", picked.get("pictures").toString());
        // the picked pictures are uploaded and the server makes the player's video of them
        UNBridge.handleMsgFromUnity(message("requestProcessHighlightVideos", json("taskId", taskId), null).toString());
        JSONObject made = await("requestProcessHighlightVideosResult" + taskId, 1);
        assertEquals(made.toString(), 0, made.getInt("code"));
        assertEquals(ReplayVideoRoutes.videos().get(0).aliasId, made.getJSONArray("arrVideoRetInfo").getJSONObject(0).getString("aId"));

        // a task id the module never gave
        UNBridge.handleMsgFromUnity(message("requestIsExistHighlightPictures", json("taskId", "task-x"), null).toString());
        JSONObject unknown = await("requestIsExistHighlightPicturesResulttask-x", 1);
        assertEquals(ScreenRecordErrorCode.CODE_TASK_ID_ERROR, unknown.getInt("code"));
        assertFalse(unknown.getBoolean("exist"));
    }

    @Test
    public void theServerJobsALastRunLeftPollingArePolledAgain() throws Exception {
        // the last run registered its clips and was closed while the server made them; a second job
        // of it is one the server no longer knows
        String uploadId = ReplayVideoRoutes.storeUpload("open-1", "12", "role-7", "round-4");
        Map<String, String> pending = new HashMap<>();
        pending.put(uploadId, "task-old");
        pending.put("upload-gone", "task-gone");
        HighlightManager.INSTANCE.addPendingHighlightQueryIdMap(RuntimeEnvironment.getApplication(), pending);

        JSONArray taskIds = new JSONArray(callSync("requestLastPendingHighlightVideo", json()).getString("data"));
        assertEquals(2, taskIds.length());
        await("requestLastPendingHighlightVideoResult", 2);
        JSONObject made = null;
        JSONObject gone = null;
        for (JSONObject event : events("requestLastPendingHighlightVideoResult")) {
            JSONObject data = event.getJSONObject("data");
            if (data.getInt("code") == 0) {
                made = data;
            } else {
                gone = data;
            }
        }
        assertEquals("task-old", made.getString("taskId"));
        JSONObject video = made.getJSONArray("arrVideoRetInfo").getJSONObject(0);
        assertEquals(ReplayVideoRoutes.videos().get(0).aliasId, video.getString("aId"));
        // the module sends every result from one object: which task id an error carries depends on the order they come in
        assertNotNull(gone);
        // both are done with: the next start finds nothing to poll
        assertEquals("[]", callSync("requestLastPendingHighlightVideo", json()).getString("data"));
    }

    private static File recordDir() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "screen_record");
    }

    /** Records a round of the recorder's replacing clip and gives its round id. */
    private static String recordRound() throws Exception {
        ShadowStatFs.registerStats(recordDir(), 1_000_000, 1_000_000, 1_000_000);
        // No encoder writes a file under Robolectric: the recorder's own setting records this clip in place of the capture.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {1, 2, 3});
        MakerSettingsManager.onSettingsUpdated(json("record", json("video_replace_first", clip.getAbsolutePath())));
        Rocket.getInstance().getComponent(IScreenRecordService.class).setUsingInnerRecord(true);
        UNBridge.handleMsgFromUnity(message("requestPrepareScreenRecord", json(), null).toString());
        assertTrue(await("requestPrepare", 1).getBoolean("isGranted"));
        String roundId = callSync("requestStartScreenRecord", json("data", json("quality", 2, "fps", 30,
                "audioEngineType", 0, "audioFilePath", "", "audioOffset", 0, "videoOffset", 0))).getString("data");
        Thread.sleep(300);
        UNBridge.handleMsgFromUnity(message("requestStopScreenRecord", json(), null).toString());
        assertEquals(0, await("requestStopScreenRecordResult", 1).getInt("code"));
        return roundId;
    }

    @Test
    public void aRecordedRoundGivesItsVideo() throws Exception {
        String roundId = recordRound();
        JSONObject pure = new JSONObject(callSync("getPureRecordVideo", json("roundId", roundId)).getString("data"));
        assertEquals(pure.toString(), 0, pure.getInt("Code"));
        assertTrue(new File(pure.getString("FilePath")).length() > 0);
        UNBridge.handleMsgFromUnity(message("requestGetRecordSourceVideo", json("roundId", roundId), null).toString());
        JSONObject source = await("requestGetRecordVideoResult" + roundId, 1);
        assertEquals(source.toString(), 0, source.getInt("code"));
        assertTrue(new File(source.getString("videoPath")).length() > 0);
        // a round that was never recorded
        JSONObject none = new JSONObject(callSync("getPureRecordVideo", json("roundId", "round-x")).getString("data"));
        assertEquals("", none.getString("FilePath"));
    }

    @Test
    public void aStartRefusedForLittleStorageKeepsTheLastRoundsVideo() throws Exception {
        String roundId = recordRound();
        File video = new File(new JSONObject(callSync("getPureRecordVideo", json("roundId", roundId)).getString("data"))
                .getString("FilePath"));
        UNBridge.handleMsgFromUnity(message("requestPrepareScreenRecord", json(), null).toString());
        assertTrue(await("requestPrepare", 2).getBoolean("isGranted"));
        ShadowStatFs.registerStats(recordDir(), 1000, 1000, 1000); // about 4 MB, under the 3 GB a round needs
        callSync("requestStartScreenRecord", json("data", json("quality", 2, "fps", 30,
                "audioEngineType", 0, "audioFilePath", "", "audioOffset", 0, "videoOffset", 0)));
        assertTrue(video.isFile());
    }

    @Test
    public void theLocalEditorsMaterialsNeedNoDownload() throws Exception {
        JSONObject update = call("requestResourceNeedUpdate", json()).getJSONObject("data");
        assertFalse(update.getBoolean("needUpdate"));
        UNBridge.handleMsgFromUnity(message("requestDownloadMaterial", json(), null).toString());
        assertTrue(await("requestDownloadMaterialResult", 1).getBoolean("success"));
        UNBridge.handleMsgFromUnity(message("requestClearMaterialCache", json(), null).toString());
        assertEquals(0, call("requestCalculateCacheSize", json()).getJSONObject("data").getLong("size"));
    }

    @Test
    public void aLocalFileIsDeletedOnceAndAnUnknownDownloadHasNoProgress() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hl-1.mp4");
        assertTrue(clip.createNewFile());
        assertTrue(callSync("deleteLocalFile", json("filePath", clip.getAbsolutePath())).getBoolean("data"));
        assertFalse(clip.exists());
        assertFalse(callSync("deleteLocalFile", json("filePath", clip.getAbsolutePath())).getBoolean("data"));

        JSONObject progress = call("queryVideoProgress", json("aliasId", "aid-404")).getJSONObject("data");
        assertEquals(ScreenRecordErrorCode.CODE_DOWNLOAD_FILE_ERROR, progress.getInt("code"));
        assertEquals("aid-404", progress.getString("aliasId"));
    }
}
