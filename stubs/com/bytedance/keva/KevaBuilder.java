/*
 * Stand-in for Keva's set-up entry (com.bytedance.keva.KevaBuilder), outside code: keeps the
 * context the host gives before the store is first used.
 */
package com.bytedance.keva;

import android.content.Context;

public final class KevaBuilder {
    private static final KevaBuilder INSTANCE = new KevaBuilder();

    private volatile Context context;

    public static KevaBuilder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
