/*
 * Turns an Android HardwareBuffer into a GL texture the effect chain can read, either by importing
 * it directly or by copying it. In the direct path (mDoCopy false), process imports the buffer
 * through a native EGL pool into mOutTexId and returns a cached EffectTexture that carries a
 * normalized crop rect. In the copy path, init also builds the inherited shader program from the
 * sources returned by getStringOption. process then imports the buffer as an external-OES texture
 * and draws it into an owned output texture attached to mFrameBufferId, with onDrawFrameBefore
 * supplying the matrix and image-size uniforms. init must run before process, and release frees
 * the FBO, the output texture, the optional EGLImage and HardwareBuffer, and the pool.
 */
package com.ss.texturerender.effect;

import android.hardware.HardwareBuffer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;

import com.ss.texturerender.TexGLUtils;
import com.ss.texturerender.TextureRenderLog;
import com.ss.texturerender.base.EGLExt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HardwareBuffer2GLCopyFilter extends GLDefaultFilter {
  /**
   * Pool capacity passed to createHardwareBufferEglPool in both branches of init.
   */
  private final static int HARDWARE_EGL_POOL_SIZE = 20;
  private final static int HARDWAREBUFFER_FORMAT_Y8Cb8Cr8_420 = 0x23;

  /**
   * Vertex shader returned for key 11000; it runs texture coordinates through uSTMatrix so the
   * 2D-output copy can flip them vertically.
   */
  private final String oesVertexShader =
      "#version 300 es\n" +
          "uniform mat4 uSTMatrix;\n" +
          "in vec4 aPosition;\n" +
          "in vec4 aTextureCoord;\n" +
          "out vec2 vTextureCoord;\n" +
          "void main() {\n" +
          "  gl_Position = aPosition;\n" +
          "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
          "}\n";

  /**
   * Copies texels one to one with texelFetch instead of filtered sampling: the normalized
   * coordinate is scaled to an integer pixel index, e.g. u = 0.5 with uImageWidth 1920 fetches
   * column 960.
   */
  private final String oesFragmentShader =
      "#version 300 es\n" +
          "#extension GL_OES_EGL_image_external_essl3 : enable\n" +
          "precision highp float;\n" +
          "in vec2 vTextureCoord;\n" +
          "uniform int uImageWidth;\n" +
          "uniform int uImageHeight;\n" +
          "uniform samplerExternalOES sTexture;\n" +
          "out vec4 fragColor;\n" +
          "void main() {\n" +
          "  highp int x = int(vTextureCoord.x * float(uImageWidth));\n" +
          "  highp int y = int(vTextureCoord.y * float(uImageHeight));\n" +
          "  fragColor = texelFetch(sTexture, ivec2(x, y), 0);\n" +
          "}\n";

  /**
   * Same fetch as oesFragmentShader, but it reads the external image as raw YUV and writes YUV
   * through layout(yuv), which requires GL_EXT_YUV_target; getStringOption picks it only when
   * mHasYUVTargetExt is set.
   */
  private final String oesFragmentShaderYUV =
      "#version 300 es\n" +
          "#extension GL_EXT_YUV_target : require\n" +
          "precision highp float;\n" +
          "in vec2 vTextureCoord;\n" +
          "uniform int uImageWidth;\n" +
          "uniform int uImageHeight;\n" +
          "uniform __samplerExternal2DY2YEXT sTexture;\n" +
          "layout(yuv) out vec4 fragColor;\n" +
          "void main() {\n" +
          "  highp int x = int(vTextureCoord.x * float(uImageWidth));\n" +
          "  highp int y = int(vTextureCoord.y * float(uImageHeight));\n" +
          "  fragColor = texelFetch(sTexture, ivec2(x, y), 0);\n" +
          "}\n";

  // Uniform locations
  private int muSTMatrixHandle;
  /**
   * Set from the program in init and filled from mInTexWidth/mInTexHeight on every draw.
   */
  private int muImageWidthHandle;
  private int muImageHeightHandle;

  /**
   * FBO for the copy path; a nonzero value is also what lets release reach the EGLImage and
   * HardwareBuffer cleanup.
   */
  int mFrameBufferId;
  /**
   * Native EGLImage and its backing buffer, created for the YUV output texture and destroyed in
   * release.
   */
  private long mEGLImageHandle;
  private HardwareBuffer mHardwareBuffer;
  private long mHardwareBufferEglPoolHandle;
  /**
   * Output texture id. In the direct path it receives the imported buffer; in the copy path it is
   * the render target. 0 means not yet allocated.
   */
  int mOutTexId;
  int mOutTexTarget;
  int mOutTexFormat;
  private boolean mHasYUVTargetExt;

  private int mInTexWidth;
  private int mInTexHeight;

  /**
   * Normalized crop rect handed to the returned EffectTexture and refilled on each process call.
   */
  private Bundle mInTexRect = new Bundle();
  private EffectTexture mOutEffectTexture;
  private float[] mSTMatrix = new float[16];

  /**
   * Chooses between the copy path and the direct import path; init and process must see the same
   * value, because init prepares only what its own branch uses.
   */
  private boolean mDoCopy = false;

  public HardwareBuffer2GLCopyFilter(int texType) {
    super(texType, 27);
    // YUV target extension detection is disabled
    if (false) {
      mHasYUVTargetExt = isYUVTargetExtEnabled();
    }
  }

  @Override
  public int init(Bundle config) {
    if (mDoCopy) {
      // Builds the inherited program; the config Bundle is not forwarded.
      int ret = super.init(null);
      if (ret != 0) {
        logError(ret, "init failed");
        return ret;
      }
      // Handles used by onDrawFrameBefore on each draw.
      muSTMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uSTMatrix");
      muImageWidthHandle = GLES20.glGetUniformLocation(mProgram, "uImageWidth");
      muImageHeightHandle = GLES20.glGetUniformLocation(mProgram, "uImageHeight");

      mFrameBufferId = TexGLUtils.createFbo();

      // A 0 handle means the native pool was not created, so init returns -1 before setting any
      // texture state.
      mHardwareBufferEglPoolHandle = EGLExt.createHardwareBufferEglPool(HARDWARE_EGL_POOL_SIZE);
      if (mHardwareBufferEglPoolHandle == 0) {
        logError(6, "create HardwareBufferEglPool failed");
        return -1;
      }

      // The input is the external-OES texture the pool returns, and nearest filtering keeps pixels
      // from being blended.
      mInTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
      mTextureMagFilter = GLES20.GL_NEAREST;
      mTextureMinFilter = GLES20.GL_NEAREST;

      if (mHasYUVTargetExt) {
        mOutTexTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        Matrix.setIdentityM(mSTMatrix, 0);
      } else {
        mOutTexTarget = GLES20.GL_TEXTURE_2D;
        Matrix.setIdentityM(mSTMatrix, 0);
        // For a 2D target the matrix maps t to 1 - t (index 5 scales y by -1, index 13 adds 1). So
        // t = 0.25 becomes 0.75 and the copy is flipped vertically.
        mSTMatrix[5] = -1.0f;
        mSTMatrix[13] = 1.0f;
      }

      TextureRenderLog.i(mTexType, LOG_TAG, "init success, hasYUVTargetExt = " + mHasYUVTargetExt);
      return ret;
    } else {
      // The direct path needs only the pool; the output target is external OES because the
      // imported buffer is bound that way.
      mHardwareBufferEglPoolHandle = EGLExt.createHardwareBufferEglPool(HARDWARE_EGL_POOL_SIZE);
      if (mHardwareBufferEglPoolHandle == 0) {
        logError(6, "create HardwareBufferEglPool failed");
        return -1;
      }
      mOutTexTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
      TextureRenderLog.i(mTexType, LOG_TAG, "init success");
      return 0;
    }
  }

  /**
   * Returns null for a null or closed buffer and for any import or GL failure, after logError.
   * rect, when it has exactly 4 ints, is {x, y, width, height} in pixels with y from the top; any
   * other length or null uses the whole buffer.
   */
  public EffectTexture process(HardwareBuffer hardwareBuffer, int[] rect) {
    if (hardwareBuffer == null || hardwareBuffer.isClosed()) {
      logError(7, "invalid HardwareBuffer = " + hardwareBuffer);
      return null;
    }

    int width = hardwareBuffer.getWidth();
    int height = hardwareBuffer.getHeight();
    int x = 0, y = 0;
    int clipWidth, clipHeight;
    if (rect != null && rect.length == 4) {
      x = rect[0];
      y = rect[1];
      clipWidth = rect[2];
      clipHeight = rect[3];
      // Marks cropping for the copy path; the direct path resets it below.
      mDoClip = true;
    } else {
      clipWidth = width;
      clipHeight = height;
    }
    if (!mDoCopy) {
      // The texture id is generated once and reused, and the pool attaches each new buffer to it.
      if (mOutTexId == 0) {
        mOutTexId = TexGLUtils.genTexture(mOutTexTarget);
      }
      int ret = EGLExt.getTextureByHardwareBuffer(mHardwareBufferEglPoolHandle,
          hardwareBuffer, /*hardwareBuffer*/
          width, height, mOutTexTarget, /*texId*/
          mOutTexId);
      if (ret < 0) {
        logError(7, "getTextureByHardwareBuffer failed");
        if (mSurfaceTexture != null) {
          mSurfaceTexture.getEventLogger().setHardwareBufferProcessError(TexGLUtils.checkGLError(
              mTexType, "HardwareBuffer process failed"));
        }
        return null;
      }

      // The rect is normalized to 0..1 with y measured from the bottom. For a 1080-high buffer, y
      // = 100 and clipHeight = 720 give (1080 - 720 - 100) / 1080 ≈ 0.241.
      mInTexRect.putFloat("x", (float) x * 1.0f / width);
      mInTexRect.putFloat("y", (float) (height - clipHeight - y) * 1.0f / height);
      mInTexRect.putFloat("width", (float) clipWidth * 1.0f / width);
      mInTexRect.putFloat("height", (float) clipHeight * 1.0f / height);

      mDoClip = false;
      // The EffectTexture is rebuilt only when the buffer size, crop size or format changes;
      // otherwise the previous object is returned, still pointing at the same mOutTexId and
      // mInTexRect.
      if (mInTexWidth != width || mInTexHeight != height || mOutTexWidth != clipWidth
          || mOutTexHeight != clipHeight || mOutTexFormat != hardwareBuffer.getFormat()) {
        mInTexWidth = width;
        mInTexHeight = height;
        mOutTexWidth = clipWidth;
        mOutTexHeight = clipHeight;
        mOutTexFormat = hardwareBuffer.getFormat();
        TextureRenderLog.i(mTexType, LOG_TAG, "genTexture[" + mOutTexId + ","
            + mInTexWidth + ","
            + mInTexHeight + ","
            + mOutTexTarget + ","
            + mOutTexFormat + ","
            + mInTexRect + "]");
        // Built with the full buffer size plus the rect Bundle, so consumers crop through the rect
        // rather than through the texture size.
        mOutEffectTexture = new EffectTexture(null, mOutTexId,
            mInTexWidth, mInTexHeight,
            mOutTexTarget, 0, mOutTexFormat, 0, mInTexRect);
      }
      return mOutEffectTexture;
    } else {
      // The pool returns this buffer's texture id, creating one the first time; 0 or below means
      // failure.
      int texId = EGLExt.getOrCreateTextureByHardwareBuffer(mHardwareBufferEglPoolHandle,
          hardwareBuffer, /*hardwareBuffer*/
          width, height, /*texTarget*/
          mInTextureTarget);
      if (texId <= 0) {
        logError(7, "getOrCreateTextureByHardwareBuffer failed");
        if (mSurfaceTexture != null) {
          mSurfaceTexture.getEventLogger().setHardwareBufferProcessError(TexGLUtils.checkGLError(
              mTexType, "HardwareBuffer process failed"));
        }
        return null;
      }

      if (mDoClip) {
        // External-OES output keeps y from the top, while 2D output uses a bottom-origin y to
        // match the flip in mSTMatrix.
        if (mOutTexTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
          mInTexRect.putFloat("x", (float) x * 1.0f / width);
          mInTexRect.putFloat("y", (float) y * 1.0f / height);
          mInTexRect.putFloat("width", (float) clipWidth * 1.0f / width);
          mInTexRect.putFloat("height", (float) clipHeight * 1.0f / height);
        } else {
          mInTexRect.putFloat("x", (float) x * 1.0f / width);
          mInTexRect.putFloat("y", (float) (height - clipHeight - y) * 1.0f / height);
          mInTexRect.putFloat("width", (float) clipWidth * 1.0f / width);
          mInTexRect.putFloat("height", (float) clipHeight * 1.0f / height);
        }

      } else {
        // With no crop, the input EffectTexture is built with a null rect.
        mInTexRect = null;
      }

      // onDrawFrameBefore uploads these as uImageWidth/uImageHeight, which scale coordinates to
      // texel indices.
      mInTexWidth = width;
      mInTexHeight = height;

      EffectTexture inTex = new EffectTexture(null, texId,
          mInTexWidth, mInTexHeight, mInTextureTarget, mInTexRect);

      // A change in crop size discards the old output texture so that one of the new size is
      // allocated below.
      if (mOutTexWidth != clipWidth || mOutTexHeight != clipHeight) {
        if (mOutTexId > 0) {
          TextureRenderLog.i(mTexType, LOG_TAG, "deleteTexture["
              + mOutTexId + ","
              + mOutTexWidth + ","
              + mOutTexHeight + ","
              + mOutTexTarget + ","
              + mOutTexFormat + "]");
          TexGLUtils.deleteTexture(mOutTexId);
        }
        mOutTexId = 0;
      }
      if (mOutTexId == 0) {
        if (mOutTexTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
          // YUV output: a new buffer of the crop size is wrapped in an EGLImage and bound to the
          // texture, so rendering writes into that buffer. On each failure mOutTexId stays 0, so
          // the next call tries again.
          mHardwareBuffer = EGLExt.createHardwareBuffer(clipWidth, clipHeight,
              HARDWAREBUFFER_FORMAT_Y8Cb8Cr8_420, 1,
              HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
          if (mHardwareBuffer == null) {
            logError(7, "create HardwareBuffer failed");
            return null;
          }
          mEGLImageHandle = EGLExt.createEGLImage(mHardwareBuffer);
          if (mEGLImageHandle == 0) {
            logError(7, "create EGLImage failed");
            return null;
          }

          mOutTexId = TexGLUtils.genTexture(mOutTexTarget);

          GLES20.glBindTexture(mOutTexTarget, /* texture */mOutTexId);
          int ret2 = EGLExt.glEGLImageTargetTexture2DOES(
              mOutTexTarget,/* texTarget */
              mEGLImageHandle);
          if (ret2 != 0) {
            logError(ret2, "eglImageTargetTexture2DOES failed");
            return null;
          }
          mOutTexFormat = HARDWAREBUFFER_FORMAT_Y8Cb8Cr8_420;
        } else {
          mOutTexId = TexGLUtils.genTexture(mOutTexTarget);
          GLES20.glBindTexture(mOutTexTarget, /* texture */mOutTexId);

          // 2D output: allocates RGBA8 storage of the crop size with no initial pixels.
          GLES20.glTexImage2D(mOutTexTarget, /* target */
              0, /* level */
              GLES20.GL_RGBA, /* internalFormat */
              clipWidth, /* width */
              clipHeight, /* height */
              0, /* border */
              GLES20.GL_RGBA, /* format */
              GLES20.GL_UNSIGNED_BYTE, /* type */
              null); /* pixels */
        }
        mOutTexWidth = clipWidth;
        mOutTexHeight = clipHeight;
        // Only the external-OES output records its buffer format in the EffectTexture.
        if (mOutTexTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
          mOutEffectTexture = new EffectTexture(null, mOutTexId,
              mOutTexWidth, mOutTexHeight, mOutTexTarget, 0, mOutTexFormat, 0, null);
        } else {
          mOutEffectTexture = new EffectTexture(null, mOutTexId,
              mOutTexWidth, mOutTexHeight, mOutTexTarget, null);
        }
        TextureRenderLog.i(mTexType, LOG_TAG, "genTexture["
            + mOutTexId + ","
            + mOutTexWidth + ","
            + mOutTexHeight + ","
            + mOutTexTarget + ","
            + mOutTexFormat + "]");
      }

      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);

      GLES20.glBindTexture(mOutTexTarget, mOutTexId);
      GLES20.glTexParameteri(mOutTexTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
      GLES20.glTexParameteri(mOutTexTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
      // The output texture becomes colour attachment 0 and must be framebuffer-complete before
      // anything is drawn.
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
          mOutTexTarget, mOutTexId, 0);
      int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
      if (GLES20.GL_FRAMEBUFFER_COMPLETE != status) {
        logError(status, "glCheckFramebufferStatus failed");
        return null;
      }
      // The viewport covers the whole output texture, so the cropped input fills it.
      mViewPortX = 0;
      mViewPortY = 0;
      mViewPortWidth = mOutTexWidth;
      mViewPortHeight = mOutTexHeight;

      // Draws inTex through the inherited process while mFrameBufferId is bound.
      process(inTex, null);

      // Detaches and unbinds so later draws do not write into the output texture.
      GLES20.glBindTexture(mOutTexTarget, 0);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
          mOutTexTarget, 0, 0);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

      // Any GL error raised during the copy fails the call.
      int error = GLES20.glGetError();
      if (error != GLES20.GL_NO_ERROR) {
        logError(error, "process failed");
        return null;
      }

      return mOutEffectTexture;
    }
  }

  @Override
  public AbsEffect release() {
    TextureRenderLog.i(mTexType, LOG_TAG, "release");
    if (mFrameBufferId != 0) {
      // The EGLImage and buffer are created only for the YUV target, so they are freed only in
      // that case and before the FBO.
      if (mHasYUVTargetExt) {
        if (mEGLImageHandle != 0) {
          EGLExt.destroyEGLImage(mEGLImageHandle);
          mEGLImageHandle = 0;
        }
        if (mHardwareBuffer != null) {
          EGLExt.destroyHardwareBuffer(mHardwareBuffer);
          mHardwareBuffer = null;
        }
      }
      TexGLUtils.deleteFbo(mFrameBufferId);
      mFrameBufferId = 0;
    }
    if (mOutTexId != 0) {
      TexGLUtils.deleteTexture(mOutTexId);
      mOutTexId = 0;
    }
    // Destroying the pool after the output texture leaves no pool handle behind once release
    // returns.
    if (mHardwareBufferEglPoolHandle != 0) {
      EGLExt.destroyHardwareBufferEglPool(mHardwareBufferEglPoolHandle);
      mHardwareBufferEglPoolHandle = 0;
    }
    return super.release();
  }

  /**
   * Keys 11000 and 11001 supply the vertex and fragment shader sources; other keys go to the
   * parent.
   */
  @Override
  public String getStringOption(int key) {
    switch (key) {
      case 11000:
        return oesVertexShader;
      case 11001:
        return mHasYUVTargetExt ? oesFragmentShaderYUV : oesFragmentShader;
      default:
        return super.getStringOption(key);
    }
  }

  /**
   * Uploads the per-draw uniforms. mSTMatrix comes from init, and the image size comes from the
   * latest process call.
   */
  @Override
  public int onDrawFrameBefore() {
    GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mSTMatrix, 0);
    GLES20.glUniform1i(muImageWidthHandle, mInTexWidth);
    GLES20.glUniform1i(muImageHeightHandle, mInTexHeight);
    return 0;
  }

  /**
   * Reads the extension list, then, when the renderer string matches the checked GPU family, takes
   * the first r<digits>p match from GL_VERSION. For example "r20p0" yields 20, and any value below
   * 21 turns the extension off.
   */
  private boolean isYUVTargetExtEnabled() {
    String extension = GLES20.glGetString(GLES20.GL_EXTENSIONS);
    boolean hasYUVTargetExt  = extension.contains("GL_EXT_YUV_target");
    if (GLES20.glGetString(GLES20.GL_RENDERER).contains("Mali")) {
      String driverVersion =  GLES20.glGetString(GLES20.GL_VERSION);
      Pattern pattern = Pattern.compile("(r(\\d+)p)");
      Matcher matcher = pattern.matcher(driverVersion);
      if (matcher.find()) {
        String version = matcher.group().replace("r", "").replace("p", "");
        if (Integer.parseInt(version) < 21) {
          TextureRenderLog.w(mTexType, LOG_TAG, "Mali driverVersion = " + version);
          hasYUVTargetExt = false;
        }
      }
    }
    return hasYUVTargetExt;
  }

  /**
   * Logs the code, then forwards it to the surface texture's error callback when one is attached.
   */
  private void logError(int ret, String msg) {
    TextureRenderLog.e(mTexType, LOG_TAG, msg + "," + ret);
    if (mSurfaceTexture != null) {
      mSurfaceTexture.notifyError(ret, mEffectType, msg);
    }
  }
}
