/*
 * Detects display cutouts through a CutoutProvider and packs the outcome into a CutoutResult. The
 * provider is chosen from the API level and device vendor checks. The single instance picks its
 * provider when the class is initialised, so that choice is fixed for the life of the process.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Window;

import java.util.List;

public class CutoutManager {

    private static final CutoutManager INSTANCE = new CutoutManager();

    private final CutoutProvider cutoutProvider;

    private CutoutManager() {
        cutoutProvider = createProvider();
    }

    public static CutoutManager getInstance() {
        return INSTANCE;
    }

    /**
     * The result is filled in only when a provider exists, supports the context and reports at
     * least one rect; otherwise it is returned as constructed. With no window the compatibility
     * check cannot run, so compatible is set to true.
     */
    public CutoutProvider.CutoutResult getCutoutInfo(final Context context, final Window window) {
        CutoutProvider.CutoutResult result = new CutoutProvider.CutoutResult();
        if (cutoutProvider != null && cutoutProvider.isSupported(context)) {
            List<Rect> rects = cutoutProvider.getCutoutRects(context, window);
            if (rects != null && rects.size() > 0) {
                result.hasCutout = true;
                result.rects = rects;
                if (window != null) {
                    result.compatible = cutoutProvider.isCompatible(window);
                }
                else {
                    result.compatible = true;
                }
            }
        }
        return result;
    }

    private CutoutProvider createProvider() {
        CutoutProvider provider = null;
        // API 28 and above always use CutoutProviderApi28. On 26 and 27 the vendor checks run in
        // this order and the first match wins. Below 26, or when no vendor matches, the provider
        // stays null and getCutoutInfo never fills a result.
        if (Build.VERSION.SDK_INT >= 28) {
            provider = new CutoutProviderApi28();
        }
        else if (Build.VERSION.SDK_INT >= 26) {
            if (VendorChecker.isVendorOne()) {
                provider = new CutoutProviderCompat();
            }
            else if (VendorChecker.isVendorFour()) {
                provider = new CutoutProviderOther();
            }
            else if (VendorChecker.isVendorTwo()) {
                provider = new CutoutProviderCompat();
            }
            else if (VendorChecker.isVendorThree()) {
                provider = new CutoutProviderLegacy();
            }
        }
        return provider;
    }

}
