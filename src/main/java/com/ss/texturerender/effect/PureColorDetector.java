/*
 * Samples a frame on the GPU and decides from luma and chroma histograms whether it is close to
 * one flat colour, then reports the verdict to a callback. process reads Params from the surface
 * texture on every call and throttles itself by them. It then draws the input texture with
 * mProgram into a 40x240 offscreen texture, whose layout matches the packing shader that
 * getStringOption returns, and reads those 38400 bytes back into mImageBuffer. detectPuleColor
 * builds histograms from that buffer, and calMaxFrequencyAndColorRange reduces each one to a peak
 * share and a spread share that are compared against Params thresholds. init must run before
 * process, since it creates the framebuffer and texture that process draws into and release frees.
 */
package com.ss.texturerender.effect;

import android.opengl.GLES20;
import android.os.Bundle;
import android.util.Pair;

import com.ss.texturerender.TexGLUtils;
import com.ss.texturerender.TextureRenderLog;

import java.io.Serializable;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Extends GLDefaultFilter, reusing its program, vertex buffers, viewport fields and error
 * reporting.
 */
public final class PureColorDetector extends GLDefaultFilter {
    /**
     * Location of the uOffset uniform, looked up in init after super.init; set on each draw to the
     * width of one source texel.
     */
    int mUOffsetHandle;
    private FrameBuffer mFrameBuffer = null;
    private int mFbTextureId = -1;

    /**
     * mImageWidth counts bytes per read-back row (40 pixels × 4 channels = 160), not pixels;
     * mImageHeight is the number of rows holding luma, and rows 160 to 239 hold U/V pairs.
     */
    private final int mImageWidth = 160;
    private final int mImageHeight = 160;
    private final int mTextureWidth = 40;
    private final int mTextureHeight = 240;

    /**
     * Sized 40 × 240 × 4 = 38400 bytes, exactly one glReadPixels of the offscreen texture; reused
     * for every detection.
     */
    ByteBuffer mImageBuffer = ByteBuffer.allocate(40 * 240 * 4);

    /**
     * Replaced on each process call by the surface texture's params, so this default only lasts
     * until the first call.
     */
    private Params mParams = new Params();

    /**
     * Wall-clock milliseconds of the last detection, with -1 meaning none yet; init resets it so
     * throttling restarts.
     */
    private long mLastDetectTime = -1;

    public PureColorDetector(int texType) {
        super(texType);
        TextureRenderLog.d(mTexType, LOG_TAG, "PureColorDetector construct, tex type: " + mTexType);
    }

