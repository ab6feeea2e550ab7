/*
 * Runs the GLBlitFilter pipeline for GL_TEXTURE_EXTERNAL_OES input, so the inherited process and
 * updateDefaultRenderParam drive it. init creates a FrameBufferOES as the read framebuffer.
 * glBlitProcess blits from it with the source Y range swapped, and glblitAfter unbinds through the
 * framebuffer objects' own bind and unbindTexture calls.
 */
package com.ss.texturerender.effect;

import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.os.Build;
import android.os.Bundle;

import com.ss.texturerender.TextureRenderLog;

public class GLBlitOESFliter extends GLBlitFilter{


    public GLBlitOESFliter(int effectType) {
        super(effectType, 26);
        mInTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        mOrder = -1;
        mFrameBufferTarget = GLES30.GL_FRAMEBUFFER;
    }

    @Override
    public int init(Bundle bundle) {
        if (mSurfaceTexture != null && (mSurfaceTexture.getIntOption(126, mEffectType) == -1)) {
            mSurfaceTexture.setOption(126, mEffectType, 0);
        }
        if (mReadFrameBuffer == null) {
            mReadFrameBuffer = new FrameBufferOES();
        }
        return 0;
    }

    @Override
    protected int glBlitProcess(FrameBuffer frameBuffer, EffectTexture texture) {
        // Unlike the parent, this attaches no input texture, checks no completeness and sets no
        // draw buffers before blitting.
        GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, mReadFrameBuffer.getFboId());

        if (frameBuffer != null) {
            GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, frameBuffer.getFboId());
        } else {
            GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // flipped: exchange src Y
            GLES30.glBlitFramebuffer(mSrcx0, mSrcy1, mSrcx1, mSrcy0, mViewPortX, mViewPortY,
                    mViewPortX + mViewPortWidth, mViewPortY + mViewPortHeight,
                    GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_LINEAR);
            if (mProcessSuccess != 0) {
                TextureRenderLog.d(mTexType, LOG_TAG, "gl oes blit success");
                mProcessSuccess = 0;
            }
            return 0;
        }
        glblitAfter(frameBuffer);
        return -1;
    }

    @Override
    protected void glblitAfter(FrameBuffer frameBuffer) {
        GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0);
        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0);
        // Each framebuffer is bound before its texture is unbound.
        mReadFrameBuffer.bind();
        mReadFrameBuffer.unbindTexture();
        if (frameBuffer != null) {
            frameBuffer.bind();
            frameBuffer.unbindTexture();
        }
    }
}
