/*
 * Translates a window lifecycle state into WINDOW_STATE_EVENT messages for one window: RESUME
 * sends PAGE_RESUME then RESUME, PAUSE sends PAGE_PAUSE then PAUSE, and PAGE_RESUME, PAGE_PAUSE or
 * null send nothing.
 */
package gsdk.impl.dynamic.DEFAULT;

public class WindowStateNotifier {
    public enum WindowState { RESUME,  PAUSE,  PAGE_RESUME, PAGE_PAUSE}

    public static void notifyState(String windowId, WindowState windowState) {
        // States are compared by name, and in both branches the page-level message goes out before
        // the window-level one.
        if (windowState != null && windowState.toString().equals(WindowState.RESUME.toString())) {
            DynamicWindowManager.sendMessageToWindow("WINDOW_STATE_EVENT", WindowState.PAGE_RESUME.toString(), windowId);
            DynamicWindowManager.sendMessageToWindow("WINDOW_STATE_EVENT", WindowState.RESUME.toString(), windowId);
        } else if (windowState != null && windowState.toString().equals(WindowState.PAUSE.toString())) {
            DynamicWindowManager.sendMessageToWindow("WINDOW_STATE_EVENT", WindowState.PAGE_PAUSE.toString(), windowId);
            DynamicWindowManager.sendMessageToWindow("WINDOW_STATE_EVENT", WindowState.PAUSE.toString(), windowId);
        }
    }
}
