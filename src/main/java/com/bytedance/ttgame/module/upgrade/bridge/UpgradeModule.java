/*
 * Answers bridge calls about app upgrades by driving the upgrade service and returning results as
 * JSON. Each check method registers a fresh callback that fills one JSON object and replies
 * through the caller's bridge context, optionally installs a dialog listener that streams download
 * progress as events on this module's tunnel, and then starts the upgrade. The start methods
 * register that progress event first and then go straight to download, while cancel only forwards
 * to the service. The service is fetched anew in every bridge method.
 */
package com.bytedance.ttgame.module.upgrade.bridge;

import android.app.Activity;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

import org.json.JSONObject;

public class UpgradeModule implements BaseModule {
    private final static String TAG = "UpgradeModule";
    /**
     * Tunnel name given at construction; getBridgeTunnel returns it and every progress event this
     * module registers or sends uses it as the channel.
     */
    private String mTunnel;
    /**
     * Asked for the current activity at the start of each call rather than cached, so the upgrade
     * uses whatever activity it reports at that moment.
     */
    private IApplicationProvider mGameApplication;
    /**
     * Event name shared by the progress listener that sends events and the start methods that
     * register it.
     */
    private static final String UPGRADE_DOWNLOADING = "upgradeDownloadResult";

    public UpgradeModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    /**
     *  检查更新
     */
    @GBridgeMethod(callName = "checkUpgrade")
    public void checkUpgrade(
            @GBridgeParam("withUI") boolean withUI,
            @GBridgeParam GBridgeContext callBack
    ) {
        Activity activity = mGameApplication.getCurrentActivity();
        IUpgradeService service = ServiceManager.get().getService(IUpgradeService.class);
        // One JSON object per call is captured by all three callbacks, so keys written by the
        // detailed success callback are still present when the plain one adds needUpgrade and
        // sends the reply.
        JSONObject jb = new JSONObject();
        service.setUpgradeCallBack(new IUpgradeCallBack() {
            // Sends the reply with needUpgrade true; reached directly or after the detailed
            // variant has copied the check result, so the reply holds either only that flag or the
            // full set of fields.
            @Override
            public void onUpgradeSuccess() {
                // 如果是直接开始更新的直接返回true
                BaseModule.add(jb, "needUpgrade", true);
                callBack.callBackResult(jb);
            }

            // Copies ten of the result's values under bridge keys, two differing from the getters
            // (bakUrl becomes backUrl, isForceUpdate becomes isForceUpgrade), then delegates to
            // the plain variant to add needUpgrade and send.
            @Override
            public void onUpgradeSuccess(UpgradeCheckResult upgradeCheckResult) {
                BaseModule.add(jb, "channelId", upgradeCheckResult.getChannelId());
                BaseModule.add(jb, "url", upgradeCheckResult.getUrl());
                BaseModule.add(jb, "backUrl", upgradeCheckResult.getBakUrl());
                BaseModule.add(jb, "urlType", upgradeCheckResult.getUrlType());
                BaseModule.add(jb, "text", upgradeCheckResult.getText());
                BaseModule.add(jb, "targetVersion", upgradeCheckResult.getTargetVersion());
                BaseModule.add(jb, "isForceUpgrade", upgradeCheckResult.isForceUpdate());
                BaseModule.add(jb, "minVersion", upgradeCheckResult.getMinVersion());
                BaseModule.add(jb, "maxVersion", upgradeCheckResult.getMaxVersion());
                BaseModule.add(jb, "forceUpdateType", upgradeCheckResult.getForceUpdateType());
                onUpgradeSuccess();
            }

            // Replies with needUpgrade false plus the error's code and message, after logging the
            // error.
            @Override
            public void onUpgradeFailed(GSDKError errorInfo) {
                BaseModule.add(jb, "needUpgrade", false);
                BaseModule.add(jb, "code", errorInfo.getCode());
                BaseModule.add(jb, "message", errorInfo.getMessage());
                Log.i(TAG, "checkUpgrade onUpgradeFailed " + errorInfo);
                callBack.callBackResult(jb);
            }
        });
        // Only when the caller asks for no built-in UI is a dialog listener installed; with withUI
        // true this call leaves the service's dialog setting as it was.
        if (!withUI) {
            service.setCustomDialog(new ICustomDialogUI() {
                // Leaves the result unused; the caller gets it through the JSON reply instead.
                @Override
                public void customDialog(UpgradeCheckResult upgradeCheckResult) {

                }

                @Override
                public void downloadUpdate(long cur, long total, int status) {
                    // Builds a new object per report, e.g. cur 512, total 2048, status 2 sends
                    // message downloading, downloadStatus 2, curBytes 512 and totalBytes 2048 as
                    // an upgradeDownloadResult event on the tunnel.
                    JSONObject jsonObject = new JSONObject();
                    BaseModule.add(jsonObject, "message", "downloading");
                    BaseModule.add(jsonObject, "downloadStatus", status);
                    BaseModule.add(jsonObject, "curBytes", cur);
                    BaseModule.add(jsonObject, "totalBytes", total);
                    GBridgeManager.sendEvent(mTunnel, UPGRADE_DOWNLOADING, jsonObject);
                }
            });
        }
        // Starts the prompt-first check last, once the callback and any dialog listener are set.
        service.tryForceUpgrade(activity);
    }

