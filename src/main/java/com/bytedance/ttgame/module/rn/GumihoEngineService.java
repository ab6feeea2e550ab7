/*
 * Exposes the Gumiho engine through the module's public service interface. It adapts the caller's
 * callbacks into the react framework's callback types and delegates the work to
 * ReactEngineBaseService. Each public method reports entry and exit to a ModuleApiMonitor around
 * the delegated call. Null caller callbacks are replaced with the framework's default
 * implementations, so the engine always receives non-null callback objects.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.react.framework.fragment.DefaultFragmentLifecycleCallback;
import com.bytedance.react.framework.fragment.DefaultGumihoFragmentCallback;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.rn.api.IGumihoEngineService;
import com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback;

/**
 * Gumiho引擎Service
 */
public class GumihoEngineService implements IGumihoEngineService {

    /**
     * One monitor per service instance. The module, interface, class and method names, the
     * parameter type names and the return type name are all passed as string literals. Because
     * nothing is derived by reflection, changing a method signature means updating these strings
     * by hand.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * 创建Gumiho Fragment
     *
     * @param activity 宿主activity
     * @param bundle   其他参数
     * @return 创建的fragment
     */
    @Override
    public Fragment createGumihoFragment(final Activity activity,
                                         final String groupName,
                                         final String bundleName,
                                         final Bundle bundle,
                                         final IGumihoFragmentCallback gumihoFragmentCallback,
                                         final IFragmentLifecycleCallback fragmentLifecycleCallback) {
        // Entry is recorded before any adapting, so the monitor sees the call even if delegation
        // throws. Exit is recorded only after a normal return.
        this.moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoEngineService", "com.bytedance.ttgame.module.rn.GumihoEngineService", "createGumihoFragment", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback", "com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback"}, "androidx.fragment.app.Fragment");
        // Starts as the framework default, so a null caller callback still leaves the engine with
        // a working callback.
        com.bytedance.react.framework.fragment.IGumihoFragmentCallback reactGumihoFragmentCallback = new DefaultGumihoFragmentCallback();
        if (gumihoFragmentCallback != null) {
            // Anonymous adapter that forwards each framework callback to the caller's callback of
            // the same name. getErrorFragment returns whatever the caller supplies, including
            // null.
            reactGumihoFragmentCallback = new com.bytedance.react.framework.fragment.IGumihoFragmentCallback() {
                @Override
                public void onSuccess(Fragment fragment) {
                    gumihoFragmentCallback.onSuccess(fragment);
                }

                @Override
                public void onError(String errMsg, String exception) {
                    gumihoFragmentCallback.onError(errMsg, exception);
                }

                @Override
                public void onHostBackPressed(Fragment fragment) {
                    gumihoFragmentCallback.onHostBackPressed(fragment);
                }

                @Override
                public void onExit(Fragment fragment) {
                    gumihoFragmentCallback.onExit(fragment);
                }

                @Override
                public Fragment getErrorFragment() {
                    return gumihoFragmentCallback.getErrorFragment();
                }
            };
        }
        // Same pattern for lifecycle events: the framework default is used unless the caller
        // supplied a callback.
        com.bytedance.react.framework.fragment.IFragmentLifecycleCallback reactFragmentLifecycleCallback = new DefaultFragmentLifecycleCallback();
        if (fragmentLifecycleCallback != null) {
            // Forwards each lifecycle event one-to-one. It keeps the framework's method names,
            // such as onDestoryView and onDestory, so that the overrides match the interface.
            reactFragmentLifecycleCallback = new com.bytedance.react.framework.fragment.IFragmentLifecycleCallback() {

                @Override
                public void onAttach(Context context) {
                    fragmentLifecycleCallback.onAttach(context);
                }

                @Override
                public void onCreate(Bundle savedInstanceState) {
                    fragmentLifecycleCallback.onCreate(savedInstanceState);
                }

                @Override
                public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                    fragmentLifecycleCallback.onCreateView(inflater, container, savedInstanceState);
                }

                @Override
                public void onViewCreated(View view, Bundle savedInstanceState) {
                    fragmentLifecycleCallback.onViewCreated(view, savedInstanceState);
                }

                @Override
                public void onStart() {
                    fragmentLifecycleCallback.onStart();
                }

                @Override
                public void onResume() {
                    fragmentLifecycleCallback.onResume();
                }

                @Override
                public void onPause() {
                    fragmentLifecycleCallback.onPause();
                }

                @Override
                public void onStop() {
                    fragmentLifecycleCallback.onStop();
                }

                @Override
                public void onDestoryView() {
                    fragmentLifecycleCallback.onDestoryView();
                }

                @Override
                public void onDestory() {
                    fragmentLifecycleCallback.onDestory();
                }

                @Override
                public void onDetach() {
                    fragmentLifecycleCallback.onDetach();
                }

                @Override
                public void onHiddenChanged(boolean hidden) {
                    fragmentLifecycleCallback.onHiddenChanged(hidden);
                }

                @Override
                public void onActivityCreated(Bundle savedInstanceState) {
                    fragmentLifecycleCallback.onActivityCreated(savedInstanceState);
                }

            };
        }

        // The fourth engine argument is always null, and the caller's bundle goes in the fifth
        // position. Only the adapted framework callbacks reach the engine, never the caller's
        // originals.
        Fragment gumihoFragment = ReactEngineBaseService.getInstance()
            .createGumihoFragment(activity,
                groupName,
                bundleName,
                null,
                bundle,
                reactGumihoFragmentCallback,
                reactFragmentLifecycleCallback);
        this.moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoEngineService", "com.bytedance.ttgame.module.rn.GumihoEngineService", "createGumihoFragment", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback", "com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback"}, "androidx.fragment.app.Fragment");
        // The fragment is returned exactly as the engine produced it.
        return gumihoFragment;
    }

    /**
     * 处理返回事件
     *
     * @param fragment GumihoFragment底层实例
     * @return true:拦截处理返回事件; false不处理返回事件
     */
    @Override
    public boolean tryHandleGumihoBackPressed(Fragment fragment) {
        // Same monitor pattern as fragment creation, recording the single Fragment parameter and
        // the boolean return type.
        this.moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoEngineService", "com.bytedance.ttgame.module.rn.GumihoEngineService", "tryHandleGumihoBackPressed", new String[]{"androidx.fragment.app.Fragment"}, "boolean");
        // The fragment goes straight to the engine, and its answer is returned unchanged after the
        // exit record.
        boolean handled = ReactEngineBaseService.getInstance().tryHandleGumihoBackPressed(fragment);
        this.moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoEngineService", "com.bytedance.ttgame.module.rn.GumihoEngineService", "tryHandleGumihoBackPressed", new String[]{"androidx.fragment.app.Fragment"}, "boolean");
        return handled;
    }

}
