package com.bytedance.ttgame.record.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.HardwareBuffer;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.base.UlienCaptureEvent;
import com.bytedance.ttgame.record.video.codec.Quality;
import com.bytedance.ttgame.record.video.codec.UlienRecordError;
import com.bytedance.ttgame.record.video.codec.UlienRecordEvent;
import com.bytedance.ttgame.record.video.gl.GLEncodeService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import gsdk.test.EngineTestBase;

/**
 * A game's GL frames, as the native hook hands them to Bridge, captured into a hardware buffer and
 * recorded by the encoder service that the capture's consumer binds.
 */
public class GameCaptureTest extends EngineTestBase {

    /**
     * Filled from the binder callback. poll with a timeout waits for the single result.
     */
    private final LinkedBlockingQueue<RecordResult> results = new LinkedBlockingQueue<>();

    /** The consumer a recorder gives the capture: it hands buffer, frames and stop to the service. */
    private static class EncoderClient implements CaptureConsumer, CaptureConsumerHWB {
        /**
         * Null in the frame-timeout test. Any start, buffer or frame call would then throw
         * NullPointerException, so that test relies on none arriving.
         */
        final IGLEncodeService encoder;
        /**
         * Counts only frames the service accepted (answer 0). It is also the frame index sent with
         * each frame, so a refused frame's index is reused.
         */
        final AtomicInteger frames = new AtomicInteger();

        EncoderClient(IGLEncodeService encoder) {
            this.encoder = encoder;
        }

