/*
 * Static values for the React Native bridge; only the server region is read from the SDK config,
 * looked up through ModuleManager, and the other two methods return fixed results.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

public class RNEngineBridgeDiff {

    private static final String TAG = RNEngineBridgeDiff.class.getSimpleName();

    public static int getServerRegion() {
        // Fetches the main internal service on each call; when its SDK config is null the region
        // falls back to 10.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()
                .serverRegion;
        }
        return 10;
    }

    public static boolean openAccountManagementPanel(Activity activity) {
        // Always reports that no account management panel was opened.
        return false;
    }

    public static String getAwemeSecPlatformUid() {
        return "";
    }
}
