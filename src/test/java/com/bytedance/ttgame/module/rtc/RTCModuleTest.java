package com.bytedance.ttgame.module.rtc;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's real-time voice calls (RTCModule, after registerRTC on tunnel_unity), on the RTC
 * engine stand-in: a room is joined and left, local and remote audio muted, volumes, range audio
 * and the token set.
 */
public class RTCModuleTest extends EngineTestBase {

    /**
     * Index into UnityPlayer.received() when the test began. Messages from earlier tests are
     * skipped.
     */
    private int start;

    @Before
    public void openGame() throws Exception {
        // Taken before registering, so events of this test's own setup are counted.
        start = UnityPlayer.received().size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UnityPlayer.currentActivity = activity;
        assertEquals(0, callSync("registerRTC", json()).getInt("code"));
        assertEquals(0, callSync("requestInitRtc", json("clientRole", 1)).getInt("code"));
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
    }

    /**
     * Asserts that the bridge call succeeded (code 0) and returns the engine's result from data. A
     * failure message shows the whole answer.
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
    public void joinTalkAndLeave() throws Exception {
        // the range settings come before the join
        assertEquals(0, sync("requestEnableRangeAudio", json("enable", true)));
        assertEquals(0, sync("requestConfigTeamId", json("teamId", "team_7")));

        // The answer is not checked here; the join's outcome arrives as the requestJoinRoomResult
        // event.
        callSync("requestJoinRoom", json("roomId", "room_1", "uid", "player_1", "token", "tk_1"));
        JSONObject joined = event("requestJoinRoomResult", 0);
        assertEquals(0, joined.getInt("code"));
        assertEquals("room_1", joined.getString("roomId"));
        assertEquals("player_1", joined.getString("userId"));

        assertEquals(0, sync("requestSetAudioSendMode", json("mode", 1)));
        assertEquals(0, sync("requestSetAudioRecvMode", json("mode", 2)));
        assertEquals(0, sync("requestUpdateAudioRecvRange", json("minRange", 10, "maxRange", 100)));
        assertEquals(0, sync("requestUpdateSelfPosition", json("x", 1, "y", 2, "z", 3)));
        assertEquals(0, sync("requestMuteLocalAudioStream", json("mute", true)));
        assertEquals(0, sync("requestMuteRemoteAudioStream", json("uid", "player_2", "mute", true)));
        assertEquals(0, sync("requestMuteAllRemoteAudioStreams", json("mute", true)));
        assertEquals(0, sync("requestAdjustRecordingSignalVolume", json("volume", 150)));
        assertEquals(0, sync("requestAdjustPlaybackSignalVolume", json("volume", 80)));
        assertEquals(0, sync("requestUpdateToken", json("token", "tk_2")));

        // out of range: the engine refuses
        assertEquals(-2, sync("requestAdjustRecordingSignalVolume", json("volume", 500)));
        // A minimum above the maximum is refused with -2, like a volume of 500.
        assertEquals(-2, sync("requestUpdateAudioRecvRange", json("minRange", 100, "maxRange", 10)));

        // The leave's outcome is read from its event, not from the call's answer.
        sync("requestLeaveRoom", json());
        assertEquals(0, event("requestLeaveRoomResult", 0).getInt("code"));
        // outside of a room the room calls fail
        assertEquals(-1, sync("requestUpdateSelfPosition", json("x", 1, "y", 2, "z", 3)));
    }

    @Test
    public void emptyRoomIdIsAJoinError() throws Exception {
        callSync("requestJoinRoom", json("roomId", "", "uid", "player_1", "token", "tk_1"));
        JSONObject refused = event("requestJoinRoomResult", 0);
        // An empty room id fails the join with -360100, and the event carries -11 as
        // extraErrorCode.
        assertEquals(-360100, refused.getInt("code"));
        assertEquals(-11, refused.getInt("extraErrorCode"));
    }
}
