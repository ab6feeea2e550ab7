/*
 * Wraps an Activity's Window.Callback and forwards its calls to it, except that back keys are
 * first offered to the last visible React window opened under this wrapper. Each wrapper has a
 * nanoTime-based id that BRNWindowView reports from getParentWindowCallbackID. getBRNWindow scans
 * BRNWindowManager's open list from the end and picks the first shown window carrying that id.
 * dispatchKeyEvent routes back events through KeyEvent.dispatch into onKeyDown and onKeyUp here,
 * so a press is tracked on down and becomes the window's onBackPress on a clean up. When no window
 * takes the key, it falls through to the wrapped callback.
 */
package com.bytedance.react.framework.window;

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

import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.IBRNWindow;

import java.util.List;

public class RNWindowCallback implements KeyEvent.Callback, Window.Callback{
    private Window.Callback callback;
    /**
     * Kept across events so KeyEvent.dispatch can carry the tracking state of a back press from
     * its down event to its up event.
     */
    private KeyEvent.DispatcherState dispatcherState;
    /**
     * Decimal nanoTime taken at construction; it only tells wrappers apart and is compared as a
     * string.
     */
    private String callbackId;

    public RNWindowCallback(Window.Callback callback) {
        this.callback = callback;
        this.callbackId = "" + System.nanoTime();
        this.dispatcherState = new KeyEvent.DispatcherState();
    }

    /**
     * Walks the list from the end, so the last matching entry wins. Windows that are hidden or
     * opened under another wrapper are skipped, and null means no window qualifies.
     */
    private IBRNWindow getBRNWindow() {
        List<IBRNWindow> list = BRNWindowManager.getOpenWindowList();
        for(int index = list.size() - 1; index >= 0; index --) {
            IBRNWindow window = list.get(index);
            if (window.isShow() && callbackId.equals(window.getParentWindowCallbackID())) {
                return window;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        IBRNWindow window = getBRNWindow();
        // Only back keys are diverted, and only while a matching window is shown. dispatch calls
        // onKeyDown or onKeyUp below, and a false result falls through to the wrapped callback.
        if (window != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.dispatch(this, dispatcherState, window)) {
                return true;
            }
        }
        // Any other key goes to the wrapped Activity callback; a null wrapped callback reports the
        // event as not handled.
        if (callback != null) {
            return callback.dispatchKeyEvent(keyEvent);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        // The remaining Window.Callback methods only forward, returning false or null when there
        // is no wrapped callback.
        if (callback != null) {
            return callback.dispatchKeyShortcutEvent(keyEvent);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (callback != null) {
            return callback.dispatchTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        if (callback != null) {
            return callback.dispatchTrackballEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        if (callback != null) {
            return callback.dispatchGenericMotionEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        if (callback != null) {
            return callback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
        }
        return false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        if (callback != null) {
            return callback.onCreatePanelView(featureId);
        }
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (callback != null) {
            return callback.onCreatePanelMenu(featureId, menu);
        }
        return false;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (callback != null) {
            return callback.onPreparePanel(featureId, view, menu);
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (callback != null) {
            return callback.onMenuOpened(featureId, menu);
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        if (callback != null) {
            return callback.onMenuItemSelected(featureId, menuItem);
        }
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams Attr) {
        if (callback != null) {
            callback.onWindowAttributesChanged(Attr);
        }
    }

    @Override
    public void onContentChanged() {
        if (callback != null) {
            callback.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (callback != null) {
            callback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (callback != null) {
            callback.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (callback != null) {
            callback.onDetachedFromWindow();
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (callback != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        if (callback != null) {
            return callback.onSearchRequested();
        }
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        if (callback != null) {
            return callback.onSearchRequested(searchEvent);
        }
        return false;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // The parameter shadows the field, so this.callback names the wrapped callback.
        if (this.callback != null) {
            return this.callback.onWindowStartingActionMode(callback);
        }
        return null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        if (this.callback != null) {
            return this.callback.onWindowStartingActionMode(callback, type);
        }
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        if (callback != null) {
            callback.onActionModeStarted(actionMode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        if (callback != null) {
            callback.onActionModeFinished(actionMode);
        }
    }

    /**
     * Read by BRNWindowView.getParentWindowCallbackID to match windows to this wrapper.
     */
    public String getWindowCallbackId() {
        return callbackId;
    }


    // 以下为 KeyEvent.Callback 的接口，处理 Window 维度的返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Starting tracking on the down event is what makes the later up event arrive with
        // isTracking set. Returning true keeps the down event from the Activity.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                getBRNWindow() != null) {
            keyEvent.startTracking();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent keyEvent) {
        // Long presses are not handled here, so dispatchKeyEvent passes them on to the wrapped
        // callback.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Handles only an up event that followed a tracked down event and was not cancelled. The
        // window is looked up again because it may have closed in between, and the key is consumed
        // even if no window is found.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent.isTracking()
                && !keyEvent.isCanceled()) {
            IBRNWindow window = getBRNWindow();
            if (window != null) {
                window.onBackPress();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent keyEvent) {
        // Repeated key events are not handled here, so dispatchKeyEvent passes them on to the
        // wrapped callback.
        return false;
    }
}
