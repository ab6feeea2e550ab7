/*
 * Wraps an existing Window.Callback so the back key goes to a showing dynamic window before the
 * wrapped callback sees it. A dynamic window belongs to this wrapper when its parent window
 * callback id equals callbackId. dispatchKeyEvent hands back-key events to KeyEvent.dispatch with
 * this object as receiver, which calls onKeyDown and onKeyUp here. The down starts tracking, and
 * the matching up calls onBackPress on the window. Every other Window.Callback method forwards to
 * the wrapped callback, returning false or null, or doing nothing, when there is none.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;

import java.util.List;

public class WindowCallbackWrapper implements KeyEvent.Callback, Window.Callback {
    private Window.Callback wrappedCallback;
    /**
     * Taken from System.nanoTime() at construction. A window opened on top of this callback must
     * carry this same string as its parent window callback id for the back key to reach it.
     */
    private String callbackId;
    /**
     * Holds the down/up tracking state across the two events of one back press; KeyEvent.dispatch
     * needs it for startTracking to take effect on the later up.
     */
    private KeyEvent.DispatcherState dispatcherState;

    public WindowCallbackWrapper(Window.Callback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
        this.callbackId = "" + System.nanoTime();
        this.dispatcherState = new KeyEvent.DispatcherState();
    }

    public String getCallbackId() {
        return callbackId;
    }

    /**
     * Scans from the end of the list, so the last listed showing window with this parent id wins.
     * Returns null when no such window is showing.
     */
    private IDynamicWindow findShowingWindow() {
        List<IDynamicWindow> windows = DynamicWindowManager.getAllWindows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            IDynamicWindow window = windows.get(i);
            if (window.isShow() && callbackId.equals(window.getParentWindowCallbackID())) {
                return window;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        IDynamicWindow dynamicWindow = findShowingWindow();
        if (dynamicWindow != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // dispatch calls onKeyDown or onKeyUp on this wrapper, with the window as tracking
            // target. If they return false, as for an up with no tracked down, the event falls
            // through to the wrapped callback.
            if (event.dispatch(this, dispatcherState, dynamicWindow)) {
                return true;
            }
        }
        if (wrappedCallback != null) {
            return wrappedCallback.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.dispatchKeyShortcutEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.dispatchTrackballEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.dispatchGenericMotionEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.dispatchPopulateAccessibilityEvent(event);
        }
        return false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.onCreatePanelView(featureId);
        }
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.onCreatePanelMenu(featureId, menu);
        }
        return false;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.onPreparePanel(featureId, view, menu);
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.onMenuOpened(featureId, menu);
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.onMenuItemSelected(featureId, item);
        }
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (this.wrappedCallback != null) {
            wrappedCallback.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onContentChanged() {
        if (this.wrappedCallback != null) {
            wrappedCallback.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.wrappedCallback != null) {
            wrappedCallback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (this.wrappedCallback != null) {
            wrappedCallback.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.wrappedCallback != null) {
            wrappedCallback.onDetachedFromWindow();
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (this.wrappedCallback != null) {
            wrappedCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        if (this.wrappedCallback != null) {
            return wrappedCallback.onSearchRequested();
        }
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.onSearchRequested(searchEvent);
        }
        return false;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.onWindowStartingActionMode(callback);
        }
        return null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        if (this.wrappedCallback != null) {
            return wrappedCallback.onWindowStartingActionMode(callback, type);
        }
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (this.wrappedCallback != null) {
            wrappedCallback.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (this.wrappedCallback != null) {
            wrappedCallback.onActionModeFinished(mode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Claims the down only while a window is showing; starting tracking is what lets onKeyUp
        // accept the matching up.
        if (keyCode == KeyEvent.KEYCODE_BACK && findShowingWindow() != null) {
            event.startTracking();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A canceled or untracked up is not consumed. If the window closed between the down and
        // the up, the up is still consumed but onBackPress is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            IDynamicWindow window = findShowingWindow();
            if (window != null) {
                window.onBackPress();
            }
            return true;
        }
        return false;
    }

    /**
     * Long presses and multiple-key events are never consumed here.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }
}
