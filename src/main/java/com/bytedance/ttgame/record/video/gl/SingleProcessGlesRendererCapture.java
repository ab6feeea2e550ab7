package com.bytedance.ttgame.record.video.gl;

import android.opengl.GLES20;
import android.os.ParcelFileDescriptor;

import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.ttgame.record.video.Bridge;
import com.bytedance.ttgame.record.video.CaptureConfig;
import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.share.CaptureConsumerDispatcher;
import com.bytedance.ttgame.record.video.utils.UlienLog;

/**
 * Capture for an encoder in another process: each kept frame is drawn into one shared
 * HardwareBuffer, and the consumers get the buffer once and a fence with each frame.
 */
public class SingleProcessGlesRendererCapture extends GlesRendererCapture {
    private static final String TAG = "SingleProcessGlesCapture";
    private static final int RGBA_8888 = 1;

    /**
     * Set by the init handler's callback on its own thread and read on the render thread, so it is
     * volatile.
     */
    private volatile EncodeHardwareBuffer buffer;
    private boolean configured;
    private int framebuffer;
    private GlThread.TextureProgram program;

    public SingleProcessGlesRendererCapture(CaptureConfig config, long threadId, CaptureConsumerDispatcher dispatcher) {
        super(config, threadId, dispatcher);
    }

    /**
     * The buffer is made on its own thread; frames before it is there are dropped.
     */
    @Override
    protected boolean onInit() {
        // Unlike the base class, this does not tell the consumers to start here; that waits for
        // the first frame that finds the buffer ready.
        new GlCaptureInitHandler("Ulien_HWB_Init").requestBuffer(false, width, height, created -> buffer = created);
        return true;
    }

    @Override
    protected void onFrame(int textureId, int textureTarget, int videoWidth, int videoHeight) {
        EncodeHardwareBuffer current = buffer;
        if (current == null) {
            return;
        }
        // Setup runs once, on the first frame after the buffer exists. If it fails, program stays
        // null and every later frame is dropped.
        if (!configured) {
            configured = true;
            // A nonzero create or config result, or a missing HardwareBuffer, counts as failure.
            if (current.getCreateResult() != 0 || current.config() != 0 || current.getHardwareBuffer() == null) {
                UlienLog.e(TAG, "hardware buffer config failed");
                ErrorReporter.getInstance().post(
                        UlienCaptureError.create(UlienCaptureError.ERROR_CONFIG_HARDWARE_BUFFER_FAIL));
                return;
            }
            int[] ids = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            framebuffer = ids[0];
            program = new GlThread.TextureProgram();
            // Frames are drawn at the capture size, whatever size each frame has.
            program.setInitSize(width, height);
            dispatcher.setHardwareBuffer(current.getHardwareBuffer());
            // The consumers' start call gets the buffer's texture, not the game's.
            dispatcher.onCaptureStart(eglContext, current.getTextureId(), width, height,
                    config.captureVideoFPS().expectCaptureFPS, flags);
        }
        if (program == null) {
            return;
        }
        // draw the game's frame into the buffer's texture, keeping the game's framebuffer
        int[] previous = new int[1];
        // Saved and restored so the game keeps drawing into its own framebuffer.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, current.getTextureId(), 0);
        TextureFrame frame = TextureFrame.obtain(textureId, videoWidth, videoHeight, textureTarget, 0);
        program.drawFrame(frame);
        TextureFrame.recycle(frame);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0]);
        // With no fence, glFinish waits until the draw is done, so the buffer is complete before
        // the consumers read it.
        ParcelFileDescriptor fence = Bridge.createFence();
        if (fence == null) {
            GLES20.glFinish();
        }
        dispatcher.onCaptureRecv(width, height, width, RGBA_8888, fence);
    }

    @Override
    protected void onStop() {
        // The field is cleared before closing, so later reads of buffer see null rather than a
        // closed buffer.
        EncodeHardwareBuffer current = buffer;
        buffer = null;
        if (current != null) {
            current.close();
        }
    }
}
