package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The recording job over tunnel_unity: prepare, start and stop of ScreenRecordModule. */
public class ScreenRecordingTest extends EngineTestBase {

    /**
     * Order matters: activity, then registerReplay, then init with role and server, then the
     * recorder choice.
     */
    @Before
    public void openGame() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, callSync("registerReplay", json()).getInt("code"));
        assertEquals(0, callSync("requestReplaySDKInit", json("data", json("roleId", "role-7", "serverId", 12))).getInt("code"));
        // the in-process recorder: no capture permission page
        Rocket.getInstance().getComponent(IScreenRecordService.class).setUsingInnerRecord(true);
    }

    @After
    public void closeGame() {
        // The service comes from Rocket's shared instance, so the flag is reset to keep later
        // tests on the default recorder.
        Rocket.getInstance().getComponent(IScreenRecordService.class).setUsingInnerRecord(false);
        UnityPlayer.currentActivity = null;
    }

    /**
     * Registers the same block count as total, free and available for the record directory, which
     * prepare checks. At 4096 bytes per block, 1,000,000 blocks is about 4.1 GB and 1000 blocks is
     * about 4 MB.
     */
    private static void freeSpace(int blocks) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "screen_record");
        ShadowStatFs.registerStats(dir, blocks, blocks, blocks);
    }

    /** The answer of this prepare: the engine keeps what earlier ones sent. */
    private static JSONObject prepare() throws Exception {
        // The engine's event list keeps every earlier prepare answer, so this one is at index
        // before.
        int before = prepared();
        UNBridge.handleMsgFromUnity(message("requestPrepareScreenRecord", json(), null).toString());
        awaitEngine(m -> prepared() > before);
        return events("requestPrepare").get(before).getJSONObject("data");
    }

    private static int prepared() {
        try {
            return events("requestPrepare").size();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * fps is 30; the caller picks quality. One test removes fps to see the start refused.
     */
    private static JSONObject config(int quality) {
        return json("quality", quality, "fps", 30, "audioEngineType", 0, "audioFilePath", "",
                "audioOffset", 0, "videoOffset", 0);
    }

    /** A whole round, recorded from the game's frames, is GameCaptureTest's. */
    @Test
    public void aPreparedRoundNeedsItsFps() throws Exception {
        freeSpace(1_000_000); // about 4 GB
        assertTrue(prepare().getBoolean("isGranted"));
        JSONObject noFps = config(2);
        noFps.remove("fps");
        // A start without fps is refused with a non-zero code.
        assertNotEquals(0, callSync("requestStartScreenRecord", json("data", noFps)).getInt("code"));
        // the prepared round ends unstarted (no result to send), as the next game finds it
        UNBridge.handleMsgFromUnity(message("requestStopScreenRecord", json(), null).toString());
        // Running the main looper lets the stop's posted work finish before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tooLittleStorageRefusesThePrepare() throws Exception {
        freeSpace(1000); // about 4 MB, under the 3 GB the recorder needs
        assertFalse(prepare().getBoolean("isGranted"));
    }
}
