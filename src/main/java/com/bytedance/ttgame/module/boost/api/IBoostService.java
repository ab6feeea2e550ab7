/*
 * Declares a module service, extending IModuleApi, with three operations that each take an Android
 * Context and return nothing.
 */
package com.bytedance.ttgame.module.boost.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IBoostService extends IModuleApi {
    /**
     * disable class verify.
     */
    void disableClassVerify(Context context);

    /**
     * enable class verify.
     */
    void enableClassVerify(Context context);

    void shrinkVM(Context context);
}
