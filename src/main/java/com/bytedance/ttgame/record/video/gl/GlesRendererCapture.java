package com.bytedance.ttgame.record.video.gl;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLContext;

import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.gamerecord.ulien.utils.EventReporter;
import com.bytedance.ttgame.record.video.CaptureConfig;
import com.bytedance.ttgame.record.video.base.RendererCapture;
import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.base.UlienCaptureEvent;
import com.bytedance.ttgame.record.video.share.CaptureConsumerDispatcher;
import com.bytedance.ttgame.record.video.utils.FPSMonitor;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Captures an OpenGL ES game on its render thread: the consumers get the game's EGL context at
 * start and each kept frame's texture, at the configured capture rate.
 */
public class GlesRendererCapture implements RendererCapture {
    private static final String TAG = "GlesRendererCapture";

    protected final CaptureConfig config;
    /**
     * The render thread this capture belongs to; checkThread compares against it.
     */
    protected final long threadId;
    protected final CaptureConsumerDispatcher dispatcher;
    protected final FPSMonitor fpsMonitor;
    protected EGLContext eglContext;
    protected int width;
    protected int height;
    protected int flags;
    protected int textureId;
    /**
     * Both flags are read on every frame and written in init and finish, which may run on other
     * threads. volatile makes a stop visible at once.
     */
    private volatile boolean initialized;
    private volatile boolean stopped;

    public GlesRendererCapture(CaptureConfig config, long threadId, CaptureConsumerDispatcher dispatcher) {
        this.config = config;
        this.threadId = threadId;
        this.dispatcher = dispatcher;
        this.fpsMonitor = new FPSMonitor(config.captureVideoFPS());
    }

    /**
     * Runs on the game's render thread, whose EGL context the consumers share. GameCaptureImpl
     * hands over the frame size and the game's texture (in the third place).
     */
    @Override
    public boolean init(Context context, int videoWidth, int videoHeight, int textureId, int flags) {
        // Must run with the game's context current, because that context is shared with the
        // consumers.
        EGLContext current = EGL14.eglGetCurrentContext();
        // With no current context, capture cannot start: the error is reported and init returns
        // false.
        if (current == null || current.equals(EGL14.EGL_NO_CONTEXT)) {
            UlienLog.e(TAG, "no EGL context on the render thread");
            ErrorReporter.getInstance().post(UlienCaptureError.create(UlienCaptureError.ERROR_INIT_GL_CAPTURE_FAILED));
            return false;
        }
        this.eglContext = current;
        this.width = videoWidth;
        this.height = videoHeight;
        this.flags = flags;
        this.textureId = textureId;
        // If the subclass refuses, initialized stays false and no frame is forwarded.
        if (!onInit()) {
            return false;
        }
        initialized = true;
        EventReporter.event("glesCaptureInit")
                .put("width", videoWidth)
                .put("height", videoHeight)
                .put("flags", flags)
                .send();
        return true;
    }

    /**
     * Tells the consumers that capture starts; the subclass sets up its buffer first.
     */
    protected boolean onInit() {
        // Passes the texture that init was given and the expected capture rate from the config.
        dispatcher.onCaptureStart(eglContext, textureId, width, height, config.captureVideoFPS().expectCaptureFPS, flags);
        return true;
    }

    @Override
    public boolean checkThread(long threadId) {
        return this.threadId == threadId;
    }

    @Override
    public void onFrameBufferUpdate(int videoWidth, int videoHeight, int fps, int orientation, ByteBuffer buffer) {
        // a frame in CPU memory has no texture to hand on
    }

    /**
     * GameCaptureImpl hands over the frame size, the game's texture and its target, in this order.
     */
    @Override
    public void onFrameTextureUpdate(int videoWidth, int videoHeight, int textureId, int textureTarget) {
        // Frames are dropped before init, after a stop, and whenever the FPS monitor rejects them
        // to hold the capture rate.
        if (!initialized || stopped || !fpsMonitor.onFrameReceive()) {
            return;
        }
        onFrame(textureId, textureTarget, videoWidth, videoHeight);
    }

    protected void onFrame(int textureId, int textureTarget, int videoWidth, int videoHeight) {
        dispatcher.onCaptureRecv(textureId, videoWidth, videoHeight, textureTarget);
    }

    /**
     * Stops the consumers and ends the session (capture event 1 with this thread's id and the last
     * capture rate).
     */
    @Override
    public void requestStop() {
        // Only the first stop reports; a repeated call, or one after releaseImmediately, returns
        // here.
        if (!finish()) {
            return;
        }
        fpsMonitor.reportStatistics();
        UlienCaptureEvent event = UlienCaptureEvent.create(UlienCaptureEvent.EVENT_STOP_CAPTURING);
        event.data = String.valueOf(threadId);
        try {
            // If the rate cannot be put into JSON, the event is sent without a describe.
            event.describe = new JSONObject().put("last_record_frame_rate", fpsMonitor.getStableFPS()).toString();
        } catch (JSONException ignore) {
        }
        ErrorReporter.getInstance().post(event);
    }

    @Override
    public void releaseImmediately() {
        finish();
    }

    /**
     * Synchronized so that requestStop and releaseImmediately on different threads stop the
     * consumers only once. Returns false when capture is already stopped.
     */
    private synchronized boolean finish() {
        if (stopped) {
            return false;
        }
        stopped = true;
        // Consumers are told to stop only if they were told to start.
        if (initialized) {
            dispatcher.onCaptureStop();
            onStop();
        }
        initialized = false;
        return true;
    }

    protected void onStop() {
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
