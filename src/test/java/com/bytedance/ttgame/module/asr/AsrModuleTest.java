package com.bytedance.ttgame.module.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import java.time.Duration;

/**
 * The engine's speech recognition calls (AsrModule, after registerASR on tunnel_unity): the
 * engine is made from the remote settings' recognition cluster; a recording is recognized by
 * the engine stand-in and its voice uploaded to the local voice server.
 */
public class AsrModuleTest extends EngineTestBase {

    private int start;

    @Before
    public void openGame() throws Exception {
        start = UnityPlayer.received().size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UnityPlayer.currentActivity = activity;
        assertEquals(0, callSync("registerASR", json()).getInt("code"));
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
    }

    /** The index-th event of this name since the test began. */
    private JSONObject event(String name, int index) throws Exception {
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
    public void initRecordAndUploadTwice() throws Exception {
        // the engine is made from the settings the SDK fetched at start (no cluster named: the default)
        callSync("requestASRInit", json("playMode", 0, "language", 1));
        assertEquals("Init Engine Success", event("requestInitResult", 0).getString("message"));

        String[] voiceIds = new String[2];
        for (int i = 0; i < 2; i++) {
            callSync("requestASRStartRecord", json());
            assertEquals("start record voice", event("requestStartRecordResult", i).getString("message"));
            event("requestStartEngineResult", i);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            callSync("requestASRStopRecord", json());
            JSONObject result = event("requestFinalTranslateResult", i);
            assertTrue(result.toString(), result.getString("voiceId").startsWith("v"));
            assertEquals("", result.getString("translateResult"));
            voiceIds[i] = result.getString("voiceId");
        }

        // the recognized voices play back from the local store, one after the other (1 s each)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Thread.sleep(300);
        callSync("requestASRStartPlayVoice", json("voiceIds", "[\"" + voiceIds[0] + "\",\"" + voiceIds[1] + "\"]"));
        assertEquals(voiceIds[0], event("requestStartPlayResult", 0).getString("voiceId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(voiceIds[0], event("requestFinishPlayResult", 0).getString("voiceId"));
        assertEquals(voiceIds[1], event("requestStartPlayResult", 1).getString("voiceId"));
        callSync("requestASRStopPlayVoice", json());
        callSync("requestASRUnInit", json());
    }

    @Test
    public void aCancelledMicrophoneRequestFailsTheRecord() throws Exception {
        callSync("requestASRInit", json("playMode", 0, "language", 1));
        event("requestInitResult", 0);
        Activity game = UnityPlayer.currentActivity;
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        callSync("requestASRStartRecord", json());
        Intent asked = shadowOf(game).getNextStartedActivity();
        ProxyPermissionActivity proxy = Robolectric.buildActivity(ProxyPermissionActivity.class, asked).setup().get();

        // the system cancels the request: no permission comes back
        proxy.onRequestPermissionsResult(10011, new String[0], new int[0]);
        assertEquals(-112011, event("requestStartRecordResult", 0).getInt("code"));
        callSync("requestASRUnInit", json());
    }
}
