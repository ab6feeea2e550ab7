package com.bytedance.ttgame.record.video.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.HardwareBuffer;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.IBinder;

import com.bytedance.ttgame.record.video.DefaultCaptureConfigImpl;
import com.bytedance.ttgame.record.video.IEncoderCallback;
import com.bytedance.ttgame.record.video.IGLEncodeService;
import com.bytedance.ttgame.record.video.ISubProcessMonitor;
import com.bytedance.ttgame.record.video.RecordResult;
import com.bytedance.ttgame.record.video.UlienError;
import com.bytedance.ttgame.record.video.VFrameRate;
import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.base.UlienCaptureEvent;
import com.bytedance.ttgame.record.video.codec.Quality;
import com.bytedance.ttgame.record.video.codec.UlienRecordError;
import com.bytedance.ttgame.record.video.codec.UlienRecordEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import gsdk.test.EngineTestBase;

/**
 * The encoder process's service, bound as the capture's client binds it: frames in a shared
 * hardware buffer go to the device's AVC encoder and the result comes back through the callback.
 */
public class GLEncodeServiceTest extends EngineTestBase {

    /**
     * These lists are filled from binder callbacks while the test thread reads them, hence the
     * blocking queue and copy-on-write lists.
     */
    private final LinkedBlockingQueue<RecordResult> results = new LinkedBlockingQueue<>();
    private final List<Integer> recordErrors = new CopyOnWriteArrayList<>();
    private final List<Integer> recordEvents = new CopyOnWriteArrayList<>();
    private final List<String> monitored = new CopyOnWriteArrayList<>();

    /**
     * Creates the service in this process and wraps its binder as a remote client would.
     */
    private IGLEncodeService bind() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GLEncodeService.class)
                .putExtra("subprocess_callback", "host");
        GLEncodeService service = Robolectric.buildService(GLEncodeService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        return IGLEncodeService.Stub.asInterface(binder);
    }

    private final IEncoderCallback callback = new IEncoderCallback.Stub() {
        @Override
        public void onCaptureError(UlienCaptureError captureError) {
        }

        @Override
        public void onCaptureEvent(UlienCaptureEvent captureEvent) {
        }

        @Override
        public void onRecordError(UlienRecordError recordError) {
            recordErrors.add(recordError.code);
        }

        @Override
        public void onRecordEvent(UlienRecordEvent recordEvent) {
            recordEvents.add(recordEvent.code);
        }

        @Override
        public void onResult(RecordResult recordResult) {
            results.add(recordResult);
        }
    };

    private final ISubProcessMonitor monitor = new ISubProcessMonitor.Stub() {
        @Override
        public void monitorCommonLog(String tag, String msg) {
        }

        @Override
        public void monitorEvent(String tag, String label, String category, String value) {
            monitored.add(tag);
        }
    };

    /**
     * The service reads the capture config as a JSON string nested under capture_config.
     */
    private static String settings() throws Exception {
        return new JSONObject()
                .put("capture_config", new DefaultCaptureConfigImpl.Builder()
                        .setCaptureQuality(Quality.Middle)
                        .setCaptureVideoFPS(VFrameRate.FPS_30)
                        .build().toJSONObject().toString())
                .toString();
    }

    /**
     * Registers a 1920x1080 AVC surface-input encoder. The shadow codec copies input to output
     * through 1024-byte buffers.
     */
    private static void addEncoder() {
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
    public void recordsFramesIntoTheFileAndAnswersTheResult() throws Exception {
        addEncoder();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec/v1.mp4");
        IGLEncodeService encoder = bind();

        // init alone does not start recording. onCaptureStart does.
        encoder.init("v1", video.getPath(), false, settings(), callback, monitor);
        assertFalse(encoder.isRecording());
        // The buffer is bound before the start, in the order the capture's consumer uses.
        encoder.bindHardwareBuffer(HardwareBuffer.create(720, 1280, HardwareBuffer.RGBA_8888, 1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT));
        // RGBA_8888 (value 1) and one layer, as the capture's consumer passes them.
        encoder.onCaptureStart(1, 1, 720, 1280, 0);
        assertTrue(encoder.isRecording());

        // frames before the encoder thread is up are dropped; send until it has started encoding
        long ts = System.nanoTime();
        for (int i = 0; i < 100 && !recordEvents.contains(UlienRecordEvent.EVENT_VIDEO_ENCODING_FIRST_FRAME); i++) {
            // Dropped frames still answer 0. Only the first-frame event shows that encoding began.
            assertEquals(0, encoder.onCaptureRecv(720, 1280, 1, i, ts + i, ts + i, null));
            Thread.sleep(20);
        }
        // One more frame after encoding began. Index 100 lies past every loop index.
        encoder.onCaptureRecv(720, 1280, 1, 100, ts + 100, ts + 100, null);
        encoder.onCaptureStop();

        // Allows up to 10 s for the file to be finished.
        RecordResult result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no result", result);
        // The collected error codes are in the message when the result is not 0.
        assertEquals(recordErrors.toString(), 0, result.getResultCode());
        assertEquals(video.getPath(), result.getMainFilePath());
        assertTrue(video.isFile());
        assertTrue(recordEvents.contains(UlienRecordEvent.EVENT_START_ENCODING_VIDEO));
        assertStops(encoder);
        // the encoder process's events reach the host through the monitor it gave
        assertTrue(monitored.toString(), monitored.contains("notifyGlRelease"));
    }

    @Test
    public void withoutAnEncoderTheRecordingFailsWith302() throws Exception {
        // Clears the registered codecs, so no AVC encoder can be found.
        ShadowMediaCodecList.reset();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec/v2.mp4");
        IGLEncodeService encoder = bind();
        // before init the service ignores the calls
        assertEquals(-1, encoder.onCaptureRecv(720, 1280, 1, 0, 0, 0, null));

        encoder.init("v2", video.getPath(), false, settings(), callback, monitor);
        encoder.bindHardwareBuffer(HardwareBuffer.create(720, 1280, HardwareBuffer.RGBA_8888, 1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE));
        encoder.onCaptureStart(1, 1, 720, 1280, 0);
        RecordResult result = null;
        // Frames keep coming until the failure result arrives, for up to 100 x 20 ms.
        for (int i = 0; i < 100 && result == null; i++) {
            encoder.onCaptureRecv(720, 1280, 1, i, i, i, null);
            result = results.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no result", result);
        assertEquals(UlienError.RESULT_FAILED, result.getResultCode());
        assertTrue(recordErrors.contains(UlienRecordError.ERROR_ENCODER_NOT_FOUND));
        // Stop is still sent after the failure, and recording must end.
        encoder.onCaptureStop();
        assertStops(encoder);
    }

    /** The result is handed on just before the recorder clears its state. */
    private static void assertStops(IGLEncodeService encoder) throws Exception {
        // Polls for up to 2 s, since recording turns off only after the result is delivered.
        for (int i = 0; i < 100 && encoder.isRecording(); i++) {
            Thread.sleep(20);
        }
        assertFalse(encoder.isRecording());
    }
}
