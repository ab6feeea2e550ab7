package com.bytedance.ttgame.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The engine's voice message calls (VoiceModule, after registerVoice on tunnel_unity): recording
 * through the microphone (AudioRecord as Robolectric offers it), the upload to the local voice
 * server, and the translation of the uploaded voice.
 */
public class VoiceModuleTest extends EngineTestBase {

    @Before
    public void openGame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UnityPlayer.currentActivity = activity;
        assertEquals(0, callSync("registerVoice", json()).getInt("code"));
        assertEquals(0, callSync("requestInitIM", json("savePath", "", "playMode", 0, "expireTime", 600)).getInt("code"));
    }

    @After
    public void closeGame() throws Exception {
        callSync("requestRelease", json());
        UnityPlayer.currentActivity = null;
    }

    private static JSONObject record(Duration length) throws Exception {
        int before = events("requestFinishRecordResult").size();
        callSync("requestStartRecord", json("voiceLanguage", "en", "voiceRegion", "US"));
        awaitEngine(m -> "requestStartRecordResult".equals(m.optString("eventName")));
        // the recorder starts on its own thread; its clock starts there
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(length);
        callSync("requestStopRecord", json());
        awaitEngine(m -> {
            try {
                return events("requestFinishRecordResult").size() > before;
            } catch (Exception e) {
                return false;
            }
        });
        return events("requestFinishRecordResult").get(before).getJSONObject("data");
    }

    @Test
    public void recordUploadAndTranslate() throws Exception {
        JSONObject first = record(Duration.ofSeconds(2));
        assertEquals(0, first.getInt("code"));
        String voiceId = first.getString("voiceId");
        assertTrue(voiceId, voiceId.startsWith("v"));

        JSONObject second = record(Duration.ofSeconds(3));
        assertEquals(0, second.getInt("code"));
        assertTrue(!voiceId.equals(second.getString("voiceId")));

        JSONObject translated = call("requestTranslate", json("voiceId", voiceId, "translateLanguage", "fr"))
                .getJSONObject("data");
        assertEquals(0, translated.getInt("code"));
        assertEquals("voice " + voiceId + " in fr", translated.getString("voiceContent"));
        assertEquals(voiceId, translated.getString("voiceId"));
    }

    @Test
    public void tooShortRecordingAndUnknownVoiceAreRefused() throws Exception {
        JSONObject shortOne = record(Duration.ofMillis(300));
        assertEquals(-110103, shortOne.getInt("code"));

        JSONObject unknown = call("requestTranslate", json("voiceId", "nope", "translateLanguage", "fr"))
                .getJSONObject("data");
        assertEquals(-110203, unknown.getInt("code"));
        assertEquals(3, unknown.getInt("extraErrorCode"));
    }
}
