/*
 * Receives frames through a shared hardware buffer; each frame carries size, stride, format and a
 * fence.
 */
package com.bytedance.ttgame.record.video;

import android.hardware.HardwareBuffer;
import android.os.ParcelFileDescriptor;

public interface CaptureConsumerHWB {
    void setHardwareBuffer(HardwareBuffer hwb);
    void onCaptureRecv(int width, int height, int stride, int format, ParcelFileDescriptor fence);
}
