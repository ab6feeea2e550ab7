/*
 * Fragment that hosts one React Native page and forwards its Android lifecycle both to a
 * GumihoReactDelegate and to an optional IFragmentLifecycleCallback. It is built through Builder.
 * onCreate records a start time, reports the page opening and creates the delegate on a
 * ReactNativeHost that getReactNativeHost builds lazily. onCreateView loads the app and returns
 * its root view, resume and pause push window state events to JS, and onDestroy reports the close
 * and tears down the delegate and then the host. The first JS exception is reported, passed to the
 * page callback and may swap the fragment for an error fragment. It also acts as a
 * PermissionAwareActivity that keeps one pending PermissionListener.
 */
package com.bytedance.react.framework.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.react.framework.GumihoReactDelegate;
import com.bytedance.react.framework.GumihoReactNativeHost;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.exception.NativeModuleCallException;
import com.bytedance.react.framework.modules.GumihoFragmentPackage;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * rn页面
 *
 */

public class GumihoReactFragment extends Fragment implements DefaultHardwareBackBtnHandler,
        PermissionAwareActivity {

    /**
     * Event name under which sendStateToRN emits the resume and pause states to JS.
     */
    private static final String STATE_EVENT = "WINDOW_STATE_EVENT";
    private ReactNativeHost mReactNativeHost;

    private List<ReactPackage> mCustomPackageList;

    private String mComponentName;

    private Bundle mLaunchOptions;

    /**
     * bundle加载入口文件的路径
     */
    private String mBundlePath;

    private GumihoReactDelegate mReactDelegate;

    private IGumihoFragmentCallback mGumihoFragmentCallback;

    private IFragmentLifecycleCallback mFragmentLifecycleCallback;

    private Application mApplication;

    private PermissionListener mPermissionListener;

    /**
     * Set by the first JS exception and never reset, so later exceptions on this fragment are
     * ignored.
     */
    private boolean willDestroyByJSException = false;

    /**
     * Only RESUME and PAUSE are passed to sendStateToRN; PAGE_RESUME and PAGE_PAUSE are used only
     * as event payload names.
     */
    private enum FragmentState {
        RESUME,
        PAUSE,
        PAGE_RESUME,
        PAGE_PAUSE
    }

    /**
     * Android recreates fragments through this constructor; every field then stays null, onCreate
     * returns early and no React view is shown.
     */
    public GumihoReactFragment() {
    }

    /**
     * gumiho Fragment的构造函数
     *
     * @param application              Application参数
     * @param componentName            Fragment加载的入口模块名
     * @param bundlePath               js bundle文件的路径
     * @param launchOptions            启动参数
     * @param customPackageList        需要添加的自定义Packages列表
     * @param gumihoFragmentCallback   rn页面的生命周期回调监听
     * @param fragmentLifecycleCallback rn Fragment容器的生命周期回调监听
     */
    private GumihoReactFragment(Application application, String componentName, String bundlePath, Bundle launchOptions, List<ReactPackage> customPackageList,
                                IGumihoFragmentCallback gumihoFragmentCallback, IFragmentLifecycleCallback fragmentLifecycleCallback) {
        mApplication = application;
        mComponentName = componentName;
        mBundlePath = bundlePath;
        mCustomPackageList = customPackageList;
        mGumihoFragmentCallback = gumihoFragmentCallback;
        mFragmentLifecycleCallback = fragmentLifecycleCallback;
        mLaunchOptions = launchOptions;
    }

    /**
     * Builds the host only once per fragment and caches it, so the package list is extended and
     * the exception handler is installed a single time.
     */
    protected ReactNativeHost getReactNativeHost() {
        if (mReactNativeHost == null) {
            if (mCustomPackageList == null) {
                mCustomPackageList = new ArrayList<>();
            }
            // Appends to the very list object given to Builder.setPackages, so a list shared
            // between builders grows by one GumihoFragmentPackage for each fragment that builds
            // its host.
            mCustomPackageList.add(new GumihoFragmentPackage(this, mLaunchOptions));
            mReactNativeHost = new GumihoReactNativeHost(
                    mApplication,
                    mBundlePath,
                    mComponentName,
                    mCustomPackageList,
                    new JSExceptionHandler() {
                        @Override
                        public void handleException(Exception e) {
                            // Guards against repeated reports: only the first exception triggers
                            // the callbacks, the reporting and the error-page swap.
                            if (willDestroyByJSException) {
                                return;
                            }
                            willDestroyByJSException = true;

                            if (mGumihoFragmentCallback != null) {
                                // The error type "-2001" matches NativeModuleCallException's code;
                                // "" + e turns the exception into its toString text.
                                mGumihoFragmentCallback.onError("-2001", "" + e);
                            }

                            // 通过BRNManager上报异常
                            BRNManager.newInstance().postReactException(e, null);

                            // The exception is wrapped so that handleError receives the -2001 code
                            // together with the page's launch options.
                            BRNManager.newInstance().handleError(new NativeModuleCallException(e), mLaunchOptions);

                            // The page is swapped only when there is a callback, it offers an
                            // error fragment and the fragment is still attached to an activity.
                            if (mGumihoFragmentCallback != null &&
                                    mGumihoFragmentCallback.getErrorFragment() != null &&
                                    getActivity() != null) {
                                // runOnUiThread makes the fragment transaction run on the main
                                // thread, whichever thread reports the exception; getErrorFragment
                                // is called again inside, so whatever it returns at that moment is
                                // used.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                                        // Replaces the fragment in this fragment's container id,
                                        // which removes this React page.
                                        transaction.replace(getId(), mGumihoFragmentCallback.getErrorFragment());
                                        // Allows the swap after the activity has saved its state,
                                        // where a plain commit would throw IllegalStateException.
                                        transaction.commitAllowingStateLoss();
                                    }
                                });

                            }
                        }
                    });
        }
        return mReactNativeHost;
    }

    /**
     * Private factory used only by Builder.build.
     */
    private static GumihoReactFragment newInstance(Application application, String componentName,
                                                   String bundlePath, Bundle launchOptions, List<ReactPackage> customPackageList,
                                                   IGumihoFragmentCallback gumihoFragmentCallback, IFragmentLifecycleCallback fragmentLifecycleCallback) {
        return new GumihoReactFragment(application, componentName, bundlePath, launchOptions, customPackageList,
                gumihoFragmentCallback, fragmentLifecycleCallback);
    }

    /**
     * Collects the construction arguments; nothing is validated, and any field left unset reaches
     * the fragment as null.
     */
    public static class Builder {

        String mComponentName = null;

        Bundle mLaunchOptions = null;

        String mBundlePath = null;

        IGumihoFragmentCallback mGumihoFragmentCallback;

        IFragmentLifecycleCallback mFragmentLifecycleCallback;

        Application mApplication;

        List<ReactPackage> mCustomPackageList;

        public Builder setComponentName(String componentName) {
            mComponentName = componentName;
            return this;
        }

        public Builder setLaunchOptions(Bundle launchOptions) {
            mLaunchOptions = launchOptions;
            return this;
        }

        public Builder setBundlePath(String bundlePath) {
            mBundlePath = bundlePath;
            return this;
        }

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        public Builder setPackages(List<ReactPackage> customPackages) {
            mCustomPackageList = customPackages;
            return this;
        }

        public Builder setGumihoFragmentCallback(IGumihoFragmentCallback gumihoFragmentCallback) {
            mGumihoFragmentCallback = gumihoFragmentCallback;
            return this;
        }

        public Builder setLifecycleCallback(IFragmentLifecycleCallback fragmentLifecycleCallback) {
            mFragmentLifecycleCallback = fragmentLifecycleCallback;
            return this;
        }

        /**
         * Each call creates a new fragment that shares the same launch options Bundle and package
         * list references.
         */
        public GumihoReactFragment build() {
            return newInstance(mApplication, mComponentName, mBundlePath, mLaunchOptions, mCustomPackageList, mGumihoFragmentCallback, mFragmentLifecycleCallback);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onAttach(context);
        }
    }

    /**
     * Order matters here: the start time is stored before reporting, and the delegate, and with it
     * the host, is created only after the open event and memory usage have been logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (mApplication == null) {
            return;
        }
        // Precondition: once an application is set, launch options must not be null. The key is
        // written into the same Bundle that the delegate and GumihoFragmentPackage receive.
        mLaunchOptions.putLong("rnPageStartTime", System.currentTimeMillis());

        // 开启页面性能上报，记录开始加载时间
        RNPerformanceMonitorUtils.reportPageLoadStartFromLaunchOptions(mComponentName, mLaunchOptions);

        // 上报页面开启的Event
        BRNManager.newInstance().logSceneEvent("rn_page_open", mComponentName);

        // 上报页面开启的内存占用情况
        BRNManager.newInstance().logMemoryUsage();

        // The first getReactNativeHost call happens here; requireActivity succeeds because
        // onCreate runs after onAttach.
        mReactDelegate = new GumihoReactDelegate(requireActivity(), getReactNativeHost(), mComponentName, mLaunchOptions, this);
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a delegate (no application was given) the fragment supplies no view and does not
        // notify the lifecycle callback.
        if (mReactDelegate == null) {
            return null;
        } else {
            try {
                // A failing loadApp is caught and reported as a load failure, and the method still
                // goes on to return the root view; the finish time is taken right after loadApp
                // returns.
                mReactDelegate.loadApp();
                RNPerformanceMonitorUtils.reportPageLoadFinishFromLaunchOptions(mComponentName, System.currentTimeMillis(), mLaunchOptions);
            } catch (Exception e) {
                // rn page load fail.
                RNPerformanceMonitorUtils.reportPageLoadFailFromLaunchOptions(mComponentName, System.currentTimeMillis(), mLaunchOptions);
            }
        }
        // Notification only; the returned view is always the delegate's root view, never one
        // supplied by the callback.
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onCreateView(inflater, container, savedInstanceState);
        }
        return mReactDelegate.getReactRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactDelegate == null) {
            return;
        }
        // JS receives PAGE_RESUME then RESUME before the delegate resumes the host. With no
        // delegate, the lifecycle callback's onResume is skipped as well.
        sendStateToRN(FragmentState.RESUME);
        mReactDelegate.onHostResume();
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactDelegate == null) {
            return;
        }
        // Mirrors onResume: PAGE_PAUSE then PAUSE go to JS before the host is paused, and the
        // callback is skipped when there is no delegate.
        sendStateToRN(FragmentState.PAUSE);
        mReactDelegate.onHostPause();
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onDestoryView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactDelegate == null) {
            return;
        }

        // Closing memory usage, the close event and the scene end are logged on the main looper
        // 3000 ms later; the runnable keeps a reference to this fragment until it runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // 上报页面关闭时的内存占用情况
                                                                BRNManager.newInstance().logMemoryUsage();

                                                                // 上报页面关闭的Event
                                                                BRNManager.newInstance().logSceneEvent("rn_page_close", mComponentName);

                                                                // 结束页面场景记录
                                                                BRNManager.newInstance().logSceneEnd();
                                                            }
                                                        }
                , 3000);

        // 关闭页面性能上报，上报页面性能数据
        RNPerformanceMonitorUtils.reportPageCloseFromLaunchOptions(mComponentName, mLaunchOptions);

        // The delegate is destroyed before the host is cleared; mReactNativeHost is not reset, so
        // a later getReactNativeHost call returns the same cleared host.
        mReactDelegate.onHostDestroy();
        getReactNativeHost().clear();
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onDestory();
        }
    }

    /**
     * Only notifies the page callback; removing or finishing the page is left to the host's
     * onExit.
     */
    public void close() {
        if (mGumihoFragmentCallback != null) {
            mGumihoFragmentCallback.onExit(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mFragmentLifecycleCallback != null) {
            mFragmentLifecycleCallback.onDetach();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mReactDelegate != null) {
            mReactDelegate.onActivityResult(requestCode, resultCode, data, false);
        }
    }

    /**
     * The host activity must forward its back press here; false, when there is no delegate, lets
     * the host handle the press itself.
     */
    public boolean onBackPressed() {
        if (mReactDelegate != null) {
            return mReactDelegate.onBackPressed();
        }
        return false;
    }

    /**
     * 由宿主的{@link android.app.Activity#onKeyUp(int, KeyEvent)}转发，用于显示开发菜单或重新加载。
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns false when no delegate exists, so the key event is left to the host.
        if (mReactDelegate != null) {
            return mReactDelegate.shouldShowDevMenuOrReload(keyCode, event);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener is dropped only when it reports the result as handled by returning true;
        // otherwise it stays for later results.
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    /**
     * Both permission checks call getActivity() directly, so the fragment must be attached when JS
     * checks permissions.
     */
    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return getActivity().checkPermission(permission, pid, uid);
    }

    @Override
    public int checkSelfPermission(String permission) {
        return getActivity().checkSelfPermission(permission);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only one listener is kept: a new request replaces the previous one. It is stored before
        // the request so that onRequestPermissionsResult can find it.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    /**
     * Called when JS does not consume the back press; without a page callback nothing happens.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        if (mGumihoFragmentCallback != null) {
            mGumihoFragmentCallback.onHostBackPressed(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Silently does nothing before the delegate exists, for example when it is called before
     * onCreate or on a fragment built without an application.
     */
    public void sendEventToRN(String eventName, String message) {
        if (mReactDelegate != null) {
            mReactDelegate.sendEventToRN(eventName, message);
        }
    }

    /**
     * States are compared by enum name. For example, RESUME emits "PAGE_RESUME" and then "RESUME"
     * under WINDOW_STATE_EVENT, while null or the PAGE_* values emit nothing.
     */
    private void sendStateToRN(FragmentState state) {
        if (state != null && state.toString().equals(FragmentState.RESUME.toString())) {
            sendEventToRN(STATE_EVENT, FragmentState.PAGE_RESUME.toString());
            sendEventToRN(STATE_EVENT, FragmentState.RESUME.toString());
        } else if (state != null && state.toString().equals(FragmentState.PAUSE.toString())) {
            sendEventToRN(STATE_EVENT, FragmentState.PAGE_PAUSE.toString());
            sendEventToRN(STATE_EVENT, FragmentState.PAUSE.toString());
        }
    }
}
