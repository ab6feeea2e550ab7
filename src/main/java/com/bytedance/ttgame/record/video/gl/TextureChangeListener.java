/*
 * Receives an EGL context with its surface size and rotation, then the texture id, size and target
 * for each updated texture.
 */
package com.bytedance.ttgame.record.video.gl;

import android.opengl.EGLContext;

public interface TextureChangeListener {
    void onEglContextCreated(EGLContext eglContext, int surfaceWidth, int surfaceHeight, int degree);

    void onTextureUpdated(int texture, int width, int height, int textureTarget);
}
