package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;

import com.facebook.react.bridge.CatalystInstance;

/**
 * Runs a dynamic page bundle in a React instance, from the APK assets or from a downloaded file.
 */
public class BundleScriptLoader {

    /** assetPath is relative to the assets folder, e.g. react/channel/app.bundle. */
    public static void loadScriptFromAssets(Context context, CatalystInstance instance, String assetPath, boolean loadSynchronously) {
        instance.loadScriptFromAssets(context.getAssets(), "assets://" + assetPath, loadSynchronously);
    }

    public static void loadScriptFromFile(String bundlePath, CatalystInstance instance, String sourceUrl, boolean loadSynchronously) {
        instance.loadScriptFromFile(bundlePath, sourceUrl, loadSynchronously);
    }
}
