/*
 * Subclasses the imported channel provider, adding only a constructor that passes the Context to
 * its superclass.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.messenger.impl.MessengerChannelProvider;

public class MessengerShareImpl extends MessengerChannelProvider {

    public MessengerShareImpl(Context context) {
        super(context);
    }

}
