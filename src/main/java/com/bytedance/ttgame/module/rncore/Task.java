/*
 * Boot task that starts the RN engine service during startup. init looks up the registered
 * IRNEngineService and, when it is the concrete RNEngineService, passes it the app context and the
 * SDK config from the module context.
 */
package com.bytedance.ttgame.module.rncore;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;

import timber.log.Timber;

/**
 * BootTask ready for RNCore
 *
 */

public class Task extends BootTask {

    private final String TAG = "RNCOREBoostTask";

    public Task(SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public int triggerOn() {
        return 1;
    }

    @Override
    public void init() {
        IRNEngineService service = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        // onInit is reached only through the concrete class. A missing or different implementation
        // is logged through Timber as an error and is left uninitialised.
        if(service != null && (service instanceof RNEngineService)) {
            ((RNEngineService)service).onInit(moduleContext.appContext, moduleContext.sdkConfig);
        }
        else {
            Timber.e(TAG, "get rn service error");
        }
    }

}
