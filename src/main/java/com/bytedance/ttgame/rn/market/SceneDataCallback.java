package com.bytedance.ttgame.rn.market;

import com.bytedance.ttgame.rn.model.Scene;

/**
 * Result of the red icon scene query.
 */
public interface SceneDataCallback {
    /**
     * Network failures go to onNetworkError instead of giving a Scene.
     */
    void onResult(Scene data);

    void onNetworkError();
}
