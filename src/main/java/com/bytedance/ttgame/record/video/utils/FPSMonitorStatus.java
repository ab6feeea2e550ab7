/*
 * Holds a frame rate and big- and small-jank values alongside a float view of a buffer. The
 * no-argument constructor allocates direct little-endian storage for three floats, and the other
 * constructor wraps a caller's buffer.
 */
package com.bytedance.ttgame.record.video.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FPSMonitorStatus {
    public float fps;
    public float bigJank;
    public float smallJank;
    public final transient FloatBuffer buffer;

    public FPSMonitorStatus() {
        ByteBuffer nativeBuffer =
                ByteBuffer.allocateDirect(3 * Float.SIZE / Byte.SIZE);
        nativeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer = nativeBuffer.asFloatBuffer();
    }

    public FPSMonitorStatus(FloatBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public String toString() {
        return "fps=" + fps + ", bigJank=" + bigJank + ", smallJank=" + smallJank;
    }
}
