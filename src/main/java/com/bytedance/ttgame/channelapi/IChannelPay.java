package com.bytedance.ttgame.channelapi;

import android.app.Application;

/**
 * Payment of a sales channel, as the pay module drives it. The default methods are the behaviour
 * of a channel that pays in the app and has no goods detail page.
 */
public interface IChannelPay {

    /**
     * Whether payment goes through the base SDK's own pay flow.
     */
    boolean isBsdkPay();

    /**
     * Callbacks the channel needs from every activity.
     */
    Application.ActivityLifecycleCallbacks getLifecycleCallback();

    /**
     * Whether the goods are bought on the channel's web detail page (the cashier).
     */
    default boolean isChannelDetailPathPay() {
        return false;
    }

    /**
     * Path of the channel's goods detail page; null when it has none.
     */
    default String getChannelGoodsDetailPath() {
        return null;
    }

    /**
     * Re-delivers paid orders that were not delivered; nothing to do for most channels.
     */
    default void compensate(String openId, String roleId, String serverId) {
    }
}
