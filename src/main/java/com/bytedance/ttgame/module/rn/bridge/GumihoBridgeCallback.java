package com.bytedance.ttgame.module.rn.bridge;

/**
 * Callback that carries a numeric result code along with the bridge method name and its string
 * result.
 */
public interface GumihoBridgeCallback {

    /**
     * 接口回调
     *
     * @param method 调用的接口名称
     * @param code   结果码
     * @param result 回调结果
     */
    void onResult(String method, int code, String result);

}
