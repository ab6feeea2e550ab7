/*
 * Stand-in for the Unity recorder library's recorder (com.bytedance.grecorder), outside code. It
 * keeps the session: start asks the game (through the Unity listener) to send its frames, the
 * frames are counted, stop asks the game to stop. There is no video encoder behind it, so a stop
 * answers the stop listener with an error that says so.
 */
package com.bytedance.grecorder;

import com.bytedance.grecorder.base.api.i;

public final class b {
    /** No video is written by this stand-in. */
    public static final int ERROR_NO_ENCODER = -1;

    private static final b INSTANCE = new b();

    /**
     * The game's side of the recording, driven through UnitySendMessage.
     */
    public interface a_2 {
        void setUnityIsDebug(boolean isDebug);

        void setUnityConvertPCM(boolean convert);

        void captureScreen();

        void start();

        void stop();
    }

    private a_2 unityListener;
    private i.c stopListener;
    private com.bytedance.grecorder.base.codec.b videoConfig;
    private com.bytedance.grecorder.base.codec.a_2 audioConfig;
    private volatile boolean started;
    private volatile boolean paused;
    private long frames;

    private b() {
    }

    public static b getInstance() {
        return INSTANCE;
    }

    public void init() {
        started = false;
    }

    public void setUnityListener(a_2 listener) {
        unityListener = listener;
    }

    public void setStopRecorderListener(i.c listener) {
        stopListener = listener;
    }

    public void updateVideoConfig(com.bytedance.grecorder.base.codec.b config) {
        videoConfig = config;
    }

    public void updateAudioConfig(com.bytedance.grecorder.base.codec.a_2 config) {
        audioConfig = config;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        paused = false;
        frames = 0;
        if (unityListener != null) {
            unityListener.start();
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (unityListener != null) {
            unityListener.stop();
        }
        if (stopListener != null) {
            stopListener.onError(ERROR_NO_ENCODER, "no video encoder in this build, " + frames + " frames seen");
        }
    }

    public void capture() {
        if (unityListener != null) {
            unityListener.captureScreen();
        }
    }

    public synchronized void recordTexture(int textureId, long timeNanos) {
        if (started && !paused) {
            frames++;
        }
    }

    public synchronized void recordBitmap(int width, int height, byte[] bitmap, int rowStride) {
        if (started && !paused) {
            frames++;
        }
    }

    public void sendApplicationPauseStatus(boolean pause, long timeStamp) {
        paused = pause;
    }

    public void release() {
        stop();
        unityListener = null;
        stopListener = null;
    }
}
