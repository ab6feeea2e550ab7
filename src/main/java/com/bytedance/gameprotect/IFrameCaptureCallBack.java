package com.bytedance.gameprotect;

/**
 * Answer of GameProtect.isFrameCapture: exactly one method is called.
 */
public interface IFrameCaptureCallBack {
    /**
     * captured is true when the screen is being captured; detail names the displays that take it.
     */
    void onSuccess(boolean captured, String detail);

    /**
     * Also called when GameProtect is not initialised, or on timeout.
     */
    void onFailure(String message);
}
