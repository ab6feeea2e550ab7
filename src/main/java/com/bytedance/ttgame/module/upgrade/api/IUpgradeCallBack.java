package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

/**
 * Result of an upgrade check: an update was found (with its details), or the check failed or
 * found nothing to do.
 */
public interface IUpgradeCallBack {
    void onUpgradeSuccess();

    /**
     * Carries the details of the update found; the no-argument overload gives none.
     */
    void onUpgradeSuccess(UpgradeCheckResult upgradeCheckResult);

    void onUpgradeFailed(GSDKError errorInfo);
}
