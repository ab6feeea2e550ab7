package com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer;

import android.graphics.Rect;

/**
 * A video player shown over the game's activity, as a small window or fullscreen. Times are in
 * seconds, the volume from 0 to 1.
 */
public interface IFloatingPlayer {
    void showFullscreen();

    void showWindow();

    void setUrl(String url);

    void setLoop(boolean loop);

    void play();

    void pause();

    void release();

    boolean isPlaying();

    boolean isLoop();

    /**
     * speed scales the playback rate, so 2.0 plays twice as fast.
     */
    void setSpeed(double speed);

    void setVolume(float volume);

    float getCurrentVolume();

    void seekSecond(double second);

    double getDuration();

    double getTime();

    /** Fills rect with the shown view's bounds on screen; leaves it alone while nothing is shown. */
    void getLocationRect(Rect rect);

    void close();

    void close(boolean withAnimate);
}
