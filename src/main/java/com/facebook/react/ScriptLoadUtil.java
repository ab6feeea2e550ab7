package com.facebook.react;

import android.view.ViewGroup;

import com.bytedance.react.framework.ReactLoadFailView;

import java.lang.ref.WeakReference;

/**
 * Shows the load-error page of an RN page whose script could not load.
 */
public class ScriptLoadUtil {

    /**
     * Puts the error page over the page's root view (in its parent); nothing when the root view is
     * gone or not attached.
     */
    public static void showLoadErrorClearPage(WeakReference<ReactRootView> rootView) {
        ReactRootView view = rootView == null ? null : rootView.get();
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // Added as the parent's last child, so it draws above the root view. Each call adds
        // another page.
        parent.addView(new ReactLoadFailView(view.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
