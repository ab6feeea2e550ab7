package com.bytedance.ttgame.record.video.gl;

import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.bytedance.ttgame.record.video.grafika.EglWindowSurface;
import com.bytedance.ttgame.record.video.utils.HandlerWrapper;
import com.bytedance.ttgame.record.video.utils.IHandler;
import com.bytedance.ttgame.record.video.utils.UlienLog;

/**
 * Draws frames on its own render thread, in an EGL context shared with the producer's. Commands
 * (GL init, frame, release) run there in the order they were sent.
 */
public abstract class GlRenderer {
    private static final String TAG = "GlRenderer";
    private static final int CMD_GL_INIT = 1;
    private static final int CMD_FRAME = 2;
    private static final int CMD_GL_RELEASE = 3;

    protected final HandlerWrapper thread;
    /**
     * Offscreen surface of the shared context, made on GL init.
     */
    protected EglWindowSurface surface;
    /**
     * Volatile because frames may be sent from a thread other than the one calling release.
     */
    private volatile boolean released;

    public GlRenderer(String threadName) {
        // Every command is handled on this thread, in the order it was sent.
        thread = new HandlerWrapper(threadName + "_Render") {
            @Override
            public boolean handleCmd(IHandler.Cmd cmd) {
                return GlRenderer.this.handleCmd(cmd);
            }
        };
    }

    public boolean isReady() {
        return thread.isReady();
    }

    public boolean isRelease() {
        return released;
    }

    public void notifyGlInit(EGLContext eglContext) {
        thread.sendCmd(IHandler.Cmd.obtain(CMD_GL_INIT, eglContext));
    }

    public void notifyFrameUpdated(Frame frame) {
        if (released) {
            return;
        }
        thread.sendCmd(IHandler.Cmd.obtain(CMD_FRAME, frame));
    }

    /**
     * Frames sent after this are dropped; the release itself runs after the frames before it.
     */
    public void notifyGlRelease() {
        // The flag is set before the command is queued, so frames sent later are dropped. Frames
        // already queued still run before the release.
        released = true;
        thread.sendCmd(IHandler.Cmd.obtain(CMD_GL_RELEASE));
    }

    public boolean handleCmd(IHandler.Cmd cmd) {
        switch (cmd.what) {
            case CMD_GL_INIT:
                onGlInit((EGLContext) cmd.obj);
                return true;
            case CMD_FRAME:
                onFrame((Frame) cmd.obj);
                return true;
            case CMD_GL_RELEASE:
                onRelease();
                return true;
            default:
                // Unknown commands are reported as not handled.
                return false;
        }
    }

    protected void onGlInit(EGLContext eglContext) {
        try {
            // The 1x1 surface exists only so the shared context can be made current on this
            // thread.
            surface = new EglWindowSurface(eglContext, 1, 1);
            surface.makeCurrent();
        } catch (RuntimeException e) {
            UlienLog.e(TAG, "gl init failed", e);
            // On failure the surface stays null, so subclasses must check it before drawing.
            surface = null;
        }
    }

    protected abstract void onFrame(Frame frame);

    protected void onRelease() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // The thread quits after the surface is freed; commands already queued still run.
        thread.quitSafely();
    }

    /**
     * Debug aid: a small white block that moves one step each frame, to see dropped frames.
     */
    protected void drawFlashBlock(long frameCount, int width) {
        // Example: width 1080 gives 33 steps, so frame 40 puts the block at x = 7 × 32 = 224.
        int size = 32;
        // At least 1, so a width under 32 cannot cause a modulo by zero.
        int steps = Math.max(1, width / size);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor((int) (frameCount % steps) * size, 0, size, size);
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }
}
