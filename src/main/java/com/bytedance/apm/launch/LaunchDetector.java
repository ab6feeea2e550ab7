/*
 * Starts launch-time monitoring once per process. It stores the detect options, initializes the
 * internal APM layer, and then turns on each detector only when both the caller's option and the
 * matching switch allow it. Sleep detection starts first. The monitor collector is then built with
 * atrace, lock, binder, sampling and looper settings, and lock detection starts last, after the
 * collector is initialized.
 */
package com.bytedance.apm.launch;

import android.content.Context;

import com.bytedance.apm.block.trace.BlockTracer;
import com.bytedance.apm.internal.ApmInternal;
import com.bytedance.apm.launch.evil.SleepDetector;
import com.bytedance.apm.trace.TraceManager;
import com.bytedance.monitor.collector.LockMonitorManager;
import com.bytedance.monitor.collector.MonitorCollector;
import com.bytedance.monitor.collector.MonitorOptions;

public class LaunchDetector {

    private static volatile boolean started = false;

    @Deprecated
    public static void startDetect(final Context context, TraceManager.DetectOptions options) {
        // Later calls return here, so options passed after the first call have no effect.
        if (started) {
            return;
        }
        started = true;

        MonitorConfigManager.getInstance().setMonitorConfig(options);
        ApmInternal.init(context);
        // switch bits: 16 long sleep, 2 atrace/binder, 8 lock, 64 stack sampling
        if (options.isDetectLongSleep()) {
            if (ApmInternal.getSwitch(16)) {
                SleepDetector.startDetect();
            }
        }
        // Atrace is enabled only when the atrace flags are nonzero and switch 2 is on. Looper
        // monitoring is enabled only while the block tracer's monitor is not running.
        MonitorOptions.Builder builder = new MonitorOptions.Builder()
                .atraceTag(ApmInternal.getAtraceFlags())
                .enableAtrace(ApmInternal.getAtraceFlags() != 0 && ApmInternal.getSwitch(2))
                .enableLock(options.isDetectLock() && ApmInternal.getSwitch(8))
                .enableBinder(options.isDetectBinder() && ApmInternal.getSwitch(2))
                .enableStackSampling(ApmInternal.getSwitch(64))
                .enableLooperMonitor(!BlockTracer.getMonitor().isRunning())
                .runMode(ApmInternal.getMonitorRunMode());
        MonitorCollector.getInstance().init(context, builder.build());
        // Lock detection needs nonzero atrace flags plus switches 8 and 2, which is stricter than
        // the collector's own lock setting.
        if (options.isDetectLock() && ApmInternal.getAtraceFlags() != 0) {
            if (ApmInternal.getSwitch(8) && ApmInternal.getSwitch(2)) {
                LockMonitorManager.startLockDetect();
            }
        }
    }
}