        @Override
        public void onCaptureStart(EGLContext eglContext, int textureId, int width, int height, int frameRate, int rendererType) {
            try {
                // Announces the buffer layout: RGBA_8888, one layer, the capture's size. The GL
                // context, texture and renderer type are not forwarded.
                encoder.onCaptureStart(HardwareBuffer.RGBA_8888, 1, width, height, 0);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        }

        /**
         * Frames come through the hardware-buffer overload below, so the texture path is left
         * empty.
         */
        @Override
        public void onCaptureRecv(int textureId, int width, int height, int format) {
        }

        /**
         * The test stops the service itself right after stopCapture, so nothing is forwarded here.
         */
        @Override
        public void onCaptureStop() {
        }

        @Override
        public void setHardwareBuffer(HardwareBuffer hwb) {
            try {
                encoder.bindHardwareBuffer(hwb);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onCaptureRecv(int width, int height, int stride, int format, ParcelFileDescriptor fence) {
            try {
                // The same timestamp is passed for both time arguments.
                if (encoder.onCaptureRecv(width, height, format, frames.get(), System.nanoTime(), System.nanoTime(), fence) == 0) {
                    frames.incrementAndGet();
                }
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Only the result is kept. Errors and events are ignored in these tests.
     */
    private final IEncoderCallback callback = new IEncoderCallback.Stub() {
        @Override
        public void onCaptureError(UlienCaptureError captureError) {
        }

        @Override
        public void onCaptureEvent(UlienCaptureEvent captureEvent) {
        }

        @Override
        public void onRecordError(UlienRecordError recordError) {
        }

        @Override
        public void onRecordEvent(UlienRecordEvent recordEvent) {
        }

        @Override
        public void onResult(RecordResult recordResult) {
            results.add(recordResult);
        }
    };

    private static IGLEncodeService bindEncoder(Context app) {
        Intent intent = new Intent(app, GLEncodeService.class).putExtra("subprocess_callback", "host");
        GLEncodeService service = Robolectric.buildService(GLEncodeService.class, intent).create().get();
        // The service is built in this process and its binder is wrapped the way a client would
        // wrap it. No system binding is involved.
        return IGLEncodeService.Stub.asInterface(service.onBind(intent));
    }

    /**
     * Registers a 1920x1080 AVC encoder that takes surface input. The shadow codec has 1024-byte
     * buffers and copies input to output.
     */
    public static void addEncoder() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("test.avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .build())
                .build());
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
    }

    @Test
    public void gameFramesAreRecordedByTheEncoderServiceAndTheCaptureStops() throws Exception {
        addEncoder();
        Context app = RuntimeEnvironment.getApplication();
        GameCapture.setInitGameType(GameEngineType.UNITY);
        SettingsManager.setEnableSingleProcessCodec(true);
        assertTrue(GameCapture.init(app));
        GameCapture capture = GameCapture.create(app);

        File video = new File(app.getCacheDir(), "capture/game.mp4");
        CaptureConfig config = new DefaultCaptureConfigImpl.Builder()
                .setCaptureQuality(Quality.Middle).setCaptureVideoFPS(VFrameRate.FPS_30).build();
        // Initialised before startCapture, because the consumer forwards the buffer and the start
        // as capture begins. The service ignores calls made before init.
        IGLEncodeService encoder = bindEncoder(app);
        encoder.init("game", video.getPath(), false,
                new JSONObject().put("capture_config", config.toJSONObject().toString()).toString(), callback, null);
        EncoderClient client = new EncoderClient(encoder);

        capture.startCapture(config, client);
        assertFalse(capture.isStopped());
        // the hook's frames: texture 7 of the game, 720x1280, at about 30 per second
        for (int i = 0; i < 100 && client.frames.get() < 5; i++) {
            Bridge.onFrameTextureUpdate(RendererType.GLES.value, true, false, 7, 720, 1280, GLES20.GL_TEXTURE_2D);
            // 35 ms apart is about 28-29 frames a second, close to the configured 30. Up to 100
            // frames (about 3.5 s) are sent, stopping once five are accepted.
            Thread.sleep(35);
        }
        // The accepted count is in the message when the check fails.
        assertTrue("frames: " + client.frames.get(), client.frames.get() >= 5);

        capture.stopCapture(client);
        // onCaptureStop on the client is empty, so the service is stopped directly. Its result
        // arrives through the callback.
        encoder.onCaptureStop();
        // Allows up to 10 s for the encoder to finish the file.
        RecordResult result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no result", result);
        assertEquals(0, result.getResultCode());
        assertTrue(new File(result.getMainFilePath()).isFile());
        // the capture ends with its stop event
        for (int i = 0; i < 100 && !capture.isStopped(); i++) {
            // Polls for up to 2 s (100 x 20 ms).
            Thread.sleep(20);
        }
        assertTrue(capture.isStopped());
    }

    @Test
    public void aCaptureWithoutFramesStopsAfterTheFirstFrameTimeout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(GameCapture.init(app));
        GameCapture capture = GameCapture.create(app);
        // This is a static setting shared by every capture. It is restored in finally so later
        // tests keep the original timeout.
        long timeout = SettingsManager.firstVideoFrameTimeOutMs;
        SettingsManager.firstVideoFrameTimeOutMs = 50;
        try {
            EncoderClient client = new EncoderClient(null);
            capture.startCapture(new DefaultCaptureConfigImpl.Builder().build(), client);
            assertFalse(capture.isStopped());
            // raised to the 100 ms floor; no frame came, so the capture ends and drops its consumers
            for (int i = 0; i < 100 && !capture.isStopped(); i++) {
                Thread.sleep(20);
            }
            assertTrue(capture.isStopped());
            capture.release();
            // release drops the instance, so inst() answers null afterwards.
            assertEquals(null, GameCapture.inst());
        } finally {
            SettingsManager.firstVideoFrameTimeOutMs = timeout;
        }
    }

    /**
     * The number of events the engine has received under this name so far.
     */
    private static int count(String eventName) throws Exception {
        return events(eventName).size();
    }

    /**
     * Take the count before sending the message. Otherwise an earlier event with the same name
     * could satisfy the wait. Returns the data of the first event past that count.
     */
    private static JSONObject next(String eventName, int before) throws Exception {
        awaitEngine(m -> {
            try {
                return count(eventName) > before;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return events(eventName).get(before).getJSONObject("data");
    }

    /** The device's encoder, and the system binding the encoder service (its own process) to the recorder that asks for it. */
    public static void offerEncoderService(Application app) {
        addEncoder();
        // An empty callback extra, unlike the "host" value used by the in-process binding.
        Intent intent = new Intent(app, GLEncodeService.class).putExtra("subprocess_callback", "");
        // Robolectric hands this binder to any bindService call for the component, as the system
        // binding would.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GLEncodeService.class),
                Robolectric.buildService(GLEncodeService.class, intent).create().get().onBind(intent));
    }

    /** The engine's render hook hands the game's frames (texture 7, 720x1280, about 30 a second) to the capture. */
    public static void playFrames(int count) throws InterruptedException {
        // Frames are sent whether or not the encoder accepts them. Nothing waits on an acceptance
        // count.
        for (int i = 0; i < count; i++) {
            Bridge.onFrameTextureUpdate(RendererType.GLES.value, true, false, 7, 720, 1280, GLES20.GL_TEXTURE_2D);
            Thread.sleep(35);
        }
    }

    @Test
    public void theEnginesRoundIsRecordedFromTheGamesFramesByTheEncoderService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        offerEncoderService(app);
        File dir = new File(app.getExternalFilesDir(null), "screen_record");
        // Registers ample space for the record directory, so the recorder sees free space there.
        ShadowStatFs.registerStats(dir, 1_000_000, 1_000_000, 1_000_000);
        // A static field shared across tests. Cleared in finally.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            assertEquals(0, callSync("registerReplay", json()).getInt("code"));
            assertEquals(0, callSync("requestReplaySDKInit", json("data", json("roleId", "role-7", "serverId", 12))).getInt("code"));
            Rocket.getInstance().getComponent(IScreenRecordService.class).setUsingInnerRecord(true);
            // Counted before the message is sent, so next waits for the new event only.
            int prepared = count("requestPrepare");
            UNBridge.handleMsgFromUnity(message("requestPrepareScreenRecord", json(), null).toString());
            assertTrue(next("requestPrepare", prepared).getBoolean("isGranted"));
            // The round id is kept to fetch the round's file afterwards.
            String roundId = callSync("requestStartScreenRecord", json("data", json("quality", 2, "fps", 30,
                    "audioEngineType", 0, "audioFilePath", "", "audioOffset", 0, "videoOffset", 0))).getString("data");
            playFrames(10);
            int stopped = count("requestStopScreenRecordResult");
            UNBridge.handleMsgFromUnity(message("requestStopScreenRecord", json(), null).toString());
            JSONObject result = next("requestStopScreenRecordResult", stopped);
            assertEquals(result.toString(), 0, result.getInt("code"));
            // the encoder's muxer wrote the round's file (Robolectric's MediaMuxer keeps no samples)
            JSONObject pure = new JSONObject(callSync("getPureRecordVideo", json("roundId", roundId)).getString("data"));
            // Only the file's existence is checked, since the muxer keeps no samples.
            assertTrue(pure.toString(), new File(pure.getString("FilePath")).isFile());
        } finally {
            UnityPlayer.currentActivity = null;
        }
    }
}
