/*
 * Runs the shared logic of a React Native window shown as a dialog, for whichever fragment was
 * passed to the constructor. setArguments packs the launch values into that fragment's arguments.
 * onCreateDialog later reads them back into fields and builds the BRNLayoutInit and
 * BRNWindowDialog. It then registers the window with BRNWindowManager and attaches a floating
 * debug view to the dialog's window. Lifecycle callbacks are forwarded to the dialog and reported
 * through WindowStateManager under the window token, and onDestroy undoes the registration. The
 * isShow field records hide and show calls so that a restarted fragment stays hidden.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.DebugOptionsDialog;
import com.bytedance.react.framework.core.FloatingViewManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.WindowStateManager;
import com.bytedance.react.framework.floatingview.FloatingMagnetView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;

public class BRNWindowFragmentDelegate {

    /**
     * One of these two fields is set, depending on the constructor used. The dialog stays null
     * until onCreateDialog runs, which is why most methods check it.
     */
    private BRNWindowFragment mBRNWindowFragment;
    private BRNWindowSupportFragment mBRNWindowSupportFragment;
    private BRNWindowDialog mBRNWindowDialog;

    private String mWindowToken;
    private String mRNUrl;

    private Bundle mParams;

    private BRNLayoutInit mBRNLayoutInit;

    private String mModuleName;
    private String mModule;
    private String mCommonBundle;
    private String mBundleName;
    private Bundle mCommonInfo;
    private int mMode;

    Handler handler = new Handler();

    // BRNWindowDialog 是否正在显示
    private boolean isShow = true;

    public BRNWindowFragmentDelegate(BRNWindowFragment fragment) {
        this.mBRNWindowFragment = fragment;
    }

    public BRNWindowFragmentDelegate(BRNWindowSupportFragment fragment) {
        this.mBRNWindowSupportFragment = fragment;

    }

    /**
     * Token and URL are also kept in fields so that getWindowToken and getRNUrl work before
     * onCreateDialog. The keys written here must match the ones read back in onCreateDialog.
     */
    public void setArguments(String rnUrl, String module, String moduleName, String bundleName,
                             String mCommonBundle, Bundle mCommonInfo, int mode,
                             Bundle param, String windowToken) {
        this.mWindowToken = windowToken;

        Bundle args = new Bundle();
        args.putString("moduleName", moduleName);
        args.putString("module", module);
        args.putString("bundleName", bundleName);
        args.putString("commonBundle", mCommonBundle);
        args.putBundle("commonInfo", mCommonInfo);
        args.putParcelable("params", param);
        args.putInt("mode", mode);
        args.putString("windowId", windowToken);
        args.putString("url", rnUrl);
        mRNUrl = rnUrl;
        mWindowToken = windowToken;

        this.mParams = param;

        // If neither fragment is set, the packed arguments are dropped.
        if (mBRNWindowFragment != null)
            mBRNWindowFragment.setArguments(args);
        else if (mBRNWindowSupportFragment != null) {
            mBRNWindowSupportFragment.setArguments(args);
        }
    }

    /**
     * Prefers the non-support fragment when both are set. Returns null only if both are null.
     */
    public IBRNWindow getFragment() {
        return mBRNWindowFragment == null ? mBRNWindowSupportFragment : mBRNWindowFragment;
    }

    public Bundle getArguments() {
        if (mBRNWindowFragment != null)
            return mBRNWindowFragment.getArguments();
        if (mBRNWindowSupportFragment != null)
            return mBRNWindowSupportFragment.getArguments();
        return null;
    }

    public Activity getActivity() {
        if (mBRNWindowFragment != null)
            return mBRNWindowFragment.getActivity();
        if (mBRNWindowSupportFragment != null)
            return mBRNWindowSupportFragment.getActivity();
        return null;
    }

    /**
     * Fields are refilled from the fragment arguments, which the framework keeps across
     * recreation, rather than from the values passed to setArguments.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mModuleName = getArguments().getString("moduleName");
            mParams = getArguments().getParcelable("params");
            mModule = getArguments().getString("module");
            mBundleName = getArguments().getString("bundleName");
            mCommonBundle = getArguments().getString("commonBundle");
            mCommonInfo = getArguments().getParcelable("commonInfo");
            mMode = getArguments().getInt("mode");
            mWindowToken = getArguments().getString("windowId");
            mRNUrl = getArguments().getString("url");
        }

        // A non-null saved state means the fragment was recreated, so the open is reported again
        // and the start time is reset to now. From here on, mParams must be non-null.
        if (savedInstanceState != null) {
            // When params lack "isDynamic", the value is false.
            boolean isDynamic = mParams != null && mParams.containsKey("isDynamic") ? mParams.getBoolean("isDynamic") : false;
            RNPerformanceMonitorUtils.reportOpenUrl(mRNUrl, mModuleName, mParams.getString("moduleVersion"), mParams.getString("rnSceneType", "0.0"), 1, isDynamic);
            mParams.putLong("rnPageStartTime", System.currentTimeMillis());
        }

        mBRNLayoutInit = new BRNLayoutInit(true, getFragment());
        mBRNLayoutInit.setRNUrl(mRNUrl);
        // On a first creation without "rnPageStartTime", Bundle.getLong yields 0.
        mBRNLayoutInit.setRNPageStartTime(mParams.getLong("rnPageStartTime"));
        mBRNLayoutInit.setSceneType(mParams.getString("rnSceneType", "0"));
        mBRNWindowDialog = new BRNWindowDialog(getActivity(), mModule, mModuleName, mBundleName, mCommonBundle, mCommonInfo, mMode, mParams, mBRNLayoutInit);
        // Registered before the dialog is shown, and removed in onDestroy under the same fragment.
        BRNWindowManager.addWindow(getFragment());
        isShow = true;

        // mParams 中包含 RN_NEED_HIDE 或者是预加载模式时,
        // 在监听到 Dialog show 之后, 将其设置为隐藏状态.
        if (mParams != null && (mParams.getBoolean("RN_NEED_HIDE", false) || BRNPreloadViewManager.isPreloadViewMode(mParams))) {
            // The listener clears itself after the first show, so later calls to show() are not
            // hidden again.
            mBRNWindowDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    hide();
                    mBRNWindowDialog.setOnShowListener(null);
                }
            });
        }

        // The floating view is keyed by window token and dialog window. onDestroy releases it with
        // the same pair.
        FloatingViewManager.getInstance().initFloatingView(getWindowToken(), mBRNWindowDialog.getWindow(), new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                DebugOptionsDialog.show(getActivity(), new DebugOptionsDialog.OptionSelectListener() {
                    @Override
                    public void onOptionsSelect(int option) {
                        // Only option value 1 is acted on; other values are ignored.
                        if (option == 1 && mBRNLayoutInit != null) {
                            mBRNLayoutInit.showDebugOption();
                        }
                    }
                });
            }
        });
        return mBRNWindowDialog;

    }

    public void sentMessageToRN(String eventName, String params) {
        if (mBRNWindowDialog != null) {
            mBRNWindowDialog.sentMessageToRN(eventName, params);
        }
    }


    /**
     * Tells the host activity it has focus, then resumes the dialog. RESUME is sent only when a
     * dialog exists.
     */
    public void onResume() {
        if (getActivity() != null) {
            getActivity().onWindowFocusChanged(true);
        }
        if (mBRNWindowDialog != null) {
            mBRNWindowDialog.onResume();
            WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.RESUME);
        }
    }

    /**
     * PAUSE is sent before the dialog pauses, the reverse of the order used in onResume.
     */
    public void onPause() {
        if (mBRNWindowDialog != null) {
            WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.PAUSE);
            mBRNWindowDialog.onPause();
        }
    }

    /**
     * The window is unregistered even if no dialog was ever built.
     */
    public void onDestroy() {
        BRNWindowManager.removeWindow(getFragment());
        if (mBRNWindowDialog != null) {
            FloatingViewManager.getInstance().destroyFloatingView(getWindowToken(), mBRNWindowDialog.getWindow());
            mBRNWindowDialog.onDestroy();
        }
    }

    public void onStart() {
        // 处于隐藏状态时, Fragment 重新 start 后保持隐藏
        if (!isShow)
            hide();
    }

    public String getWindowToken() {
        return mWindowToken;
    }

    /**
     * With a FragmentActivity and a support fragment, the support fragment manager is used;
     * otherwise the activity's platform fragment manager is used. The tag is "window_" plus the
     * token, so token "abc" gives "window_abc". Any exception from show is swallowed.
     */
    public void showWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (activity instanceof FragmentActivity && mBRNWindowSupportFragment != null) {
                mBRNWindowSupportFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "window_" + getWindowToken());
            } else if (mBRNWindowFragment != null) {
                mBRNWindowFragment.show(activity.getFragmentManager(), "window_" + getWindowToken());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismissing while allowing state loss also works after the activity has saved its state.
     */
    public void close() {
        if (mBRNWindowFragment != null)
            mBRNWindowFragment.dismissAllowingStateLoss();
        if (mBRNWindowSupportFragment != null)
            mBRNWindowSupportFragment.dismissAllowingStateLoss();
    }

    /**
     * Returns false before onCreateDialog has built the dialog.
     */
    public boolean show() {
        if (mBRNWindowDialog != null) {
            mBRNWindowDialog.show();
            isShow = true;
            return true;
        }
        return false;
    }

    public void hide() {
        if (mBRNWindowDialog != null) {
            mBRNWindowDialog.hide();
            isShow = false;
        }
    }


    public String getRNUrl() {
        return mRNUrl;
    }

    /**
     * Parses "rnSceneType" as an integer. "2" gives 2, while a missing key gives the default "0"
     * and so 0. A value such as "0.0" fails to parse and also gives 0.
     */
    public int getType() {
        if (mParams != null) {
            String type = mParams.getString("rnSceneType", "0");
            try {
                return Integer.parseInt(type);
            } catch (NumberFormatException e) {
            }
        }

        return 0;
    }

    /**
     * Reads the dialog's actual showing state, not the isShow field. The dialog must already
     * exist.
     */
    public boolean isShow() {
        return mBRNWindowDialog.isShowing();
    }

    /**
     * Returns an empty string when params are null or lack "inGameID".
     */
    public String getInGameId() {
        if (mParams != null) {
            return mParams.getString("inGameID", "");
        }
        return "";
    }

    /**
     * Returns null until onCreateDialog has run.
     */
    public Window getAndroidWindow() {
        if (mBRNWindowDialog != null) {
            return mBRNWindowDialog.getWindow();
        }
        return null;
    }
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Rebuilds the dialog around the existing React root view, tells the instance manager the
     * configuration changed, and shows the window again. mBRNLayoutInit must already exist.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mBRNWindowDialog = new BRNWindowDialog(getActivity(), mModule, mModuleName, mBundleName, mCommonBundle, mCommonInfo, mMode, mParams, mBRNLayoutInit, mBRNLayoutInit.getReactRootView());
            mBRNLayoutInit.getReactInstanceManager().onConfigurationChanged(getActivity(), null);
            showWindow(getActivity());
            isShow = true;
        }
    };
}
