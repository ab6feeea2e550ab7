package com.bytedance.ttgame.module.dynamic.api;

import java.util.HashMap;

/**
 * 提供给跨平台接口获取数据接口
 */
public interface IDynamicData {

    /**
     * 成功
     *
     * @param map
     */
    void onSuccess(HashMap<String, Object> map);

    /**
     * 失败
     *
     * @param message
     */
    void onFailed(String message);
}
