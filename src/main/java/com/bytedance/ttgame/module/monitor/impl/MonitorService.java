package com.bytedance.ttgame.module.monitor.impl;

import android.content.Context;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Times the launch trace and its spans, counts the process's threads and samples the battery
 * current; each result goes to the SDK monitor as one event.
 */
public class MonitorService implements IMonitorService {
    private static final String TAG = "gsdk_monitor_service";
    private static final String EVENT_LAUNCH_TRACE = "gsdk_launch_trace";
    private static final String EVENT_THREAD_COUNT = "gsdk_thread_count";
    private static final String EVENT_CURRENT = "gsdk_battery_current";
    /** Interval between two battery current samples. */
    private static final long CURRENT_SAMPLE_INTERVAL_MS = 1000;

    /**
     * The enter and exit calls in each method name its interface, class, method, parameter types
     * and return type; keep these strings in step with the signature.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /** Start of the running trace, -1 when none runs. */
    private long traceStart = -1;
    /** Span start times and then durations, by "module#span", in start order. */
    private final Map<String, Long> spanStarts = new LinkedHashMap<>();
    /**
     * Insertion order is the order in which spans first end, and it is the order they appear in
     * the reported metric.
     */
    private final Map<String, Long> spanDurations = new LinkedHashMap<>();

    /**
     * One collector per scene; concurrent because the collect methods are not synchronized.
     */
    private final Map<String, CurrentCollector> collectors = new ConcurrentHashMap<>();

    @Override
    public synchronized void startTrace() {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startTrace", new String[]{}, "void");
        // elapsedRealtime is monotonic and keeps counting in deep sleep, so wall clock changes do
        // not skew durations.
        traceStart = SystemClock.elapsedRealtime();
        // A new trace drops the spans of an earlier trace that was never ended.
        spanStarts.clear();
        spanDurations.clear();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startTrace", new String[]{}, "void");
    }

    @Override
    public synchronized void startSpan(String moduleName, String spanName) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startSpan", new String[]{"java.lang.String", "java.lang.String"}, "void");
        // Spans started while no trace runs are not recorded.
        if (traceStart >= 0) {
            spanStarts.put(moduleName + "#" + spanName, SystemClock.elapsedRealtime());
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startSpan", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public synchronized void endSpan(String moduleName, String spanName) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "endSpan", new String[]{"java.lang.String", "java.lang.String"}, "void");
        String key = moduleName + "#" + spanName;
        // Removing the start means a second endSpan without a new startSpan finds nothing and
        // keeps the first duration.
        Long start = spanStarts.remove(key);
        if (start != null) {
            // A span restarted and ended again overwrites its duration but keeps its first place
            // in the order.
            spanDurations.put(key, SystemClock.elapsedRealtime() - start);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "endSpan", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public synchronized void endTrace(String launchTag, String endActivityName, long maxTimeMs) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "endTrace", new String[]{"java.lang.String", "java.lang.String", "long"}, "void");
        // With no trace running, endTrace reports nothing.
        if (traceStart >= 0) {
            long total = SystemClock.elapsedRealtime() - traceStart;
            // maxTimeMs of 0 or less means no limit. With maxTimeMs 5000 and total 6200, the trace
            // is only logged.
            if (maxTimeMs > 0 && total > maxTimeMs) {
                Timber.tag(TAG).w("launch trace %s dropped: %d ms > %d ms", launchTag, total, maxTimeMs);
            } else {
                JSONObject category = new JSONObject();
                JSONObject metric = new JSONObject();
                try {
                    category.put("launch_tag", launchTag);
                    category.put("end_activity", endActivityName);
                    metric.put("total_duration", total);
                    // Each ended span becomes its own metric keyed "module#span" next to
                    // total_duration; spans still running are left out.
                    for (Map.Entry<String, Long> span : spanDurations.entrySet()) {
                        metric.put(span.getKey(), span.getValue());
                    }
                } catch (JSONException e) {
                    Timber.tag(TAG).w(e);
                }
                // Reported even after a put failed; the entries put before the failure remain.
                report(EVENT_LAUNCH_TRACE, category, metric);
            }
            // Reset on both paths, dropped or reported, so a later endTrace without startTrace
            // does nothing.
            traceStart = -1;
            spanStarts.clear();
            spanDurations.clear();
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "endTrace", new String[]{"java.lang.String", "java.lang.String", "long"}, "void");
    }

