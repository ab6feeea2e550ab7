/*
 * Collects diagnostics about one texture-render pipeline (source, surfaces, EGL and GL setup,
 * geometry, effects, hardware buffers and SR output) into plain fields, then exports them as a map
 * keyed by short event codes. The constructor resets every field, the setters record values as
 * rendering proceeds, getAllEvents takes a snapshot, and resetAllEvents starts a new collection
 * period. Exported values are boxed ints, int or float arrays, JSONArray lists of effect IDs, or
 * JSONObject maps of effect errors. getAllEvents and resetAllEvents lock on the instance; the
 * setters take no lock.
 */
package com.ss.texturerender;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextureRenderEventLogger {
    //错误码
    private static final String EVENT_ERROR_CODE = "tr_erroc";
    //输入源type
    private static final String EVENT_SOURCE_TYPE = "tr_sorty";
    //对应texture send_xx端回调
    private static final String EVENT_ON_FRAME_RECEIVED = "tr_on_frre";
    //是否在send_xx端回调中渲染
    private static final String EVENT_RENDER_IN_CALLBACK = "tr_rendercb";
    //是否渲染第一帧
    private static final String EVENT_FIRST_FRAME_RENDERED = "tr_sdfirfra";
    //保存帧num
    private static final String EVENT_SAVE_FRAME_COUNT = "tr_safra";
    //渲染surface是否有效
    private static final String EVENT_SURFACE_VALID = "tr_sfva";
    //是否开启surface硬件合成
    private static final String EVENT_SURFACE_HWC = "tr_hwc";
    //渲染surface宽高
    private static final String EVENT_SURFACE_SIZE = "tr_sf_bf_size";
    //是否复用surfacetexture
    private static final String EVENT_SURFACE_TEXTURE_REUSE = "tr_reuse_sft";
    //surfacetexture宽高
    private static final String EVENT_SURFACE_TEXTURE_SIZE = "tr_off_size";
    //surfacetexture colorspace
    private static final String EVENT_SURFACE_TEXTURE_DATA_SPACE = "tr_data_sp";
    //render surface错误
    private static final String EVENT_EGL_SURFACE_ERROR = "tr_eglsf";
    //egl context bit depth
    private static final String EVENT_EGL_CONTEXT_BIT_DEPTH = "tr_bit_depth";
    //是否开启gl3
    private static final String EVENT_USE_GL3 = "tr_gl3";
    //glViewport
    private static final String EVENT_VIEW_PORT = "tr_vport";
    //纹理坐标
    private static final String EVENT_TEX_COORDS = "tr_tex_coords";
    //是否开启TexelFetch
    private static final String EVENT_USE_TEXEL_FETCH = "tr_texel_fet";
    //是否开启blit
    private static final String EVENT_USE_GL_BLIT = "tr_blit";
    //渲染纹理宽高
    private static final String EVENT_TEX_SIZE = "tr_tex_size";
    //渲染布局
    private static final String EVENT_LAYOUT_MODE = "tr_lymd";
    //渲染旋转角度
    private static final String EVENT_ROTATION = "tr_rotation";
    //渲染镜像类型
    private static final String EVENT_MIRROR = "tr_mirror";
    //渲染裁切位置大小
    private static final String EVENT_CROP_PARAMS = "tr_crop";
    //渲染设置的effect
    private static final String EVENT_EFFECT_SETTING = "tr_eff";
    //渲染使用的effect
    private static final String EVENT_EFFECT_USING = "tr_use_eff";
    //effect init失败
    private static final String EVENT_EFFECT_INIT_ERROR = "tr_eff_init_fail";
    //effect process失败
    private static final String EVENT_EFFECT_PROCESS_ERROR = "tr_eff_pro_fail";
    //硬件buffer处理失败
    private static final String EVENT_HARDWARE_BUFFER_PROCESS_ERROR = "tr_hw_buf_fail";
    //硬件buffer rect
    private static final String EVENT_HARDWARE_BUFFER_RECT = "tr_hw_buf_rect";
    //是否采用sr异步方式init
    private static final String EVENT_SR_ASYNC_INIT = "sr_async_init";
    //是否采用sr异步方式并使用共享context
    private static final String EVENT_SR_ASYNC_INIT_WITH_SHARE_CONTEXT = "sr_scon_asyinit";
    //sr处理后纹理宽高
    private static final String EVENT_SR_OUTPUT_SIZE = "sr_tex_size";
    //sr状态
    private static final String EVENT_SR_STATUS = "sr_usr_cropen";




    /**
     * Tag passed to TextureRenderLog only when getAllEvents fails; fixed at construction.
     */
    private final String TAG;

    private int mErrorCode;
    private int mSourceType;
    private int mOnFrameReceived;
    private int mRenderInCallback;
    private int mFirstFrameRendered;
    private int mSaveFrameCount = 0;
    private int mSurfaceValid;
    private int mSurfaceHWC;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mSurfaceTextureReuse;
    private int mSurfaceTextureWidth;
    private int mSurfaceTextureHeight;
    private int mSurfaceTextureDataSpace;
    private int mEGLSurfaceError;
    private int mEGLContextBitDepth;
    private int mUseGL3;
    private int mViewPortX;
    private int mViewPortY;
    private int mViewPortWidth;
    private int mViewPortHeight;
    private int mUseTexelFetch;
    private int mUseGLBlit;
    private int mTexWidth;
    private int mTexHeight;
    private int mLayoutMode;
    /**
     * Private copy of the last non-empty coordinate buffer; resetAllEvents does not clear it, so
     * earlier coordinates carry into later reports until replaced.
     */
    private float[] mTexCoords;
    private int mRotation;
    private int mMirror;
    private float mCropX;
    private float mCropY;
    private float mCropWidth;
    private float mCropHeight;
    /**
     * Effect ID to flag, merged across calls until resetAllEvents; a later value for the same ID
     * replaces the earlier one.
     */
    private Map<Integer, Integer> mEffectConfigSetting = new HashMap<>();
    private Map<Integer, Integer> mEffectConfigUsing = new HashMap<>();
    /**
     * Effect ID (1 to 30) to its distinct error codes, kept in first-seen order.
     */
    private Map<Integer, List<Integer>> mEffectInitError = new HashMap<>();
    private Map<Integer, List<Integer>> mEffectProcessError = new HashMap<>();
    private int mHardwareBufferProcessError;
    /**
     * Private copy of the last non-empty rect; null after reset, which getAllEvents reports as an
     * empty array.
     */
    private int[] mHardwareBufferRect;
    private int mSRAsyncInit;
    private int mSRAsyncInitWithSharedContext;
    private int mSROutputTexWidth;
    private int mSROutputTexHeight;



    public TextureRenderEventLogger(String logTag) {
        super();
        TAG = logTag;
        // Reset also gives the crop a width and height of 1.0, which the field defaults alone
        // would leave at 0.
        resetAllEvents();
    }

    public void setErrorCode(int code) {
        //codes 1, 3 and 6 are not recorded
        if (code != 1 && code != 3 && code != 6) {
            // An accepted code overwrites any earlier one, so only the latest is reported.
            mErrorCode = code;
        }
    }

    public void setSourceType(int type) {
        mSourceType = type;
    }

    public void setOnFrameReceived(int received) {
        mOnFrameReceived = received;
    }

    public void setRenderInCallback(int renderInCallback) {
        mRenderInCallback = renderInCallback;
    }

    public void setFirstFrameRendered(int firstFrameRendered) {
        mFirstFrameRendered = firstFrameRendered;
    }

    public void setSaveFrameCount(int count) {
        mSaveFrameCount = count;
    }

    public void setSurfaceValid(int surfaceValid) {
        mSurfaceValid = surfaceValid;
    }

    public void setSurfaceHWC(int surfaceHWC) {
        mSurfaceHWC = surfaceHWC;
    }

    public void setSurfaceSize(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    public void setSurfaceTextureReuse(int textureReuse) {
        mSurfaceTextureReuse = textureReuse;
    }

    public void setSurfaceTextureSize(int width, int height) {
        mSurfaceTextureWidth = width;
        mSurfaceTextureHeight = height;
    }

    public void setSurfaceTextureDataSpace(int dataSpace) {
        mSurfaceTextureDataSpace = dataSpace;
    }

    public void setEGLSurfaceError(int error) {
        mEGLSurfaceError = error;
    }

    public void setEGLContextBitDepth(int bitDepth) {
        mEGLContextBitDepth = bitDepth;
    }

    public void setUseGL3(int useGL3) {
        mUseGL3 = useGL3;
    }

    public void setViewPort(int x, int y, int width, int height) {
        mViewPortX = x;
        mViewPortY = y;
        mViewPortWidth = width;
        mViewPortHeight = height;
    }

    public void setTexCoords(FloatBuffer texCoords) {
        // A null or zero-capacity buffer is ignored, leaving the previous coordinates in place.
        if (texCoords != null && texCoords.capacity() > 0) {
            // The array is reused when the length matches, so repeated calls with same-sized
            // buffers allocate nothing.
            if (mTexCoords == null || mTexCoords.length != texCoords.capacity()) {
                mTexCoords = new float[texCoords.capacity()];
            }
            // Bulk get reads capacity floats from the buffer's current position and advances that
            // position; it throws BufferUnderflowException if fewer remain.
            texCoords.get(mTexCoords);
        }
    }

    public void setUseTexelFetch(int useTexelFetch) {
        // Counts calls with 1 rather than storing a flag; other values leave the count unchanged,
        // so three calls with 1 report 3.
        if (useTexelFetch == 1) {
            mUseTexelFetch++;
        }
    }

    public void setUseGLBlit(int useGLBlit) {
        mUseGLBlit = useGLBlit;
    }

    public void setTexSize(int texWidth, int texHeight) {
        mTexWidth = texWidth;
        mTexHeight = texHeight;
    }

    public void setLayoutMode(int layoutMode) {
        mLayoutMode = layoutMode;
    }

    public void setRotation(int rotation) {
        mRotation = rotation;
    }

    public void setMirror(int mirror) {
        mMirror = mirror;
    }

    public void setCropParams(float x, float y, float width, float height) {
        mCropX = x;
        mCropY = y;
        mCropWidth = width;
        mCropHeight = height;
    }

    public void setEffectConfigSetting(Map<Integer, Integer> config) {
        // An empty map changes nothing; a null map throws NullPointerException here.
        if (!config.isEmpty()) {
            mEffectConfigSetting.putAll(config);
        }
    }

    public void setEffectConfigUsing(Map<Integer, Integer> config) {
        if (!config.isEmpty()) {
            mEffectConfigUsing.putAll(config);
        }
    }

    public void setEffectInitError(int effectID, int error) {
        // IDs outside 1 to 30 are dropped without notice.
        if (effectID > 0 && effectID < 31) {
            List<Integer> errors = mEffectInitError.get(effectID);
            if (errors == null) {
                errors = new ArrayList<>();
            }
            // Duplicates are skipped: calls (4,7), (4,7), (4,9) leave ID 4 with [7, 9].
            if (!errors.contains(error)) {
                errors.add(error);
            }
            // Needed for a newly created list; for an existing list it stores the same object
            // again.
            mEffectInitError.put(effectID, errors);
        }
    }

    public void setEffectProcessError(int effectID, int error) {
        // Same range and duplicate rules as setEffectInitError, kept in a separate map.
        if (effectID > 0 && effectID < 31) {
            List<Integer> errors = mEffectProcessError.get(effectID);
            if (errors == null) {
                errors = new ArrayList<>();
            }
            if (!errors.contains(error)) {
                errors.add(error);
            }
            mEffectProcessError.put(effectID, errors);
        }
    }

    public void setHardwareBufferProcessError(int processError) {
        mHardwareBufferProcessError = processError;
    }

    public void setHardwareBufferRect(int[] srcRect) {
        if (srcRect != null && srcRect.length > 0) {
            if (mHardwareBufferRect == null || mHardwareBufferRect.length != srcRect.length) {
                mHardwareBufferRect = new int[srcRect.length];
            }
            // Copies the values, so later changes to the caller's array do not reach the report.
            System.arraycopy(srcRect, 0, mHardwareBufferRect, 0, mHardwareBufferRect.length);
        }
    }

    public void setSRAsyncInit(int asyncInit) {
        mSRAsyncInit = asyncInit;
    }
    public void setSRAsyncInitWithSharedContext(int asyncInitWithSharedContext) {
        mSRAsyncInitWithSharedContext = asyncInitWithSharedContext;
    }
    public void setSROutputTexSize(int width, int height) {
        mSROutputTexWidth = width;
        mSROutputTexHeight = height;
    }



    /**
     * Builds a fresh map on each call, so repeated calls without a reset report the same values.
     */
    public synchronized Map<String, Object> getAllEvents(int streamType) {
        Map<String, Object> events = new HashMap<>();
        try {
            // The error code alone is wrapped in a one-element array; the other scalar fields are
            // stored as boxed Integers.
            events.put(EVENT_ERROR_CODE, new int[]{mErrorCode});
            events.put(EVENT_SOURCE_TYPE, mSourceType);
            events.put(EVENT_ON_FRAME_RECEIVED, mOnFrameReceived);
            events.put(EVENT_RENDER_IN_CALLBACK, mRenderInCallback);
            events.put(EVENT_FIRST_FRAME_RENDERED, mFirstFrameRendered);
            events.put(EVENT_SAVE_FRAME_COUNT, mSaveFrameCount);
            events.put(EVENT_SURFACE_VALID, mSurfaceValid);
            events.put(EVENT_SURFACE_HWC, mSurfaceHWC);
            events.put(EVENT_SURFACE_SIZE, new int[]{mSurfaceWidth, mSurfaceHeight});
            events.put(EVENT_SURFACE_TEXTURE_REUSE, mSurfaceTextureReuse);
            events.put(EVENT_SURFACE_TEXTURE_SIZE, new int[] {mSurfaceTextureWidth, mSurfaceTextureHeight});
            events.put(EVENT_SURFACE_TEXTURE_DATA_SPACE, mSurfaceTextureDataSpace);
            events.put(EVENT_EGL_SURFACE_ERROR, mEGLSurfaceError);
            events.put(EVENT_EGL_CONTEXT_BIT_DEPTH, mEGLContextBitDepth);
            events.put(EVENT_USE_GL3, mUseGL3);
            events.put(EVENT_VIEW_PORT, new int[]{mViewPortX, mViewPortY, mViewPortWidth, mViewPortHeight});
            // An unset or empty value still yields the key, with an empty array.
            if (mTexCoords != null && mTexCoords.length > 0) {
                // The stored array itself goes into the map, so a later setTexCoords call of the
                // same length overwrites what a caller holding this map sees.
                events.put(EVENT_TEX_COORDS, mTexCoords);
            } else {
                events.put(EVENT_TEX_COORDS, new float[0]);
            }
            events.put(EVENT_USE_TEXEL_FETCH, mUseTexelFetch);
            events.put(EVENT_USE_GL_BLIT, mUseGLBlit);
            events.put(EVENT_TEX_SIZE, new int[]{mTexWidth, mTexHeight});
            events.put(EVENT_LAYOUT_MODE, mLayoutMode);
            events.put(EVENT_ROTATION, mRotation);
            events.put(EVENT_MIRROR, mMirror);
            events.put(EVENT_CROP_PARAMS, new float[]{mCropX, mCropY, mCropWidth, mCropHeight});
            JSONArray effectSetting = new JSONArray();
            if (!mEffectConfigSetting.isEmpty()) {
                for (Map.Entry<Integer, Integer> entry : mEffectConfigSetting.entrySet()) {
                    // Lists only IDs whose flag is exactly 1, and always skips ID 11: {2:1, 5:0,
                    // 11:1} gives [2]. Order follows HashMap iteration.
                    if (entry.getKey() == 11 || entry.getValue() != 1) {
                        continue;
                    }
                    effectSetting.put(entry.getKey());
                }
            }
            events.put(EVENT_EFFECT_SETTING, effectSetting);
            JSONArray usingEffects = new JSONArray();
            if (!mEffectConfigUsing.isEmpty()) {
                for (Map.Entry<Integer, Integer> entry : mEffectConfigUsing.entrySet()) {
                    if (entry.getKey() == 11 || entry.getValue() != 1) {
                        continue;
                    }
                    usingEffects.put(entry.getKey());
                }
            }
            events.put(EVENT_EFFECT_USING, usingEffects);
            JSONObject effectInitError = new JSONObject();
            // Keys become decimal strings and each list becomes a JSONArray, so ID 4 with errors 7
            // and 9 gives {"4":[7,9]}; an empty map gives {}.
            for (Map.Entry<Integer, List<Integer>> entry : mEffectInitError.entrySet()) {
                JSONArray errors = new JSONArray();
                for (Integer error : entry.getValue()) {
                    errors.put(error);
                }
                effectInitError.put(String.valueOf(entry.getKey()), errors);
            }
            events.put(EVENT_EFFECT_INIT_ERROR, effectInitError);
            JSONObject effectProcessError = new JSONObject();
            for (Map.Entry<Integer, List<Integer>> entry : mEffectProcessError.entrySet()) {
                JSONArray errors = new JSONArray();
                for (Integer error : entry.getValue()) {
                    errors.put(error);
                }
                effectProcessError.put(String.valueOf(entry.getKey()), errors);
            }
            events.put(EVENT_EFFECT_PROCESS_ERROR, effectProcessError);
            events.put(EVENT_HARDWARE_BUFFER_PROCESS_ERROR, mHardwareBufferProcessError);
            if (mHardwareBufferRect != null && mHardwareBufferRect.length > 0) {
                // As with the coordinates, the stored array is placed in the map without a copy.
                events.put(EVENT_HARDWARE_BUFFER_RECT, mHardwareBufferRect);
            } else {
                events.put(EVENT_HARDWARE_BUFFER_RECT, new int[0]);
            }

            events.put(EVENT_SR_ASYNC_INIT, mSRAsyncInit);
            events.put(EVENT_SR_ASYNC_INIT_WITH_SHARE_CONTEXT, mSRAsyncInitWithSharedContext);
            events.put(EVENT_SR_OUTPUT_SIZE, new int[] {mSROutputTexWidth, mSROutputTexHeight});



        } catch (Exception exp) {
            // Any exception discards everything gathered so far, so callers get null rather than a
            // partial map.
            TextureRenderLog.e(streamType, TAG, "getAllEvents exp = " + exp);
            events = null;
        }
        return events;
    }

    /**
     * Returns every field except mTexCoords to its starting value and empties the four effect
     * maps, which are cleared in place and not replaced.
     */
    public synchronized void resetAllEvents() {
        mErrorCode = 0;
        mSourceType = 0;
        mOnFrameReceived = 0;
        mRenderInCallback = 0;
        mFirstFrameRendered = 0;
        mSaveFrameCount = 0;
        mSurfaceValid = 0;
        mSurfaceHWC = 0;
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mSurfaceTextureReuse = 0;
        mSurfaceTextureWidth = 0;
        mSurfaceTextureHeight = 0;
        mSurfaceTextureDataSpace = 0;
        mEGLSurfaceError = 0;
        mEGLContextBitDepth = 0;
        mUseGL3 = 0;
        mViewPortX = 0;
        mViewPortY = 0;
        mViewPortWidth = 0;
        mViewPortHeight = 0;
        mUseTexelFetch = 0;
        mUseGLBlit = 0;
        mTexWidth = 0;
        mTexHeight = 0;
        mLayoutMode = 0;
        mRotation = 0;
        mMirror = 0;
        mCropX = 0f;
        mCropY = 0f;
        // A crop of (0, 0, 1, 1) is what getAllEvents reports when setCropParams is never called.
        mCropWidth = 1.0f;
        mCropHeight = 1.0f;
        mEffectConfigSetting.clear();
        mEffectConfigUsing.clear();
        mEffectInitError.clear();
        mEffectProcessError.clear();
        mHardwareBufferProcessError = 0;
        mHardwareBufferRect = null;
        mSRAsyncInit = 0;
        mSRAsyncInitWithSharedContext = 0;
        mSROutputTexHeight = 0;
        mSROutputTexWidth = 0;
    }



}
