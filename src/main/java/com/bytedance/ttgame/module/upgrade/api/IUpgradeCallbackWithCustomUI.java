package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

/**
 * Callback set for flows where the caller draws its own UI; check results, the user's choice and
 * download outcome arrive through separate methods.
 */
public interface IUpgradeCallbackWithCustomUI {

    /**
     * 错误监听
     * @param errorInfo 错误信息
     */
    void onCheckFailed(GSDKError errorInfo);

    /**
     * 无需更新
     */
    void onCheckNoNeed();

    /**
     *  监听检查更新结果
     * @param upgradeCheckResult 检查到更新信息
     */
    void onCheckSuccess(UpgradeCheckResult upgradeCheckResult);


    /**
     *  用户点击的升级确认回调
     */
    void onUpgradeConfirm();
    /**
     *  取消升级回调
     */
    void onUpgradeCancel();

    /**
     *
     * @param error 错误信息
     */
    void onUpgradeFailed(GSDKError error);

    /**
     *
     * @param downloadStatus 更新下载状态 {@link UpgradeCode.DOWNLOAD_STATUS_START}等
     */
    void onUpgradeSuccess(int downloadStatus);
}
