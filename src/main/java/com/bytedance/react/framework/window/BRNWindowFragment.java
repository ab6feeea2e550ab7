/*
 * Shows a window as a DialogFragment that meets IBRNWindow by passing nearly every call to a
 * BRNWindowFragmentDelegate created in the constructor. newInstance stores params and gives all
 * its arguments to the delegate. The dialog itself comes from the delegate. Fragment lifecycle
 * callbacks for start, configuration change, resume, pause and destroy are passed on after the
 * super call. Without a delegate, the getters return fixed fallbacks such as an empty string, 0,
 * false or null.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.IBRNWindow;

public class BRNWindowFragment extends DialogFragment implements IBRNWindow {
    private BRNWindowFragmentDelegate mBRNWindowFragmentDelegate;
    private Bundle mParams;

    /**
     * The delegate is created here. A fragment recreated through this no-arg constructor therefore
     * gets a delegate, but none of the arguments newInstance supplies, and mParams stays null.
     */
    public BRNWindowFragment() {
        super();
        mBRNWindowFragmentDelegate = new BRNWindowFragmentDelegate(this);
    }


    /**
     * Params are kept in a field, not in fragment arguments. bridge and pageCopySkipWindow reach
     * only the delegate.
     */
    public static BRNWindowFragment newInstance(String module, String rnurl, String appId, String inGameId,
                                                String pageCopySkipWindow, Bundle inputData, int type, Bundle params, String bridge) {
        BRNWindowFragment rnClipBaseDialog = new BRNWindowFragment();
        rnClipBaseDialog.mParams = params;
        if (rnClipBaseDialog.mBRNWindowFragmentDelegate != null) {
            rnClipBaseDialog.mBRNWindowFragmentDelegate.setArguments(module, rnurl, appId, inGameId, pageCopySkipWindow, inputData, type, params, bridge);
        }
        return rnClipBaseDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Normally the delegate builds the dialog. The fallback reports a "cannot show" error with
        // mParams, dismisses while allowing state loss, and still returns a default dialog because
        // this method must not return null.
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.onCreateDialog(savedInstanceState);
        }
        BRNManager.newInstance().handleError(new Exception("cannot show"), mParams);
        dismissAllowingStateLoss();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onStart();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onStop() {
        // onStop is not passed to the delegate, unlike the other lifecycle callbacks.
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.onDestroy();
        }
    }

    @Override
    public void showWindow(Activity activity) {
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.showWindow(activity);
        }
    }

    @Override
    public boolean hide() {
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.hide();
        }
        return true;
    }

    @Override
    public boolean show() {
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.show();
        }
        return false;
    }

    @Override
    public String getRNUrl() {
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getRNUrl();
        }
        return "";
    }

    @Override
    public int getType() {
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getType();
        }
        return 0;
    }

    @Override
    public boolean isShow() {
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.isShow();
        }
        return false;
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public String getInGameId() {
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getInGameId();
        }
        return "";
    }

    @Override
    public String getParentWindowCallbackID() {
        return "";
    }


    @Nullable
    @Override
    public Window getAndroidWindow() {
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getAndroidWindow();
        }
        return null;
    }

    @Override
    public void close() {
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.close();
        }
    }

    @Override
    public String getWindowToken() {
        if (mBRNWindowFragmentDelegate != null) {
            return mBRNWindowFragmentDelegate.getWindowToken();
        }
        return null;
    }

    @Override
    public void sentMessageToRN(String event, String parma) {
        if (mBRNWindowFragmentDelegate != null) {
            mBRNWindowFragmentDelegate.sentMessageToRN(event, parma);
        }
    }
}
