/*
 * Copies an input 2D texture with glBlitFramebuffer, either into a new texture attached to the
 * caller's framebuffer or onto the default window surface. process checks the input, recomputes
 * the source and destination rectangles in updateDefaultRenderParam, optionally clears, then calls
 * glBlitProcess, which attaches the input to the private read framebuffer and blits. glblitAfter
 * then detaches it and restores default bindings. Rectangles, crop ratios, surface size and flags
 * are shared fields that the setOption overloads change between frames. init must run before
 * process, which passes the input through untouched while mReadFrameBuffer is null.
 */
package com.ss.texturerender.effect;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Build;
import android.os.Bundle;

import com.ss.texturerender.TexGLUtils;
import com.ss.texturerender.TextureRenderLog;

public class GLBlitFilter extends GLDefaultFilter {

    /**
     * Read framebuffer the input texture is attached to during a blit; it is created in init and
     * freed in release.
     */
    protected FrameBuffer mReadFrameBuffer = null;
    // 切片显示的位置，类似glViewPort
    protected int mViewPortX = 0;
    protected int mViewPortY = 0;
    /**
     * -1 means unset; option 10006 or 10007 sets the viewport and surface size together.
     */
    protected int mViewPortWidth = -1;
    protected int mViewPortHeight = -1;
    protected int mSurfaceWidth = -1;
    protected int mSurfaceHeight = -1;
    /**
     * Set by option 10010; surface option 179 can still skip the clear for a single frame.
     */
    protected boolean mNeedClear = true;
    /**
     * Only the value 1 lets process call glFinish; set through option 20006.
     */
    protected int mIsCallGLfinish = 1;
    /**
     * Result of the last blit: 0 on success, -1 on any failure.
     */
    protected int mGLError = 0;
    /**
     * Option 26 sets this: 0 fits the source inside the surface, 2 fills the surface by trimming
     * the source, and any other value stretches the source over the whole surface.
     */
    protected int mLayoutMode = 1;
    /**
     * Source rectangle in input pixels, passed as the first four arguments of glBlitFramebuffer.
     */
    protected int mSrcx0 = 0;
    protected int mSrcx1 = 0;
    protected int mSrcy0 = 0;
    protected int mSrcy1 = 0;
    /**
     * Starts at a value other than 0, so the success line is logged only on the first successful
     * blit.
     */
    protected int mProcessSuccess = Integer.MIN_VALUE;
    /**
     * process blits only into a framebuffer whose target equals this one.
     */
    protected int mFrameBufferTarget;


    /**
     * Size requested for the output texture; it equals the input size when drawing into a
     * framebuffer.
     */
    protected int mOutTexWidth;
    protected int mOutTexHeight;

    public GLBlitFilter(int effectType) {
        this(effectType, 25);
    }

    public GLBlitFilter(int effectType, int texType) {
        super(effectType, texType);
        mInTextureTarget = GLES20.GL_TEXTURE_2D;
        mOrder = -1;
        mFrameBufferTarget = GLES30.GL_FRAMEBUFFER;
    }


    @Override
    public int init(Bundle bundle) {
        // When option 126 for this effect type is still -1 it is set to 0; process repeats this
        // check on each frame.
        if (mSurfaceTexture != null && (mSurfaceTexture.getIntOption(126, mEffectType) == -1)) {
            mSurfaceTexture.setOption(126, mEffectType, 0);
        }
        if (mReadFrameBuffer == null) {
            mReadFrameBuffer = new FrameBuffer();
        }
        return 0;
    }

