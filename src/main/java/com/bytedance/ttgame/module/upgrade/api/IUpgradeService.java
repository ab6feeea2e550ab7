/*
 * Declares the upgrade operations the bridge calls: register a callback and optionally a custom
 * dialog, then start an upgrade by prompting first or downloading at once, each in a plain and a
 * V2 form, or cancel it.
 */
package com.bytedance.ttgame.module.upgrade.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IUpgradeService extends IModuleApi {

    /**
     * 设置升级回调。
     */
    void setUpgradeCallBack(IUpgradeCallBack upgradeCallBack);

    /**
     * 如果需要升级，弹出升级弹窗，用户点击后开始下载
     */
    void tryForceUpgrade(Activity activity);

    /**
     * 如果需要升级，弹出升级弹窗，用户点击后开始下载
     */
    void tryForceUpgradeV2(Activity activity);

    /**
     * 如果需要升级，直接开始下载
     */
    void startForceUpgrade(Activity activity);

    /**
     * 如果需要升级，直接开始下载
     */
    void startForceUpgradeV2(Activity activity);

    /**
     * 自定义弹窗
     */
    void setCustomDialog(ICustomDialogUI customDialog);

    /**
     * 取消升级
     */
    void cancelUpgrade();

}
