package com.bytedance.react.framework.modules;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.bytedance.react.framework.utils.notchutil.INotchScreen;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import javax.annotation.Nonnull;

/**
 * Tells RN pages where the screen's notch is: the event "notchScreenInfoChanged" with
 * {hasNotch, notchRects: [{left, top, right, bottom}]} (pixels).
 */
public class NotchScreenModule extends ReactContextBaseJavaModule {
    static final String EVENT = "notchScreenInfoChanged";

    public NotchScreenModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "NotchScreenModule";
    }

    /**
     * The notch of the window (the activity's when window is null); no notch when the window is not
     * laid out yet.
     */
    public static INotchScreen.NotchScreenInfo getNotchScreenInfo(Activity activity, Window window) {
        INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        Window target = window != null ? window : activity == null ? null : activity.getWindow();
        View decor = target == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? null : target.getDecorView();
        WindowInsets insets = decor == null ? null : decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            info.notchRects.addAll(cutout.getBoundingRects());
            info.hasNotch = !info.notchRects.isEmpty();
        }
        return info;
    }

    public static WritableMap convertNotchInfo(INotchScreen.NotchScreenInfo info) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("hasNotch", info != null && info.hasNotch);
        WritableArray rects = Arguments.createArray();
        if (info != null) {
            for (Rect rect : info.notchRects) {
                WritableMap r = Arguments.createMap();
                r.putInt("left", rect.left);
                r.putInt("top", rect.top);
                r.putInt("right", rect.right);
                r.putInt("bottom", rect.bottom);
                rects.pushMap(r);
            }
        }
        map.putArray("notchRects", rects);
        return map;
    }

    public static void emitNotchScreenInfoChanged(ReactContext context, WritableMap info) {
        if (context == null || !context.hasActiveReactInstance()) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT, info);
    }
}
