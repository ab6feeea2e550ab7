/*
 * Subclasses the imported channel provider, adding only a constructor that passes the Context
 * upward.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.vk.impl.VkChannelProvider;

public class VKShareImpl extends VkChannelProvider {

    public VKShareImpl(Context context) {
        super(context);
    }

}
