/*
 * Contract for capturing a game's rendered frames, either as a ByteBuffer with size, fps and
 * orientation or as a GL texture. It is set up by init with the video size, the fps and a bitwise
 * OR of the single-bit FLAG_ values.
 */
package com.bytedance.ttgame.record.video.base;

import android.content.Context;

import java.nio.ByteBuffer;

public interface RendererCapture {

    int FLAG_SRGB_COLOR_SPACE = 0x1;
    int FLAG_GRAPHICS_VK = 0x2;
    int FLAG_GAME_RENDER_THREAD = 0x4;

    boolean init(Context context, int videoWidth, int videoHeight, int fps, int flags);

    boolean checkThread(long threadId);

    void onFrameBufferUpdate(final int videoWidth, final int videoHeight, final int fps,
            int orientation, final ByteBuffer buffer);

    void onFrameTextureUpdate(int textureId, int textureTarget, final int videoWidth,
            final int videoHeight);

    void requestStop();

    void releaseImmediately();

    boolean isInitialized();
}
