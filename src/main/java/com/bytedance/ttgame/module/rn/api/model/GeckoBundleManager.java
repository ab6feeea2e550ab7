package com.bytedance.ttgame.module.rn.api.model;

/**
 * 通用 & 活动independentPkg bundle管理
 */

public interface GeckoBundleManager {

    /**
     * 获取通用 Bundle
     */
    void getCommonBundle(GeckoPackageResult result);

    /**
     * 获取活动 Bundle
     */
    void getActivityBundle(GeckoPackageResult result);
    /**
     * 获取活动 Bundle ==> 获取index下所有的基础包路径
     */
    void getActivityBundleV2(GeckoPackageResult result);

}
