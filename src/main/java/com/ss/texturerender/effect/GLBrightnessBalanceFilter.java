/*
 * Applies a brightness gain to video frames by converting each sampled color to linear light with
 * a 2.2 power, multiplying it by an alpha value, converting back and clamping to [0, 1]. Two GL
 * programs are kept in a map keyed by texture target: the base-built program for 2D textures and a
 * locally compiled one for external OES textures. On each frame, process picks the program
 * matching the input texture's target, onPrepareDrawFrame copies its handles into the base fields,
 * and onDrawFrameBefore uploads the uniforms. An atomic status gates the lifecycle: init moves
 * RELEASED to INITIALIZED, process only draws while INITIALIZED, and release returns to RELEASED.
 */
package com.ss.texturerender.effect;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.util.SparseArray;

import com.ss.texturerender.ShaderHelper;
import com.ss.texturerender.TextureRenderLog;
import com.ss.texturerender.VideoSurfaceTexture;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class GLBrightnessBalanceFilter extends GLDefaultFilter {

    private final String fragmentShader =
            "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "uniform float uAlpha;\n" +
                    "void main() {\n" +
                    "  vec4 color = texture2D(sTexture, vTextureCoord);\n" +

                    // pixel shader gamma 2.2 to degamma
                    "  vec3 rgb_linear = pow(color.rgb, vec3(2.2));\n" +

                    // brightness balance
                    "  vec3 rga_bright = rgb_linear * uAlpha;\n" +

                    // gamma to sRGB
                    "  vec3 srgb = clamp(pow(rga_bright, vec3(1.0 / 2.2)), 0.0, 1.0);\n" +
                    "  gl_FragColor = vec4(srgb, color.a);\n" +
                    "}\n";

    /**
     * Unlike the 2D path, the texture coordinates go through the surface texture's transform
     * matrix, which onDrawFrameBefore uploads only for OES input.
     */
    private final String oesVertexShader =
            "uniform mat4 uSTMatrix;\n" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "  gl_Position = aPosition;\n" +
                    "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                    "}\n";

    private final String oesFragmentShader =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "uniform float uAlpha;\n" +
                    "void main() {\n" +
                    "  vec4 color = texture2D(sTexture, vTextureCoord);\n" +

                    // pixel shader gamma 2.2 to degamma
                    "  vec3 rgb_linear = pow(color.rgb, vec3(2.2));\n" +

                    // brightness balance
                    "  vec3 rga_bright = rgb_linear * uAlpha;\n" +

                    // gamma to sRGB
                    "  vec3 srgb = clamp(pow(rga_bright, vec3(1.0 / 2.2)), 0.0, 1.0);\n" +
                    "  gl_FragColor = vec4(srgb, color.a);\n" +
                    "}\n";

    /**
     * Chosen in process for the current frame and read by onPrepareDrawFrame and
     * onDrawFrameBefore, so those must run after process has set it.
     */
    private RenderObject mCurrentRenderObject;

    /**
     * Keyed by GL texture target; at most the 2D and OES entries exist, both added by init and
     * removed by release.
     */
    private SparseArray<RenderObject> mRenderObjects = new SparseArray<>();

    /**
     * Read from the surface texture's bundle only when the surface texture changes; it stays 1.0,
     * meaning no change, until then.
     */
    private float mAlpha = 1.0f;

    private float[] mSTMatrix = new float[16];

    private final int STATUS_ERROR = -1;
    private final int STATUS_RELEASED = 0;
    private final int STATUS_INITIALIZED = 1;
    private final int STATUS_RUNNING = 2;

    private final AtomicInteger mStatus = new AtomicInteger(STATUS_RELEASED);

    /**
     * Holds the surface texture the alpha was last read for without keeping it alive, so a new or
     * collected one triggers a fresh read.
     */
    private WeakReference<VideoSurfaceTexture> mLastSurfaceTextureRef = new WeakReference<>(null);

    public GLBrightnessBalanceFilter(int texType) {
        super(texType, 30);
    }

    @Override
    public int init(Bundle bundle) {
        // A second init on a filter that is already initialized returns 0 without rebuilding; only
        // the error state tears down and rebuilds, with release dropping the status to RELEASED
        // before it is forced back to INITIALIZED.
        if (!mStatus.compareAndSet(STATUS_RELEASED, STATUS_INITIALIZED)) {
            if (mStatus.get() == STATUS_ERROR) {
                release();
                TextureRenderLog.i(mTexType, LOG_TAG, "reInit");
                mStatus.set(STATUS_INITIALIZED);
            } else {
                return 0;
            }
        }

        int ret = super.init(bundle);
        if (ret != 0) {
            mStatus.set(STATUS_ERROR);
            return ret;
        }

        // The 2D render object reuses the handles the base init just set up, plus the uAlpha
        // location looked up in that same program.
        RenderObject renderObject = new RenderObject();
        renderObject.program = mProgram;
        renderObject.aPositionHandle = maPositionHandle;
        renderObject.aTextureCoordHandle = maTextureHandle;
        renderObject.sTextureHandle = mInputTextureHandle;
        renderObject.uAlphaHandle = GLES20.glGetUniformLocation(mProgram, "uAlpha");
        mRenderObjects.put(GLES20.GL_TEXTURE_2D, renderObject);

        // If the OES program cannot be built, the status goes to ERROR even though the 2D program
        // exists, so process draws nothing until a later init rebuilds both.
        if (initOesRenderObject() != 0) {
            mStatus.set(STATUS_ERROR);
            return -1;
        }

        TextureRenderLog.i(mTexType, LOG_TAG, "init success");
        return 0;
    }

    @Override
    public EffectTexture process(EffectTexture effectTexture, FrameBuffer frameBuffer) {
        if (mSurfaceTexture == null) {
            TextureRenderLog.e(mTexType, LOG_TAG, "invalid surface texture");
            return effectTexture;
        }

        // Any state other than INITIALIZED skips the effect and returns the input texture
        // unchanged after reporting error 6.
        if (mStatus.get() != STATUS_INITIALIZED) {
            setErrorCode(6, mSurfaceTexture + " invalid status");
            setUseEffect(0);
            return effectTexture;
        }

        mInTextureTarget = effectTexture.getTexTarget();

        // A target with no entry in the map, that is neither 2D nor OES, is reported as error 13
        // and the input passes through.
        mCurrentRenderObject = mRenderObjects.get(mInTextureTarget);

        if (mCurrentRenderObject == null) {
            setErrorCode(13, mSurfaceTexture + " no render object");
            setUseEffect(0);
            return effectTexture;
        }

        VideoSurfaceTexture lastSurfaceTexture = mLastSurfaceTextureRef.get();
        // The reference is updated before the bundle is checked, so a missing bundle is reported
        // only once per surface texture and later frames draw with the previous alpha.
        if (lastSurfaceTexture == null || lastSurfaceTexture != mSurfaceTexture) {
            mLastSurfaceTextureRef = new WeakReference<>(mSurfaceTexture);
            Bundle rga = mSurfaceTexture.getBundleOption(184);
            if (rga == null) {
                setErrorCode(11, mSurfaceTexture + " no params found");
                setUseEffect(0);
                return effectTexture;
            }
            mAlpha = rga.getFloat("alpha", 1.0f);
            TextureRenderLog.i(mTexType, LOG_TAG, mSurfaceTexture + " use alpha = " + mAlpha);
        }

        EffectTexture outEffectTexture = super.process(effectTexture, frameBuffer);

        // A GL error from the base draw marks the effect as unused but still returns the base
        // output.
        if (mGLError != 0) {
            setUseEffect(0);
        } else {
            setErrorCode(0, "");
            setUseEffect(1);
            // The success line is logged only when the received frame count is a multiple of 100,
            // such as frames 0, 100 and 200.
            if (mSurfaceTexture.getFrameCountReceived() % 100 == 0) {
                TextureRenderLog.i(mTexType, LOG_TAG, mSurfaceTexture + " process success texTarget = " + mInTextureTarget + ", alpha = " + mAlpha + " ");
            }
        }

        return outEffectTexture;
    }

    @Override
    public AbsEffect release() {
        if (mStatus.compareAndSet(STATUS_INITIALIZED, STATUS_RELEASED) ||
                mStatus.compareAndSet(STATUS_RUNNING, STATUS_RELEASED) ||
                mStatus.compareAndSet(STATUS_ERROR, STATUS_RELEASED)) {
            TextureRenderLog.i(mTexType, LOG_TAG, "release");
            // The OES program is deleted here because it is not the base mProgram. Putting the 2D
            // program back into mProgram before super.release() keeps the OES program from being
            // deleted twice and lets the base delete the 2D one.
            releaseOesRenderObject();
            RenderObject renderObject2D = mRenderObjects.get(GLES20.GL_TEXTURE_2D);
            if (renderObject2D != null) {
                mProgram = renderObject2D.program;
            }
            AbsEffect ret = super.release();
            mRenderObjects.clear();
            return ret;
        }

        // Reached when the status was already RELEASED; the base release still runs, but the OES
        // program and the map are left alone.
        TextureRenderLog.i(mTexType, LOG_TAG, "released");
        return super.release();
    }

    @Override
    public String getStringOption(int option) {
        // Option 11001 yields the 2D fragment shader; every other option falls through to the base
        // class.
        if (option == 11001) {
            return fragmentShader;
        } else {
            return super.getStringOption(option);
        }
    }

    @Override
    public int onPrepareDrawFrame(EffectTexture effectTexture) {
        // Swapping the base fields here makes the base draw use whichever program process selected
        // for this frame's texture target.
        mProgram = mCurrentRenderObject.program;
        maPositionHandle = mCurrentRenderObject.aPositionHandle;
        maTextureHandle = mCurrentRenderObject.aTextureCoordHandle;
        mInputTextureHandle = mCurrentRenderObject.sTextureHandle;
        return 0;
    }

    @Override
    public int onDrawFrameBefore() {
        // Only the OES program declares uSTMatrix, so the matrix is fetched and uploaded just for
        // external textures.
        if (mInTextureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            mSurfaceTexture.getTransformMatrix(mSTMatrix);
            GLES20.glUniformMatrix4fv(mCurrentRenderObject.uSTMatrixHandle, 1, false, mSTMatrix, 0);
        }
        GLES20.glUniform1f(mCurrentRenderObject.uAlphaHandle, mAlpha);

        return 0;
    }

    /**
     * Compiles and links the OES shaders and stores their handles under GL_TEXTURE_EXTERNAL_OES;
     * returns 0 on success and -1 after reporting error 8 or 9.
     */
    private int initOesRenderObject() {
        int vertexShaderId = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, oesVertexShader);
        int fragmentShaderId = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, oesFragmentShader);

        if (vertexShaderId == 0 || fragmentShaderId == 0) {
            setInitErrorCode(8, "compile oes shader failed");
            return -1;
        }
        int linkProgram = ShaderHelper.createAndLinkProgram(vertexShaderId, fragmentShaderId, null);
        if (linkProgram == 0) {
            setInitErrorCode(9, "link oes shader failed");
            return -1;
        }

        RenderObject renderObject = new RenderObject();
        renderObject.program = linkProgram;
        renderObject.uSTMatrixHandle = GLES20.glGetUniformLocation(linkProgram, "uSTMatrix");
        renderObject.aPositionHandle = GLES20.glGetAttribLocation(linkProgram, "aPosition");
        renderObject.aTextureCoordHandle = GLES20.glGetAttribLocation(linkProgram, "aTextureCoord");
        renderObject.sTextureHandle = GLES20.glGetUniformLocation(linkProgram, "sTexture");
        renderObject.uAlphaHandle = GLES20.glGetUniformLocation(linkProgram, "uAlpha");

        TextureRenderLog.i(mTexType, LOG_TAG, "init oes render object success");
        mRenderObjects.put(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, renderObject);
        return 0;
    }

    private void releaseOesRenderObject() {
        RenderObject renderObject = mRenderObjects.get(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        if (renderObject != null) {
            TextureRenderLog.i(mTexType, LOG_TAG, "release oes render object");
            GLES20.glDeleteProgram(renderObject.program);
        }
        // Removal runs even when no entry exists, so calling this twice is harmless.
        mRenderObjects.remove(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    /**
     * Reports init failures through notifyInitError, while setErrorCode below reports runtime
     * errors through notifyError.
     */
    private void setInitErrorCode(int error, String errInfo) {
        if (error != 0) {
            TextureRenderLog.e(mTexType, LOG_TAG, "error = " + error + " detail = " + errInfo);
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.notifyInitError(error, mEffectType, errInfo);
        }
    }

    private void setErrorCode(int error, String errInfo) {
        if (error != 0) {
            TextureRenderLog.e(mTexType, LOG_TAG, "error = " + error + " detail = " + errInfo);
        }
        if (mSurfaceTexture != null) {
            // A zero code is not sent as an error; instead option 126 is reset to 0 for this
            // effect type.
            if (error != 0) {
                mSurfaceTexture.notifyError(error, mEffectType, errInfo);
            } else {
                mSurfaceTexture.setOption(126, mEffectType, 0);
            }
        }
    }

    private void setUseEffect(int useEffect) {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setOption(19, mEffectType, useEffect);
        }
    }

    /**
     * Groups the program and its attribute and uniform locations so the 2D and OES paths can be
     * switched as one unit.
     */
    private static class RenderObject {

        public int aPositionHandle;
        public int aTextureCoordHandle;
        public int sTextureHandle;
        public int uSTMatrixHandle;
        public int uAlphaHandle;
        public int program;

    }

}
