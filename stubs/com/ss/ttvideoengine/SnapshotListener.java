package com.ss.ttvideoengine;

import android.graphics.Bitmap;

/** Stand-in for the video engine's frame-capture callback (com.ss.ttvideoengine). */
public interface SnapshotListener {
    void a(Bitmap bitmap, int width, int height);
}
