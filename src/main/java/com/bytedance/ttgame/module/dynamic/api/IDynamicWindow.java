/*
 * Contract for a window hosting an RN page. It is shown over an activity, hidden or shown, closed,
 * sent named events, and asked for its URL and tokens.
 */
package com.bytedance.ttgame.module.dynamic.api;

import android.app.Activity;
import android.view.Window;

public interface IDynamicWindow {

    void showWindow(Activity activity);

    boolean hide();

    boolean show();

    boolean isShow();

    Window getAndroidWindow();

    void close();

    String getRNUrl();

    void sentMessageToRN(String eventName, String message);

    boolean onBackPress();

    String getParentWindowCallbackID();

    String getWindowToken();
}
