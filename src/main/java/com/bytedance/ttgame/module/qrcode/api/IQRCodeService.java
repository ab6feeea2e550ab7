package com.bytedance.ttgame.module.qrcode.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * 二维码能力提供方接口
 *
 */
public interface IQRCodeService extends IModuleApi {

    /**
     * 扫描二维码
     *
     * @param activity      当前activity
     * @param scanCallback  扫码结果回调
     */
    void scanQRCode(Activity activity, IScanResultCallback scanCallback);

}
