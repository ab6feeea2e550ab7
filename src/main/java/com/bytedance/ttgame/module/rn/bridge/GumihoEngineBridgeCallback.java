package com.bytedance.ttgame.module.rn.bridge;

/**
 * Same as GumihoBridgeCallback but without a result code, so callers learn success or failure only
 * from the result string.
 */
public interface GumihoEngineBridgeCallback {

    /**
     * 接口回调
     *
     * @param method 调用的接口名称
     * @param result 回调结果
     */
    void onResult(String method, String result);

}
