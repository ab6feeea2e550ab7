/*
 * Shows a styled toast when the bridge asks for "toast". The call is moved onto the main thread,
 * the parameter map is read into a DefaultToastView builder, and the built view is shown through
 * CustomToast before the callback gets a code 0 map. Each style key is optional and is read in its
 * own try block, so a missing or wrongly typed value drops only that one setting. If there is no
 * activity or no String message, nothing is shown and the callback gets code -1.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.module.rn.modules.toast.CustomToast;
import com.bytedance.ttgame.module.rn.modules.toast.DefaultToastView;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import java.util.HashMap;

public class RNCustomToastModule extends ICommonBridgeInterface {
    /**
     * Bound to the main looper so the toast view is built and shown on the UI thread, whatever
     * thread the bridge call arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final String METHOD_TOAST = "toast";

    private static final String PARAMS_MSG = "msg";
    private static final String PARAMS_BACKGROUND_COLOR = "backgroundColor";
    private static final String PARAMS_FONT_NAME = "fontName";
    private static final String PARAMS_FONT_SIZE = "fontSize";
    private static final String PARAMS_TEXT_COLOR = "textColor";
    private static final String PARAMS_RADIUS = "radius";
    private static final String PARAMS_POSITION = "position";
    private static final String PARAMS_PADDING_VERTICAL = "paddingVertical";
    private static final String PARAMS_PADDING_HORIZONTAL = "paddingHorizontal";
    private static final String PARAMS_MAX_EMS = "maxEms";

    private static final String RESPONSE_CODE = "code";
    private static final String RESPONSE_MESSAGE = "message";
    private static final String RESPONSE_MESSAGE_SUCCESS = "success";

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Returns false so activity results are left for other handlers.
        return false;
    }

    @Override
    public void onBridgeCalled(String function, final HashMap params, final IResultCallback callback) {
        // Only "toast" is handled; any other function name returns without calling the callback.
        if (METHOD_TOAST.equals(function)) {
            // Because the work is posted, the callback fires later on the main thread rather than
            // before onBridgeCalled returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleToast(params, callback);
                }
            });
        }
    }

    private void handleToast(HashMap params, IResultCallback callback) {
        Activity activity = getCurrentActivity();
        // "msg" must hold a String; a missing key or a null or non-String value fails here.
        if (activity == null || !(params.get(PARAMS_MSG) instanceof String)) {
            callback.onFailed(getFailMap("activity is null, or msg is null"));
            return;
        }
        CustomToast baseToast = new CustomToast(activity);
        DefaultToastView.Builder builder = new DefaultToastView.Builder(activity);
        builder.setText((String) params.get(PARAMS_MSG));

        try {
            // A non-String value throws ClassCastException and a bad color string throws from
            // Color.parseColor. Both are swallowed, and the builder keeps its default background.
            String colorRgba = (String) params.get(PARAMS_BACKGROUND_COLOR);
            if (colorRgba != null) {
                builder.setBackgroundColor(rgba2argb(colorRgba));
            }
        } catch (Exception e) {
        }

        try {
            String fontName = (String) params.get(PARAMS_FONT_NAME);
            if (fontName != null) {
                builder.setFontName(fontName);
            }
        } catch (Exception e) {
        }

        try {
            // Casting the Object to double unboxes a Double. A missing key throws
            // NullPointerException and a number boxed as another type throws ClassCastException,
            // so numeric options must arrive as Double or they are skipped. The same holds for
            // radius, position, both paddings and maxEms below.
            double fontSize = (double) params.get(PARAMS_FONT_SIZE);
            builder.setFontSize(fontSize);
        } catch (Exception e) {
        }

        try {
            String colorRgba = (String) params.get(PARAMS_TEXT_COLOR);
            if (colorRgba != null) {
                builder.setTextColor(rgba2argb(colorRgba));
            }
        } catch (Exception e) {
        }

        try {
            double radius = (double) params.get(PARAMS_RADIUS);
            builder.setRadius(radius);
        } catch (Exception e) {
        }

        try {
            double position = (double) params.get(PARAMS_POSITION);
            builder.setPosition(position);
        } catch (Exception e) {
        }

        try {
            double pv = (double) params.get(PARAMS_PADDING_VERTICAL);
            builder.setVerticalPadding(pv);
        } catch (Exception e) {
        }

        try {
            double ph = (double) params.get(PARAMS_PADDING_HORIZONTAL);
            builder.setHorizontalPadding(ph);
        } catch (Exception e) {
        }

        try {
            double maxEms = (double) params.get(PARAMS_MAX_EMS);
            builder.setMaxEms(maxEms);
        } catch (Exception e) {
        }

        // Reached even when every optional key failed; the toast then shows the message with the
        // builder's defaults.
        baseToast.setView(builder.build());
        baseToast.show();
        callback.onSuccess(getSuccessMap());
    }

    // "#RRGGBBAA" is parsed as "#AARRGGBB"; rotate the trailing alpha byte to the front
    private int rgba2argb(String rgba) {
        int rgbaNum = Color.parseColor(rgba);
        if (rgba.length() == 9) {
            // Example: "#FF000080" parses to 0xFF000080. Shifting left by 24 gives 0x80000000, the
            // unsigned right shift by 8 gives 0x00FF0000, and OR-ing them yields 0x80FF0000, which
            // is half-transparent red.
            return (rgbaNum << 24) | (rgbaNum >>> 8);
        } else {
            // Any other form Color.parseColor accepts, such as the 7-character "#RRGGBB", is
            // already in ARGB order and is returned unchanged.
            return rgbaNum;
        }
    }

    /**
     * Success and failure payloads share the keys "code" and "message"; success uses the integer 0
     * and failure uses -1.
     */
    private HashMap<String, Object> getSuccessMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(RESPONSE_CODE, 0);
        map.put(RESPONSE_MESSAGE, RESPONSE_MESSAGE_SUCCESS);
        return map;
    }

    private HashMap<String, Object> getFailMap(String msg) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(RESPONSE_CODE, -1);
        map.put(RESPONSE_MESSAGE, msg);
        return map;
    }

    @Override
    public String getName() {
        return "RNCustomToastModule";
    }
}