    @Override
    public synchronized void cancelTrace() {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "cancelTrace", new String[]{}, "void");
        traceStart = -1;
        spanStarts.clear();
        spanDurations.clear();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "cancelTrace", new String[]{}, "void");
    }

    @Override
    public void reportThreadCount(String scene) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "reportThreadCount", new String[]{"java.lang.String"}, "void");
        JSONObject category = new JSONObject();
        JSONObject metric = new JSONObject();
        try {
            category.put("scene", scene);
            // getAllStackTraces maps every live thread to its stack trace, so only the map size is
            // used.
            metric.put("thread_count", Thread.getAllStackTraces().size());
        } catch (JSONException e) {
            Timber.tag(TAG).w(e);
        }
        report(EVENT_THREAD_COUNT, category, metric);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "reportThreadCount", new String[]{"java.lang.String"}, "void");
    }

    /**
     * A second start of a running scene is ignored.
     */
    @Override
    public void startCollectCurrent(String scene) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startCollectCurrent", new String[]{"java.lang.String"}, "void");
        // A null scene is never collected.
        if (scene != null && !collectors.containsKey(scene)) {
            Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
            CurrentCollector collector = new CurrentCollector((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE));
            // The first sample is taken at once, then one every second, on the scheduler's thread;
            // this is why the collector's methods are synchronized.
            collector.future = SchedulerService.getInstance().getScheduledExecutor()
                    .scheduleAtFixedRate(collector::sample, 0, CURRENT_SAMPLE_INTERVAL_MS, TimeUnit.MILLISECONDS);
            collectors.put(scene, collector);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startCollectCurrent", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public void stopCollectCurrent(String scene) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "stopCollectCurrent", new String[]{"java.lang.String"}, "void");
        // A null or unknown scene does nothing. Removing first means a second stop finds nothing
        // and reports nothing.
        CurrentCollector collector = scene == null ? null : collectors.remove(scene);
        if (collector != null) {
            // cancel(false) lets a running sample finish rather than interrupting it. The
            // synchronized reads below wait for it.
            collector.future.cancel(false);
            JSONObject category = new JSONObject();
            JSONObject metric = new JSONObject();
            try {
                category.put("scene", scene);
                // Measured from when the collector was created. Started at 10000 ms and stopped at
                // 13500 ms, this gives 3500 and about four samples (at 0, 1, 2 and 3 s).
                metric.put("duration", SystemClock.elapsedRealtime() - collector.start);
                metric.put("sample_count", collector.sampleCount());
                metric.put("avg_current_ua", collector.average());
            } catch (JSONException e) {
                Timber.tag(TAG).w(e);
            }
            report(EVENT_CURRENT, category, metric);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "stopCollectCurrent", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Every event is logged at debug level; with no monitor service registered, it is only logged.
     */
    private static void report(String eventName, JSONObject category, JSONObject metric) {
        Timber.tag(TAG).d("%s: %s %s", eventName, category, metric);
        ISdkMonitorLogService monitor = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (monitor != null) {
            monitor.monitorEvent(eventName, category, metric, null);
        }
    }

    /**
     * Battery current samples of one scene, in microamperes.
     */
    private static class CurrentCollector {
        final BatteryManager batteryManager;
        final long start = SystemClock.elapsedRealtime();
        /**
         * Guarded by the collector's lock.
         */
        final List<Integer> samples = new ArrayList<>();
        /**
         * Set before the collector is put in the map, so the stop that removes it always finds the
         * future.
         */
        ScheduledFuture<?> future;

        CurrentCollector(BatteryManager batteryManager) {
            this.batteryManager = batteryManager;
        }

        synchronized void sample() {
            // Without a BatteryManager no samples are taken, and the average is 0.
            if (batteryManager != null) {
                // Instantaneous battery current in microamperes, as the platform reports it.
                samples.add(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
            }
        }

        synchronized int sampleCount() {
            return samples.size();
        }

        /**
         * Mean truncated toward zero. For samples -150000 and -150001, the sum is -300001 and the
         * result is -150000. Summing in a long keeps many int samples from overflowing.
         */
        synchronized long average() {
            if (samples.isEmpty()) {
                // Zero samples give 0 instead of a division by zero.
                return 0;
            }
            long sum = 0;
            for (int sample : samples) {
                sum += sample;
            }
            return sum / samples.size();
        }
    }
}
