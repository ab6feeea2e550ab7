/*
 * Stand-in for the capture library's Vulkan capture (com.bytedance.ttgame.record.video.vk, a
 * package the first commit holds nothing of): there is no Vulkan on this host, so its init fails
 * and the capture session stops as for any renderer it can't capture.
 */
package com.bytedance.ttgame.record.video.vk;

import android.content.Context;

import com.bytedance.ttgame.record.video.CaptureConfig;
import com.bytedance.ttgame.record.video.base.RendererCapture;
import com.bytedance.ttgame.record.video.share.CaptureConsumerDispatcher;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.nio.ByteBuffer;

public class VulkanFrameFilter implements RendererCapture {
    private static final String TAG = "VulkanFrameFilter";
    private final long threadId;

    public VulkanFrameFilter(CaptureConfig config, long threadId, CaptureConsumerDispatcher dispatcher) {
        this.threadId = threadId;
    }

    /**
     * Whether the native hook hands the next Vulkan frame on; with no Vulkan capture every frame
     * passes.
     */
    public static boolean acceptFrame() {
        return true;
    }

    @Override
    public boolean init(Context context, int videoWidth, int videoHeight, int fps, int flags) {
        UlienLog.w(TAG, "Vulkan capture is not available");
        return false;
    }

    @Override
    public boolean checkThread(long threadId) {
        return this.threadId == threadId;
    }

    @Override
    public void onFrameBufferUpdate(int videoWidth, int videoHeight, int fps, int orientation, ByteBuffer buffer) {
    }

    @Override
    public void onFrameTextureUpdate(int textureId, int textureTarget, int videoWidth, int videoHeight) {
    }

    @Override
    public void requestStop() {
    }

    @Override
    public void releaseImmediately() {
    }

    @Override
    public boolean isInitialized() {
        return false;
    }
}
