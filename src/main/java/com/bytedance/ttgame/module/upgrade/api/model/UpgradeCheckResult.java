/*
 * Gives callbacks the check result type while adding no state of its own: the one public
 * constructor passes all eleven values straight to the base class, so no instance can be made
 * without them.
 */
package com.bytedance.ttgame.module.upgrade.api.model;

public class UpgradeCheckResult extends BaseUpgradeCheckResult{

    /**
     * 不开放无参构造
     */
    public UpgradeCheckResult(String channelId,
                              String url,
                              String bakUrl,
                              int urlType,
                              String text,
                              boolean forceUpdate,
                              int forceUpdateType,
                              String targetVersion,
                              String minVersion,
                              String maxVersion,
                              boolean openAntiHijack) {
        super(channelId, url, bakUrl, urlType, text, forceUpdate, forceUpdateType, targetVersion, minVersion, maxVersion, openAntiHijack);
    }

}
