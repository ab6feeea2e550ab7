package com.bytedance.ttgame.module.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's game voice calls (GameRTCModule, after registerGameRTC on tunnel_unity), on the
 * RTC engine stand-in: rooms with range audio, microphone and speaker, voice effects and a
 * recording to a file.
 */
public class GameRTCModuleTest extends EngineTestBase {

    /**
     * Index into UnityPlayer.received() when the test began. Messages from earlier tests are
     * skipped.
     */
    private int start;

    @Before
    public void openGame() throws Exception {
        // Taken before registering, so events raised by this test's own setup are counted.
        start = UnityPlayer.received().size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Record-audio permission is granted before the module is registered and the engine
        // initialised.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UnityPlayer.currentActivity = activity;
        assertEquals(0, callSync("registerGameRTC", json()).getInt("code"));
        // The init answer is not checked; the calls below assert their own results.
        callSync("InitGameRTCEngine", json("config", "{\"AppID\":\"rtc_10001\"}", "parameter", ""));
    }

    @After
    public void closeGame() throws Exception {
        // The engine is released after each test, so the next test starts a fresh one.
        callSync("Release", json());
        UnityPlayer.currentActivity = null;
    }

    /**
     * Asserts that the bridge call itself succeeded (code 0) and returns the engine's own result
     * from data. A failure message shows the whole answer.
     */
    private static int sync(String callName, JSONObject data) throws Exception {
        JSONObject answer = callSync(callName, data);
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        return answer.getInt("data");
    }

    /** The index-th event of this name since the test began. */
    private JSONObject event(String name, int index) throws Exception {
        // Waits until at least index + 1 events of this name have arrived.
        awaitEngine(m -> since(name).size() > index);
        return since(name).get(index).getJSONObject("data");
    }

    private List<JSONObject> since(String name) {
        List<JSONObject> out = new ArrayList<>();
        List<UnityPlayer.Message> all = UnityPlayer.received();
        for (UnityPlayer.Message m : all.subList(start, all.size())) {
            try {
                JSONObject json = new JSONObject(m.text);
                if ("event".equals(json.optString("type")) && name.equals(json.optString("eventName"))) {
                    out.add(json);
                }
            } catch (JSONException e) {
                // not a bridge message
            }
        }
        return out;
    }

    @Test
    public void twoRoomsRangeAudioAndRecording() throws Exception {
        // without a token the join is refused, and there is no room to leave
        assertEquals(0, sync("JoinRoom", json("roomID", "r9", "userID", "p9", "token", "", "roomConfig", "{\"RoomType\":0}")));
        // The refused join is event 0, so the later joins below are events 1 and 2.
        assertEquals(-1000, event("OnJoinRoomResultEventHandler", 0).getInt("errorCode"));
        assertEquals(-1, sync("LeaveRoom", json("roomID", "r9")));

        String world = "{\"RoomType\":1,\"EnableRangeAudio\":true,\"EnableSpatialAudio\":true}";
        assertEquals(0, sync("JoinRoom", json("roomID", "world_1", "userID", "p1", "token", "tk", "roomConfig", world)));
        assertEquals(0, sync("JoinRoom", json("roomID", "team_1", "userID", "p1", "token", "tk", "roomConfig", "{\"RoomType\":0}")));
        assertEquals(0, event("OnJoinRoomResultEventHandler", 1).getInt("errorCode"));
        assertEquals(0, event("OnJoinRoomResultEventHandler", 2).getInt("errorCode"));

        assertEquals(0, sync("UpdateReceiveRange", json("roomID", "world_1", "range", "{\"Min\":5,\"Max\":50}")));
        assertEquals(0, sync("UpdatePosition", json("roomID", "world_1", "pos", "{\"X\":1,\"Y\":2,\"Z\":3}")));
        // the team room has no range audio
        assertEquals(-1, sync("UpdatePosition", json("roomID", "team_1", "pos", "{\"X\":1,\"Y\":2,\"Z\":3}")));

        assertEquals(0, sync("EnableMicrophone", json("roomID", "team_1", "enable", true)));
        assertEquals(1, event("OnMicrophoneEnabledEventHandler", 0).getInt("enable"));
        assertEquals(0, sync("EnableSpeakerphone", json("roomID", "team_1", "enable", false)));
        assertEquals(0, event("OnSpeakerphoneEnabledEventHandler", 0).getInt("enable"));
        assertEquals(0, sync("SetVoiceChangerType", json("voiceChanger", 1)));
        assertEquals(0, sync("SetRemoteAudioPlaybackVolume", json("roomID", "team_1", "userID", "p2", "volume", 90)));

        File dir = new File(UnityPlayer.currentActivity.getCacheDir(), "rtc_rec");
        assertEquals(0, sync("StartFileRecording", json("recordConfig", "{\"dirPath\":\"" + dir.getAbsolutePath() + "\",\"fileType\":1}")));
        // Gives the recorder time to write audio before it is stopped.
        Thread.sleep(300);
        sync("StopFileRecording", json());
        // Runs the work posted to the main looper, so the stop completes before the directory is
        // listed.
        shadowOf(Looper.getMainLooper()).idle();
        File[] files = dir.listFiles();
        // Exactly one file must exist, and it must be a .wav.
        assertTrue(files != null && files.length == 1 && files[0].getName().endsWith(".wav"));

        assertEquals(0, sync("LeaveRoom", json("roomID", "team_1")));
        assertEquals("team_1", event("OnLeaveRoomEventHandler", 0).getString("roomID"));
    }
}
