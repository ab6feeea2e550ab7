package com.bytedance.ttgame.module.rn.api.model;

import java.util.HashMap;
import java.util.List;

/**
 * 业务方请求bundleVersion结果回调
 */

public interface BundleVersionCallback {

    /**
     * 获取版本信息
     */
    void onResult(List<HashMap<String, String>> result);
}
