package com.bytedance.ttgame.module.rn.api.model;

import java.util.List;

/**
 * 描述: Gecko管理回调
 */
public interface GeckoPackageResult {

    /**
     * 获取包路径
     */
    void onsucess(List<String> result);

    /**
     * 获取包失败
     */
    void onfail(String error);
}
