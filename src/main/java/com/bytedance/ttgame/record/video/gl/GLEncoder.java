package com.bytedance.ttgame.record.video.gl;

import android.content.Context;
import android.hardware.HardwareBuffer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.os.ParcelFileDescriptor;

import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.gamerecord.ulien.utils.EventReporter;
import com.bytedance.gamerecord.ulien.utils.SubProcessHelper;
import com.bytedance.ttgame.record.video.Bridge;
import com.bytedance.ttgame.record.video.CaptureConfig;
import com.bytedance.ttgame.record.video.CaptureConsumer;
import com.bytedance.ttgame.record.video.DefaultCaptureConfigImpl;
import com.bytedance.ttgame.record.video.GameCapture;
import com.bytedance.ttgame.record.video.SettingsManager;
import com.bytedance.ttgame.record.video.codec.UlienRecordError;
import com.bytedance.ttgame.record.video.grafika.EglWindowSurface;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import org.json.JSONObject;

/**
 * The encoder of the encoder process: the producer's frames arrive in one shared HardwareBuffer,
 * each with a fence; they are handed as a texture to a GLRecorder that writes the video file.
 */
public class GLEncoder implements CaptureConsumer {
    private static final String TAG = "GLEncoder";
    /**
     * The settings key under which the host sends its capture config.
     */
    public static final String KEY_CAPTURE_CONFIG = "capture_config";
    /**
     * How long a stop waits for the recorder's result before it is failed with 502.
     */
    private static final long RESULT_TIMEOUT_MS = 5000L;

    private GLRecorder recorder;
    private HardwareBuffer hardwareBuffer;
    private EglWindowSurface importSurface;
    private int texture;
    private int textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

    /**
     * The video goes to path. This process's GameCapture gets the host's capture config (quality
     * and frame rate) so the recorder sizes its encoder as the host asked.
     */
    public synchronized void init(String videoID, final String path, RecordResultListener listener) {
        Context context = SubProcessHelper.getContext();
        GameCapture capture = GameCapture.create(context);
        // Capture starts only if it is stopped. With no settings, fromJSON gets an empty string.
        if (capture != null && capture.isStopped()) {
            JSONObject settings = SettingsManager.getSettingsJson();
            String config = settings != null ? settings.optString(KEY_CAPTURE_CONFIG) : "";
            CaptureConfig captureConfig = DefaultCaptureConfigImpl.fromJSON(config);
            capture.startCapture(captureConfig, this);
        }
        // The path is fixed for this recorder.
        recorder = new GLRecorder(() -> path, listener);
        EventReporter.event("GLEncoderInit")
                .put("video_id", videoID)
                .put("path", path)
                .send();
    }

    public synchronized void bindHardwareBuffer(HardwareBuffer buffer) {
        // A buffer bound again as the same object is kept open.
        if (hardwareBuffer != null && hardwareBuffer != buffer) {
            hardwareBuffer.close();
        }
        hardwareBuffer = buffer;
        // Clearing the texture makes the next frame import it from the new buffer.
        texture = 0;
    }

    /**
     * Only the size and rotation come across; the producer's context stays in its process, so the
     * encoder makes its own.
     */
    @Override
    public synchronized void onCaptureStart(EGLContext eglContext, int imageFormat, int surfaceFormat,
                                            int width, int height, int rotation) {
        // Ignored until init has made a recorder.
        if (recorder == null) {
            return;
        }
        EGLContext context = eglContext;
        // With no context given, a 1x1 surface with no shared context supplies one.
        if (context == null) {
            try {
                importSurface = new EglWindowSurface(EGL14.EGL_NO_CONTEXT, 1, 1);
                importSurface.makeCurrent();
                context = EGL14.eglGetCurrentContext();
                // binder calls come on any thread: the context is made current only while used
                importSurface.makeNothingCurrent();
            } catch (RuntimeException e) {
                UlienLog.e(TAG, "create egl context failed", e);
                return;
            }
        }
        recorder.onEglContextCreated(context, width, height, rotation);
    }

    /**
     * Waits for the frame's fence and hands the buffer's texture to the recorder. Returns 0 for a
     * frame handed on, -2 for one dropped (no buffer bound, or not recording).
     */
    public synchronized long onCaptureRecv(int width, int height, int imageFormat, int index,
                                           long timestamp, long producerTimestamp, ParcelFileDescriptor fence) {
        GLRecorder current = recorder;
        // A dropped frame still closes its fence, so the descriptor is not leaked.
        if (current == null || !current.isRecording() || hardwareBuffer == null) {
            closeQuietly(fence);
            return -2;
        }
        if (fence != null) {
            // Waits until the producer has finished writing the buffer before it is read.
            Bridge.waitFence(fence);
            closeQuietly(fence);
        }
        // The texture is imported once per bound buffer and reused for later frames.
        if (texture <= 0) {
            try {
                // The context is current only around the native import, then released again.
                if (importSurface != null) {
                    importSurface.makeCurrent();
                }
                texture = Bridge.nativeGetTextureFromHardwareBuffer(hardwareBuffer);
            } finally {
                if (importSurface != null) {
                    importSurface.makeNothingCurrent();
                }
            }
            // The texture stays at 0 or below, so the next frame tries the import again.
            if (texture <= 0) {
                UlienLog.e(TAG, "no texture from the hardware buffer: " + texture);
                return -2;
            }
        }
        current.onTextureUpdated(texture, width, height, textureTarget);
        return 0;
    }

    @Override
    public void onCaptureRecv(int textureId, int width, int height, int format) {
        GLRecorder current = recorder;
        if (current != null) {
            current.onTextureUpdated(textureId, width, height, format);
        }
    }

    /**
     * Ends the recording; its result reaches the listener, or error 502 when none comes in time.
     */
    @Override
    public synchronized void onCaptureStop() {
        final GLRecorder current = recorder;
        if (current == null) {
            return;
        }
        // The recorder is released first; 5 s later, if it still reports recording, error 502 is
        // posted.
        current.release();
        ErrorReporter.getInstance().postDelayed(() -> {
            if (current.isRecording()) {
                ErrorReporter.getInstance().post(UlienRecordError.create(
                        UlienRecordError.ERROR_WAIT_CAPTURE_RESULT_TIMEOUT));
            }
        }, RESULT_TIMEOUT_MS);
        GameCapture capture = GameCapture.inst();
        if (capture != null) {
            capture.stopCapture(this);
        }
        // The surface and buffer are freed here, so a later capture needs a new
        // bindHardwareBuffer.
        if (importSurface != null) {
            importSurface.release();
            importSurface = null;
        }
        if (hardwareBuffer != null) {
            hardwareBuffer.close();
            hardwareBuffer = null;
        }
    }

    public boolean isRecording() {
        GLRecorder current = recorder;
        return current != null && current.isRecording();
    }

    /**
     * Errors while closing are ignored.
     */
    private static void closeQuietly(ParcelFileDescriptor fd) {
        if (fd != null) {
            try {
                fd.close();
            } catch (Exception ignore) {
            }
        }
    }
}
