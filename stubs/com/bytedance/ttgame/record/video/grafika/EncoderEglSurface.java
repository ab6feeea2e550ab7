/*
 * Stand-in for the window surface of the grafika sample code (com.bytedance.ttgame.record.video.grafika,
 * a package the first commit holds nothing of): an EGL window surface on a video encoder's input
 * Surface, on the display and context of the shared surface.
 */
package com.bytedance.ttgame.record.video.grafika;

import android.opengl.EGL14;
import android.view.Surface;

public class EncoderEglSurface extends EglWindowSurface {
    private Surface surface;
    private final boolean releaseSurface;

    public EncoderEglSurface(EglWindowSurface shared, Surface surface, boolean releaseSurface) {
        super(shared);
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        int[] attribs = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, attribs, 0);
        checkEglError("eglCreateWindowSurface");
        int[] value = new int[1];
        EGL14.eglQuerySurface(display, eglSurface, EGL14.EGL_WIDTH, value, 0);
        width = value[0];
        EGL14.eglQuerySurface(display, eglSurface, EGL14.EGL_HEIGHT, value, 0);
        height = value[0];
    }

    @Override
    public void release() {
        super.release();
        if (releaseSurface && surface != null) {
            surface.release();
        }
        surface = null;
    }
}
