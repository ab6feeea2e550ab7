package com.bytedance.ttgame.library.boot_manager;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

/**
 * 子模块上下文: what a boot task gets to start its module with.
 */
public class SubModuleContext {
    // 应用级上下文
    public final Context appContext;
    /**
     * Every task shares this object through BootTask.moduleContext. The fields are final, but the
     * config object is stored as given, not copied.
     */
    public final SdkConfig sdkConfig;

    public SubModuleContext(Context appContext, SdkConfig sdkConfig) {
        this.appContext = appContext;
        this.sdkConfig = sdkConfig;
    }
}
