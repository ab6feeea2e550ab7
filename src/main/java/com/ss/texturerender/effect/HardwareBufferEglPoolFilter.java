/*
 * Maps HardwareBuffer-backed input frames to external-OES GL textures through a native EGL pool
 * that is created on first use, caching one EffectTexture per pool texture id. process returns any
 * other input unchanged, and on failure returns the input itself. The crop comes from the surface
 * texture's rect and is stored normalized with y from the bottom. release destroys the pool and
 * empties the cache.
 */
package com.ss.texturerender.effect;

import android.opengl.GLES11Ext;
import android.os.Bundle;
import android.util.SparseArray;

import com.ss.texturerender.TexGLUtils;
import com.ss.texturerender.TextureRenderLog;
import com.ss.texturerender.base.EGLExt;

public class HardwareBufferEglPoolFilter extends AbsEffect {
  /**
   * Pool capacity, fixed when the pool is created.
   */
  private static final int HARDWARE_EGL_POOL_SIZE = 30;
  /**
   * Keyed by the texture id the pool returns, so a recurring buffer reuses its EffectTexture.
   */
  private SparseArray<EffectTexture> mEffectTextures = new SparseArray<>();
  /**
   * Scratch normalized rect {x, y, width, height}, recomputed each frame and compared against
   * cached entries by rectChanged.
   */
  private float[] mRect = new float[]{0, 0, 1, 1};
  private long mHardwareBufferEglPoolPtr = 0;

  public HardwareBufferEglPoolFilter(int texType) {
    super(texType, 24);
  }

  @Override
  public EffectTexture process(EffectTexture inputTex, FrameBuffer frameBuffer) {
    // Only inputs of source type 3 are converted.
    if (inputTex == null || inputTex.getSourceType() != 3) {
      return inputTex;
    }
    if (mHardwareBufferEglPoolPtr == 0) {
      mHardwareBufferEglPoolPtr = EGLExt.createHardwareBufferEglPool(HARDWARE_EGL_POOL_SIZE);
    }
    if (inputTex.getHardwareBuffer() != null && !inputTex.getHardwareBuffer().isClosed()) {
      int ret = EGLExt.getOrCreateTextureByHardwareBuffer(mHardwareBufferEglPoolPtr,
          inputTex.getHardwareBuffer(), /*hardwareBuffer*/
          inputTex.getWidth(), inputTex.getHeight(),
          GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
      // On failure the original input is returned, so the chain still receives a frame.
      if (ret <= 0) {
        TextureRenderLog.e(mTexType, LOG_TAG, "getOrCreateTextureByHardwareBuffer fail,ret:" + ret);
        if (mSurfaceTexture != null) {
          mSurfaceTexture.getEventLogger().setHardwareBufferProcessError(TexGLUtils.checkGLError(mTexType,
              "HardwareBuffer process failed"));
        }
        return inputTex;
      }
      int width = inputTex.getWidth();
      int height = inputTex.getHeight();
      int x = 0;
      int y = 0;
      int[] rect = mSurfaceTexture.getRect();
      if (rect != null && rect.length == 4) {
        x = rect[0];
        y = rect[1];
        width = rect[2];
        height = rect[3];
      }
      // Bottom-origin y: with input height 1080, y = 0 and crop height 540, y becomes (1080 - 540
      // - 0) / 1080 = 0.5.
      mRect[0] = (float) x * 1.0f / inputTex.getWidth();
      mRect[1] = (float) (inputTex.getHeight() - height - y) * 1.0f / inputTex.getHeight();
      mRect[2] = (float) width * 1.0f / inputTex.getWidth();
      mRect[3] = (float) height * 1.0f / inputTex.getHeight();
      EffectTexture effectTexture = mEffectTextures.get(ret);
      // A cached entry is rebuilt when it is missing or when its size, target or rect differs.
      // Exact float comparison works here because identical inputs always produce identical
      // quotients.
      if (effectTexture == null || effectTexture.getWidth() != inputTex.getWidth()
          || effectTexture.getHeight() != inputTex.getHeight()
          || effectTexture.getTexTarget() != GLES11Ext.GL_TEXTURE_EXTERNAL_OES
          || rectChanged(effectTexture)) {
        Bundle rectBundle = new Bundle();
        rectBundle.putFloat("x", mRect[0]);
        rectBundle.putFloat("y", mRect[1]);
        rectBundle.putFloat("width", mRect[2]);
        rectBundle.putFloat("height", mRect[3]);
        // Uses the full input size and carries the crop only in the rect Bundle.
        effectTexture = new EffectTexture(null, ret, inputTex.getWidth(), inputTex.getHeight(),
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTex.getInternalFormat(), inputTex.getFormat(),
            inputTex.getType(), rectBundle);
        TextureRenderLog.i(mTexType, LOG_TAG, "create effectTexture:" + effectTexture + " rect:" + rectBundle);
        mEffectTextures.put(ret, effectTexture);
      }
      return effectTexture;
    } else {
      TextureRenderLog.e(mTexType, LOG_TAG, "getOrCreateTextureByHardwareBuffer fail, invalid HardwareBuffer");
    }
    return inputTex;
  }

  private boolean rectChanged(EffectTexture effectTexture) {
    Bundle rect = effectTexture.getRect();
    if (rect == null) {
      return true;
    }
    return rect.getFloat("x") != mRect[0]
            || rect.getFloat("y") != mRect[1]
            || rect.getFloat("width") != mRect[2]
            || rect.getFloat("height") != mRect[3];
  }

  @Override
  public AbsEffect release() {
    TextureRenderLog.i(mTexType, LOG_TAG, "release");
    if (mHardwareBufferEglPoolPtr != 0) {
      // The pool is destroyed before the cache is cleared, since cached entries refer to textures
      // the pool owns.
      EGLExt.destroyHardwareBufferEglPool(mHardwareBufferEglPoolPtr);
      mHardwareBufferEglPoolPtr = 0;
    }
    mEffectTextures.clear();
    return super.release();
  }
}
