/*
 * Runs GL work on its own handler thread. It builds a pbuffer EGL context that shares with the
 * context current on the caller's thread, and creates an OES texture wrapped in a SurfaceTexture.
 * Each time a producer posts a frame to that surface, the frame is copied into a framebuffer
 * texture. createSurface must be called on a thread with a current EGL context, and the caller
 * gets the framebuffer texture id and a Surface to draw into through SurfaceCallback. release, or
 * a failed setup, posts a message that frees every resource and quits the thread, so the object is
 * single-use.
 */
package com.bytedance.game.replay.preview;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.bytedance.game.geditor.egl.EglHelper;
import com.bytedance.game.geditor.egl.FrameBuffer;
import com.bytedance.game.geditor.egl.TextureUtil;
import com.bytedance.game.geditor.egl.NativeLibLoader;
import com.bytedance.game.geditor.render.base.OesTextureRender;
import com.bytedance.game.geditor.util.AudioLogger;

public class PreviewFrameUpdater extends Handler {
    private static final String TAG = "PreviewFrameUpdater";
    private static final int MSG_RELEASE = 1;

    private final HandlerThread mHandlerThread;
    private EglHelper mEglHelper;
    private FrameBuffer mFBO;

    private OesTextureRender mOesTextureRender;

    private SurfaceTexture mPreviewSurfaceTexture;

    /**
     * Private so that create always starts the looper thread first; binding the Handler to that
     * looper makes all posted work and handleMessage run on it.
     */
    private PreviewFrameUpdater(HandlerThread handlerThread) {
        super(handlerThread.getLooper());
        mHandlerThread = handlerThread;
    }

    /**
     * 构造一个对象
     */
    public static PreviewFrameUpdater create() {
        final HandlerThread handlerThread = new HandlerThread("Thread-PreviewFrameUpdater");
        handlerThread.start();
        return new PreviewFrameUpdater(handlerThread);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_RELEASE) {
            // The SurfaceTexture, framebuffer and renderer are freed before the EGL helper, which
            // goes last because the other GL objects were built on its context.
            if (mPreviewSurfaceTexture != null) {
                mPreviewSurfaceTexture.release();
                mPreviewSurfaceTexture = null;
            }
            if (mFBO != null) {
                mFBO.release();
                mFBO = null;
            }

            if (mOesTextureRender != null) {
                mOesTextureRender.release();
                mOesTextureRender = null;
            }

            if (mEglHelper != null) {
                mEglHelper.release();
                mEglHelper = null;
            }
            // Quitting ends the looper, so later posts to this handler, including a second
            // release, are not run.
            mHandlerThread.quit();
        }
    }

    /**
     * 创建SharedPBuffer，渲染要输出的surface，并创建合成用的纹理
     *
     * @param width 输出的宽
     * @param height 输出的高
     * @param surfaceCallback 回调
     */
    public void createSurface(final int width, final int height,
                              final SurfaceCallback surfaceCallback) {
        AudioLogger.helper.info("PreviewFrameUpdater createSurface() called with:"
            + " width = [" + width + "], height = [" + height + "], surfaceCallback = [" + surfaceCallback + "]");
        // Read on the calling thread before posting, because on the worker thread
        // eglGetCurrentContext would return no context; this context becomes the share context.
        final EGLContext unityEGLContext = EGL14.eglGetCurrentContext();
        post(new Runnable() {
            @Override
            public void run() {
                // A non-zero code from either init attempt or from pbuffer creation is sent to the
                // callback and triggers a full release.
                int glCode = createEglHelper(unityEGLContext, width, height);
                if (glCode != 0) {
                    surfaceCallback.onError(glCode, "createSharedPBuffer failed! glCode = " + glCode);
                    AudioLogger.helper.error("PreviewFrameUpdater createSharedPBuffer failed! glCode = " + glCode);
                    // Release is posted rather than run inline, so it happens after this runnable
                    // returns, on the same thread.
                    sendEmptyMessage(MSG_RELEASE);
                    return;
                }

                int previewSurfaceTextureID = TextureUtil.createTexture(true);
                mFBO = new FrameBuffer();
                mFBO.setSize(width, height);

                mFBO.bind();
                mFBO.unbind();

                mOesTextureRender = new OesTextureRender();
                mOesTextureRender.setTexture(previewSurfaceTextureID);
                mOesTextureRender.setSize(width, height);
                mOesTextureRender.draw(NativeLibLoader.getNativeHandle());


                mPreviewSurfaceTexture = new SurfaceTexture(previewSurfaceTextureID);
                mPreviewSurfaceTexture.setDefaultBufferSize(width, height);

                // Passing this handler makes frame callbacks arrive on the worker thread, the same
                // thread that created the EGL context and the texture, which updateTexImage needs.
                mPreviewSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        // This null check skips frames delivered after release has cleared the
                        // SurfaceTexture.
                        if (mPreviewSurfaceTexture != null) {
                            mPreviewSurfaceTexture.updateTexImage();
                            mFBO.bind();
                            mOesTextureRender.draw(0L);
                            mFBO.unbind();
                            // glFlush submits the copy so that users of the framebuffer texture in
                            // the shared context can see it.
                            GLES20.glFlush();
                        }
                    }
                }, PreviewFrameUpdater.this);

                // Frames drawn into this Surface reach the SurfaceTexture and trigger the listener
                // above.
                surfaceCallback.onCreate(mFBO.getTextureId(), new Surface(mPreviewSurfaceTexture));
            }
        });
    }

    public void release() {
        sendEmptyMessage(MSG_RELEASE);
    }

    /**
     * Tries an OpenGL ES 2 context first and retries with version 3 on failure. The pbuffer is
     * created only if one of them succeeded, so 0 is returned only when both init and pbuffer
     * creation succeed; otherwise the code of the last failing step is returned.
     */
    public int createEglHelper(EGLContext unityEGLContext, int width, int height) {
        mEglHelper = new EglHelper();
        int glCode = mEglHelper.init(unityEGLContext, 2);
        if (glCode != 0) {
            AudioLogger.helper.error("createEglHelper openglVersion 2 create failed, fallback to openglVersion 3");
            glCode = mEglHelper.init(unityEGLContext, 3);
        }
        if (glCode == 0) {
            glCode = mEglHelper.createPBuffer(width, height);
        }
        return glCode;
    }

    // 回调
    interface SurfaceCallback {

        /**
         * Called on the worker thread with the framebuffer texture id and the Surface that frames
         * should be drawn to.
         */
        void onCreate(int textureId, Surface surface);

        /**
         * Called on the worker thread with the non-zero EGL setup code; a release message has
         * already been queued.
         */
        void onError(int errorCode, String errorMsg);
    }
}
