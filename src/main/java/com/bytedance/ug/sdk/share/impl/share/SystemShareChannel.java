package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;

/**
 * The system share sheet: a send intent for any app that takes it.
 */
public class SystemShareChannel extends BaseShareChannel {

    public SystemShareChannel(Context context) {
        super(context);
    }

    @Override
    public String getPackageName() {
        // With no package the send intent is bound to no app, so any app that takes the type may
        // receive it.
        return null;
    }
}
