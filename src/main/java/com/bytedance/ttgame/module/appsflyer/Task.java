/*
 * A boot task whose init gets the registered IAppsFlyerService from ModuleManager, casts it to
 * AppsFlyerService, and initialises it with the module's app context and SDK config. The cast
 * throws if the registered service is of another type.
 */
package com.bytedance.ttgame.module.appsflyer;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;

public class Task extends BootTask {

    public Task(SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public void init() {
        ((AppsFlyerService) ModuleManager.INSTANCE.getService(IAppsFlyerService.class))
                .init(moduleContext.appContext, moduleContext.sdkConfig);
    }
}
