package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.PixelUtil;

/**
 * Tells a dynamic page where the screen cutout is, on open and after each rotation.
 */
public class ScreenHelper {
    /**
     * This name must match the event the page subscribes to.
     */
    static final String EVENT = "notchScreenInfoChanged";

    public static CutoutProvider.CutoutResult getCutoutResult(Context context, Window window) {
        return CutoutManager.getInstance().getCutoutInfo(context, window);
    }

    /** Same keys as DynamicUtilsModule.fetchNotchInfo, rects in DIP. */
    public static WritableMap toEventData(CutoutProvider.CutoutResult result) {
        WritableMap map = Arguments.createMap();
        // A null result gives an empty map, with neither hasNotch nor hasShowInNotch.
        if (result == null) {
            return map;
        }
        map.putBoolean("hasNotch", result.hasCutout);
        map.putBoolean("hasShowInNotch", result.compatible);
        // When rects is null, notchRects is left out rather than sent empty.
        if (result.rects != null) {
            WritableArray rects = Arguments.createArray();
            for (Rect rect : result.rects) {
                WritableMap item = Arguments.createMap();
                // Pixels are divided by the screen density, e.g. 96 px at density 3 becomes 32.
                item.putDouble("left", PixelUtil.toDIPFromPixel(rect.left));
                item.putDouble("right", PixelUtil.toDIPFromPixel(rect.right));
                item.putDouble("top", PixelUtil.toDIPFromPixel(rect.top));
                item.putDouble("bottom", PixelUtil.toDIPFromPixel(rect.bottom));
                rects.pushMap(item);
            }
            map.putArray("notchRects", rects);
        }
        return map;
    }

    /** No page context (closed or not loaded yet): nothing is sent. */
    public static void notifyScreenChanged(ReactContext context, WritableMap data, int rotation) {
        if (context == null || !context.hasActiveReactInstance()) {
            return;
        }
        // rotation is written into the caller's map before it is sent.
        data.putInt("rotation", rotation);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT, data);
    }
}
