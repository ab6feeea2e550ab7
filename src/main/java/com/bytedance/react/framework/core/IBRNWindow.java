package com.bytedance.react.framework.core;

import android.app.Activity;
import android.view.Window;

/**
 * A page window (view, dialog fragment or fragment) as the window manager drives it; hide and
 * show return whether the call took effect.
 */
public interface IBRNWindow {

    void showWindow(Activity activity);

    boolean hide();

    boolean show();

    boolean isShow();

    Window getAndroidWindow();

    void close();

    int getType();

    String getRNUrl();

    String getInGameId();

    void sentMessageToRN(String eventName, String params);

    /**
     * Returns whether the window used the back press itself.
     */
    boolean onBackPress();

    String getParentWindowCallbackID();

    /**
     * FloatingViewManager keys a window's debug button by such a token.
     */
    String getWindowToken();
}
