package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.screenrecord.process.VideoEditorService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplayVideoRoutes;

/**
 * Highlight processing of a recorded video (HighlightProcessTask, PostRecordProcessor) from the
 * engine's calls over tunnel_unity after registerReplay: the key moments come from the video
 * server, the clips are cut by the editor service (ffmpeg stand-in), then made into highlights by
 * the server (AI) or on the device and saved to the server (CLIENT). The server is the local one.
 */
public class HighlightProcessTest extends EngineTestBase {
    private File video;

    @Before
    public void openGame() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, callSync("registerReplay", json()).getInt("code"));
        assertEquals(0, callSync("requestReplaySDKInit", json("data", json("roleId", "role-7", "serverId", 12))).getInt("code"));
        // a 10 s MP4 of 10000 bytes: ftyp, moov with its mvhd (timescale 1000, duration 10000), mdat
        ByteBuffer b = ByteBuffer.allocate(10000);
        // ftyp box of 16 bytes: size 4, type 4, brand "isom" 4, and a minor version of 0.
        b.putInt(16).put("ftypisom".getBytes("US-ASCII")).putInt(0);
        // moov of 8 + 108 = 116 bytes, holding only the mvhd.
        b.putInt(8 + 108).put("moov".getBytes("US-ASCII"));
        // mvhd: version and flags 0, creation and modification times 0, timescale 1000, duration
        // 10000, which is 10 s. The rest of its 108 bytes stay zero.
        b.putInt(108).put("mvhd".getBytes("US-ASCII")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(10000);
        // Skips to byte 132, the end of moov, leaving the tail of mvhd zeroed.
        b.position(16 + 116);
        // mdat fills the rest of the file: 10000 - 132 = 9868 bytes.
        b.putInt(10000 - b.position()).put("mdat".getBytes("US-ASCII"));
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "round-5.mp4");
        Files.write(video.toPath(), b.array());
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
        // Clears the local server's videos so no test sees another's.
        ReplayVideoRoutes.clear();
    }

    private interface AccountCall {
        void run(IAccountCallback<UserInfoResult> callback);
    }

    /** Makes the game's account call; answers whether it succeeded. */
    private static boolean account(AccountCall call) throws Exception {
        // Set from the callback, which may run on another thread. It stays null until answered.
        AtomicReference<Boolean> success = new AtomicReference<>();
        call.run(new IAccountCallback<UserInfoResult>() {
            @Override public void onSuccess(UserInfoResult result) { success.set(true); }
            @Override public void onFailed(UserInfoResult result) { success.set(false); }
        });
        awaitSet(success);
        // A callback that never came leaves null, which counts as failure.
        return Boolean.TRUE.equals(success.get());
    }

    private String task(int processType, String infoJson) throws Exception {
        return callSync("requestGenerateHighlightTask", json("processConfig", json("infoJson", infoJson,
                "processType", processType, "serverId", 12, "roleId", "role-7", "videoPath", video.getAbsolutePath(),
                "uploadMaxSpeed", 0))).getString("data");
    }

    /** Sends the engine's call and runs the editor service's commands until the answer event arrives. */
    private static JSONObject run(String callName, JSONObject data, String eventName) throws Exception {
        // The call is sent once; the loop below only drives the work it starts.
        UNBridge.handleMsgFromUnity(message(callName, data, null).toString());
        // Fails the test after 30 s without the answer event.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records started services without running them, so the editor service is
            // built here and its command delivered.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && VideoEditorService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(VideoEditorService.class, started).create().startCommand(0, 1);
            }
            if (!events(eventName).isEmpty()) {
                // Only the first event of this name is returned.
                return events(eventName).get(0).getJSONObject("data");
            }
            // Polls every 20 ms so the engine's threads can make progress.
            Thread.sleep(20);
        }
        throw new AssertionError("no " + eventName);
    }

    @Test
    public void theServerMakesHighlightsOfTheRecordedClips() throws Exception {
        String taskId = task(2, "{\"moments\":[{\"ts\":2},{\"ts\":7}]}");
        JSONObject moments = run("requestIsExistHighlightVideo", json("taskId", taskId),
                "requestIsExistHighlightVideoResult" + taskId);
        assertTrue(moments.toString(), moments.getBoolean("exist"));
        JSONObject range = moments.getJSONArray("rangeList").getJSONObject(0);
        // The range ends at 10 s, the duration written into the test video's mvhd.
        assertEquals(10.0, range.getDouble("endTime"), 0.001);

        JSONObject result = run("requestProcessHighlightVideos", json("taskId", taskId),
                "requestProcessHighlightVideosResult" + taskId);
        assertEquals(result.toString(), 0, result.getInt("code"));
        JSONArray videos = result.getJSONArray("arrVideoRetInfo");
        assertEquals(1, videos.length());
        String aliasId = videos.getJSONObject(0).getString("aId");
        assertEquals(taskId, videos.getJSONObject(0).getString("taskId"));
        assertTrue(videos.getJSONObject(0).getString("videoUrl").length() > 0);
        assertEquals(1, ReplayVideoRoutes.videos().size());
        assertEquals(aliasId, ReplayVideoRoutes.videos().get(0).aliasId);
        // The key-moment range and the made video share one alias id.
        assertEquals(range.getString("aliasId"), aliasId);

        // the engine downloads the made video by its alias id alone
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        JSONObject file = json("aliasId", aliasId, "maxSpeed", 0, "parentPath", dir.getAbsolutePath(), "fileName", "made.mp4");
        // Subscribes before the download starts, so the success event is delivered.
        UNBridge.handleMsgFromUnity(message("videoDownloadSubscribe", json("data", file), null).toString());
        JSONObject done = run("videoDownloadStart", json("data", file), "videoDownloadOnSuccess" + aliasId);
        assertEquals(new File(dir, "made.mp4").getAbsolutePath(), done.getString("filePath"));
        assertEquals(videos.getJSONObject(0).getString("videoUrl"), done.getString("url"));
        assertTrue(new File(dir, "made.mp4").length() > 0);
    }

    @Test
    public void aHighlightEditedOnTheDeviceIsSavedToTheServer() throws Exception {
        String taskId = task(3, "{\"moments\":[{\"ts\":4}]}");
        JSONObject result = run("requestProcessHighlightVideos", json("taskId", taskId),
                "requestProcessHighlightVideosResult" + taskId);
        assertEquals(result.toString(), 0, result.getInt("code"));
        JSONObject made = result.getJSONArray("arrVideoRetInfo").getJSONObject(0);
        assertTrue(new File(made.getString("localVideoPath")).length() > 0);
        // On the device path nothing reaches the server until requestSaveToServer.
        assertTrue(ReplayVideoRoutes.videos().isEmpty());
        JSONObject traffic = run("requestGetWebTraffic", json("taskId", taskId, "funcType", 1),
                "requestGetWebTrafficResult" + taskId);
        assertTrue(traffic.getBoolean("succ"));
        // The reported traffic equals the made file's size, within half a byte.
        assertEquals(new File(made.getString("localVideoPath")).length(), traffic.getDouble("traffic"), 0.5);
        // a finished task neither pauses nor resumes
        assertFalse(callSync("pauseTaskWithTaskId", json("taskId", taskId)).getBoolean("data"));
        assertFalse(callSync("resumeTaskWithTaskId", json("taskId", taskId)).getBoolean("data"));

        JSONObject saved = run("requestSaveToServer", json("taskId", taskId), "requestSaveToServerResult" + taskId);
        assertEquals(saved.toString(), 0, saved.getInt("code"));
        assertEquals(1, ReplayVideoRoutes.videos().size());
        assertEquals(made.getString("aId"), ReplayVideoRoutes.videos().get(0).aliasId);
    }

    @Test
    public void aRecordWithoutKeyMomentsIsRefusedByTheServer() throws Exception {
        // Empty infoJson means no key moments. The server refuses with -122001 and returns no
        // videos.
        String taskId = task(2, "");
        JSONObject result = run("requestProcessHighlightVideos", json("taskId", taskId),
                "requestProcessHighlightVideosResult" + taskId);
        assertEquals(result.toString(), -122001, result.getInt("code"));
        assertEquals(0, result.getJSONArray("arrVideoRetInfo").length());
    }

    @Test
    public void theLoggedInPlayersVideoIsInTheirListAndTheirsToDelete() throws Exception {
        IAccountService account = Rocket.getInstance().getComponent(IAccountService.class);
        // Logs in as a visitor; the logout in finally keeps later tests logged out.
        assertTrue(account(callback -> account.createVisitor(null, callback)));
        try {
            // The list is queried by the unique id from the config service.
            madeVideoOf(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        } finally {
            account(callback -> account.logout(RuntimeEnvironment.getApplication(), callback));
        }
    }

    private void madeVideoOf(String openId) throws Exception {
        String taskId = task(2, "{\"moments\":[{\"ts\":2}]}");
        JSONObject result = run("requestProcessHighlightVideos", json("taskId", taskId),
                "requestProcessHighlightVideosResult" + taskId);
        String aliasId = result.getJSONArray("arrVideoRetInfo").getJSONObject(0).getString("aId");

        JSONObject listed = call("requestVideoList", json("data", json("sdkOpenId", openId, "serverId", "12",
                "roleId", "role-7", "page", 1, "pageSize", 10))).getJSONObject("data");
        // Parsed from its string form, so videoList works whether it arrives as a string or as an
        // array.
        JSONArray videos = new JSONArray(listed.get("videoList").toString());
        assertEquals(1, videos.length());
        assertEquals(aliasId, videos.getJSONObject(0).getString("gAid"));
        JSONObject deleted = call("requestDeleteVideo", json("data", json("serverId", "12", "roleId", "role-7",
                "gAid", aliasId))).getJSONObject("data");
        assertEquals(deleted.toString(), 0, deleted.getInt("code"));
        // Deleting the only video leaves the server's list empty.
        assertTrue(ReplayVideoRoutes.videos().isEmpty());
    }
}
