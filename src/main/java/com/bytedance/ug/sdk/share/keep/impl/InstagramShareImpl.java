/*
 * Subclasses the imported channel factory, adding only a constructor that passes the Context to
 * its superclass.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.instagram.impl.InstagramChannelFactory;

public class InstagramShareImpl extends InstagramChannelFactory {

    public InstagramShareImpl(Context context) {
        super(context);
    }

}
