/*
 * Subclasses the imported channel provider, adding only a constructor that passes the Context
 * upward.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.tiktok.impl.TikTokChannelProvider;

public class TiktokShareImpl extends TikTokChannelProvider {

    public TiktokShareImpl(Context context) {
        super(context);
    }
}
