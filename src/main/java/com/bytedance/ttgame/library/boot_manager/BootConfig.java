/*
 * Carries the executors, downgrade flag, application context, SdkConfig and optional task monitor
 * that a boot sequence reads, with getters and no setters. Values are normally gathered in the
 * nested Builder. Its build() rejects a missing executor, context or SdkConfig, then attaches the
 * monitor after construction, because the constructor takes no monitor.
 */
package com.bytedance.ttgame.library.boot_manager;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

import java.util.concurrent.Executor;

/**
 * 启动配置
 */
public class BootConfig {
    // 主线程执行器
    private Executor mainExecutor = null;
    // 串行任务执行器
    private Executor serialExecutor = null;
    // 空闲任务执行器
    private Executor idleExecutor = null;
    // 是否降级
    private boolean downgrade = false;
    private Context context = null;
    private SdkConfig sdkConfig = null;
    /**
     * Only Builder.build() ever assigns this, so a BootConfig made with the public constructor
     * directly has no monitor.
     */
    private IBootTaskMonitor taskMonitor = null;

    /**
     * Stores the arguments as given with no null checks; those checks exist only in
     * Builder.build().
     */
    public BootConfig(Executor mainExecutor, Executor serialExecutor, Executor idleExecutor,
                      boolean downgrade, Context context, SdkConfig sdkConfig) {
        this.mainExecutor = mainExecutor;
        this.serialExecutor = serialExecutor;
        this.idleExecutor = idleExecutor;
        this.downgrade = downgrade;
        this.context = context;
        this.sdkConfig = sdkConfig;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getSerialExecutor() {
        return serialExecutor;
    }

    public Executor getIdleExecutor() {
        return idleExecutor;
    }

    public boolean isDowngrade() {
        return downgrade;
    }

    /**
     * Returns null when no monitor was supplied, so callers must check before using it.
     */
    public IBootTaskMonitor getTaskMonitor() {
        return taskMonitor;
    }

    public Context getContext() {
        return context;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static class Builder {
        // 主线程执行器
        private Executor mainExecutor = null;
        // 串行任务执行器
        private Executor serialExecutor = null;
        // 空闲任务执行器
        private Executor idleExecutor = null;
        // 是否降级
        private boolean downgrade = false;
        // 应用级上下文
        private Context context = null;
        private SdkConfig sdkConfig = null;
        private IBootTaskMonitor taskMonitor = null;

        public Builder mainExecutor(Executor executor) {
            this.mainExecutor = executor;
            return this;
        }

        public Builder serialExecutor(Executor executor) {
            this.serialExecutor = executor;
            return this;
        }

        public Builder idleExecutor(Executor executor) {
            this.idleExecutor = executor;
            return this;
        }

        public Builder downgrade(boolean downgrade) {
            this.downgrade = downgrade;
            return this;
        }

        /**
         * Keeps the application context rather than the one passed in, so an Activity given here
         * is not retained; a null argument throws NullPointerException here rather than reaching
         * build().
         */
        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder sdkConfig(SdkConfig config) {
            this.sdkConfig = config;
            return this;
        }

        public Builder setTaskMonitorImpl(IBootTaskMonitor taskMonitorImpl) {
            this.taskMonitor = taskMonitorImpl;
            return this;
        }

        /**
         * Checks run in field order, so the first missing value names the exception: with both
         * serialExecutor and context unset, the message is about serialExecutor. downgrade needs
         * no check because it defaults to false.
         */
        public BootConfig build() {
            if (mainExecutor == null) {
                throw new IllegalArgumentException("mainExecutor不能为空");
            }
            if (serialExecutor == null) {
                throw new IllegalArgumentException("serialExecutor不能为空");
            }
            if (idleExecutor == null) {
                throw new IllegalArgumentException("idleExecutor不能为空");
            }
            if (context == null) {
                throw new IllegalArgumentException("context不能为空");
            }
            if (sdkConfig == null) {
                throw new IllegalArgumentException("sdkConfig不能为空");
            }
            BootConfig config = new BootConfig(mainExecutor, serialExecutor, idleExecutor, downgrade, context, sdkConfig);
            if (taskMonitor != null) {
                config.taskMonitor = taskMonitor;
            }
            return config;
        }
    }
}
