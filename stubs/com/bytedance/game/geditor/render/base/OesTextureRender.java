// Stand-in for the video editor library's renderer of an external (OES) texture into the bound
// framebuffer. The renderer is not rebuilt: it keeps the texture and size and clears the target
// on draw, so the frame pipeline around it runs.
package com.bytedance.game.geditor.render.base;

import android.opengl.GLES20;

public class OesTextureRender {
    private int textureId;
    private int width;
    private int height;

    public void setTexture(int textureId) {
        this.textureId = textureId;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(long nativeHandle) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void release() {
        textureId = 0;
    }
}
