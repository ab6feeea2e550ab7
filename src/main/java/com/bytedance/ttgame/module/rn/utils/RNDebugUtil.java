package com.bytedance.ttgame.module.rn.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;

/**
 * The React Native debug switch, kept in the same "rn_flag_open" preference that the debug flag
 * manager writes.
 */
public class RNDebugUtil {

    public static void setRNDebug(Context context, boolean isDebug) {
        // Without a context the stored switch is left unchanged.
        if (context == null) {
            return;
        }
        DebugSwitchInfo.setRnFlagOpen(context, isDebug);
    }

    public static boolean getRNDebug(Context context) {
        // A missing context reads as debug off.
        return context != null && DebugSwitchInfo.isRnDebugFlagOpen(context);
    }

    /**
     * True when the app was built debuggable.
     */
    public static boolean isApkDebugable(Context context) {
        // This reads the build flag, not the stored switch, so it cannot be turned on at runtime.
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when debug bundles were put on the device (files/bundles/debugs).
     */
    public static boolean checkDebugFile(Context context) {
        // It must be a directory. A plain file named debugs does not count.
        return context != null && new File(context.getFilesDir(), "bundles" + File.separator + "debugs").isDirectory();
    }
}
