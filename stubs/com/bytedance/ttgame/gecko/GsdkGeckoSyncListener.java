package com.bytedance.ttgame.gecko;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's Gecko sync listener (outside code): the stages of a channel sync; every
 * stage does nothing unless overridden.
 */
public abstract class GsdkGeckoSyncListener {

    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> localVersions,
                                            Map<String, List<GsdkGeckoUpdatePackage>> packages) {
    }

    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> localVersions, Throwable throwable) {
    }

    public void onDownloadSuccess(GsdkGeckoUpdatePackage updatePackage) {
    }

    public void onDownloadFail(GsdkGeckoUpdatePackage updatePackage, Throwable throwable) {
    }

    public void onActivateSuccess(GsdkGeckoUpdatePackage updatePackage) {
    }

    public void onActivateFail(GsdkGeckoUpdatePackage updatePackage, Throwable throwable) {
    }

    public void onUpdateStart(GsdkGeckoUpdatePackage updatePackage) {
    }

    public void onUpdateSuccess(String channel, long version) {
    }

    public void onUpdateFailed(GsdkGeckoUpdatePackage updatePackage, Throwable throwable) {
    }

    /**
     * After the last channel of a sync.
     */
    public void onUpdateFinish() {
    }
}
