package com.bytedance.gmvideoplayer.player.base.api;

import android.view.Surface;

/**
 * FloatingPlayerManager reaches playback controls only through behaviour.
 */
public interface Player {

    /**
     * Playback controls are on the behaviour, not on this interface.
     */
    PlayerBehaviour getBehaviour();

    void setSurface(Surface surface);

    void release();

}
