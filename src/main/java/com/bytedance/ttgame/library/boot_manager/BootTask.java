package com.bytedance.ttgame.library.boot_manager;

import java.util.Collections;
import java.util.List;

/**
 * 启动任务: starts one sub-module of the SDK. A task is built with the module context and run
 * once through doInit.
 */
public abstract class BootTask {
    /**
     * Every task is built with the same application context and config, so the last one given is
     * kept for all tasks and for code outside them.
     */
    public static volatile SubModuleContext moduleContext;

    public BootTask(SubModuleContext context) {
        // Each constructor overwrites the shared field, so all tasks see the context of the task
        // built last.
        moduleContext = context;
    }

    /**
     * 模块初始化
     */
    public abstract void init();

    /**
     * Runs init, then the sub tasks in their order.
     */
    public void doInit() {
        // init runs before the sub tasks. Each sub task's own sub tasks run before its next
        // sibling, depth first. An exception from init stops everything after it.
        init();
        for (BootTask task : subTasks()) {
            task.doInit();
        }
    }

    /**
     * 释放模块
     */
    public void release() {
    }

    /**
     * Tasks run right after this one; none by default.
     */
    public List<BootTask> subTasks() {
        return Collections.emptyList();
    }

    /**
     * Class names of the tasks that must run before this one.
     */
    public List<String> dependOns() {
        return Collections.emptyList();
    }

    /**
     * Names of the sub-processes the task also runs in; none by default.
     */
    public List<String> subProcessOns() {
        return Collections.emptyList();
    }

    /**
     * When the task runs; 1 is at SDK init.
     */
    public int triggerOn() {
        return 1;
    }

    protected String getName() {
        return getClass().getName();
    }
}
