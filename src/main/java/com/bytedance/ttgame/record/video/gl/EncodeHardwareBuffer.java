/*
 * Wraps the status code from asking the native bridge to create a hardware buffer of a given size,
 * and exposes accessors for a HardwareBuffer and a texture id. Callers create it, check
 * getCreateResult, call config to hand the object to native code, and close it to release the
 * buffer.
 */
package com.bytedance.ttgame.record.video.gl;

import android.hardware.HardwareBuffer;

import com.bytedance.ttgame.record.video.Bridge;
import com.bytedance.ttgame.record.video.utils.UlienLog;

public class EncodeHardwareBuffer {
    private static final String TAG = "EncodeHardwareBuffer";

    private HardwareBuffer hardwareBuffer;
    private int textureId;

    // 创建结果
    private int createResult = -1;

    private EncodeHardwareBuffer(int createResult) {
        this.createResult = createResult;
    }

    public static EncodeHardwareBuffer create(boolean isDirectBuffer, int w, int h) {
        int result = Bridge.nativeCreateHardwareBuffer(isDirectBuffer, w, h);
        // A non-zero status is logged but still wrapped, so callers must check getCreateResult
        // themselves.
        if (result != 0) {
            UlienLog.e(TAG, "nativeCreateHardwareBuffer return " + result);
        }
        return new EncodeHardwareBuffer(result);
    }

    public int getCreateResult() {
        return createResult;
    }

    public int config() {
        return Bridge.nativeConfigHardwareBuffer(this);
    }

    public HardwareBuffer getHardwareBuffer() {
        return hardwareBuffer;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Nulling the field makes repeated close calls harmless.
     */
    public void close() {
        if (hardwareBuffer != null) {
            hardwareBuffer.close();
            hardwareBuffer = null;
        }
    }
}
