package com.bytedance.game.replay.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.game.geditor.api.GVideoEncodeSetting;
import com.bytedance.game.geditor.api.effect.GTranslationEffect;
import com.bytedance.game.geditor.api.source.GAudioClip;
import com.bytedance.game.geditor.api.source.visual.GBaseSticker;
import com.bytedance.game.geditor.api.source.visual.GVideoClip;

import com.bytedance.ttgame.module.screenrecord.SimpleProcessTest;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The replay preview as a game drives it: a token for the preview info, a native player on a
 * surface, and PreviewService started with the intent the player sends.
 */
public class PreviewServiceTest extends EngineTestBase {

    private final List<PreviewPrepareResultInfo> prepared = new ArrayList<>();
    private final List<Integer> statuses = new ArrayList<>();
    private final List<Double> times = new ArrayList<>();
    private final List<String> seeks = new ArrayList<>();

    /**
     * The token stands for this PreviewInfo and is what the player is opened with.
     */
    private ReplayNativePlayer openPlayer(PreviewInfo info, double displayRatio) {
        return openPlayer(ReplayPreviewBridge.generateToken(info), displayRatio);
    }

    private ReplayNativePlayer openPlayer(String token, double displayRatio) {
        Application app = RuntimeEnvironment.getApplication();
        ReplayNativePlayer player = new ReplayNativePlayer(token, app);
        player.prepare(displayRatio, new Surface(new SurfaceTexture(1)), prepared::add,
                (status, msg) -> statuses.add(status), times::add);
        Intent started;
        // Services started without key_bundle are skipped; the one with it is PreviewService's
        // start intent.
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("the player starts PreviewService", started);
        } while (!started.hasExtra("key_bundle"));
        // Robolectric only records started services, so PreviewService is built and started here
        // with that intent.
        Robolectric.buildService(PreviewService.class, started).create().startCommand(0, 1);
        // The prepare result arrives on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private static PreviewInfo twoClips() {
        PreviewInfo info = new PreviewInfo();
        GVideoClip first = new GVideoClip("/sdcard/replay/a.mp4", 2.0);
        first.getEffectList().add(new GTranslationEffect(0.5, 1.0, 100, -40));
        info.videoList.add(first);
        info.videoList.add(new GVideoClip("/sdcard/replay/b.mp4", 3.0));
        info.audioList.add(new GAudioClip("/sdcard/replay/bgm.mp3"));
        info.stickerList.add(new GBaseSticker(60, 30));
        info.setting = new GVideoEncodeSetting(1280, 720, 30, 4_000_000, 1);
        return info;
    }

    @Test
    public void previewOfTwoClipsPreparesPlaysAndSeeks() throws Exception {
        PreviewInfo info = twoClips();
        ReplayNativePlayer player = openPlayer(info, 0.33);

        assertEquals(1, prepared.size());
        PreviewPrepareResultInfo result = prepared.get(0);
        assertEquals(0, result.errorCode);
        // The duration is the clips' 2.0 and 3.0 added together: 2.0 + 3.0 = 5.0.
        assertEquals(5.0, result.duration, 1e-9);
        // 1280 * 0.33 = 422 -> 424, 720 * 0.33 = 237 -> 240
        assertEquals(424, result.displayWidth);
        assertEquals(240, result.displayHeight);
        // the translation and the sticker are scaled to the display
        GTranslationEffect moved = (GTranslationEffect) info.videoList.get(0).getEffectList().get(0);
        // Offsets are scaled by about 0.33 and cut toward zero: 100 becomes 33, -40 becomes -13.2
        // and then -13, and the sticker's 60 becomes 19.8 and then 19. The test reads them back
        // from its own info objects.
        assertEquals(33, moved.getOffsetX());
        assertEquals(-13, moved.getOffsetY());
        assertEquals(19, info.stickerList.get(0).getOffsetX());

        player.play();
        // Advancing 1 s of looper time lets playback report its progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, (int) statuses.get(0)); // PLAYING
        assertTrue(times.get(times.size() - 1) > 0.5);

        // 4.0 lies within the 5.0 duration, so the seek succeeds.
        player.seek(4.0, seeks::add);
        assertEquals(0, new JSONObject(seeks.get(0)).getInt("errorCode"));
        player.pause();
        assertEquals(2, (int) statuses.get(statuses.size() - 1)); // PAUSED
        player.close();
    }

    @Test
    public void seekPastTheEndIsRefused() throws Exception {
        ReplayNativePlayer player = openPlayer(twoClips(), 1.0);
        // 7.5 lies past the 5.0 duration, so the seek is refused with -1003.
        player.seek(7.5, seeks::add);
        JSONObject answer = new JSONObject(seeks.get(0));
        assertEquals(-1003, answer.getInt("errorCode"));
        player.close();
    }

    @Test
    public void previewWithoutVideoFailsToPrepare() {
        PreviewInfo info = new PreviewInfo();
        info.setting = new GVideoEncodeSetting(1280, 720, 30, 4_000_000, 1);
        openPlayer(info, 1.0).close();
        // Without a video clip, prepare fails with -1003.
        assertEquals(-1003, prepared.get(0).errorCode);
    }

    @Test
    public void theEnginesSimpleJobHasAPreviewOfItsClips() throws Exception {
        // The engine calls below run with a current activity, which is cleared in finally so later
        // tests start without one.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            assertEquals(0, callSync("registerReplay", json()).getInt("code"));
            File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "round-8.mp4");
            // The same 10 s video is used whole and then trimmed.
            Files.write(video.toPath(), SimpleProcessTest.tenSecondVideo());
            // the whole round, then 2.5 s of it
            String token = callSync("requestSimpleProcessPreviewToken", json("processInfo", json(
                    "videoList", new JSONArray().put(json("filePath", video.getAbsolutePath()))
                            .put(json("filePath", video.getAbsolutePath(), "trimStartTime", 1, "trimDuration", 2.5)),
                    "outputInfo", json("width", 1280, "height", 720, "fps", 30, "bitRate", 4_000_000)))).getString("data");
            // At ratio 0.5 the width is 1280 * 0.5 = 640.
            openPlayer(token, 0.5).close();
            assertEquals(0, prepared.get(0).errorCode);
            // The whole 10 s clip plus the 2.5 s trim: 10 + 2.5 = 12.5.
            assertEquals(12.5, prepared.get(0).duration, 1e-9);
            assertEquals(640, prepared.get(0).displayWidth);
        } finally {
            UnityPlayer.currentActivity = null;
        }
    }
}
