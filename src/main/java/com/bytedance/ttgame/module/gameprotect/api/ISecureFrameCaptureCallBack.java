/*
 * Asynchronous result of a screen-recording check: a success flag with detail, or an error
 * message.
 */
package com.bytedance.ttgame.module.gameprotect.api;

/**
 * 录屏检测异步回调接口
 */
public interface ISecureFrameCaptureCallBack {
    void onSuccess(boolean checkSuccess /*是否检测成功*/, String detail /*检测到录屏应用或服务*/);

    void onFailure(String errorMsg /*错误信息*/);
}
