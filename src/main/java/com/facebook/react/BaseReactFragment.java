/*
 * Hosts a React Native screen inside an Android fragment. Callers set the component, module,
 * bundle and common-package fields before the view is created. onViewCreated passes those fields
 * to BRNLayoutInit, which loads the layout into the inflated ReactRootView and returns the
 * ReactInstanceManager. The fragment then forwards pause, resume, destroy and activity results to
 * that manager. Some of the fields are saved to and restored from the instance state, and
 * permission results are held back until the next onResume.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.RNNotSupportException;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

/**
 * Left abstract, so a subclass supplies the concrete fragment; it also acts as the back-button
 * handler the React host can call.
 */
public abstract class BaseReactFragment extends Fragment implements DefaultHardwareBackBtnHandler {

    private static final String TAG = BaseReactFragment.class.getSimpleName();

    //module组件名
    protected String mComponentName = "";
    //传输到RN里面参数
    protected Bundle mComponentParams = null;
    //模块名称，业务bundle名称为空时用作bundle名称
    protected  String mComponentModule = "";
    //对应释放包中common的名字
    protected String mCommonBundle = "";
    //动态加载的业务bundle名称，为空时使用mComponentModule
    protected String mBundleName = "";
    //传递给通用包的公共参数
    protected Bundle mCommonInfo = new Bundle();
    //加载模式
    protected int mMode = 1;
    //为true时不显示加载错误页
    private AtomicBoolean mAtomicBoolean = new AtomicBoolean(false);

    protected ReactRootView mReactRootView;

    protected View mRootLayout = null;

    private PermissionListener mPermissionListener;

    @Nullable
    protected String getMainComponentName() {
        return mComponentName;
    }

    public void setComponentName(String componentName) {
        this.mComponentName = componentName;
    }

    public void setComponentParams(Bundle componentParams) {
        this.mComponentParams = componentParams;
    }

    public void setComponentModule(String componentModule) {
        this.mComponentModule = componentModule;
    }

    public void setBundleName(String componentModuleName) {
        this.mBundleName = componentModuleName;
    }

    public void setCommonBundle(String commonBundle) {
        this.mCommonBundle = commonBundle;
    }

    public void setCommonBundle(Bundle commonInfo) {
        this.mCommonInfo = commonInfo;
    }
    public void setMode(int mode) {
        this.mMode = mode;
    }
    /**
     * When the business bundle name is empty, the module name is written into mBundleName as well
     * as returned, so later calls and onSaveInstanceState see the stored value; e.g. mBundleName
     * "" and mComponentModule "home" gives "home" from then on.
     */
    public String getBunleName() {
        //如果业务bundle名字为空的话，使用模块名
        if(TextUtils.isEmpty(mBundleName)) {
            mBundleName = mComponentModule;
        }
        return mBundleName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view to the
        // container itself.
        mRootLayout = inflater.inflate(com.bytedance.reactnative.sdk.R.layout.activity_base_rn, null);

        // Must be set here, because onViewCreated passes this view to BRNLayoutInit and runs after
        // this method.
        mReactRootView = mRootLayout.findViewById(com.bytedance.reactnative.sdk.R.id.rrv_root);

        return mRootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores on create as well, so the fields are already back before onViewCreated builds
        // the layout.
        restoreParamsFromBundle(savedInstanceState);
    }

    private BRNLayoutInit mBRNLayoutInit;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        final Activity pActivity = getActivity();

        // If React Native can't run here, the error is reported with the screen's params and the
        // host is closed only when it is a BaseReactActivity; mReactInstanceManager stays null, so
        // the lifecycle forwarding below does nothing.
        if (!RNUtil.isSupportRN()) {
            BRNManager.newInstance().handleError(new RNNotSupportException(), mComponentParams);
            if (pActivity instanceof BaseReactActivity) {
                pActivity.finish();
            }
        } else {
            //用于BRNInit初始化。
            mBRNLayoutInit = new BRNLayoutInit();

            mBRNLayoutInit.setRootView(mReactRootView);
            // The main component name is passed twice, both as the component to load and in the
            // last argument.
            mBRNLayoutInit.setupLayout(getMainComponentName(), mComponentModule, getBunleName(), mCommonBundle, mCommonInfo, mMode, getActivity(), mComponentParams,getMainComponentName());

            // Kept so lifecycle callbacks and activity results can be forwarded to the running
            // instance.
            mReactInstanceManager = mBRNLayoutInit.getReactInstanceManager();
        }
    }
    /**
     * 延迟显示加载错误页。
     */
    private void addErrorView() {
        if(mReactRootView != null) {
            // Posted to the view's message queue, so the flag is read when the runnable runs
            // rather than when it is posted.
            mReactRootView.post(new Runnable() {
                @Override
                public void run() {
                    if (!mAtomicBoolean.get()) {
                        ScriptLoadUtil.showLoadErrorClearPage(new WeakReference<>(mReactRootView));
                    }
                }
            });
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        restoreParamsFromBundle(savedInstanceState);
    }

    private void restoreParamsFromBundle(@Nullable Bundle savedInstanceState) {
        // Bundle.getString returns null for a missing key, so a saved state without these keys
        // would replace the defaults with null.
        if (savedInstanceState == null) {
            return;
        }
        // The keys must match those written in onSaveInstanceState. mCommonBundle, mCommonInfo and
        // mMode are not saved, so after recreation they hold their initial values unless set
        // again.
        mComponentName = savedInstanceState.getString("rctModule");
        mComponentParams = savedInstanceState.getBundle("rctModuleParams");
        mComponentModule = savedInstanceState.getString("rctModuleName");
        mBundleName = savedInstanceState.getString("bundleName");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BRNLogger.i(TAG, "onSaveInstanceState");
        outState.putString("rctModule", mComponentName);
        outState.putString("bundleName", mBundleName);
        outState.putBundle("rctModuleParams", mComponentParams);
        outState.putString("rctModuleName", mComponentModule);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(getActivity());
        }

        // 执行挂起的权限请求结果回调
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The React app is unmounted from the view before the instance manager is destroyed.
        if(mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
            mReactInstanceManager.destroy();
        }
    }

    private ReactInstanceManager mReactInstanceManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
        // Share results are passed on even when no instance manager exists.
        BRNManager.newInstance().handleShareResultOnActivityResult(requestCode, resultCode, data);
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        // The listener is always stored, but the framework request is made only on API level 23
        // and above.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permissions, requestCode);
        }
    }

    private Callback mPermissionsCallback;

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        // Only the latest result is kept. When the listener returns true it is dropped, so any
        // later result finds no listener.
        mPermissionsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (mPermissionListener != null &&
                        mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    mPermissionListener = null;
                }
            }
        };
    }

    @Override
    public void invokeDefaultOnBackPressed() {

    }
}
