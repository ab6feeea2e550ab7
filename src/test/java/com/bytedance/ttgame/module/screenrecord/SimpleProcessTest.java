package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.module.screenrecord.process.VideoEditorService;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The simple processing of replay (ISimpleProcessService: cut ranges out of a recorded video, cut
 * and join) from the engine's calls over tunnel_unity; the editor service runs the ffmpeg
 * commands (the native library's stand-in copies the byte share of each time range).
 */
public class SimpleProcessTest extends EngineTestBase {
    private byte[] source;
    private File video;

    @Before
    public void openGame() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, callSync("registerReplay", json()).getInt("code"));
        // A fresh copy of the video is written for each test, so a cut never reads an earlier
        // test's output.
        source = tenSecondVideo();
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "round-3.mp4");
        Files.write(video.toPath(), source);
    }

    /** A 10 s MP4 of 10000 bytes: ftyp, moov with its mvhd (timescale 1000, duration 10000), mdat. */
    public static byte[] tenSecondVideo() throws Exception {
        // Layout: ftyp box 0–15; moov box 16–131 holding mvhd; mdat box 132–9999, 9868 bytes. The
        // mvhd timescale 1000 and duration 10000 give 10 s.
        ByteBuffer b = ByteBuffer.allocate(10000);
        b.putInt(16).put("ftypisom".getBytes("US-ASCII")).putInt(0);
        b.putInt(8 + 108).put("moov".getBytes("US-ASCII"));
        b.putInt(108).put("mvhd".getBytes("US-ASCII")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(10000);
        // The rest of mvhd stays zero.
        b.position(16 + 116);
        b.putInt(10000 - b.position()).put("mdat".getBytes("US-ASCII"));
        while (b.hasRemaining()) {
            // Each fill byte depends on its offset, so a range copied from the wrong place fails
            // the byte comparison.
            b.put((byte) (b.position() * 7));
        }
        return b.array();
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
    }

    /**
     * Sends the engine's call, then runs the editor service for each command the engine starts,
     * until the call's answer event arrives.
     */
    private static JSONObject process(String callName, JSONObject data, String eventName) throws Exception {
        int before = events(eventName).size();
        // The call answers at once with a non-empty task id. The work's result comes later as an
        // event.
        assertFalse(callSync(callName, data).getString("data").isEmpty());
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records the service start but does not run it, so each started editor
            // command is run here.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(VideoEditorService.class, started).create().startCommand(0, 1);
            }
            // Earlier answers stay in the list, so this call's answer is at index before.
            if (events(eventName).size() > before) {
                return events(eventName).get(before).getJSONObject("data");
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + eventName);
    }

    private static JSONArray ranges(double... startEnd) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < startEnd.length; i += 2) {
            list.put(json("startTime", startEnd[i], "endTime", startEnd[i + 1]));
        }
        return list;
    }

    @Test
    public void clipsAreCutAndJoinedFromTheRecordedVideo() throws Exception {
        JSONObject asset = new JSONObject(callSync("requestAssetInfo", json("assetType", 0,
                "assetPath", video.getAbsolutePath())).getString("data"));
        // 10000 / 1000 = 10.0 s, read from mvhd.
        assertEquals(10.0, asset.getDouble("assetDuration"), 0.001);

        // 10000 bytes over 10 s is 1000 bytes per second. So 1–3 s is bytes 1000–3000 and 5–6 s is
        // bytes 5000–6000 of the whole file, header included.
        JSONObject clips = process("requestSimpleClipVideo", json("videoPath", video.getAbsolutePath(), "videoOffset", 0,
                "audioPath", "", "audioOffset", 0, "rangeList", ranges(1, 3, 5, 6)), "requestSimpleClipVideoResult");
        assertEquals(0, clips.getInt("code"));
        JSONArray paths = clips.getJSONArray("rangePaths");
        assertEquals(2, paths.length());
        assertArrayEquals(Arrays.copyOfRange(source, 1000, 3000), Files.readAllBytes(new File(paths.getString(0)).toPath()));
        assertArrayEquals(Arrays.copyOfRange(source, 5000, 6000), Files.readAllBytes(new File(paths.getString(1)).toPath()));

        // The joined file is the ranges in list order: bytes 0–2000, then 8000–10000, 4000 bytes
        // in all.
        JSONObject joined = process("requestSampleProcessVideo", json("videoPath", video.getAbsolutePath(), "videoOffset", 0,
                "audioPath", "", "audioOffset", 0, "rangeList", ranges(0, 2, 8, 10)), "requestSampleProcessVideoResult");
        assertEquals(0, joined.getInt("code"));
        byte[] expected = new byte[4000];
        System.arraycopy(source, 0, expected, 0, 2000);
        System.arraycopy(source, 8000, expected, 2000, 2000);
        assertArrayEquals(expected, Files.readAllBytes(new File(joined.getString("mergedVideoPath")).toPath()));
    }

    @Test
    public void aMissingVideoIsReported() throws Exception {
        // A missing source still gets a task id. The failure comes in the result event as -120006.
        assertEquals(-120006, process("requestSimpleClipVideo", json("videoPath", "/sdcard/none.mp4", "videoOffset", 0,
                "audioPath", "", "audioOffset", 0, "rangeList", ranges(1, 2)), "requestSimpleClipVideoResult").getInt("code"));
    }
}
