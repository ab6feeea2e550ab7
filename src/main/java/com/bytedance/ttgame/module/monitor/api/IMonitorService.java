package com.bytedance.ttgame.module.monitor.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Launch tracing, thread count and battery current collection, reported to the SDK monitor.
 */
public interface IMonitorService extends IModuleApi {

    /**
     * Starts a new launch trace; spans are timed from here on.
     */
    void startTrace();

    /**
     * Has effect only while a trace runs; starting the same module and span again restarts its
     * timing.
     */
    void startSpan(String moduleName, String spanName);

    /**
     * A span that was never started, or already ended, is ignored.
     */
    void endSpan(String moduleName, String spanName);

    /**
     * Ends the launch trace and reports it, unless it took longer than maxTimeMs (when above 0).
     */
    void endTrace(String launchTag, String endActivityName, long maxTimeMs);

    /**
     * Drops the running trace without reporting it.
     */
    void cancelTrace();

    /**
     * Reports the scene with the number of live threads in the process.
     */
    void reportThreadCount(String scene);

    /**
     * Samples the battery current until stopCollectCurrent of the same scene, which reports it.
     */
    void startCollectCurrent(String scene);

    void stopCollectCurrent(String scene);
}