    @Override
    public EffectTexture process(EffectTexture texture, FrameBuffer frameBuffer) {
        // Before init or after release there is no read framebuffer, so the input is passed on
        // unchanged.
        if (texture == null || mReadFrameBuffer == null) {
            return texture;
        }
        if (mSurfaceTexture != null && (mSurfaceTexture.getIntOption(126, mEffectType) == -1)) {
            mSurfaceTexture.setOption(126, mEffectType, 0);
        }
        // A texture of another target cannot be attached here; error 12 is reported and the input
        // is passed through.
        if (texture.getTexTarget() != mInTextureTarget) {
            TextureRenderLog.e(mTexType, LOG_TAG, "error, texture miss match, accept:" + mInTextureTarget + ",in:" + texture.getTexTarget());
            if (mSurfaceTexture != null) {
                mSurfaceTexture.notifyError(12, mEffectType,
                        "error, texture miss match, accept:" + mInTextureTarget + ",in:" + texture.getTexTarget());
            }
            return texture;
        }
        // A GL error already pending when processing starts is reported and the input is passed on
        // without a blit.
        int glError = TexGLUtils.checkGLError(mTexType, "filter process start,type:" + mEffectType);
        if (glError != 0) {
            mGLError = -1;
            if (mSurfaceTexture != null) {
                mSurfaceTexture.notifyError(glError, mEffectType, "");
            }
            return texture;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.currentEffectProcessBegin(mEffectType);
        }
        // Rectangles are recomputed on every frame from the current input size.
        updateDefaultRenderParam(texture, frameBuffer);

        Boolean needClear = mNeedClear;
        EffectTexture outTexture = null;
        if (frameBuffer != null) {
            if (frameBuffer.mFrameBufferTarget != mFrameBufferTarget) {
                // 直接返回
                return texture;
            }

            // A zero output size is only logged and reported as error 14; execution still goes on
            // to genTexture.
            if (mOutTexWidth == 0 || mOutTexHeight == 0) {
                TextureRenderLog.e(mTexType, LOG_TAG, "error width or height, w:" + mOutTexWidth + " h:" + mOutTexHeight);
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.notifyError(14, mEffectType,
                            "error width or height, w:" + mOutTexWidth + " h:" + mOutTexHeight);
                }
            }
            outTexture = genTexture();
            if (outTexture == null) {
                return texture;
            }
            // Attaching the output to the caller's framebuffer makes the clear and the blit below
            // write into it.
            frameBuffer.bindTexture(outTexture.getTexID());
        }

        // Surface option 179 suppresses the clear for this frame only; mNeedClear is left as it
        // is.
        if (mSurfaceTexture != null && (mSurfaceTexture.getIntOption(179) != 0)) {
            needClear = false;
        }
        if (mNeedClear && needClear) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        glError = TexGLUtils.checkGLError(mTexType, "filter glDrawArrays before,type:" + mEffectType);
        if (glError == 0) {
            mGLError = glBlitProcess(frameBuffer, texture);
        } else {
            mGLError = -1;
            if (mSurfaceTexture != null) {
                mSurfaceTexture.notifyError(glError, mEffectType, "filter glDrawArrays before,type:" + mEffectType);
            }
        }

        // Option 183 turns glFinish off, a last frame of type 3 turns it back on, and
        // mIsCallGLfinish must still be 1 either way.
        boolean isCallGlFinish = mIsCallGLfinish == 1;
        if (mSurfaceTexture != null && (mSurfaceTexture.getIntOption(183) != 0)) {
            isCallGlFinish = false;
        }
        if (mSurfaceTexture != null) {
            if (mSurfaceTexture.getLastComeFrameType() == 3) {
                isCallGlFinish = true;
            }
        }

        if (mIsCallGLfinish == 1 && isCallGlFinish) {
            GLES20.glFinish();
        }
        // Runs on both success and failure, so the input is detached and default bindings are
        // restored in every case.
        glblitAfter(frameBuffer);
        if (mSurfaceTexture != null) {
            mSurfaceTexture.currentEffectProcessEnd(mEffectType);
        }

