/*
 * Callback that reports with one boolean whether capture is supported.
 */
package com.bytedance.ttgame.record.video;

public interface SupportCaptureCallBack {
    void onResult(boolean mIsSupport);
}
