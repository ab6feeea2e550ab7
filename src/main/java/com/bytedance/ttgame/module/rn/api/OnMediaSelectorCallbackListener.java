/*
 * Media picker callback: either a cancellation, or a result passed as one path string.
 */
package com.bytedance.ttgame.module.rn.api;

/**
 * 显示相机相册选择器中的回调
 */
public interface OnMediaSelectorCallbackListener {
    void onCancel();

    void onResult(String path);
}
