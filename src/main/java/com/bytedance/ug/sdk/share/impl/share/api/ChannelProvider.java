package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Context;

/**
 * A channel module: makes its channel and tells the panel its icon, name and whether to hide it.
 */
public interface ChannelProvider {
    /**
     * This may return null; ShareAction then reports 10002 and shares nothing.
     */
    ShareChannel getChannel(Context context);

    int getChannelIcon();

    String getChannelName();

    /**
     * True to leave the channel out of the panel (its app is not installed).
     */
    boolean needFiltered();

    ChannelHandler getChannelHandler();

    String getPackageName();
}
