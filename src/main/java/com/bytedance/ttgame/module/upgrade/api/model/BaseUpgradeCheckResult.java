/*
 * Holds the outcome of an upgrade check as eleven values set by one constructor and read back
 * through getters, with a toString that renders every field. The fields are public and not final,
 * so code holding an instance can overwrite them and the getters then return the new values.
 */
package com.bytedance.ttgame.module.upgrade.api.model;

public class BaseUpgradeCheckResult {

    /**
     * Nothing here checks these values, so a missing value passed to the constructor is stored and
     * returned as null.
     */
    public String channelId;
    public String url;
    public String bakUrl;
    public int urlType;
    public String text;
    public boolean forceUpdate;
    public int forceUpdateType;
    public String targetVersion;
    public String minVersion;
    public String maxVersion;
    /**
     * Filled from the constructor's openAntiHijack argument and exposed as isOpenAntiHijack.
     */
    public boolean mOpenAntiHijack;

    /**
     * Arguments are positional and several share a type, so swapping two Strings such as
     * minVersion and maxVersion still compiles and stores each in the other's field.
     */
    public BaseUpgradeCheckResult(String channelId,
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
        this.channelId = channelId;
        this.url = url;
        this.bakUrl = bakUrl;
        this.urlType = urlType;
        this.text = text;
        this.forceUpdate = forceUpdate;
        this.forceUpdateType = forceUpdateType;
        this.targetVersion = targetVersion;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.mOpenAntiHijack = openAntiHijack;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUrl() {
        return url;
    }

    public String getBakUrl() {
        return bakUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getText() {
        return text;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public int getForceUpdateType() {
        return forceUpdateType;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public boolean isOpenAntiHijack() {
        return mOpenAntiHijack;
    }

    @Override
    public String toString() {
        // Quotes the string fields and also wraps forceUpdate and forceUpdateType in quotes while
        // leaving maxVersion bare, so a forced update of type 1 with maxVersion 2.0 prints
        // forceUpdate='true', forceUpdateType='1', maxVersion=2.0.
        return "BaseUpgradeCheckResult{" +
                "channelId='" + channelId + '\'' +
                ", url='" + url + '\'' +
                ", bakUrl='" + bakUrl + '\'' +
                ", urlType=" + urlType +
                ", text='" + text + '\'' +
                ", forceUpdate='" + forceUpdate + '\'' +
                ", forceUpdateType='" + forceUpdateType + '\'' +
                ", targetVersion='" + targetVersion + '\'' +
                ", minVersion='" + minVersion + '\'' +
                ", maxVersion=" + maxVersion +
                ", mOpenAntiHijack=" + mOpenAntiHijack +
                '}';
    }
}
