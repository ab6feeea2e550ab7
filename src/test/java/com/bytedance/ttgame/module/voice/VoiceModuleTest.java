package com.bytedance.ttgame.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bytedance.ttgame.module.ProxyPermissionActivity;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import stubserver.VoiceRoutes;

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
        return eventAt("requestFinishRecordResult", before);
    }

    @Test
    public void recordUploadTranslateAndPlay() throws Exception {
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

        // the uploaded voices play from the local store, one after the other (1 s each)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Thread.sleep(300);
        String secondId = second.getString("voiceId");
        int started = events("requestStartPlayResult").size();
        int finished = events("requestFinishPlayResult").size();
        callSync("requestStartPlay", json("voiceIds", "[\"" + voiceId + "\",\"" + secondId + "\"]"));
        for (int i = 0; i < 2; i++) {
            // the player starts on its own thread; its clock starts there
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            eventAt("requestFinishPlayResult", finished + i);
        }
        assertEquals(voiceId, events("requestStartPlayResult").get(started).getJSONObject("data").getString("voiceId"));
        assertEquals(secondId, events("requestFinishPlayResult").get(finished + 1).getJSONObject("data").getString("voiceId"));
    }

    @Test
    public void downloadAndPlayVoicesOfTheServer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String voiceId = VoiceRoutes.addVoice("tos-audio/remote_1");
        int before = events("requestStartPlayResult").size();
        callSync("requestStartPlaySingleVoice", json("voiceId", voiceId));
        JSONObject started = eventAt("requestStartPlayResult", before);
        assertEquals(0, started.getInt("code"));
        assertEquals(voiceId, started.getString("voiceId"));

        // the downloaded voice is kept: its local path is known at once
        callSync("requestFetchLocalPath", json("data", json("voiceId", voiceId)));
        JSONObject path = awaitEngine(m -> "requestFetchLocalPathResult".equals(m.optString("eventName"))
                && voiceId.equals(m.optJSONObject("data").optString("voiceId"))).getJSONObject("data");
        assertEquals(0, path.getInt("code"));
        assertTrue(path.getString("localPath"), path.getString("localPath").endsWith(voiceId + ".wav"));

        // a voice the server doesn't know can't be downloaded
        callSync("requestStartPlaySingleVoice", json("voiceId", "v_unknown"));
        assertEquals(3, eventAt("requestStartPlayResult", before + 1).getInt("code"));
    }

    @Test
    public void aRecordingStartedRightAfterTheLastOneUploadsItsOwnFile() throws Exception {
        callSync("requestStartRecord", json("voiceLanguage", "en", "voiceRegion", "US"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        callSync("requestStopRecord", json());
        // the recorder is done on its own thread; the game starts the next recording at once
        Thread.sleep(1000);
        assertEquals(0, record(Duration.ofSeconds(2)).getInt("code"));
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

    @Test
    public void theLaterOfTwoFetchesIsAnsweredOffline() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // the game asks for a second voice before the first one's answer came
        callSync("requestFetchLocalPath", json("data", json("voiceId", VoiceRoutes.addVoice("tos-audio/remote_6"))));
        String later = VoiceRoutes.addVoice("tos-audio/remote_7");
        callSync("requestFetchLocalPath", json("data", json("voiceId", later)));

        JSONObject path = awaitEngine(m -> "requestFetchLocalPathResult".equals(m.optString("eventName"))
                && later.equals(m.optJSONObject("data").optString("voiceId"))).getJSONObject("data");
        assertEquals(3, path.getInt("code"));
    }

    @Test
    public void aFetchAnsweredBeforeTheLaterOneIsNotTheLaterOnesAnswer() throws Exception {
        // the game asks for a voice the server doesn't know, then for one it knows
        callSync("requestFetchLocalPath", json("data", json("voiceId", "v_gone")));
        String later = VoiceRoutes.addVoice("tos-audio/remote_8");
        callSync("requestFetchLocalPath", json("data", json("voiceId", later)));

        JSONObject path = awaitEngine(m -> "requestFetchLocalPathResult".equals(m.optString("eventName"))
                && later.equals(m.optJSONObject("data").optString("voiceId"))).getJSONObject("data");
        assertEquals(0, path.getInt("code"));
    }

    /** Plays a voice of the server; gives the requestStartPlayResult data that follows. */
    private static JSONObject startPlaying(String voiceId) throws Exception {
        int before = events("requestStartPlayResult").size();
        callSync("requestStartPlaySingleVoice", json("voiceId", voiceId));
        return eventAt("requestStartPlayResult", before);
    }

    /** Waits for the test's event of this name and index; gives its data. */
    private static JSONObject eventAt(String name, int index) throws Exception {
        awaitEngine(m -> {
            try {
                return events(name).size() > index;
            } catch (Exception e) {
                return false;
            }
        });
        return events(name).get(index).getJSONObject("data");
    }

    @Test
    public void aVoiceThePlayerCannotReadReportsAPlayError() throws Exception {
        // no media info: the player can't read the downloaded audio, so its prepare fails
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        String voiceId = VoiceRoutes.addVoice("tos-audio/remote_4");
        int before = events("requestStartPlayResult").size();
        assertEquals(0, startPlaying(voiceId).getInt("code"));
        // the play failure (-110104) as the game knows it
        assertEquals(4, eventAt("requestStartPlayResult", before + 1).getInt("code"));
    }

    @Test
    public void stoppingAVoiceHeldToTheEarGivesTheAudioModeBack() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        startPlaying(VoiceRoutes.addVoice("tos-audio/remote_5"));
        // the player starts on its own thread
        Thread.sleep(300);

        // the user holds the phone to the ear: the voice goes on through the earpiece
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        Thread.sleep(300);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        callSync("requestStopPlay", json());
        Thread.sleep(300);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    /** The game keeps its voices outside the app's folders, so playing or fetching asks for storage first. */
    private static void initWithSharedStore() throws Exception {
        callSync("requestRelease", json());
        String store = new File(System.getProperty("java.io.tmpdir"), "gsdk-voice").getPath();
        assertEquals(0, callSync("requestInitIM", json("savePath", store, "playMode", 0, "expireTime", 600)).getInt("code"));
    }

    /** The user answers the permission prompt that the voice service opened. */
    private static void answerPrompt(int result) {
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProxyPermissionActivity prompt = Robolectric.buildActivity(ProxyPermissionActivity.class, asked).setup().get();
        String[] permissions = asked.getStringArrayExtra("permissions");
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        prompt.onRequestPermissionsResult(10011, permissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedStorageForFetchIsReported() throws Exception {
        initWithSharedStore();
        String voiceId = VoiceRoutes.addVoice("tos-audio/remote_2");
        callSync("requestFetchLocalPath", json("data", json("voiceId", voiceId)));
        answerPrompt(PackageManager.PERMISSION_DENIED);

        JSONObject path = awaitEngine(m -> "requestFetchLocalPathResult".equals(m.optString("eventName"))
                && voiceId.equals(m.optJSONObject("data").optString("voiceId"))).getJSONObject("data");
        assertEquals(3, path.getInt("code"));
    }

    @Test
    public void answerAfterReleaseIsIgnored() throws Exception {
        initWithSharedStore();
        String voiceId = VoiceRoutes.addVoice("tos-audio/remote_3");
        int started = events("requestStartPlayResult").size();
        callSync("requestStartPlaySingleVoice", json("voiceId", voiceId));
        // the game leaves its chat while the prompt is up
        callSync("requestRelease", json());
        answerPrompt(PackageManager.PERMISSION_GRANTED);

        assertEquals(started, events("requestStartPlayResult").size());
    }
}
