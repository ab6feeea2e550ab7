package com.bytedance.react.framework.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bytedance.react.framework.floatingview.FloatingMagnetView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The floating debug buttons of the RN windows, one per window token, shown in debug only.
 */
public class FloatingViewManager {
    /**
     * One manager for the process, so the buttons of all windows share a single token map.
     */
    private static final FloatingViewManager INSTANCE = new FloatingViewManager();
    private static final int SIZE_DP = 40;
    private final Map<String, FloatingMagnetView> views = new ConcurrentHashMap<>();

    public static FloatingViewManager getInstance() {
        return INSTANCE;
    }

    public void initFloatingView(String token, Window window, MagnetViewListener listener) {
        // Nothing is added outside debug, and a token that already has a button keeps its first
        // one.
        if (!BRNManager.newInstance().isDebug() || window == null || token == null || views.containsKey(token)) {
            return;
        }
        View decor = window.getDecorView();
        if (!(decor instanceof ViewGroup)) {
            return;
        }
        FloatingMagnetView view = new FloatingMagnetView(decor.getContext());
        view.setMagnetViewListener(listener);
        // Dp to pixels: 40 dp at density 2.75 gives 110 px; the cast drops any fraction.
        int size = (int) (SIZE_DP * decor.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        ((ViewGroup) decor).addView(view, params);
        views.put(token, view);
    }

    public void destroyFloatingView(String token, Window window) {
        // The token leaves the map before the view leaves its parent, so a later init for the same
        // token can add a new button.
        FloatingMagnetView view = token == null ? null : views.remove(token);
        if (view == null) {
            return;
        }
        // A view that is not attached has no parent and is only forgotten.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
