/*
 * No-op implementation of IFragmentLifecycleCallback in which every method has an empty body. It
 * can be passed to GumihoReactFragment.Builder.setLifecycleCallback as is, or subclassed to
 * override only the lifecycle steps a host cares about. GumihoReactFragment calls these methods
 * from its own Android lifecycle overrides.
 */
package com.bytedance.react.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Default empty implementation of the RN fragment lifecycle listener
 */

public class DefaultFragmentLifecycleCallback implements IFragmentLifecycleCallback {

    private String TAG = DefaultFragmentLifecycleCallback.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Reached from GumihoReactFragment.onDestroyView; onDestory below is reached from its
     * onDestroy.
     */
    @Override
    public void onDestoryView() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onDetach() {
    }
}
