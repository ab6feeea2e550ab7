package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

/**
 * The game's own upgrade UI: set, it replaces the default dialog and hears the download progress.
 */
public interface ICustomDialogUI {
    void customDialog(UpgradeCheckResult upgradeCheckResult);

    /**
     * cur and total give the download progress; status is passed on as an int.
     */
    void downloadUpdate(long cur, long total, int status);
}
