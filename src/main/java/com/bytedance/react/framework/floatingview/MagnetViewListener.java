package com.bytedance.react.framework.floatingview;

/**
 * Told when the floating debug button is clicked or removed.
 */
public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    /**
     * Runs on the main thread with the clicked button.
     */
    void onClick(FloatingMagnetView magnetView);
}
