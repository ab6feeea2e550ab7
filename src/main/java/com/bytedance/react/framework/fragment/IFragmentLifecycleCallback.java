/*
 * Listener for GumihoReactFragment's Android lifecycle; the fragment calls each method from the
 * matching override. onCreate, onCreateView, onResume, onPause and onDestory are not called when
 * the fragment never created its React delegate.
 */
package com.bytedance.react.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * GumihoReactFragment的生命周期接口回调
 *
 */

public interface IFragmentLifecycleCallback {
    void onActivityCreated(Bundle savedInstanceState);
    void onHiddenChanged(boolean hidden);
    void onAttach(Context context);
    void onCreate(Bundle savedInstanceState);
    /**
     * Notification only: being void, it cannot supply the fragment's view, which is always the
     * React root view.
     */
    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    void onViewCreated(View view, Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestoryView();
    void onDestory();
    void onDetach();
}
