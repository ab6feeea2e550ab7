/*
 * Resolves the on-disk directory of a channel's downloaded content. getChannelDir first tries a
 * path under a "-load" sibling of the offline root, followed by the access key and the channel.
 * When that path is empty or absent, it falls back to the channel path from GsdkGeckoManager. The
 * root is computed once and kept in a static field.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.gecko.GsdkGeckoManager;

import java.io.File;

public class GeckoPathManager {

    public static String cachedRootDir;
    public static String commonDirName = "common";
    public static String commonBundleName = "common.bundle";
    public static boolean useOfflineDir = true;
    public static boolean checkBundleOnLoad = true;
    private static String loadSuffix = "-load";

    public static String getChannelDir(String channel) {
        String dir = getAccessKeyDir(channel);
        // For an offline root "/files/offline", "/files/offline-load/<key>/<channel>" is tried
        // before the fallback.
        if (TextUtils.isEmpty(dir) || !new File(dir).exists()) {
            Context context = RNManager.getInstance().getContext();
            GsdkGeckoManager manager = GsdkGeckoManager.getInstance(context);
            dir = manager.getChannelPath(new File(GsdkGeckoConfig.offlineRootDir(context)), channel);
        }
        // Callers test for an empty string, so a null from the manager is turned into "".
        return dir == null ? "" : dir;
    }

    public static String getAccessKeyDir(String channel) {
        return getRootDir()
                + File.separator
                + GsdkGeckoConfig.getGeckoAdAccessKey()
                + File.separator
                + channel;
    }

    public static String getRootDir() {
        // Computed on first use; because the field is public, a value assigned elsewhere replaces
        // the root for every later call.
        if (TextUtils.isEmpty(cachedRootDir)) {
            cachedRootDir = GsdkGeckoConfig.offlineRootDir(RNManager.getInstance().getContext()) + loadSuffix;
        }
        return cachedRootDir;
    }

}