    @Override
    public int init(Bundle bundle) {
        super.init(bundle);
        // Only the first init creates the framebuffer and its 40x240 RGBA texture with no initial
        // data; release nulls mFrameBuffer so a later init makes new ones.
        if (mFrameBuffer == null) {
            mFrameBuffer = new FrameBuffer();
            mFbTextureId = TexGLUtils.genTexture(GLES20.GL_TEXTURE_2D);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 40, 240, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        mUOffsetHandle = GLES20.glGetUniformLocation(mProgram, "uOffset");

        // Inputs must be plain 2D textures; process rejects any other target with error 12.
        mInTextureTarget = GLES20.GL_TEXTURE_2D;

        mLastDetectTime = -1;
        return 0;

    }

    @Override
    public AbsEffect release() {
        TextureRenderLog.d(mTexType, LOG_TAG, "PureColorDetector release, tex type: " + mTexType);
        // Guarded so release before init, or a second release, does not delete anything twice.
        if (mFrameBuffer != null) {
            TexGLUtils.deleteTexture(mFbTextureId);
            mFrameBuffer.release();
            mFrameBuffer = null;
        }
        return super.release();
    }

    public void process(EffectTexture texture) {
        long startTime = System.nanoTime();
        if (mSurfaceTexture == null) {
            return;
        }

        // Re-read on each call so changes to enable or thresholds take effect without re-init; a
        // null result or enable other than 1 skips the frame.
        mParams = mSurfaceTexture.getPureColorDetectorParams();
        if (mParams == null) {
            return;
        }

        if (mParams.enable != 1) {
            return;
        }

        long nowMS = System.currentTimeMillis();
        // The first enabled call only starts the clock; with interval 1000, calls at 0, 500 and
        // 1000 ms record, skip and detect, and the detection at 1000 becomes the new reference.
        if (mLastDetectTime == -1) {
            mLastDetectTime = nowMS;
            return;
        }

        if (nowMS - mLastDetectTime < mParams.interval) {
            return;
        } else {
            mLastDetectTime = nowMS;
        }

        // Option 126 is set to 0 when it reads -1; its value is not used further here.
        int volumeOn = mSurfaceTexture.getIntOption(126, mEffectType);
        if (volumeOn == -1) {
            mSurfaceTexture.setOption(126, mEffectType, 0);
        }

        if (texture.getTexTarget() != mInTextureTarget) {
            TextureRenderLog.e(mTexType, LOG_TAG, "error, texture miss match, accept:" + mInTextureTarget + ",in:" + texture.getTexTarget());
            mSurfaceTexture.notifyError(12, mEffectType, "error, texture miss match, accept:" + mInTextureTarget + ",in:" + texture.getTexTarget());
            return;
        }
        if (mProgram == 0) {
            TextureRenderLog.e(mTexType, LOG_TAG, "program error,don't process,filter:" + mEffectType);
            mSurfaceTexture.notifyError(13, mEffectType, "program error,don't process,filter:" + mEffectType);
            return;
        }

        // Stops before touching GL state if an earlier error is pending, recording -1 in mGLError.
        int glError = TexGLUtils.checkGLError(mTexType, "filter process start,type:" + mEffectType);
        if (glError != 0) {
            mGLError = -1;
            mSurfaceTexture.notifyError(glError, mEffectType, "");
            return;
        }

        // Draws over the whole 40x240 offscreen texture instead of the output viewport,
        // overwriting the inherited viewport fields for this filter.
        mViewPortWidth = 40;
        mViewPortHeight = 240;
        mViewPortX = 0;
        mViewPortY = 0;

        mFrameBuffer.bindTexture(mFbTextureId);
        GLES20.glUseProgram(mProgram);
        if (mNeedClear) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        GLES20.glViewport(mViewPortX, mViewPortY, mViewPortWidth, mViewPortHeight);
        mTriangleVertices.position(TRIANGLE_VERTICES_DATA_POS_OFFSET);
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, TRIANGLE_VERTICES_DATA_STRIDE_BYTES, mTriangleVertices);
        GLES20.glEnableVertexAttribArray(maPositionHandle);

        mTextureVertices.position(TRIANGLE_VERTICES_DATA_UV_OFFSET);
        GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT, false,
                TEXTURE_VERTICES_DATA_STRIDE_BYTES, mTextureVertices);
        GLES20.glEnableVertexAttribArray(maTextureHandle);
        //		 bind textures
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mInTextureTarget, texture.getTexID());

        //		 Set filtering
        GLES20.glTexParameteri(mInTextureTarget, GLES20.GL_TEXTURE_MIN_FILTER, mTextureMinFilter);
        GLES20.glTexParameteri(mInTextureTarget, GLES20.GL_TEXTURE_MAG_FILTER, mTextureMagFilter);

        GLES20.glUniform1i(mInputTextureHandle, 0);
        // One source texel in texture coordinates, e.g. 1/1280 for a 1280-wide frame, so each
        // output pixel's four samples are horizontally adjacent texels.
        GLES20.glUniform1f(mUOffsetHandle, 1.0f/texture.getWidth());

        mFrameBuffer.bindTexture2D(mFbTextureId);

        glError = TexGLUtils.checkGLError(mTexType, "filter glDrawArrays before,type:" + mEffectType);
        // The draw runs only when no error is pending; mGLError carries the outcome to the final
        // check.
        if (glError == 0) {
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            mGLError = 0;
        } else {
            mGLError = -1;
            mSurfaceTexture.notifyError(glError, mEffectType, "filter glDrawArrays before,type:" + mEffectType);
        }

        GLES20.glBindTexture(mInTextureTarget, 0);
        GLES20.glDisableVertexAttribArray(maPositionHandle);
        GLES20.glDisableVertexAttribArray(maTextureHandle);

        // Waits for the draw to finish, then rewinds so glReadPixels fills the buffer from index
        // 0, where detectPuleColor starts reading.
        GLES20.glFinish();
        mImageBuffer.rewind();
        GLES20.glReadPixels(0, 0, 40, 240, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mImageBuffer);
        detectPuleColor();

        mFrameBuffer.unbindTexture2D();

        glError = TexGLUtils.checkGLError(mTexType, "filter glDrawArrays after,type:" + mEffectType);
        // Option 19 is set and giveBack called only when both the draw and the later check are
        // clean; otherwise the error is reported and giveBack is not called.
        if (mGLError == 0 && glError == 0) {
            mSurfaceTexture.setOption(19, mEffectType, 1);
            texture.giveBack();
        } else {
            mSurfaceTexture.notifyError(glError, mEffectType, "filter glDrawArrays after,type:" + mEffectType);
            mGLError = -1;
        }

        long endTime = System.nanoTime();
        float perfTimeMs = (endTime - startTime) / 1000000.0f;
        TextureRenderLog.d(mTexType, LOG_TAG, "pure color detect cost: " + perfTimeMs + " ms");
    }

    /**
     * Output rows with y ≤ 2/3 stretch y by 3/2 over the full frame and store four luma values per
     * pixel; the bottom third maps (y − 2/3) × 3 over the frame and stores chroma as u, v, u, v,
     * each offset by 0.5 so signed values fall near 0–1.
     */
    private static final String RGBA2NV12Shader =
            "precision mediump float;\n" +

            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform float uOffset;\n" +

            "const vec3 COEF_Y = vec3( 0.299,  0.587,  0.114);\n" +
            "const vec3 COEF_U = vec3(-0.147, -0.289,  0.436);\n" +
            "const vec3 COEF_V = vec3( 0.615, -0.515, -0.100);\n" +

            "const float UV_DIVIDE_LINE = 2.0 / 3.0;\n" +

            "void main() {\n" +
            "    vec2 texelOffset = vec2(uOffset, 0.0);\n" +

            "    if(vTextureCoord.y <= UV_DIVIDE_LINE) {\n" +  // Y分量
            "        vec2 texCoord = vec2(vTextureCoord.x, vTextureCoord.y * 3.0 / 2.0);\n" +
            "        vec4 color0 = texture2D(sTexture, texCoord);\n" +
            "        vec4 color1 = texture2D(sTexture, texCoord + texelOffset);\n" +
            "        vec4 color2 = texture2D(sTexture, texCoord + texelOffset * 2.0);\n" +
            "        vec4 color3 = texture2D(sTexture, texCoord + texelOffset * 3.0);\n\n" +

            "        float y0 = dot(color0.rgb, COEF_Y);\n" +
            "        float y1 = dot(color1.rgb, COEF_Y);\n" +
            "        float y2 = dot(color2.rgb, COEF_Y);\n" +
            "        float y3 = dot(color3.rgb, COEF_Y);\n" +

            "        gl_FragColor = vec4(y0, y1, y2, y3);\n" +
            "    } else {\n" +  // UV分量
            "        vec2 texCoord = vec2(vTextureCoord.x, (vTextureCoord.y - UV_DIVIDE_LINE) * 3.0);\n" +
            "        vec4 color0 = texture2D(sTexture, texCoord);\n" +
            "        vec4 color1 = texture2D(sTexture, texCoord + texelOffset);\n" +
            "        vec4 color2 = texture2D(sTexture, texCoord + texelOffset * 2.0);\n" +
            "        vec4 color3 = texture2D(sTexture, texCoord + texelOffset * 3.0);\n\n" +

            "        float v0 = dot(color0.rgb, COEF_V) + 0.5;\n" +
            "        float u0 = dot(color1.rgb, COEF_U) + 0.5;\n" +
            "        float v1 = dot(color2.rgb, COEF_V) + 0.5;\n" +
            "        float u1 = dot(color3.rgb, COEF_U) + 0.5;\n" +

            "        gl_FragColor = vec4(u0, v0, u1, v1);\n" +
            "    }\n" +
            "}";

    @Override
    public String getStringOption(int key) {
        switch (key) {
            case 11001: {
                // Key 11001 yields the packing shader source; any other key falls through to the
                // parent.
                return RGBA2NV12Shader;
            }
            default:
                return super.getStringOption(key);
        }
    }


    /**
     * Inner, non-static class, so creating one needs a PureColorDetector instance; pts is the
     * surface texture timestamp at detection.
     */
    public class DetectResult {
        public long pts;
        public boolean isPureColor;

        public DetectResult(long pts, boolean isPureColor) {
            this.pts = pts;
            this.isPureColor = isPureColor;
        }
    }

    /**
     * Serializable so a callback can travel inside a Bundle through setToBundle and the Bundle
     * constructor.
     */
    public interface Callback extends Serializable{
        void onDetectPureColor(DetectResult result);
    }

    public static class Params {
        public int enable = 0;
        public int interval = 1000;

        /**
         * Values other than 0 and 1 make every result false, since detectPuleColor matches neither
         * branch.
         */
        public int detectOperate = 0;   // 0: or, 1: and

        /**
         * Right shift applied to 0–255 values: 2 gives 256 >> 2 = 64 bins of width 4.
         */
        public int histogramStep = 2;
        /**
         * Final, so neither constructor nor setToBundle carries it; a bin needs at least 11
         * samples to count toward the range ratio.
         */
        public final int minPixelCount = 10;  // 只考虑像素数量大于minPixelCount的颜色

        /**
         * A channel counts as flat when its fullest bin holds more than this share of samples, or
         * when the share of bins passing minPixelCount is below the matching colorRangeRatio.
         */
        public double maxFreqColorRatioUV = 0.9;
        public double maxFreqColorRatioY = 0.3;
        public double colorRangeRatioUV = 0.06;
        public double colorRangeRatioY = 0.1;
        public int uploadAllInfo = 0;

        public Callback callback = null;

        public Params() {

        }

        public Params(Bundle bundle) {
            // A null Bundle leaves all defaults; otherwise missing keys keep the field defaults,
            // except Enable, which falls back to 0, and callback, which becomes null if absent.
            if (bundle == null) {
                return;
            }
            enable = bundle.getInt("Enable", 0);
            interval = bundle.getInt("Interval", interval);
            detectOperate = bundle.getInt("DetectOperate", detectOperate);
            histogramStep = bundle.getInt("HistogramStep", histogramStep);
            maxFreqColorRatioUV = bundle.getDouble("MaxFreqColorRatioUV", maxFreqColorRatioUV);
            maxFreqColorRatioY = bundle.getDouble("MaxFreqColorRatioY", maxFreqColorRatioY);
            colorRangeRatioUV = bundle.getDouble("ColorRangeRatioUV", colorRangeRatioUV);
            colorRangeRatioY = bundle.getDouble("ColorRangeRatioY", colorRangeRatioY);
            uploadAllInfo = bundle.getInt("UploadAllInfo", uploadAllInfo);
            callback = (Callback) bundle.getSerializable("callback");
        }

        public Params(JSONObject params, Callback callback) {
            // A null JSONObject returns before the callback is stored, leaving it null; otherwise
            // the keys and defaults match the Bundle constructor, with the callback passed in
            // separately.
            if (params == null) {
                return;
            }

            this.callback = callback;

            enable = params.optInt("Enable", 0);
            interval = params.optInt("Interval", interval);
            detectOperate = params.optInt("DetectOperate", detectOperate);
            histogramStep = params.optInt("HistogramStep", histogramStep);
            maxFreqColorRatioUV = params.optDouble("MaxFreqColorRatioUV", maxFreqColorRatioUV);
            maxFreqColorRatioY = params.optDouble("MaxFreqColorRatioY", maxFreqColorRatioY);
            colorRangeRatioUV = params.optDouble("ColorRangeRatioUV", colorRangeRatioUV);
            colorRangeRatioY = params.optDouble("ColorRangeRatioY", colorRangeRatioY);
            uploadAllInfo = params.optInt("UploadAllInfo", uploadAllInfo);
        }

        public void setToBundle(Bundle bundle) {
            // Writes the same keys the Bundle constructor reads, so a round trip restores every
            // field except the fixed minPixelCount.
            bundle.putInt("Enable", enable);
            bundle.putInt("Interval", interval);

            bundle.putInt("DetectOperate", detectOperate);
            bundle.putInt("HistogramStep", histogramStep);
            bundle.putDouble("MaxFreqColorRatioUV", maxFreqColorRatioUV);
            bundle.putDouble("MaxFreqColorRatioY", maxFreqColorRatioY);
            bundle.putDouble("ColorRangeRatioUV", colorRangeRatioUV);
            bundle.putDouble("ColorRangeRatioY", colorRangeRatioY);
            bundle.putInt("UploadAllInfo", uploadAllInfo);
            bundle.putSerializable("callback", callback);
        }

    }

    private void detectPuleColor() {
        // With histogramStep 2 each channel gets 64 bins, and a value of 200 lands in bin 50.
        int bins = 256 >> mParams.histogramStep;
        int[] yBins = new int[bins];
        int[] uBins = new int[bins];
        int[] vBins = new int[bins];

        byte[] imageArray = mImageBuffer.array();
        // Rows 0–159 hold luma; with a row stride of 160 bytes this gives 160 × 160 = 25600 luma
        // samples.
        for (int h = 0; h < mImageHeight; h++){
            for (int w = 0; w < mImageWidth; w++) {
                int index = h * mImageWidth + w;
                int y = imageArray[index] & 0xff;
                yBins[y >> mParams.histogramStep] ++;
            }
        }

        // Rows 160–239 hold byte pairs u then v, as laid out by the shader's vec4(u0, v0, u1, v1);
        // 80 rows × 80 pairs give 6400 samples per chroma channel.
        for (int h = mImageHeight; h < mTextureHeight; h++) {
            for (int w = 0; w < mImageWidth; w = w+2) {
                int index = h * mImageWidth + w;
                int u = imageArray[index] & 0xff;
                int v = imageArray[index+1] & 0xff;
                uBins[u >> mParams.histogramStep] ++;
                vBins[v >> mParams.histogramStep] ++;
            }
        }

        Pair<Double, Double> yPair = calMaxFrequencyAndColorRange(yBins);
        Pair<Double, Double> uPair = calMaxFrequencyAndColorRange(uBins);
        Pair<Double, Double> vPair = calMaxFrequencyAndColorRange(vBins);

        boolean detected = false;
        // Mode 0 flags the frame when any channel is flat, mode 1 only when all are; a uniform
        // gray frame, for example, has a luma peak share of 1.0 > 0.3 and constant chroma, so it
        // is flagged in both modes.
        if (mParams.detectOperate == 0) {
            if ((yPair.first > mParams.maxFreqColorRatioY || yPair.second < mParams.colorRangeRatioY)
                    || (uPair.first > mParams.maxFreqColorRatioUV || uPair.second < mParams.colorRangeRatioUV)
                    || (vPair.first > mParams.maxFreqColorRatioUV || vPair.second < mParams.colorRangeRatioUV)) {
                detected = true;
            }
        } else if (mParams.detectOperate == 1) {
            if((yPair.first > mParams.maxFreqColorRatioY || yPair.second < mParams.colorRangeRatioY)
                    && (uPair.first > mParams.maxFreqColorRatioUV || uPair.second < mParams.colorRangeRatioUV)
                    && (vPair.first > mParams.maxFreqColorRatioUV || vPair.second < mParams.colorRangeRatioUV)) {
                detected = true;
            }
        }

        TextureRenderLog.d(mTexType, LOG_TAG, "PureColorDetector detected: " + detected
                + ", y max freq: " + yPair.first + " color range: " + yPair.second
                + ", u max freq: " + uPair.first + " color range: " + uPair.second
                + ", v max freq: " + vPair.first + " color range: " + vPair.second);

        // With no callback the result is only logged.
        if (mParams.callback == null) {
            return;
        }
        DetectResult result =  new DetectResult(mSurfaceTexture.getTimestamp(), detected);
        mParams.callback.onDetectPureColor(result);
    }

    // return: first: 画面最多像素的最大频率,  second: 像素值种类的占比
    private Pair<Double, Double> calMaxFrequencyAndColorRange(int[] bins) {
        // The sum is a long and is nonzero for the histograms built here, since every sample lands
        // in a bin; an all-zero array would give NaN for maxFreq. For example, 25600 luma samples
        // whose fullest of 64 bins holds 12800, with 5 bins above 10, yield (0.5, 5/64 ≈ 0.078).
        int maxCount = 0;
        long sum = 0;
        for (int i = 0; i < bins.length; i++) {
            maxCount = Math.max(maxCount, bins[i]);
            sum += bins[i];
        }

        int colorRangeNum = 0;
        for (int i = 0; i < bins.length; i++) {
            if (bins[i] > mParams.minPixelCount) { // 像素值数量太少，视为噪点
                colorRangeNum++;
            }
        }
        double colorRangeRatio = (double) colorRangeNum / bins.length;
        double maxFreq = ((double) maxCount / (double) sum);
        return new Pair<Double, Double>(maxFreq, colorRangeRatio);
    }

}
