/*
 * Stand-in for TTNet's debug switches (com.bytedance.ttnet.debug.DebugSetting), outside code:
 * keeps whether x86 (emulator) support is on.
 */
package com.bytedance.ttnet.debug;

import android.content.Context;

public final class DebugSetting {
    private static volatile boolean sX86Support;

    public static void x86Support(Context context, boolean support) {
        sX86Support = support;
    }
}
