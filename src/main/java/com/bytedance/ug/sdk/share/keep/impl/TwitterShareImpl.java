/*
 * Subclasses the imported channel provider, adding only a constructor that passes the Context to
 * its superclass.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.twitter.impl.TwitterChannelProvider;

public class TwitterShareImpl extends TwitterChannelProvider {

    public TwitterShareImpl(Context context) {
        super(context);
    }

}
