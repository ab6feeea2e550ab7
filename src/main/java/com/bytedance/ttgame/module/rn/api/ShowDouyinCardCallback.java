package com.bytedance.ttgame.module.rn.api;

/**
 * 显示抖音二维码回调
 */

public interface ShowDouyinCardCallback {
    /**
     * 显示成功
     */
    void onSucc();

    /**
     * 显示失败
     */
    void onFail(String error_code, String msg);
}
