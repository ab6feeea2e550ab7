/*
 * Draws a bitmap as a rotating, fading overlay onto video frames with OpenGL ES 2.0, using the
 * default filter with this filter's own shaders. Parameters come in Bundles through init or
 * setOption: a pending bitmap, placement ratios, rotation speed, a fade and a state callback.
 * process turns a pending bitmap into a GL texture, draws it over the input texture and returns
 * that same input. updateRenderParam caches an aspect-correct projection-view matrix until a new
 * bitmap or release clears its flag. onDrawFrameBefore builds the model matrix, advances rotation
 * and fade, and sets uniforms; onDrawFrameAfter turns blending back off.
 */
package com.ss.texturerender.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Bundle;

import com.ss.texturerender.TexGLUtils;
import com.ss.texturerender.TextureRenderLog;
import com.ss.texturerender.VideoSurface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLAnimationFilter extends GLDefaultFilter {
    /**
     * Places each vertex with the combined uMVPMatrix and passes only the xy of the texture
     * coordinate on to the fragment stage.
     */
    private final String mVertexShaderSourceCode =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "void main() {\n" +
            "  gl_Position = uMVPMatrix * aPosition;\n" +
            "  vTextureCoord = aTextureCoord.xy;\n" +
            "}\n";
    /**
     * Scales the texel's alpha by uAlpha, which drives the fade because onDrawFrameBefore enables
     * alpha blending.
     */
    private final String mFragmentShaderSourceCode =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform float uAlpha;\n" +
            "void main() {\n" +
            "    vec4 texColor = texture2D(sTexture, vTextureCoord);\n" +
            "    gl_FragColor = vec4(texColor.rgb, texColor.a * uAlpha);\n" +
            "}\n";

    /**
     * Rebuilt from identity by every onDrawFrameBefore call, so transforms never pile up across
     * frames.
     */
    private final float[] mModelMatrix = new float[16];
    /**
     * Cached projection times view; updateRenderParam only recomputes it while
     * mIsInitProjectViewMatrix is false.
     */
    float mProjectionViewMatrix[] = new float[16];

    private int mvpMatrixHandle;

    /**
     * A bitmap waiting for upload. process takes it and sets this back to null, so each bitmap is
     * uploaded once.
     */
    private Bitmap mRotateAnimationBitmap = null;
    private EffectTexture mEffectTexture;

    /**
     * -1 marks a ratio that has never been set; updateParametersFromBundle reads it as 1.0.
     */
    private float mRoatePlateBitmapScaleRatio = -1.0f;
    private float mRoatePlateXPosScaleRatio = -1.0f;
    private float mRoatePlateYPosScaleRatio = -1.0f;
    private float mRotatePlateTargetAlpha = 1.0f;
    /**
     * Each onDrawFrameBefore turns the plate by speed × 0.75 degrees; speed 2 gives 1.5 degrees
     * per call.
     */
    private int mRotationSpeed = 1;
    private float mCurrentAlpha = 1.0f;
    private float mAlphaChangeDelta = 0.0f;
    /**
     * Fade steps left to run; -1 means no fade is in progress.
     */
    private int mAlphaChangeTimes = -1;
    private int mAlphaUniformHandle;

    private VideoSurface.NotifyUIAnimationState mRotatePlateAnimationStateCallback = null;

    private float [] mLocalTextureVerticesData = new float[] {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private boolean mIsInitProjectViewMatrix = false;
    private float mCurrentRotationAngle = 0.0f;
    /**
     * Starts true, so process passes frames through unchanged until a bundle sets parameters.
     */
    private boolean mIsStopAnimation = true;
    /**
     * Set when any ratio changes; process reports it once as state 2 and clears it.
     */
    private boolean mIsPlatePositionChanged = false;

    public GLAnimationFilter(int texType) {
        super(texType, 29);
        mOrder = 9;
        TextureRenderLog.i(mTexType, LOG_TAG, "new GLAnimationFilter");
    }

    @Override
    public int init(Bundle bundle) {
        int ret = super.init(bundle);
        if(ret != 0) {
            return ret;
        }

        // GL reads vertex data from a direct buffer in native byte order, so the texture
        // coordinates are copied into one.
        mTextureVertices = ByteBuffer.allocateDirect(mLocalTextureVerticesData.length * FLOAT_SIZE_BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mTextureVertices.put(mLocalTextureVerticesData).position(0);

        TextureRenderLog.i(mTexType, LOG_TAG, "init, bundle = " + bundle);
        updateParametersFromBundle(bundle);

        // Each handle is only looked up while it is still 0, so later init calls keep handles
        // found earlier.
        if (mvpMatrixHandle == 0) {
            mvpMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        }
        if (mAlphaUniformHandle == 0) {
            mAlphaUniformHandle = GLES20.glGetUniformLocation(mProgram, "uAlpha");
        }

        TextureRenderLog.i(mTexType, LOG_TAG, "init success");
        return 0;
    }

    @Override
    public EffectTexture process(EffectTexture inputTexture, FrameBuffer frameBuffer) {
        // While stopped, or with no target to draw into, the frame goes on unchanged.
        if (inputTexture == null || frameBuffer == null || mIsStopAnimation) {
            return inputTexture;
        }

        // updateRenderParam reads these sizes when it builds the projection.
        mViewPortWidth = inputTexture.getWidth();
        mViewPortHeight = inputTexture.getHeight();

        Bitmap newBitmap = null;
        if (mRotateAnimationBitmap != null) {
            if (mEffectTexture != null) {
                // Deletes the previous plate's texture before the new bitmap replaces it.
                TexGLUtils.deleteTexture(mEffectTexture.getTexID());
                mEffectTexture = null;
            }

            TextureRenderLog.i(mTexType, LOG_TAG, "process, use new bitmap, mRotatePlateAnimationBitmap = " +
                    mRotateAnimationBitmap + ", viewportWidth = " + inputTexture.getWidth() + ", viewportHeight = " +
                    inputTexture.getHeight() + ", bitmap width = " + mRotateAnimationBitmap.getWidth() +
                        ", bitmap height = " + mRotateAnimationBitmap.getHeight());
            newBitmap = mRotateAnimationBitmap;
            mRotateAnimationBitmap = null;

            if (mRotatePlateAnimationStateCallback != null) {
                TextureRenderLog.i(mTexType, LOG_TAG, "process, notify that we are starting drawing animation");
                mRotatePlateAnimationStateCallback.onAnimationState(1);
            }

            mIsPlatePositionChanged = false;
            // Reports a new bitmap as state 1 instead of 2. It also forces the projection to be
            // rebuilt for the current viewport size.
            mIsInitProjectViewMatrix = false;
        } else if (mIsPlatePositionChanged) {
            if (mRotatePlateAnimationStateCallback != null) {
                mRotatePlateAnimationStateCallback.onAnimationState(2);
            }
            mIsPlatePositionChanged = false;
        }

        if (mEffectTexture == null && newBitmap != null) {
            TextureRenderLog.i(mTexType, LOG_TAG, "process, create new effect texture");
            // Nearest filtering on both min and mag, with no mipmaps generated.
            int platePlateTextureID = TexGLUtils.genTexture(GLES20.GL_TEXTURE_2D);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, platePlateTextureID);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, newBitmap, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            mEffectTexture = new EffectTexture(null, platePlateTextureID, newBitmap.getWidth(),newBitmap.getHeight(), GLES20.GL_TEXTURE_2D, null);

            // Each new bitmap starts its rotation from 0 degrees.
            mCurrentRotationAngle = 0.0f;
        }

        if (mEffectTexture != null) {
            // Points the frame buffer at the input texture, so the plate is drawn into the video
            // frame itself.
            frameBuffer.bindTexture2D(inputTexture.getTexID());

            // Clearing is turned off so the video already in the target stays under the plate.
            mNeedClear = false;
            super.process(mEffectTexture, null);

            frameBuffer.unbindTexture2D();
        }
        return inputTexture;
    }

    @Override
    public int updateRenderParam(EffectTexture inputTexture, FrameBuffer frameBuffer) {
        if (!mIsInitProjectViewMatrix) {
            final float [] viewMatrix = new float[16];
            Matrix.setIdentityM(viewMatrix, 0);
            // The camera sits at z = 1 looking at the origin with y up, so the plate at z = 0 lies
            // inside the 0 to 10 depth range.
            Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 1.0f, 0f, 0f, 0f, 0f, 1f, 0f);

            final float [] projMatrix = new float[16];
            float ratio;
            // The ratio is long side over short side. For 1920×1080 it is about 1.78, so x spans
            // ±1.78 while y spans ±1, and a square bitmap stays square.
            if (mViewPortWidth > mViewPortHeight) {
                ratio = (float)mViewPortWidth/mViewPortHeight;
            } else {
                ratio = (float)mViewPortHeight/mViewPortWidth;
            }
            if (mViewPortWidth > mViewPortHeight) {
                Matrix.orthoM(projMatrix, 0, -ratio, ratio, -1, 1, 0f, 10f);
            } else {
                Matrix.orthoM(projMatrix, 0, -1, 1, -ratio, ratio, 0f, 10f);
            }

            Matrix.setIdentityM(mProjectionViewMatrix, 0);
            Matrix.multiplyMM(mProjectionViewMatrix, 0, projMatrix, 0, viewMatrix, 0);

            mIsInitProjectViewMatrix = true;
        }
        return 0;
    }

    @Override
    public int onDrawFrameBefore() {
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard source-over blending: the plate's alpha, already scaled by uAlpha, decides how
        // much video shows through.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        Matrix.setIdentityM(mModelMatrix, 0);
        // The y ratio is negated because view-space y points up, so a larger y ratio moves the
        // plate down the screen.
        Matrix.translateM(mModelMatrix, 0, mRoatePlateXPosScaleRatio, -mRoatePlateYPosScaleRatio, 0.0f);
        // Lowering the angle turns the plate clockwise as seen by the camera. Adding 360 keeps the
        // result non-negative while speed × 0.75 stays within 360. With angle 0 and speed 1 it
        // gives 359.25.
        mCurrentRotationAngle = (mCurrentRotationAngle - mRotationSpeed * 0.75f + 360.0f) % 360.0f;
        Matrix.rotateM(mModelMatrix, 0, mCurrentRotationAngle, 0.0f, 0.0f, 1.0f);
        // With translate, then rotate, then scale, each vertex is scaled first, then rotated about
        // its own centre, then moved into place.
        Matrix.scaleM(mModelMatrix, 0, mRoatePlateBitmapScaleRatio , mRoatePlateBitmapScaleRatio, mRoatePlateBitmapScaleRatio);

        final float [] mvpMatrixResult = new float [16];
        Matrix.setIdentityM(mvpMatrixResult, 0);
        Matrix.multiplyMM(mvpMatrixResult, 0, mProjectionViewMatrix, 0, mModelMatrix, 0);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrixResult, 0);

        // With current 1.0, target 0.0 and times 4, the delta is -0.25. The alpha then steps 0.75,
        // 0.5, 0.25, 0.0, snaps to the target on the fifth call, and the count ends at -1.
        if (mAlphaChangeTimes >= 0) {
            if (mAlphaChangeTimes > 0) {
                mCurrentAlpha += mAlphaChangeDelta;
                if (mCurrentAlpha > 1.0f) {
                    mCurrentAlpha = 1.0f;
                }

                if (mCurrentAlpha < 0.0f) {
                    mCurrentAlpha = 0.0f;
                }
            } else {
                mCurrentAlpha = mRotatePlateTargetAlpha;
            }

            mAlphaChangeTimes--;
        }

        // Skipped only while the handle is -1 from a missing uniform. Location 0 is a valid handle.
        if (mAlphaUniformHandle != -1) {
            GLES20.glUniform1f(mAlphaUniformHandle, mCurrentAlpha);
        }

        return 0;
    }

    @Override
    public int onDrawFrameAfter() {
        GLES20.glDisable(GLES20.GL_BLEND);
        return 0;
    }

    @Override
    public String getStringOption(int key) {
        switch (key) {
            // For these two keys the filter returns its own shader sources; every other key goes
            // to the base class.
            case 11000:
                return mVertexShaderSourceCode;
            case 11001:
                return mFragmentShaderSourceCode;
            default:
                return super.getStringOption(key);
        }
    }

    @Override
    public void setOption(Bundle bundle) {
        // A null bundle is ignored, so setOption(null) changes nothing.
        if (bundle != null) {
            updateParametersFromBundle(bundle);
        }
    }

    @Override
    public AbsEffect release() {
        TextureRenderLog.i(mTexType, LOG_TAG, "release");
        super.release();

        // Frees this filter's plate texture. Ratios go back to the -1 sentinel, and the animation
        // stops until a later bundle restarts it.
        if (mEffectTexture != null) {
            TexGLUtils.deleteTexture(mEffectTexture.getTexID());
            mEffectTexture = null;
        }


        mRotateAnimationBitmap = null;
        mRoatePlateBitmapScaleRatio = -1.0f;
        mRoatePlateXPosScaleRatio = -1.0f;
        mRoatePlateYPosScaleRatio = -1.0f;
        mRotatePlateAnimationStateCallback = null;
        mIsInitProjectViewMatrix = false;
        mIsStopAnimation = true;

        return super.release();
    }

    private void updateParametersFromBundle(Bundle bundle) {
        TextureRenderLog.i(mTexType, LOG_TAG, "updateParametersFromBundle, bundle = " + bundle);
        // The bitmap is only stored here; process uploads it on its next call.
        if (bundle.containsKey("plate_rotation_bitmap")) {
            mRotateAnimationBitmap = bundle.getParcelable("plate_rotation_bitmap");
        }

        // Absent keys keep the current ratio, or 1.0 while no ratio has been set yet.
        float platePlateBitmapScaleRatio = mRoatePlateBitmapScaleRatio == -1.0f ? 1.0f : mRoatePlateBitmapScaleRatio;
        if (bundle.containsKey("plate_bitmap_scale_ratio")) {
            platePlateBitmapScaleRatio = bundle.getFloat("plate_bitmap_scale_ratio");
        }

        float roatePlateXPosScaleRatio = mRoatePlateXPosScaleRatio == -1.0f ? 1.0f : mRoatePlateXPosScaleRatio;
        if (bundle.containsKey("plate_bitmap_xpos_ratio")) {
            roatePlateXPosScaleRatio = bundle.getFloat("plate_bitmap_xpos_ratio");
        }

        float roatePlateYPosScaleRatio = mRoatePlateYPosScaleRatio == -1.0f ? 1.0f : mRoatePlateYPosScaleRatio;
        if (bundle.containsKey("plate_bitmap_ypos_ratio")) {
            roatePlateYPosScaleRatio = bundle.getFloat("plate_bitmap_ypos_ratio");
        }

        if (bundle.containsKey("plate_rotation_state")) {
            mRotatePlateAnimationStateCallback = (VideoSurface.NotifyUIAnimationState) bundle.getSerializable("plate_rotation_state");
        }

        // The target must be read before the count, since the delta below uses it. Both values
        // must be stored as Float and Integer, or the casts throw.
        if (bundle.containsKey("plate_alpha_change_target")) {
            mRotatePlateTargetAlpha = (Float) bundle.getSerializable("plate_alpha_change_target");
        }

        if (bundle.containsKey("plate_alpha_change_times")) {
            mAlphaChangeTimes = (Integer) bundle.getSerializable("plate_alpha_change_times");
            // The delta is worked out from the alpha at this moment. A count of 0 gives an
            // infinite or NaN delta but no exception, and the snap branch never uses it.
            mAlphaChangeDelta = (mRotatePlateTargetAlpha - mCurrentAlpha)/mAlphaChangeTimes;
        }

        if (bundle.containsKey("plate_rotation_speed")) {
            mRotationSpeed = (Integer) bundle.getSerializable("plate_rotation_speed");
        }


        // all three ratios are replaced once any current one differs from the new value
        if (Float.compare(mRoatePlateBitmapScaleRatio, platePlateBitmapScaleRatio) != 0 ||
                Float.compare(mRoatePlateXPosScaleRatio, roatePlateXPosScaleRatio) != 0 ||
                Float.compare(mRoatePlateYPosScaleRatio, roatePlateYPosScaleRatio) != 0) {
            mIsPlatePositionChanged = true;
            mRoatePlateBitmapScaleRatio = platePlateBitmapScaleRatio;
            mRoatePlateXPosScaleRatio = roatePlateXPosScaleRatio;
            mRoatePlateYPosScaleRatio = roatePlateYPosScaleRatio;
        }

        // The animation stops only when no bitmap is pending, the speed is 0 and all three ratios
        // are 0; any other combination starts it.
        if (mRotateAnimationBitmap == null && mRotationSpeed == 0 &&
                mRoatePlateXPosScaleRatio == 0 && mRoatePlateYPosScaleRatio == 0 && mRoatePlateBitmapScaleRatio == 0) {
            mIsStopAnimation = true;
        } else if (mIsStopAnimation) {
            mIsStopAnimation = false;
        }
    }
}
