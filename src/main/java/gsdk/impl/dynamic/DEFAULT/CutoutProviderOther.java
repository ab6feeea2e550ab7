package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import java.util.List;

/**
 * Vendor cutout reader for API 26-27, chosen by a VendorChecker check. The vendor's own cutout
 * interface is held by no file here, so this reports no cutout.
 */
public class CutoutProviderOther implements CutoutProvider {

    @Override
    public boolean isSupported(Context context) {
        return false;
    }

    @Override
    public List<Rect> getCutoutRects(Context context, Window window) {
        return null;
    }

    @Override
    public boolean isCompatible(Window window) {
        return false;
    }
}
