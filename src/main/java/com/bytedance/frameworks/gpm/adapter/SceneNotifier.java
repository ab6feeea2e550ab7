package com.bytedance.frameworks.gpm.adapter;

/**
 * Told when a scene starts and ends, with the frame rate info of the scene.
 */
public interface SceneNotifier {
    /**
     * Each start is paired with a notifySceneEnd for the same scene.
     */
    void notifySceneStart(String scene, String fpsInfo);

    void notifySceneEnd(String scene, String fpsInfo);
}
