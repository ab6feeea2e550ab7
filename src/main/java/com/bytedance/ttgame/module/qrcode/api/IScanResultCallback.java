package com.bytedance.ttgame.module.qrcode.api;

import com.bytedance.ttgame.base.GSDKError;

import java.io.Serializable;

/**
 * Serializable so the callback can travel inside a Bundle or Intent extra; implementations must
 * hold only serializable state.
 */
public interface IScanResultCallback extends Serializable {

    /**
     * 扫码成功
     *
     * @param content  二维码内容
     */
    void onSuccess(String content);

    /**
     * 扫码失败
     *
     * @param error  错误信息
     */
    void onFailed(GSDKError error);

}
