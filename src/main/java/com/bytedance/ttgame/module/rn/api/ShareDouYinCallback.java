package com.bytedance.ttgame.module.rn.api;

import java.util.HashMap;

/**
 * 分享抖音回调
 */
public interface ShareDouYinCallback {

    /**
     * 分享抖音成功
     *
     * @param bindDouyinInfo 业务方透传的一些抖音信息(可能为null)
     */
    void onSucc(HashMap bindDouyinInfo);

    /**
     * 分享抖音失败
     */
    void onFail(String errorCode, String errorMsg);
}
