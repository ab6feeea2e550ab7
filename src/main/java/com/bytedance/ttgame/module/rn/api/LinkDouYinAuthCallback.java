package com.bytedance.ttgame.module.rn.api;

import java.util.HashMap;

/**
 * 关联抖音授权回调
 */

public interface LinkDouYinAuthCallback {
    /**
     * 关联抖音授权成功
     *
     * @param bindDouyinInfo 业务方透传的一些抖音信息(可能为null)
     */
    void onSucc(HashMap bindDouyinInfo);

    /**
     * 关联抖音授权失败
     */
    void onFail(String errorCode, String errorMsg);
}
