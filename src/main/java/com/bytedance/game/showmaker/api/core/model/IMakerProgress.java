/*
 * Single-method listener that receives a float progress value.
 */
package com.bytedance.game.showmaker.api.core.model;

public interface IMakerProgress {

    void onProgress(float progress);
}
