/*
 * No-op IGumihoFragmentCallback: the listener methods do nothing, so a subclass can override only
 * the page events it needs.
 */
package com.bytedance.react.framework.fragment;

import androidx.fragment.app.Fragment;

/**
 * Default implementation of RN page interface callback
 *
 */

public class DefaultGumihoFragmentCallback implements IGumihoFragmentCallback {

    private String TAG = DefaultGumihoFragmentCallback.class.getSimpleName();

    @Override
    public void onSuccess(Fragment fragment) {
    }

    @Override
    public void onExit(Fragment fragment) {
    }

    @Override
    public void onError(String errorType, String errMsg) {
    }

    @Override
    public void onHostBackPressed(Fragment fragment) {
    }

    /**
     * Returning null means that after a JS exception GumihoReactFragment still reports the error
     * but does not replace itself with an error page.
     */
    @Override
    public Fragment getErrorFragment() {
        return null;
    }
}
