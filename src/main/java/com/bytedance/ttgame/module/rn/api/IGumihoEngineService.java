package com.bytedance.ttgame.module.rn.api;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback;

/**
 * Module API for creating the Gumiho fragment and routing back presses to it.
 */
public interface IGumihoEngineService extends IModuleApi {
    /**
     * arguments would filter the host parameters, just you params ,please
     * Replace with your params,
     * please prevent passing `{` and `}` on demand, otherwise the transit param is a string and there will be error when JSON.parse
     */
    Fragment createGumihoFragment(Activity activity, String requestPageId, String requestData, Bundle arguments, IGumihoFragmentCallback callback, IFragmentLifecycleCallback lifecycleCallback);

    /**
     * Gives the fragment a chance to handle back first; the boolean tells the caller whether the
     * press was taken.
     */
    boolean tryHandleGumihoBackPressed(Fragment gumihoFragment);
}
