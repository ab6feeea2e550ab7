/*
 * Subclasses the imported channel factory, adding only a constructor that passes the Context to
 * its superclass.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.longimage.impl.LongImageChannelFactory;

public class LongImageShareImpl extends LongImageChannelFactory {

    public LongImageShareImpl(Context context) {
        super(context);
    }

}
