/*
 * Hosts a React Native root view on top of an Activity's content in one of three forms: a
 * draggable box, a box at a fixed offset, or a full-screen layer that is built first and attached
 * later. BRNLayoutInit loads the bundle into the root view and supplies the ReactInstanceManager,
 * which is resumed with this object as its back-button handler. A LifecycleManager bound to that
 * manager is registered with the Application. WINDOW_STATUS is 1 while a window is attached and 0
 * otherwise, and it gates both the create methods and close. For the full-screen form,
 * createRNWindowFullScreen must run before openWindowFullScreen, and a close that arrives before
 * opening is put off until the open finishes.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.os.BuildCompat;

import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.DebugOptionsDialog;
import com.bytedance.react.framework.core.FloatingViewManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.WindowStateManager;
import com.bytedance.react.framework.floatingview.FloatingMagnetView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.bytedance.reactnative.sdk.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Implements IBRNWindow so the window manager and RNWindowCallback can drive it. It implements
 * DefaultHardwareBackBtnHandler so React Native can hand back presses that JS does not consume to
 * invokeDefaultOnBackPressed.
 */
public class BRNWindowView implements IBRNWindow,DefaultHardwareBackBtnHandler {
    public static final String TAG = "BRNWindowCreator";
    private String mWindowToken;
    private CustomReactRootView mRootView;
    private String mRNUrl;
    private Activity mActivity;
    private ViewGroup mContainer;
    private BRNLayoutInit mBRNLayoutInit;

    private LifecycleManager activityLifecycleCallbacks;
    private Bundle mParams;
    /**
     * Set by close when it arrives while the full-screen window is built but not yet opened;
     * openWindowFullScreen checks it as its last step and closes then. Reset to false on each
     * full-screen build.
     */
    private boolean shouldClose = false;


    /**
     * 1 while a window is attached or a full-screen one is opened, 0 otherwise. createRNWindowFix
     * and createRNWindowFullScreen tear down the existing window when they see 1, while
     * createRNWindowMove just returns.
     */
    private Integer WINDOW_STATUS = 0;

    /**
     * Registered only on Android 13 and later in openWindowFullScreen; close and
     * invokeDefaultOnBackPressed unregister it.
     */
    OnBackInvokedCallback mOnBackInvokedCallback;

    /**
     * Only stores the Activity and creates the BRNLayoutInit with this window as owner; nothing is
     * inflated or loaded until one of the create methods runs.
     */
    public BRNWindowView(Activity activity) {
        this.mActivity = activity;
        this.mBRNLayoutInit = new BRNLayoutInit(true,this);
    }

    /**
     * Builds a LifecycleManager bound to the given instance manager, window and Activity. Callers
     * register it with the Application themselves, and destroyWindow and close clear its bindings
     * with nulls before unregistering it.
     */
    public static LifecycleManager createActivityLifecycleCallbacks(Activity activity, ReactInstanceManager instanceManager, BRNWindowView windowView) {
        LifecycleManager activityLifecycleCallbacks = new LifecycleManager();
        activityLifecycleCallbacks.setInstanceManager(instanceManager, windowView, activity);
        return activityLifecycleCallbacks;
    }

    /**
     * Offset between the finger's raw screen position and the container's left and top margins,
     * captured on ACTION_DOWN and reused on each ACTION_MOVE.
     */
    private int xDelta;
    private int yDelta;


    /**
     * Inflates the draggable layout, sizes it from layoutParams, attaches it to the Activity's
     * content and loads the bundle into its root view. Unlike the other create methods, it does
     * nothing when a window is already attached.
     */
    public void createRNWindowMove(String shortcut, String bundleVersion,String rnUrl, String moduleName,Bundle initialProps, int launchMode, ViewGroup.LayoutParams layoutParams){

        if (WINDOW_STATUS == 1) {
            Log.d(TAG,"已有一个弹窗了");
            return;
        }
        // Inflated with a null parent; addContentView on the next line attaches it with
        // FrameLayout params, and the lines after that overwrite the size.
        mContainer = (ViewGroup) mActivity.getLayoutInflater().inflate(R.layout.layout_rn_window_move, null);
        mActivity.getWindow().addContentView(mContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        params.height  = layoutParams.height;
        params.width = layoutParams.width;
        mContainer.setLayoutParams(params);

        // Dragging moves the whole container by changing its margins; see setOnTouchListener.
        setOnTouchListener(mContainer);

        mRootView = mContainer.findViewById(R.id.react_root_view);

        mBRNLayoutInit.setRootView(mRootView);
        mBRNLayoutInit.setupLayout(shortcut,bundleVersion,rnUrl,moduleName,initialProps,launchMode,this.mActivity,null,shortcut);

        WINDOW_STATUS = 1;
        // A fresh LifecycleManager is bound to this window's instance before it is registered.
        activityLifecycleCallbacks = BRNWindowView.createActivityLifecycleCallbacks(mActivity, mBRNLayoutInit.getReactInstanceManager(), this);
        mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Passing this object to onHostResume makes it the back-button handler that the React
        // instance falls back on.
        if (mBRNLayoutInit.getReactInstanceManager() != null)
            mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);
    }

