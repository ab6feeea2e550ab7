/*
 * Callback with one method per Android Fragment lifecycle stage: attach, create, view creation,
 * start, resume, pause, stop, view and fragment destruction, detach, and hidden-state changes.
 * onCreateView returns nothing, so it cannot supply the view.
 */
package com.bytedance.ttgame.module.rn.api.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 生命周期回调
 */

public interface IFragmentLifecycleCallback {

    void onAttach(Context context);

    void onCreate(Bundle savedInstanceState);

    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onViewCreated(
            View view,
            Bundle savedInstanceState
    );

    void onStart();

    void onPause();

    void onStop();

    void onResume();

    void onDestory();

    void onDestoryView();

    void onHiddenChanged(boolean hidden);

    void onDetach();
}
