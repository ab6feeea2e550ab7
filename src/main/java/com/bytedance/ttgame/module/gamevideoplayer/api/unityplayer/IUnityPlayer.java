package com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer;

/**
 * A video player whose frames go to a texture the engine draws. The engine calls drawFrame on its
 * render thread once a frame. Times are in seconds, the volume from 0 to 1.
 */
public interface IUnityPlayer {
    /** The texture the video is drawn into (a GL texture name or a Vulkan image handle); 0 before it is ready. */
    long getTexture();

    /**
     * Must run on the engine's render thread, where the texture was made and its graphics context
     * is current.
     */
    void drawFrame();

    void setUrl(String url);

    void setLoop(boolean loop);

    void play();

    void pause();

    void stop();

    boolean isPlaying();

    void seek(double seconds);

    double getDuration();

    double getTime();

    void setVolume(float volume);

    void release();
}