    /**
     * Like createRNWindowMove, but the box is not draggable and sits at margins 100 left and 300
     * top. If a window is already attached, it is destroyed first and replaced.
     */
    public void createRNWindowFix(String shortcut, String bundleVersion,String rnUrl, String moduleName,Bundle initialProps, int launchMode, ViewGroup.LayoutParams layoutParams){
        if (WINDOW_STATUS == 1) {
            Log.d(TAG,"已有一个弹窗了");
            if (mContainer == null) {
                return;
            }
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            parent.removeView(mRootView);
            // destroyWindow clears mActivity, so the Activity is saved here and restored after the
            // call for the new window to use.
            Activity activity = mActivity;
            destroyWindow();
            mActivity = activity;
            mRootView = null;
        }

        // The content is added MATCH_PARENT and then overwritten with the caller's size plus fixed
        // margins. For example, a 600x400 request yields a 600x400 box whose top-left corner is at
        // (100, 300) in the content frame.
        mContainer = (FrameLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_rn_window_fix, null);
        mActivity.getWindow().addContentView(mContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        params.width = layoutParams.width;
        params.height  = layoutParams.height;
        params.leftMargin = 100;
        params.topMargin = 300;
        mContainer.setLayoutParams(params);

        mRootView = mContainer.findViewById(R.id.react_root_view);
        mBRNLayoutInit.setRootView(mRootView);

        WINDOW_STATUS = 1;
        mBRNLayoutInit.setupLayout(shortcut,bundleVersion,rnUrl,moduleName,initialProps,launchMode,this.mActivity,null,shortcut);
        activityLifecycleCallbacks = BRNWindowView.createActivityLifecycleCallbacks(mActivity, mBRNLayoutInit.getReactInstanceManager(), this);
        mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        if (mBRNLayoutInit.getReactInstanceManager() != null)
            mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);
    }

