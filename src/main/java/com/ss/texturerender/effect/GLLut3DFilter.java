/*
 * Recolors each frame through a 3D lookup texture and blends the result with the original color by
 * a strength in [0, 1]. The base class builds the program from the GLSL ES 3.0 shaders returned by
 * getStringOption, and init then looks up the strength and LUT uniform locations. The LUT texture
 * id comes from setLutTexture and must be positive before process will draw. Each draw binds the
 * LUT to texture unit 1 first and unbinds it afterwards.
 */
package com.ss.texturerender.effect;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Bundle;

import com.ss.texturerender.TextureRenderLog;

public class GLLut3DFilter extends GLDefaultFilter {

    private final String vertexShader = "#version 300 es\n" +
            "in vec4 aPosition;\n" +
            "in vec4 aTextureCoord;\n" +
            "out vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  gl_Position =  aPosition;\n" +
            "  vTextureCoord = aTextureCoord.xy;\n" +
            "}\n";

    private final String fragmentShader = "#version 300 es\n" +
            "precision mediump float;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform mediump sampler3D lutTexture;\n" +
            "in vec2 vTextureCoord;\n" +
            "uniform float strength;\n" +
            "out vec4 fragColor;\n" +
            "void main() {\n" +
            "    vec4 inputTexColor = texture(sTexture, vTextureCoord);\n" +
            "    highp vec3 coord = 0.96969696969f * inputTexColor.rgb + 0.01515151515f;\n" +
            "    vec4 newColor = texture(lutTexture, coord);\n" +
            "    fragColor = mix(inputTexColor, vec4(newColor.rgb, inputTexColor.w), strength);\n" +
            "}";

    private int mLutTextureId;
    private int mStrengthHandle;
    private int mLutTextureHandle;
    private float mStrength = 1.0f;

    public GLLut3DFilter(int texType) {
        super(texType, 2);
        TextureRenderLog.i(mTexType, LOG_TAG, "new GLLut3DFilter");
    }

    @Override
    public int init(Bundle bundle) {
        // Any failure in the base init is reported as init error 10 and returned as -1 rather than
        // as the base code.
        if (super.init(bundle) != 0) {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.notifyInitError(10, mEffectType, "super.init(bundle) != TR_OK");
            }
            return -1;
        }
        mStrengthHandle = GLES20.glGetUniformLocation(mProgram, "strength");
        mLutTextureHandle = GLES20.glGetUniformLocation(mProgram, "lutTexture");
        TextureRenderLog.i(mTexType, LOG_TAG, "init = " + bundle);
        return 0;
    }

    @Override
    public EffectTexture process(EffectTexture inTexture, FrameBuffer outFrameBuffer) {
        // The begin and end notifications bracket every call, including the one where no LUT is
        // set and nothing is drawn.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.currentEffectProcessBegin(mEffectType);
        }
        // Without a positive LUT id the input texture is returned untouched after reporting error
        // 7.
        if (mLutTextureId > 0) {
            inTexture = super.process(inTexture, outFrameBuffer);
        } else {
            TextureRenderLog.e(mTexType, LOG_TAG, "process failed, invalid lutTexture");
            if (mSurfaceTexture != null) {
                mSurfaceTexture.notifyError(7, mEffectType, "invalid lutTexture");
            }
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.currentEffectProcessEnd(mEffectType);
        }
        return inTexture;
    }

    @Override
    public AbsEffect release() {
        TextureRenderLog.i(mTexType, LOG_TAG, "release");
        return super.release();
    }

    @Override
    public int onDrawFrameBefore() {
        // The LUT goes to unit 1 and the sampler uniform is pointed at that unit to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, mLutTextureId);
        GLES20.glUniform1i(mLutTextureHandle, 1);
        GLES20.glUniform1f(mStrengthHandle, mStrength);
        return 0;
    }

    @Override
    public int onDrawFrameAfter() {
        // Unit 1 is still the active unit here, so this unbinds the LUT from that unit.
        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, 0);
        return 0;
    }

    @Override
    public void setOption(int option, float value) {
        switch (option) {
            case 20:
                // Out-of-range values such as 1.5 are logged and ignored, leaving the previous
                // strength in place; both 0.0 and 1.0 are accepted.
                if (value < 0.0f || value > 1.0f) {
                    TextureRenderLog.e(mTexType, LOG_TAG, "invalid strength = " + value);
                } else if (mStrength != value) {
                    TextureRenderLog.i(mTexType, LOG_TAG, "set strength = " + value);
                    mStrength = value;
                }
                break;
            default:
                super.setOption(option, value);
                break;
        }
    }

    @Override
    public String getStringOption(int option) {
        switch (option) {
            case 11000:
                return vertexShader;
            case 11001:
                return fragmentShader;
            default:
                return super.getStringOption(option);
        }
    }

    /**
     * Only stores the id; the texture is bound on each draw, so a new id takes effect on the next
     * frame.
     */
    public void setLutTexture(int lutTextureId) {
        if (mLutTextureId != lutTextureId) {
            mLutTextureId = lutTextureId;
            TextureRenderLog.i(mTexType, LOG_TAG, "set lutTexture = " + mLutTextureId);
        }
    }

}
