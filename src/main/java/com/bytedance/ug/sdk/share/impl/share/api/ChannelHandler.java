package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Intent;

/**
 * Takes the page result a channel's app sends back.
 */
public interface ChannelHandler {
    /**
     * The arguments are the page's result for the request the channel started.
     */
    void handleShareResult(int requestCode, int resultCode, Intent data);
}
