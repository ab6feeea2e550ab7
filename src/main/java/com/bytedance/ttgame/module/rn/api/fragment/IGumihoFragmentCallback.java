/*
 * Reports a Gumiho fragment's success, error, exit and host back press, and supplies a fragment
 * for errors.
 */
package com.bytedance.ttgame.module.rn.api.fragment;

import androidx.fragment.app.Fragment;

public interface IGumihoFragmentCallback {

    void onSuccess(Fragment gumihoFragment);

    Fragment getErrorFragment();

    void onError(String errCode,String errMsg);

    void onExit(Fragment gumihoFragment);

    void onHostBackPressed(Fragment gumihoFragment);
}
