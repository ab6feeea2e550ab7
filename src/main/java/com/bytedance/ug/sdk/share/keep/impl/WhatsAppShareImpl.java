/*
 * Subclasses the imported channel provider, adding only a constructor that passes the Context to
 * its superclass.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.whatsapp.impl.WhatsappChannelProvider;

public class WhatsAppShareImpl extends WhatsappChannelProvider {

    public WhatsAppShareImpl(Context context) {
        super(context);
    }

}