    /**
     * Builds the full-screen root view and its React instance without attaching anything;
     * openWindowFullScreen, reached through showWindow, adds it to the Activity. WINDOW_STATUS is
     * left at 0 here, so an early close is only flagged. params is read without a null check.
     */
    public void createRNWindowFullScreen(String url, String shortcut, String bundleVersion,String rnUrl, String moduleName,Bundle initialProps, int launchMode,Bundle params){

        if (WINDOW_STATUS == 1) {
            Log.d(TAG,"已有一个弹窗了");

            if (mContainer == null) {
                return;
            }
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            parent.removeView(mRootView);
            Activity activity = mActivity;
            destroyWindow();
            mActivity = activity;
            mRootView = null;
        }


        // When a full-screen view was built but not yet opened (status 0), mRootView is still set,
        // so the call is ignored.
        if (mRootView == null) {

            mRNUrl = url;
            this.mParams = params;

            shouldClose = false;

            WINDOW_STATUS = 0;
            mRootView = new CustomReactRootView(mActivity);

            mBRNLayoutInit.setRootView(mRootView);

            mBRNLayoutInit.setRNUrl(url);

            // rnPageStartTime defaults to 0 when absent, and rnSceneType defaults to "0", the same
            // default that getType parses.
            mBRNLayoutInit.setRNPageStartTime(params.getLong("rnPageStartTime"));
            mBRNLayoutInit.setSceneType(params.getString("rnSceneType", "0"));
            mBRNLayoutInit.setupLayout(shortcut,bundleVersion,rnUrl,moduleName,initialProps,launchMode,this.mActivity,params,shortcut);

            if (mBRNLayoutInit != null) {
                // The LifecycleManager is only created here; registering it with the Application
                // waits until openWindowFullScreen.
                activityLifecycleCallbacks = BRNWindowView.createActivityLifecycleCallbacks(mActivity, mBRNLayoutInit.getReactInstanceManager(),this);
                if (mBRNLayoutInit.getReactInstanceManager() != null)
                    mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);
            }
        }
    }

    /**
     * Attaches the prebuilt root view full-screen and wires up lifecycle, back handling and the
     * debug floating button. It returns at once if createRNWindowFullScreen has not built a view.
     */
    public void openWindowFullScreen() {
        if (mRootView == null) {
            return;
        }
        WINDOW_STATUS = 1;

        // addContentView needs a view without a parent, so a root view still held by an earlier
        // parent is detached first.
        if (mRootView.getParent()!= null)
        {
            ViewParent parent = mRootView.getParent();
            if (parent instanceof ViewGroup)
            {
                ((ViewGroup) parent).removeView(mRootView);
            }
        }
        mActivity.getWindow().addContentView(mRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        //设置window的callback
        if (mActivity.getWindow().getCallback() != null && !(mActivity.getWindow().getCallback() instanceof  RNWindowCallback)) {
            mActivity.getWindow().setCallback(new RNWindowCallback(mActivity.getWindow().getCallback()));
        }

        if (mBRNLayoutInit.getReactInstanceManager() != null)
            mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);

        if (mParams != null) {
            // Hidden or preloaded windows are attached but kept GONE until show() is called.
            if (mParams.getBoolean("RN_NEED_HIDE",false) || BRNPreloadViewManager.isPreloadViewMode(mParams)) {
                mRootView.setVisibility(View.GONE);
            }
        }

        // On Android 13 and later, back navigation comes through OnBackInvokedDispatcher;
        // PRIORITY_OVERLAY puts this callback ahead of default-priority ones.
        if (BuildCompat.isAtLeastT()) {
            //Android 13 replace onBackPress
            mOnBackInvokedCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    //监听 onBackPress 返回键事件
                    if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager() != null) {
                        mBRNLayoutInit.getReactInstanceManager().onBackPressed();
                    }
                }
            };
            mActivity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, mOnBackInvokedCallback);
        }
        // Floating button keyed by the window token; tapping it opens DebugOptionsDialog, and
        // choosing option 1 calls showDebugOption.
        FloatingViewManager.getInstance().initFloatingView(getWindowToken(), mActivity.getWindow(), new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {
            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                DebugOptionsDialog.show(mActivity, new DebugOptionsDialog.OptionSelectListener() {
                    @Override
                    public void onOptionsSelect(int which) {
                        if (which == 1 && mBRNLayoutInit != null) {
                            mBRNLayoutInit.showDebugOption();
                        }
                    }
                });
            }
        });

        // Completes a close that was requested before the window was opened.
        if (shouldClose) {
            close();
        }
    }

    /**
     * Makes the view draggable by turning raw screen coordinates into FrameLayout margins. The
     * view's layout params must be FrameLayout.LayoutParams, or the cast throws.
     */
    private void setOnTouchListener(View ll) {

        ll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
                                .getLayoutParams();
                        // Example: margins (100, 300) and a touch at raw (150, 320) give deltas
                        // (50, 20). Moving to (200, 400) then sets the margins to (150, 380), so
                        // the box keeps the same offset under the finger.
                        xDelta = X - lParams.leftMargin;
                        yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
                                .getLayoutParams();
                        layoutParams.leftMargin = X - xDelta;
                        layoutParams.topMargin = Y - yDelta;
                        v.setLayoutParams(layoutParams);
                        break;
                }
                // Always consumes the event, so the rest of the gesture, including the MOVE
                // events, keeps coming to this view.
                return true;
            }
        });
    }

    /**
     * Tears down a Move or Fix window: it destroys the React host, removes the container, and
     * unregisters and clears the LifecycleManager. It leaves mActivity null, so no new window can
     * be built until the Activity is set again, as createRNWindowFix does.
     */
    public void destroyWindow() {
        if (mBRNLayoutInit != null) {
            mBRNLayoutInit.ondestory(mActivity);
        }
        if (mContainer != null) {
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            parent.removeView(mContainer);
        }
        WINDOW_STATUS = 0;

        activityLifecycleCallbacks.setInstanceManager(null,null,null);
        mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        activityLifecycleCallbacks = null;
        mActivity = null;
    }

    public void setWindowToken(String mWindowToken) {
        this.mWindowToken = mWindowToken;
    }

    /**
     * Emits eventName with a string payload through RCTDeviceEventEmitter. Nothing is sent when
     * the window is closed or the React context has not been created yet.
     */
    @Override
    public void sentMessageToRN(String eventName, String params) {
        if (mBRNLayoutInit == null || mRootView == null) {
            return;
        }
        ReactInstanceManager reactInstanceManager = mBRNLayoutInit.getReactInstanceManager();
        if (reactInstanceManager != null) {
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
            }
        }
    }

    @Override
    public void showWindow(Activity activity) {
        openWindowFullScreen();
    }

    @Override
    public boolean hide() {
        // Sends PAUSE even when there is no root view, and always reports success.
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
        WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.PAUSE);
        return true;
    }

    @Override
    public boolean show() {
        // Returns false and sends nothing when there is no root view.
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
            WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.RESUME);
            return true;
        }
        return false;
    }

    @Override
    public String getRNUrl() {
        return mRNUrl;
    }

    @Override
    public int getType() {
        // Parses rnSceneType as an int; missing params, a missing key or a non-numeric value all
        // give 0.
        if (mParams != null) {
            String typeStr = mParams.getString("rnSceneType", "0");
            try {
                return Integer.parseInt(typeStr);
            } catch (NumberFormatException e) {
            }
        }
        return 0;
    }

    @Override
    public boolean isShow() {
        // Looks only at the root view's own visibility, not at whether it is attached.
        return mRootView != null && mRootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getInGameId() {
        if (mParams != null) {
            return mParams.getString("inGameID", "");
        }
        return "";
    }

    @Override
    public boolean onBackPress() {
        // Hands the press to the React instance and reports it handled. Without an instance, it
        // falls back to the Activity's own back handling and returns false.
        if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager() != null) {
            mBRNLayoutInit.getReactInstanceManager().onBackPressed();
            return true;
        } else if (mActivity != null) {
            mActivity.onBackPressed();
        }
        return false;
    }

    @Override
    public String getParentWindowCallbackID() {
        // Returns the id of the RNWindowCallback wrapping the Activity's window, or "" if there is
        // none. RNWindowCallback compares this with its own id to find the windows it owns.
        if (mActivity != null && mActivity.getWindow().getCallback() != null && mActivity.getWindow().getCallback() instanceof RNWindowCallback) {
            return ((RNWindowCallback) mActivity.getWindow().getCallback()).getWindowCallbackId();
        }
        return "";
    }

    @Override
    public Window getAndroidWindow() {
        // Returns null once close or destroyWindow has cleared the Activity.
        if (mActivity != null) {
            return mActivity.getWindow();
        }
        return null;
    }

    @Override
    public void close() {
        //未展示时只打一个标记，open 的时候再进行销毁
        if (WINDOW_STATUS == 0 && !shouldClose) {
            shouldClose = true;
            return;
        }
        if (mActivity == null) {
            return;
        }
        // Closes an opened full-screen window or a boxed one by unregistering back handling,
        // removing the floating button, hiding, destroying the React host, dropping the window
        // from BRNWindowManager, detaching the views and unregistering lifecycle callbacks.
        if (BuildCompat.isAtLeastT() && mOnBackInvokedCallback != null) {
            mActivity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
            mOnBackInvokedCallback = null;
        }
        FloatingViewManager.getInstance().destroyFloatingView(getWindowToken(), mActivity.getWindow());
        WINDOW_STATUS = 0;
        if (isShow()) {//removeview之前需要先hide
            // hide sends PAUSE for this window's token before the views are torn down.
            hide();
        }
        if (mBRNLayoutInit != null) {
            mBRNLayoutInit.ondestory(mActivity);
        }
        // Once removed from the manager's list, RNWindowCallback no longer routes back keys to
        // this window.
        BRNWindowManager.removeWindow(this);
        //Remove
        if (mRootView != null) {
            ViewGroup removeView = (ViewGroup) mRootView.getParent();
            if (removeView != null) {
                removeView.removeView(mRootView);
            }
            mRootView = null;
        }
        if (mContainer != null) {
            ViewGroup removeView = (ViewGroup) mContainer.getParent();
            if (removeView != null)
                removeView.removeView(mContainer);
        }

        // From here on, sentMessageToRN and onBackPress no longer reach React.
        mBRNLayoutInit = null;
        if (activityLifecycleCallbacks != null) {
            activityLifecycleCallbacks.setInstanceManager(null, null, null);
        }
        if (mActivity != null) {
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        activityLifecycleCallbacks = null;
        mActivity = null;
    }

    @Override
    public String getWindowToken() {
        return mWindowToken;
    }

    /**
     * 手动调用 backPress
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        //清除返回键事件
        if (BuildCompat.isAtLeastT() && mOnBackInvokedCallback != null) {
            mActivity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
        }
        // React Native calls this when JS did not handle the back press, so the window closes
        // itself instead of the Activity going back.
        close();
    }
}
