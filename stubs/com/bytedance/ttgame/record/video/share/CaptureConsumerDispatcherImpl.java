/*
 * Stand-in for the capture library's consumer dispatcher
 * (com.bytedance.ttgame.record.video.share, a package the first commit holds nothing of): hands
 * texture frames to every consumer and hardware-buffer frames to the consumers that take them
 * (CaptureConsumerHWB), each with its own copy of the frame's fence.
 */
package com.bytedance.ttgame.record.video.share;

import android.hardware.HardwareBuffer;
import android.opengl.EGLContext;
import android.os.ParcelFileDescriptor;

import com.bytedance.ttgame.record.video.CaptureConsumer;
import com.bytedance.ttgame.record.video.CaptureConsumerHWB;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class CaptureConsumerDispatcherImpl implements CaptureConsumerDispatcher {
    private static final String TAG = "CaptureConsumerDispatcher";
    private final CopyOnWriteArrayList<CaptureConsumer> consumers = new CopyOnWriteArrayList<>();

    @Override
    public boolean addCaptureConsumer(CaptureConsumer consumer) {
        return consumer != null && consumers.addIfAbsent(consumer);
    }

    @Override
    public void removeCaptureConsumer(CaptureConsumer consumer) {
        consumers.remove(consumer);
    }

    @Override
    public void removeAllConsumer() {
        consumers.clear();
    }

    @Override
    public boolean existConsumer() {
        return !consumers.isEmpty();
    }

    @Override
    public void onCaptureStart(EGLContext eglContext, int textureId, int width, int height,
                               int frameRate, int rendererType) {
        for (CaptureConsumer consumer : consumers) {
            consumer.onCaptureStart(eglContext, textureId, width, height, frameRate, rendererType);
        }
    }

    @Override
    public void onCaptureRecv(int textureId, int width, int height, int format) {
        for (CaptureConsumer consumer : consumers) {
            consumer.onCaptureRecv(textureId, width, height, format);
        }
    }

    @Override
    public void onCaptureStop() {
        for (CaptureConsumer consumer : consumers) {
            consumer.onCaptureStop();
        }
    }

    @Override
    public void setHardwareBuffer(HardwareBuffer hwb) {
        for (CaptureConsumer consumer : consumers) {
            if (consumer instanceof CaptureConsumerHWB) {
                ((CaptureConsumerHWB) consumer).setHardwareBuffer(hwb);
            }
        }
    }

    @Override
    public void onCaptureRecv(int width, int height, int stride, int format, ParcelFileDescriptor fence) {
        try {
            for (CaptureConsumer consumer : consumers) {
                if (consumer instanceof CaptureConsumerHWB) {
                    ((CaptureConsumerHWB) consumer).onCaptureRecv(width, height, stride, format,
                            fence == null ? null : fence.dup());
                }
            }
        } catch (IOException e) {
            UlienLog.e(TAG, "dup fence failed", e);
        } finally {
            if (fence != null) {
                try {
                    fence.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
