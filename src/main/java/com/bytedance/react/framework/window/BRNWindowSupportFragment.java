/*
 * An androidx DialogFragment that implements IBRNWindow by forwarding its calls to a
 * BRNWindowFragmentDelegate created in its constructor. newInstance hands the launch values to the
 * delegate, which stores them as fragment arguments. A fragment rebuilt by the framework through
 * the no-argument constructor therefore gets a fresh delegate that reads the restored arguments.
 * Lifecycle overrides call super first and then the delegate. Each forwarding method has a
 * fallback of "", 0, false or null for a null delegate.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.IBRNWindow;

public class BRNWindowSupportFragment extends DialogFragment implements IBRNWindow {

    /**
     * Assigned only in the constructor.
     */
    private BRNWindowFragmentDelegate mBRNWindowFragmentDelegate;

    /**
     * Set only by newInstance, so it is null after the framework recreates the fragment. It is
     * used only for the error report in onCreateDialog.
     */
    private Bundle mParams;

    /**
     * The public no-argument constructor is what the framework uses to recreate the fragment.
     */
    public BRNWindowSupportFragment() {
        mBRNWindowFragmentDelegate = new BRNWindowFragmentDelegate(this);
    }

    /**
     * The params bundle is kept on the fragment and also passed into the arguments through the
     * delegate.
     */
    public static BRNWindowSupportFragment newInstance(String rnUrl, String module, String moduleName, String bundle, String commonBundle,
                                                       Bundle commonInfo, int mode, Bundle params, String windowToken) {
        BRNWindowSupportFragment f = new BRNWindowSupportFragment();

        f.mParams = params;

        // delegate
        BRNWindowFragmentDelegate delegate = f.mBRNWindowFragmentDelegate;
        if (delegate != null)
            delegate.setArguments(rnUrl, module, moduleName, bundle, commonBundle, commonInfo,
                    mode, params, windowToken);

        return f;
    }

    /**
     * If there is no delegate, the error is reported with the params, the fragment is dismissed,
     * and the default dialog is returned so the call still has a result.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.onCreateDialog(savedInstanceState);
        }

        BRNManager.newInstance().handleError(new Exception("cannot show"), mParams);

        // 打开模块出错时，结束这个 Window 的生命周期
        dismissAllowingStateLoss();

        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * super.onStart runs first, so the dialog is started before the delegate hides it again if it
     * was hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        // delegate
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            delegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // delegate
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            delegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // delegate
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            delegate.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // delegate
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            delegate.onDestroy();
    }

    @Override
    public String getWindowToken() {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null) {
            return delegate.getWindowToken();
        }
        return "";
    }

    /**
     * No parent callback ID is tracked, so this always returns an empty string.
     */
    @Override
    public String getParentWindowCallbackID(){
        return "";
    }


    @Override
    public void sentMessageToRN(String eventName, String params) {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            delegate.sentMessageToRN(eventName, params);
    }

    @Override
    public void showWindow(Activity activity) {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            delegate.showWindow(activity);
    }

    /**
     * Back presses are never consumed here.
     */
    @Override
    public boolean onBackPress() {
        return false;
    }

    /**
     * Returns true even when the dialog has not been built yet.
     */
    @Override
    public boolean hide() {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            delegate.hide();
        return true;
    }

    @Override
    public boolean show() {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            return delegate.show();
        return false;
    }

    @Override
    public String getRNUrl() {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            return delegate.getRNUrl();
        return "";
    }

    @Override
    public int getType() {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            return delegate.getType();
        return 0;
    }

    /**
     * Delegates to the dialog's real showing state.
     */
    @Override
    public boolean isShow() {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            return delegate.isShow();
        return false;
    }

    @Override
    public String getInGameId() {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            return delegate.getInGameId();
        return "";
    }

    @Override
    public Window getAndroidWindow() {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            return delegate.getAndroidWindow();
        return null;
    }

    /**
     * The delegate's handler currently does nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void close() {
        BRNWindowFragmentDelegate delegate = mBRNWindowFragmentDelegate;
        if (delegate != null)
            delegate.close();
    }
}
