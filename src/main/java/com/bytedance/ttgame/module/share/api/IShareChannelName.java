package com.bytedance.ttgame.module.share.api;

/**
 * A share channel that ends in another app: the app's package.
 */
public interface IShareChannelName {
    /**
     * The package of the app this channel hands the share to.
     */
    String getPackageName();
}
