/*
 * Receives a capture's lifecycle: start with the EGL context and texture, then each frame, then
 * stop.
 */
package com.bytedance.ttgame.record.video;

import android.opengl.EGLContext;

public interface CaptureConsumer {
  void onCaptureStart(EGLContext eglContext, int textureId, int width, int height,
      int frameRate, int rendererType);
  void onCaptureRecv(int textureId, int width, int height, int format);
  void onCaptureStop();
}
