/*
 * Subclasses the imported channel factory, adding only a constructor that passes the Context to
 * its superclass.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.imageshare.impl.SaveImageChannelFactory;

public class ImageShareImpl extends SaveImageChannelFactory {

    public ImageShareImpl(Context context) {
        super(context);
    }

}
