/*
 * Shows a React Native root view inside a transparent, full-screen Android dialog. Construction
 * reads showNavigation and hardwareAccelerated from params, sets the matching window flags and
 * system UI flags, then either builds a root view through the layout initializer or reuses one
 * that is passed in, and uses it as content. Back presses, host resume and pause, and destroy are
 * passed to the layout initializer's ReactInstanceManager. sentMessageToRN emits device events to
 * JS. Rendering mode and full-screen flags are applied again each time the window regains focus.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BuildCompat;

import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.utils.notchutil.NotchScreenManager;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.bytedance.reactnative.sdk.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class BRNWindowDialog extends Dialog implements DefaultHardwareBackBtnHandler {
    private String mModuleName;
    private Bundle mParams;
    private ReactRootView mRootView;
    private BRNLayoutInit mBRNLayoutInit;
    private Activity mActivity;
    /**
     * "1" keeps the navigation bar visible. Any other value, including the default "0", hides it
     * in setFullScreen.
     */
    private String mShowNavigation = "0";
    /**
     * "1" turns on hardware acceleration for the window. Any other value clears it, and when focus
     * returns a software layer is also forced.
     */
    private String mHardwareAccelerated = "0";

    /**
     * mRootView is still null here, so a new root view is always built and laid out. rnurl becomes
     * the module name, and module is passed to setupLayout twice. brnLayoutInit must be non-null,
     * or this constructor throws.
     */
    public BRNWindowDialog(@NonNull Context context, String module, String rnurl,
                           String appId, String inGameAppId, Bundle inputData, int type, Bundle params, BRNLayoutInit brnLayoutInit) {
        super(context, R.style.dialogTransparent);
        NotchScreenManager.getInstance().setDisplayInNotch(getWindow());
        mModuleName = rnurl;
        mParams = params;
        if (mParams != null) {
            mShowNavigation = mParams.getString("showNavigation", "0");
            mHardwareAccelerated = mParams.getString("hardwareAccelerated", "0");
        }
        if (context instanceof Activity) {
            // When context is not an Activity, mActivity stays null, and that null goes to the
            // root view, setupLayout, host resume/pause and destroy.
            mActivity = (Activity) context;
        }
        mBRNLayoutInit = brnLayoutInit;
        if (getWindow() != null) {
            if (mHardwareAccelerated.equals("1")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            // Applied before any content is set. onWindowFocusChanged applies it again later.
            setFullScreen(this, mShowNavigation);
        }
        if (mRootView == null) {
            mRootView = new CustomReactRootView(mActivity);
            mBRNLayoutInit.setRootView((CustomReactRootView)mRootView);
            mBRNLayoutInit.setupLayout(module, mModuleName, appId, inGameAppId, inputData
                    , type, mActivity, mParams, module);
        }
        setContentView(mRootView);
    }

    /**
     * Works like the other constructor, but reuses reactRootView when one is given. In that case
     * setRootView and setupLayout are skipped, so the caller supplies a view that is already laid
     * out.
     */
    public BRNWindowDialog(@NonNull Context context, String module, String rnurl, String appId,
                           String inGameAppId, Bundle inputData, int type, Bundle params, BRNLayoutInit brnLayoutInit,
                           ReactRootView reactRootView) {
        super(context, R.style.dialogTransparent);
        NotchScreenManager.getInstance().setDisplayInNotch(getWindow());
        mModuleName = rnurl;
        mParams = params;
        if (mParams != null) {
            mShowNavigation = mParams.getString("showNavigation", "0");
            mHardwareAccelerated = mParams.getString("hardwareAccelerated", "0");
        }
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mBRNLayoutInit = brnLayoutInit;
        if (getWindow() != null) {
            if (mHardwareAccelerated.equals("1")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            setFullScreen(this, mShowNavigation);
        }
        mRootView = reactRootView;
        // Only a null reactRootView leads to building a new view. That path needs brnLayoutInit to
        // be non-null.
        if (mRootView == null) {
            mRootView = new CustomReactRootView(mActivity);
            mBRNLayoutInit.setRootView((CustomReactRootView)mRootView);
            mBRNLayoutInit.setupLayout(module, mModuleName, appId, inGameAppId, inputData
                    , type, mActivity, mParams, module);
        }
        setContentView(mRootView);
    }

    @Nullable
    public ReactRootView getRootView() {
        return mRootView;
    }

    /**
     * Sets immersive display by API level. Lollipop and later draw transparent bars behind the
     * content. KitKat uses translucent bars. Versions above Honeycomb and below KitKat only change
     * decor visibility. dialog.getWindow() must be non-null.
     */
    public static void setFullScreen(Dialog dialog, String showNavigation) {
        Window window = dialog.getWindow();
        // This runs on every API level. Unless showNavigation is "1", the window attributes ask
        // for a hidden navigation bar with sticky immersive mode.
        if (!("1".equals(showNavigation))) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.setAttributes(attrs);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // With "1", content is laid out behind the status and navigation bars but the
            // navigation bar stays visible. Otherwise the bar is also hidden, and immersive-sticky
            // brings it back only for a short time after a swipe.
            int option = ("1".equals(showNavigation)) ? (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE) :
                    (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The transparent bar colours take effect because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // set just above.
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 到5.0
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (!("1".equals(showNavigation))) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//3.0到4.4
            if (!("1".equals(showNavigation))) {
                window.getDecorView().setSystemUiVisibility(8);
            }
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        // On API 33 and above, registers a back callback at default priority that sends back
        // gestures to the ReactInstanceManager. When there is no manager, the callback does
        // nothing.
        super.onAttachedToWindow();
        // 在API33上监听返回事件
        if(BuildCompat.isAtLeastT()){
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    new OnBackInvokedCallback() {
                        @Override
                        public void onBackInvoked() {
                            if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager()!=null) {
                                mBRNLayoutInit.getReactInstanceManager().onBackPressed();
                            }
                        }
                    });
        }
    }

    /**
     * Emits eventName with message through RCTDeviceEventEmitter. The event is dropped without
     * notice when the layout initializer, root view, instance manager or current React context is
     * missing, for example after onDestroy.
     */
    public void sentMessageToRN(String eventName, String message) {
        if (mBRNLayoutInit != null && mRootView != null) {
            ReactInstanceManager reactInstanceManager = mBRNLayoutInit.getReactInstanceManager();
            if(reactInstanceManager != null){
                ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
                if (reactContext != null) {
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, message);
                }
            }
        }
    }

    @Override
    public void show() {
        // The window is not focusable while super.show() runs and becomes focusable again right
        // after.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Bottom gravity with full width and height, plus zero decor padding, makes the content
        // fill the whole screen. setCanceledOnTouchOutside(false) stops outside touches from
        // dismissing the dialog.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time focus is regained, the rendering mode and full-screen flags are applied again.
        // The software layer type is set only here, never in the constructors.
        if (hasFocus) {
            if (mHardwareAccelerated.equals("1")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            setFullScreen(this, mShowNavigation);
        }
    }


    public void onStart() {
        super.onStart();
    }


    /**
     * Dialog has no such callback, so the owner must call this and onPause. They pass host resume
     * and pause to the ReactInstanceManager, with this dialog as the default back-button handler.
     */
    public void onResume() {
        if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager()!=null) {
            mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);
        }
    }


    public void onPause() {
        if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager()!=null) {
            mBRNLayoutInit.getReactInstanceManager().onHostPause(mActivity);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Hands cleanup to the layout initializer with the host activity, then drops both references.
     * After that, sentMessageToRN and resume/pause do nothing, and back falls back to Dialog's
     * default.
     */
    public void onDestroy() {
        if (mBRNLayoutInit != null) {
            mBRNLayoutInit.ondestory(mActivity);
        }
        mRootView = null;
        mBRNLayoutInit = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * React Native calls this when JS does not handle back. It calls Dialog's default back
     * behaviour directly, skipping the onBackPressed override below.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // JS gets the first chance at handling back through the instance manager. Without a
        // manager, Dialog's default runs.
        if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager()!=null) {
            mBRNLayoutInit.getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reports showing by Dialog's own state and decor view visibility, so a dialog hidden by
     * visibility counts as not showing.
     */
    public boolean isShowing() {
        return super.isShowing() && getWindow()!=null && getWindow().getDecorView()!=null && getWindow().getDecorView().getVisibility() == View.VISIBLE ;
    }
}
