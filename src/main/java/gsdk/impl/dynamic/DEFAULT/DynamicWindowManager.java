/*
 * Keeps a process-wide registry of open dynamic windows and routes open, close, show, hide and
 * message requests to them by window token. openWindow chooses an implementation from the url:
 * urls containing rndialog become a dialog fragment (support or platform, depending on the
 * activity type), and all other urls become a BrnWindow overlay. Each window is added to a
 * synchronized list before it is shown, and windows also add and remove themselves through
 * registerWindow and unregisterWindow. closeWindow, showWindow and hideWindow post their work to
 * the activity's UI thread and report the outcome through ResultCallback; their boolean return
 * only tells whether the work was posted.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.bytedance.ttgame.module.dynamic.framework.DynmamicWindowSupportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DynamicWindowManager {

    /**
     * Insertion order matters, because an empty token in findWindow selects the most recently
     * added window.
     */
    private static List<IDynamicWindow> windows = Collections.synchronizedList(new ArrayList<IDynamicWindow>());

    /**
     * Opens a dynamic window for the given url.
     *
     * @param activity the host activity
     * @param url      the rn url
     * @param params   the rn launch parameters
     * @return the new window id, or null when module or moduleName is missing
     */
    public static String openWindow(final Activity activity,
                                    final String url,
                                    final Bundle params,
                                    String module, String moduleName, String bundleName, int mode) {


        if (module == null || moduleName == null) {
            return null;
        }
        // The id is a timestamp string: nanoseconds since boot on API 17+, or wall-clock
        // milliseconds below that. It doubles as the window token and is written into params, so
        // params must be non-null.
        final String windowId = Build.VERSION.SDK_INT >= 17 ? String.valueOf(SystemClock.elapsedRealtimeNanos()) : String.valueOf(System.currentTimeMillis());
        params.putString("windowId", windowId);

        // Dialog path: params is marked with window=1. A FragmentActivity gets the support-library
        // fragment and any other activity gets the platform DialogFragment.
        if (url.contains("rndialog")) {
            params.putString("window", "1");
            IDynamicWindow window;
            if (activity instanceof FragmentActivity) {
                window = DynmamicWindowSupportFragment.newInstance(url, module, moduleName, bundleName, mode, params, windowId);
            } else {
                window = DynamicWindowDialogFragment.newInstance(url, module, moduleName, bundleName, mode, params, windowId);
            }

            windows.add(window);
            window.showWindow(activity);
        } else {
            // Overlay path: the token is set after initialize but before showWindow, so it is
            // present when attachment and lifecycle callbacks report state under it.
            BrnWindow brnWindow = new BrnWindow(activity);
            brnWindow.initialize(url, module, moduleName, bundleName, mode, params);
            brnWindow.setWindowToken(windowId);
            windows.add(brnWindow);
            brnWindow.showWindow(activity);
        }
        return windowId;
    }

    /**
     * An empty id selects the last window added; with windows [A, B], findWindow("") returns B. A
     * non-empty id must equal a token exactly. getWindowByToken differs in returning null for an
     * empty token.
     */
    private static IDynamicWindow findWindow(final String windowId) {
        if (TextUtils.isEmpty(windowId)) {
            if (windows.size() > 0) {
                return windows.get(windows.size() - 1);
            }
            return null;
        }

        for (IDynamicWindow window : windows) {
            if (windowId.equals(window.getWindowToken())) {
                return window;
            }
        }
        return null;
    }

    /**
     * Removes only the first window that findWindow matches and hands it back so the caller can
     * close it.
     */
    private static IDynamicWindow removeWindow(final String window) {
        IDynamicWindow dialogWindow = findWindow(window);
        if (dialogWindow != null) {
            windows.remove(dialogWindow);
            return dialogWindow;
        }
        return null;
    }

    public static IDynamicWindow getWindowByToken(final String windowToken) {
        if (!TextUtils.isEmpty(windowToken)) {
            for (IDynamicWindow window : windows) {
                if (windowToken.equals(window.getWindowToken())) {
                    return window;
                }
            }
        }
        return null;
    }

    public static void unregisterWindow(IDynamicWindow window) {
        windows.remove(window);
    }

    /**
     * Skips a window whose token is already listed, so a window added by openWindow and again by
     * its delegate's createDialog appears only once. A null or empty token is never found, so such
     * windows are always added.
     */
    public static void registerWindow(IDynamicWindow window) {
        if (getWindowByToken(window.getWindowToken()) == null) {
            windows.add(window);
        }
    }

    public static void sendMessageToWindow(final String event, final String data, final String windowId) {
        IDynamicWindow window = findWindow(windowId);
        if (window != null) {
            window.sentMessageToRN(event, data);
        }
    }


    /**
     * Substring match: a window opened with a url ending in /page?x=1 matches the query "page".
     */
    public static boolean hasWindowForUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;

        if (windows != null) {
            List<IDynamicWindow> all = getAllWindows();
            for (IDynamicWindow window : all) {
                if (window != null) {
                    String rn = window.getRNUrl();
                    if (rn != null && rn.contains(url)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike hasWindowForUrl, the whole url must be equal, so "page" does not match a window
     * opened with /page?x=1.
     */
    public static boolean hasExactWindowUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;

        if (windows != null) {
            List<IDynamicWindow> all = getAllWindows();
            for (IDynamicWindow window : all) {
                if (window != null) {
                    String rn = window.getRNUrl();
                    if (url.equals(rn)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * The window is removed from the list before close runs, so its own unregisterWindow call
     * during close finds nothing left to remove. True only means the work was posted; the callback
     * later receives false when the token matches no window.
     */
    public static boolean closeWindow(final Activity activity,
                                      final String windowToken,
                                      final ResultCallback callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IDynamicWindow window = removeWindow(windowToken);
                if (window != null) {
                    window.close();
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
        return true;
    }

    /**
     * The callback receives whatever the window's show returns; for example, a BrnWindow whose
     * container was cleared by close returns false.
     */
    public static boolean showWindow(final Activity activity,
                                     final String windowToken,
                                     final ResultCallback callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IDynamicWindow window = findWindow(windowToken);
                if (window != null) {
                    boolean success = window.show();
                    if (callback != null) {
                        callback.onResult(success);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
        return true;
    }

    /**
     * BrnWindow and the dialog fragments both return true from hide once found, so false reaches
     * the callback here only when no window matches.
     */
    public static boolean hideWindow(final Activity activity,
                                     final String windowToken,
                                     final ResultCallback callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IDynamicWindow window = findWindow(windowToken);
                if (window != null) {
                    boolean success = window.hide();
                    if (callback != null) {
                        callback.onResult(success);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Returns a snapshot copy, so callers can iterate over it while windows open or close.
     */
    public static List<IDynamicWindow> getAllWindows() {
        List<IDynamicWindow> lst = new ArrayList<IDynamicWindow>();
        lst.addAll(windows);
        return lst;
    }



}