    /**
     * Same flow as checkUpgrade but ends in the service's V2 entry and logs under its own name;
     * its callbacks write to their own JSON object.
     */
    @GBridgeMethod(callName = "checkUpgradeV2")
    public void checkUpgradeV2(
            @GBridgeParam("withUI") boolean withUI,
            @GBridgeParam GBridgeContext callBack
    ) {
        Activity activity = mGameApplication.getCurrentActivity();
        IUpgradeService service = ServiceManager.get().getService(IUpgradeService.class);
        JSONObject jb = new JSONObject();
        service.setUpgradeCallBack(new IUpgradeCallBack() {
            @Override
            public void onUpgradeSuccess() {
                // 如果是直接开始更新的直接返回true
                BaseModule.add(jb, "needUpgrade", true);
                callBack.callBackResult(jb);
            }

            @Override
            public void onUpgradeSuccess(UpgradeCheckResult upgradeCheckResult) {
                BaseModule.add(jb, "channelId", upgradeCheckResult.getChannelId());
                BaseModule.add(jb, "url", upgradeCheckResult.getUrl());
                BaseModule.add(jb, "backUrl", upgradeCheckResult.getBakUrl());
                BaseModule.add(jb, "urlType", upgradeCheckResult.getUrlType());
                BaseModule.add(jb, "text", upgradeCheckResult.getText());
                BaseModule.add(jb, "targetVersion", upgradeCheckResult.getTargetVersion());
                BaseModule.add(jb, "isForceUpgrade", upgradeCheckResult.isForceUpdate());
                BaseModule.add(jb, "minVersion", upgradeCheckResult.getMinVersion());
                BaseModule.add(jb, "maxVersion", upgradeCheckResult.getMaxVersion());
                BaseModule.add(jb, "forceUpdateType", upgradeCheckResult.getForceUpdateType());
                onUpgradeSuccess();
            }

            @Override
            public void onUpgradeFailed(GSDKError errorInfo) {
                BaseModule.add(jb, "needUpgrade", false);
                BaseModule.add(jb, "code", errorInfo.getCode());
                BaseModule.add(jb, "message", errorInfo.getMessage());
                Log.i(TAG, "checkUpgradeV2 onUpgradeFailed " + errorInfo);
                callBack.callBackResult(jb);
            }
        });
        if (!withUI) {
            service.setCustomDialog(new ICustomDialogUI() {
                @Override
                public void customDialog(UpgradeCheckResult upgradeCheckResult) {

                }

                @Override
                public void downloadUpdate(long cur, long total, int status) {
                    JSONObject jsonObject = new JSONObject();
                    BaseModule.add(jsonObject, "message", "downloading");
                    BaseModule.add(jsonObject, "downloadStatus", status);
                    BaseModule.add(jsonObject, "curBytes", cur);
                    BaseModule.add(jsonObject, "totalBytes", total);
                    GBridgeManager.sendEvent(mTunnel, UPGRADE_DOWNLOADING, jsonObject);
                }
            });
        }
        service.tryForceUpgradeV2(activity);
    }

    /**
     * 强制直接开始
     */
    @GBridgeMethod(callName = "startCustomUpgrade")
    public void startCustomUpgrade() {
        // Registers the progress event on the tunnel before the download starts; unlike the check
        // methods, it sets no callback or dialog here.
        GBridgeManager.registerEvent(mTunnel, UPGRADE_DOWNLOADING);
        Activity activity = mGameApplication.getCurrentActivity();
        ServiceManager.get().getService(IUpgradeService.class).startForceUpgrade(activity);
    }


    /**
     * 强制直接开始
     */
    @GBridgeMethod(callName = "startCustomUpgradeV2")
    public void startCustomUpgradeV2() {
        // Same registration as startCustomUpgrade, then the V2 direct-download entry.
        GBridgeManager.registerEvent(mTunnel, UPGRADE_DOWNLOADING);
        Activity activity = mGameApplication.getCurrentActivity();
        ServiceManager.get().getService(IUpgradeService.class).startForceUpgradeV2(activity);
    }

    /**
     * 取消升级
     */
    @GBridgeMethod(callName = "cancelCustomUpgrade")
    public void cancelCustomUpgrade() {
        // Forwards straight to the service; this module sends no reply or event for it.
        ServiceManager.get().getService(IUpgradeService.class).cancelUpgrade();
    }

    /**
     * 返回 tunnel 字符串
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
