/*
 * Forwards an activity result to the CallbackManager that the latest FacebookShareChannel
 * registered, so the dialog outcome reaches its callback; with none registered, the result is
 * dropped.
 */
package com.bytedance.ug.sdk.share.channel.facebook.impl;

import android.content.Intent;

import com.bytedance.ug.sdk.share.impl.share.api.ChannelHandler;
import com.facebook.CallbackManager;

public class FacebookChannelHandler implements ChannelHandler {
    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent data) {
        CallbackManager callbackManager = CallbackManagerHolder.getInstance().getCallbackManager();
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);

    }
}