        glError = TexGLUtils.checkGLError(mTexType, "filter glDrawArrays after,type:" + mEffectType);
        // On success the input is given back and outTexture returned; when drawing to the surface
        // outTexture is null, so null is returned after a successful blit too.
        if (mGLError == 0 && glError == 0) {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.setOption(19, mEffectType, 1);
                if (mTrackEvent) {
                    mSurfaceTexture.getEventLogger().setViewPort(mViewPortX, mViewPortY, mViewPortWidth, mViewPortHeight);
                    mSurfaceTexture.getEventLogger().setTexSize(texture.getWidth(), texture.getHeight());
                    mSurfaceTexture.getEventLogger().setUseGLBlit(1);
                }
            }
            // treat as success
            texture.giveBack();
            return outTexture;
        } else {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.notifyError(glError, mEffectType, "filter glDrawArrays after,type:" + mEffectType);
            }
            // notify failed, give back outputTexture
            if (outTexture != null) {
                outTexture.giveBack();
            }
            // A failed draw to the surface gives back the input and returns null; with a
            // framebuffer, the input is returned so the next stage still has a frame.
            if (frameBuffer == null) {
                texture.giveBack();
                mGLError = -1;
                return null;
            }
        }
        // Reached only when the blit failed with a framebuffer present.
        mGLError = -1;
        return texture;
    }

    /**
     * Returns 0 after a blit, or -1 when the read framebuffer is incomplete or the platform is
     * below API 18.
     */
    protected int glBlitProcess(FrameBuffer frameBuffer, EffectTexture texture) {
        int[] buffers = {GLES30.GL_COLOR_ATTACHMENT0};
        if (frameBuffer != null) {
            GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, frameBuffer.getFboId());
            GLES30.glDrawBuffers(1, buffers, 0);
        } else {
            // Drawing to the surface binds framebuffer 0 and selects GL_BACK as its draw buffer.
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
            int[] fboBuffer = {GLES30.GL_BACK};
            GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0);
            GLES30.glDrawBuffers(1, fboBuffer, 0);
        }
        GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, mReadFrameBuffer.getFboId());
        // The input becomes colour attachment 0 of the read framebuffer, which is why process
        // accepts only GL_TEXTURE_2D.
        GLES30.glFramebufferTexture2D(GLES30.GL_READ_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, texture.getTexID(), 0);
        int status = GLES30.glCheckFramebufferStatus(GLES30.GL_READ_FRAMEBUFFER);
        // Returns with the texture still attached; the glblitAfter call in process detaches it.
        if (status != GLES30.GL_FRAMEBUFFER_COMPLETE) {
            return -1;
        }
        GLES30.glReadBuffer(GLES30.GL_COLOR_ATTACHMENT0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // GL_LINEAR scales the source rectangle when it differs in size from the viewport
            // rectangle.
            GLES30.glBlitFramebuffer(mSrcx0, mSrcy0, mSrcx1, mSrcy1, mViewPortX, mViewPortY, mViewPortX + mViewPortWidth, mViewPortY + mViewPortHeight,
                    GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_LINEAR);

            if (mProcessSuccess != 0) {
                TextureRenderLog.d(mTexType, LOG_TAG, "gl blit success");
                mProcessSuccess = 0;
            }
            return 0;
        }

        // Below API 18 no blit is made; bindings are reset here and failure is reported.
        glblitAfter(frameBuffer);
        return -1;
    }


    /**
     * Attaching texture 0 detaches the input, then the read and draw bindings return to 0 and the
     * output texture is detached from the caller's framebuffer.
     */
    protected void glblitAfter(FrameBuffer frameBuffer) {
        GLES30.glFramebufferTexture2D(GLES30.GL_READ_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, 0, 0);
        GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0);
        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0);
        if (frameBuffer != null) {
            frameBuffer.unbindTexture();
        } else {
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    protected EffectTexture genTexture() {
        EffectTexture outTexture;
        if (mParentRender == null || mParentRender.getEffectTextureManager() == null) {
            return null;
        }
        if (mSurfaceTexture != null) {
            outTexture = mParentRender.getEffectTextureManager().genTexture(mOutTexWidth,
                    mOutTexHeight, mSurfaceTexture.getIntOption(130), null);
        } else {
            outTexture = mParentRender.getEffectTextureManager().genTexture(mOutTexWidth,
                    mOutTexHeight, null);
        }
        return outTexture;
    }

    @Override
    public int updateDefaultRenderParam(EffectTexture texture, FrameBuffer frameBuffer) {
        // The input size is rounded to whole pixels before it sizes any rectangle.
        int inWidth = Math.round(texture.getWidth());
        int inHeight = Math.round(texture.getHeight());

        // Offscreen the viewport covers the whole output texture, and this branch leaves the
        // source rectangle fields unchanged.
        if (frameBuffer != null) {
            mOutTexWidth = inWidth;
            mOutTexHeight = inHeight;
            mViewPortWidth = inWidth;
            mViewPortHeight = inHeight;
            mViewPortY = 0;
            mViewPortX = 0;
        } else {
            // The size set through options 10006 and 10007 stands for the surface size; this
            // branch then overwrites the viewport with the computed one.
            int surfaceWidth = mSurfaceWidth;
            int surfaceHeight = mSurfaceHeight;

            mViewPortX = 0;
            mViewPortY = 0;
            mSrcx0 = 0;
            mSrcy0 = 0;
            mSrcx1 = inWidth;
            mSrcy1 = inHeight;

            // Height over width; a 1080x1920 surface gives 1.778, and the unset size -1x-1 gives
            // 1.0.
            float surRatio = 1.0f * surfaceHeight / surfaceWidth;
            if (mLayoutMode == 0) {
                mSrcx0 = 0;
                mSrcy0 = 0;
                mSrcx1 = inWidth;
                mSrcy1 = inHeight;

                float aspect = 1.0f * inHeight / inWidth;
                // Cropping applies only when some normalised crop value differs from the full
                // frame (0, 0, 1, 1).
                if (mCropXNormalize > 0 || mCropYNormalize > 0 || mCropWidthNormalize < 1 || mCropHeightNormalize < 1) {
                    float cropLeft = mCropXNormalize * inWidth;
                    float cropTop = mCropYNormalize * inHeight;
                    int cropw = (int) (mCropWidthNormalize * inWidth);
                    int croph = (int) (mCropHeightNormalize * inHeight);
                    mSrcx0 = (int) cropLeft;
                    mSrcy0 = (int) cropTop;
                    // The crop's far edge is clamped to the input edge.
                    mSrcx1 = Math.min(mSrcx0 + cropw, inWidth);
                    mSrcy1 = Math.min(mSrcy0 + croph, inHeight);

                    aspect = 1.f * (mSrcy1 - mSrcy0) / (mSrcx1 - mSrcx0);
                }
                // A surface taller than the source gets bars above and below; for example, a
                // 1920x1080 input (aspect 0.5625) on a 1080x1920 surface gives a 1080x607
                // viewport, and a ratio of 0.5 sets Y to (1920-607)*0.5 = 656.
                boolean horizontalAlign = surRatio > aspect;
                if (horizontalAlign) {
                    mViewPortWidth = surfaceWidth;
                    mViewPortHeight = (int) (1.0f * surfaceWidth * aspect);

                    mViewPortX = 0;
                    mViewPortY = (int) ((surfaceHeight - mViewPortHeight) * mLayoutAspectRatio);
                } else {
                    // Otherwise the source fills the surface height and mLayoutAspectRatio places
                    // the leftover width.
                    mViewPortWidth = (int) (1.0f * surfaceHeight / aspect);
                    mViewPortHeight = surfaceHeight;

                    mViewPortX = (int) ((surfaceWidth - mViewPortWidth) * mLayoutAspectRatio);
                    mViewPortY = 0;
                }
            } else if (mLayoutMode == 2) {
                // The viewport always covers the whole surface; the source rectangle is trimmed to
                // the surface shape instead.
                mViewPortWidth = surfaceWidth;
                mViewPortHeight = surfaceHeight;

                mViewPortX = 0;
                mViewPortY = 0;

                int cropw = inWidth;
                int croph = inHeight;
                float aspect = 1.0f * inHeight / inWidth;
                if (mCropXNormalize > 0 || mCropYNormalize > 0 || mCropWidthNormalize < 1 || mCropHeightNormalize < 1) {
                    mSrcx0 = (int) (mCropXNormalize * inWidth);
                    mSrcy0 = (int) (mCropYNormalize * inHeight);
                    int cropLimitW = (int) (mCropWidthNormalize * inWidth);
                    int cropLimitH = (int) (mCropHeightNormalize * inHeight);
                    mSrcx1 = Math.min(mSrcx0 + cropLimitW, inWidth);
                    mSrcy1 = Math.min(mSrcy0 + cropLimitH, inHeight);
                    cropw = mSrcx1 - mSrcx0;
                    croph = mSrcy1 - mSrcy0;

                    aspect = 1.f * croph / cropw;
                }

                //surRatio > aspect 上下边对齐
                if (surRatio > aspect) {
                    int visibleWidth = (int) (1.0f * croph / surRatio);
                    mSrcx0 += (int) (1.0 * (cropw - visibleWidth) * mLayoutAspectRatio);
                    mSrcx1 = mSrcx0 + visibleWidth;
                } else {
                    // A source taller than the surface shape keeps surRatio*cropw rows, offset by
                    // mLayoutAspectRatio of the rows left over.
                    int visibleHeight = (int) (1.0f * surRatio * cropw);
                    mSrcy0 += (int) (1.0 * (croph - visibleHeight) * mLayoutAspectRatio);
                    mSrcy1 = mSrcy0 + visibleHeight;
                }
            } else {
                // MODE_FULL_SCREEN_STRETCH
                mViewPortWidth = surfaceWidth;
                mViewPortHeight = surfaceHeight;

                mViewPortX = 0;
                mViewPortY = 0;

                mSrcx0 = 0;
                mSrcy0 = 0;
                mSrcx1 = inWidth;
                mSrcy1 = inHeight;

                if (mCropXNormalize > 0 || mCropYNormalize > 0 || mCropWidthNormalize < 1 || mCropHeightNormalize < 1) {

                    mSrcx0 = (int) (mCropXNormalize * inWidth);
                    mSrcy0 = (int) (mCropYNormalize * inHeight);
                    int cropw = (int) (mCropWidthNormalize * inWidth);
                    int croph = (int) (mCropHeightNormalize * inHeight);
                    mSrcx1 = Math.min(mSrcx0 + cropw, inWidth);
                    mSrcy1 = Math.min(mSrcy0 + croph, inHeight);
                }
            }
        }
        return 0;
    }

    @Override
    public void setOption(int key, int value) {
        switch (key) {
            case 10006:
                mViewPortWidth = value;
                mSurfaceWidth = value;
                break;
            case 10007:
                mViewPortHeight = value;
                mSurfaceHeight = value;
                break;
            case 10008:
                mViewPortX = value;
                break;
            case 10009:
                mViewPortY = value;
                break;
            case 10010:
                // Only the value 1 enables clearing; any other value disables it.
                mNeedClear = (value == 1);
                break;
            case 26:
                if (mLayoutMode != value) {
                    mLayoutMode = value;
                }
                break;
            case 20006:
                mIsCallGLfinish = value;
                break;
            default:
                // Keys handled in neither branch are passed on to the parent filter.
                super.setOption(key, value);
                break;
        }
    }

    @Override
    public void setOption(Bundle bundle) {
        // Only crop bundles (effect_type 11 with action 21, 28 or 35) are handled; anything else
        // is ignored and not forwarded.
        if (bundle == null) {
            return;
        }
        int action = bundle.getInt("action", -1);

        int effectType = bundle.getInt("effect_type", -1);
        if (effectType == 11) {
            if (action == 21 || action == 28 || action == 35) {
                float width = bundle.getFloat("width", 1.0f);
                float height = bundle.getFloat("height", 1.0f);
                float xRatio = bundle.getFloat("x", 0);
                float yRatio = bundle.getFloat("y", 0);

                // x and y must lie in [0, 1] and width and height must be positive; values equal
                // to the current crop are also ignored.
                if (xRatio > 1 || xRatio < 0 || yRatio > 1 || yRatio < 0 || width <= 0 || height <= 0) {
                    // ignore
                } else if (yRatio == mCropYNormalize && xRatio == mCropXNormalize && width == mCropWidthNormalize
                        && height == mCropHeightNormalize) {
                    // ignore
                } else {
                    // crop params changed
                    mCropWidthNormalize = width;
                    mCropHeightNormalize = height;
                    mCropXNormalize = xRatio;
                    mCropYNormalize = yRatio;

                    mCropXNormalize = mCropXNormalize < 0 ? 0 : mCropXNormalize;
                    mCropYNormalize = mCropYNormalize < 0 ? 0 : mCropYNormalize;
                    // The width is trimmed so the crop stays inside the frame: x 0.6 with width
                    // 0.5 becomes width 0.4, and height follows the same rule.
                    mCropWidthNormalize = mCropXNormalize + mCropWidthNormalize > 1 ? (1 - mCropXNormalize) : mCropWidthNormalize;
                    mCropHeightNormalize = mCropYNormalize + mCropHeightNormalize > 1 ? (1 - mCropYNormalize) : mCropHeightNormalize;
                    TextureRenderLog.i(mTexType, LOG_TAG, "param set success, bundle:" + bundle);
                }
            }
        }
    }

    @Override
    public void resetCropParams() {
        Bundle bundle = new Bundle();
        bundle.putInt("action", 21);
        bundle.putInt("effect_type", 11);
        bundle.putFloat("width", 1);
        bundle.putFloat("height", 1);
        bundle.putFloat("x", 0);
        bundle.putFloat("y", 0);
        setOption(bundle);
    }

    @Override
    public AbsEffect release() {
        if (mReadFrameBuffer != null) {
            mReadFrameBuffer.release();
            mReadFrameBuffer = null;
        }
        return super.release();
    }


}
