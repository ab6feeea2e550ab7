/*
 * Gives the BRN manager the executors owned by the core internal service, looking the service up
 * on every call so no executor is held here. Each getter passes a fixed index to getExecutor. The
 * indices do not follow method order: the serial executor is index 2 and the main executor is
 * index 3. The scheduled executor comes from a separate getter.
 */
package com.bytedance.ttgame.module.rn;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class BRNExecutorServiceAPI implements BRNManager.ExecutorServiceInterface {

    @Override
    public ExecutorService getDefaultExecutor() {
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(0);
    }

    @Override
    public ExecutorService getBackGroundExecutor() {
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(1);
    }

    @Override
    public ExecutorService getMainExecutor() {
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(3);
    }

    @Override
    public ExecutorService getIdleExecutor() {
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(4);
    }

    @Override
    public ExecutorService getSerialExecutor() {
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(2);
    }

    @Override
    public ScheduledExecutorService getScheduledExecutor() {
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getScheduledExecutor();
    }
}
