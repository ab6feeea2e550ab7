/*
 * Forwards window lifecycle states to React Native as WINDOW_STATE_EVENT through
 * BRNWindowManager.sendEventToRN, which targets the window with the given token or the newest one
 * when the token is empty.
 */
package com.bytedance.react.framework.core;

public class WindowStateManager {

    private static final String EVENT_NAME = "WINDOW_STATE_EVENT";

    public enum WindowState {
        RESUME,
        PAUSE,
        PAGE_RESUME,
        PAGE_PAUSE,
    }

    public static void sendStateToRN(String token, WindowState state) {
        // RESUME sends PAGE_RESUME then RESUME, and PAUSE sends PAGE_PAUSE then PAUSE; null,
        // PAGE_RESUME and PAGE_PAUSE send nothing.
        if (state != null && state.toString().equals(WindowState.RESUME.toString())) {
            //同时发送新旧两个事件名
            BRNWindowManager.sendEventToRN(EVENT_NAME, WindowState.PAGE_RESUME.toString(), token);
            BRNWindowManager.sendEventToRN(EVENT_NAME, WindowState.RESUME.toString(), token);
        } else if (state != null && state.toString().equals(WindowState.PAUSE.toString())) {
            BRNWindowManager.sendEventToRN(EVENT_NAME, WindowState.PAGE_PAUSE.toString(), token);
            BRNWindowManager.sendEventToRN(EVENT_NAME, WindowState.PAUSE.toString(), token);
        }
    }

}
