/*
 * Subclasses the imported channel factory, adding only a constructor that passes the Context
 * upward.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.line.impl.LineChannelFactory;

public class LineShareImpl extends LineChannelFactory {

    public LineShareImpl(Context context) {
        super(context);
    }

}
