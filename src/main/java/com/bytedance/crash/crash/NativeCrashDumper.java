/*
 * Writes the parts of one crash report into a single directory, running each part at most once per
 * instance. Each dump step has its own AtomicBoolean that compareAndSet flips before the step
 * runs, so repeated or concurrent passes through dumpAll skip parts already written. dumpCrash and
 * handleNativeCrash first record the earliest non-zero crash time with its type and store a signal
 * code, then run dumpAll. dumpCrashInfo and dumpCrashType read those stored values. The static
 * dumpJavaInfo reads the written directory back into a JSON object and uses none of the flags.
 */
package com.bytedance.crash.crash;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.Flavor;
import com.bytedance.crash.dumper.CommonParamsDumper;
import com.bytedance.crash.dumper.CrashInfoDumper;
import com.bytedance.crash.dumper.CrashTypeDumper;
import com.bytedance.crash.dumper.EnvDumper;
import com.bytedance.crash.dumper.ExtraDumper;
import com.bytedance.crash.dumper.LocaleInfo;
import com.bytedance.crash.dumper.LogcatDumper;
import com.bytedance.crash.dumper.MemoryInfo;
import com.bytedance.crash.dumper.OptionalDumper;
import com.bytedance.crash.dumper.ProcessDumper;
import com.bytedance.crash.dumper.RuntimeDumper;
import com.bytedance.crash.dumper.Scraps;
import com.bytedance.crash.dumper.SystemInfoDumper;
import com.bytedance.crash.dumper.ThreadDumper;
import com.bytedance.crash.diagnose.NptLogger;
import com.bytedance.crash.jni.NativeBridge;
import com.bytedance.crash.looper.LooperDumper;
import com.bytedance.crash.monitor.CrashMonitor;
import com.bytedance.crash.monitor.MonitorHolder;
import com.bytedance.crash.plugin.PluginDumper;
import com.bytedance.crash.service.CrashService;
import com.bytedance.crash.tracker.TrackerDumper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NativeCrashDumper {
    /**
     * Each AtomicBoolean below guards one dump step and is never reset, so a step that threw after
     * its flag flipped is not retried by this instance.
     */
    private final AtomicBoolean logcatDumped;
    private final AtomicBoolean memoryDumped;
    private final AtomicBoolean localeDumped;
    private final AtomicBoolean threadsDumped;
    private final AtomicBoolean serviceNotified;
    private final AtomicBoolean extraDumped;
    private final AtomicBoolean optionalDumped;
    private final AtomicBoolean looperDumped;
    private final AtomicBoolean runtimeDumped;
    private final AtomicBoolean trackerDumped;
    private final AtomicBoolean nativeDumped;
    private final AtomicBoolean scrapsDumped;
    private final File dumpDir;
    private final AtomicBoolean commonParamsDumped;
    private final AtomicBoolean systemInfoDumped;
    private final AtomicBoolean flavorDumped;
    private final AtomicBoolean crashInfoDumped;
    private final AtomicBoolean crashTypeDumped;
    /**
     * Starts as UNKNOWN and is replaced only by recordEarliestCrash when a non-zero time earlier
     * than firstCrashTime arrives; firstCrashTime 0 means nothing has been recorded yet.
     */
    private CrashType crashType;
    private long firstCrashTime;
    /**
     * Overwritten by every handleNativeCrash call, and dumpCrash always passes 0, so only the
     * value present when dumpCrashInfo first runs reaches the report.
     */
    private int signalCode;

    NativeCrashDumper(File dumpDir) {
        nativeDumped = new AtomicBoolean(false);
        commonParamsDumped = new AtomicBoolean(false);
        localeDumped = new AtomicBoolean(false);
        systemInfoDumped = new AtomicBoolean(false);

        memoryDumped = new AtomicBoolean(false);
        scrapsDumped = new AtomicBoolean(false);
        looperDumped = new AtomicBoolean(false);
        runtimeDumped = new AtomicBoolean(false);

        trackerDumped = new AtomicBoolean(false);
        logcatDumped = new AtomicBoolean(false);
        threadsDumped = new AtomicBoolean(false);
        extraDumped = new AtomicBoolean(false);

        optionalDumped = new AtomicBoolean(false);
        crashInfoDumped = new AtomicBoolean(false);
        crashTypeDumped = new AtomicBoolean(false);
        flavorDumped = new AtomicBoolean(false);

        serviceNotified = new AtomicBoolean(false);
        this.dumpDir = dumpDir;

        firstCrashTime = 0;
        crashType = CrashType.UNKNOWN;
        signalCode = 0;
    }

    private void setSignalCode(int res) {
        this.signalCode = res;
    }

    File getDumpDir() {
        return dumpDir;
    }

    /**
     * Records a native crash at the given time, keeps the signal result and runs every dump step.
     */
    void handleNativeCrash(long ts, boolean dumpLogcat, boolean needOptional, boolean dumpLooper, int signalResult) {
        // Both values must be stored before dumpAll, because dumpCrashInfo reads them. For
        // example, a first call with signal 11 writes 11, and a later dumpCrash that sets 0 finds
        // the crash-info flag already closed.
        recordEarliestCrash(CrashType.NATIVE, ts);
        setSignalCode(signalResult);
        dumpAll(dumpLogcat, needOptional, dumpLooper);
    }

    /**
     * The time returned by the native bridge is what dumpCrash records as the native crash time.
     */
    private long queryNative(long ts) {
        return NativeBridge.queryCrashTime(ts);
    }

    /**
     * dumpAll does not call this step, so callers must invoke it separately; a failure is logged
     * and not rethrown.
     */
    void dumpNative() {
        try {
            if (nativeDumped.compareAndSet(false, true)) {
                ProcessDumper.dump(dumpDir);
            }
        } catch (Throwable throwable) {
            NptLogger.logError("NPTH_DUMP", throwable);
        }
    }

    void dumpCommonParams() {
        try {
            if (commonParamsDumped.compareAndSet(false, true)) {
                CommonParamsDumper.dump(dumpDir);
            }
        } catch (Throwable throwable) {
            NptLogger.logError("dumpCommonParams", throwable);
        }
    }

    /**
     * Each boolean only decides whether a step is tried on this pass, so a step skipped with false
     * stays open for a later call with true. The private steps have no try block, so an exception
     * in one aborts the rest of this pass. Crash info and crash type come last and capture
     * crashType and signalCode as they are at that point.
     */
    private void dumpAll(boolean dumpLogcat, boolean dumpOptional, boolean dumpLooper) {
        dumpCommonParams();
        dumpLocale();
        dumpSystemInfo();
        dumpMemory();
        dumpScraps();
        if (dumpLooper) {
            dumpLooper();
        }
        dumpRuntime();
        dumpTracker();
        if (dumpLogcat) {
            dumpLogcat();
        }
        dumpThreads();
        if (dumpOptional) {
            dumpOptional();
        }
        notifyService();

        dumpCrashInfo();
        dumpCrashType();
        dumpFlavor();
        dumpExtra();
    }

    // Keeps the earliest non-zero crash time together with its crash type.
    private void recordEarliestCrash(CrashType crashType, long ts) {
        // A zero time is ignored. For example, 1000 is recorded first; 900 then replaces it
        // together with its type, and 1200 changes nothing.
        if (ts != 0) {
            if (firstCrashTime == 0
                    || firstCrashTime > ts) {
                firstCrashTime = ts;
                this.crashType = crashType;
            }
        }
    }

    /**
     * The given type is recorded first, then the native time is recorded as NATIVE, and the
     * earlier time wins. For example, JAVA at 500 with a native time of 400 ends as NATIVE at 400,
     * while a native time of 0 leaves JAVA at 500. Logcat is always requested and the signal code
     * is 0.
     */
    void dumpCrash(CrashType crashType, long timestamp, boolean needOptional, boolean dumpLooper) {
        try {
            recordEarliestCrash(crashType, timestamp);
            long ts = queryNative(timestamp);
            handleNativeCrash(ts, true, needOptional, dumpLooper, 0);
        } catch (Throwable throwable) {
            NptLogger.logError("NPTH_DUMP", throwable);
        }
    }

    /**
     * Each dumper pushes its data from dumpDir into assetJson. Only the monitor service also
     * receives originJson, and this runs on every call because no flag guards it.
     */
    static void dumpJavaInfo(JSONObject assetJson, JSONObject originJson, File dumpDir) {
        MemoryInfo.pushTo(assetJson, dumpDir);

        LooperDumper.pushTo(assetJson, dumpDir);
        PluginDumper.pushTo(assetJson, dumpDir);
        RuntimeDumper.pushTo(assetJson, dumpDir);
        EnvDumper.pushTo(assetJson, dumpDir);
        TrackerDumper.pushTo(assetJson, dumpDir);
        LogcatDumper.pushTo(assetJson, dumpDir);
        Scraps.pushTo(assetJson, dumpDir);
        notifyMonitorService(assetJson, originJson, dumpDir);
        CrashInfoDumper.pushTo(assetJson, dumpDir);
    }

    private void dumpLocale() {
        if (localeDumped.compareAndSet(false, true)) {
            LocaleInfo.dump(dumpDir);
        }
    }

    private void dumpSystemInfo() {
        if (systemInfoDumped.compareAndSet(false, true)) {
            // Prepare and dump share one guard, so prepare never runs a second time without the
            // dump.
            SystemInfoDumper.prepare(dumpDir);

            SystemInfoDumper.dump(dumpDir);
        }
    }

    private void dumpMemory() {
        if (memoryDumped.compareAndSet(false, true)) {
            MemoryInfo.dump(dumpDir);
        }
    }

    private void dumpScraps() {
        if (scrapsDumped.compareAndSet(false, true)) {
            Scraps.dump(dumpDir);
        }
    }


    /**
     * Unlike dumpNative, a Throwable here is discarded without logging, and the flag stays true.
     */
    void dumpLooper() {
        try {
            if (looperDumped.compareAndSet(false, true)) {
                LooperDumper.getInstance().dump(dumpDir);
            }
        } catch (Throwable throwable) {

        }
    }


    private void dumpRuntime() {
        if (runtimeDumped.compareAndSet(false, true)) {
            RuntimeDumper.dump(dumpDir);
        }
    }

    private void dumpTracker() {
        if (trackerDumped.compareAndSet(false, true)) {
            TrackerDumper.dump(dumpDir);
        }
    }

    private void dumpLogcat() {
        if (logcatDumped.compareAndSet(false, true)) {
            LogcatDumper.dump(dumpDir);
        }
    }

    private void dumpThreads() {
        if (threadsDumped.compareAndSet(false, true)) {

            ThreadDumper.dump(dumpDir);
        }
    }

    private void dumpExtra() {
        if (extraDumped.compareAndSet(false, true)) {
            ExtraDumper.dump(dumpDir);
        }
    }

    private void dumpOptional() {
        if (optionalDumped.compareAndSet(false, true)) {
            OptionalDumper.dump(dumpDir);
        }
    }

    void dumpCrashInfo() {
        if (crashInfoDumped.compareAndSet(false, true)) {
            CrashInfoDumper.dump(dumpDir, crashType, signalCode);
        }
    }

    private void dumpCrashType() {
        if (crashTypeDumped.compareAndSet(false, true)) {
            CrashTypeDumper.dump(dumpDir, crashType);
        }
    }

    private void dumpFlavor() {
        if (flavorDumped.compareAndSet(false, true)) {
            Flavor.dump(dumpDir);
        }
    }

    private void notifyService() {
        // The flag is only flipped once a service exists, so a pass with no monitor or no service
        // leaves notification open for a later pass.
        if (MonitorHolder.getMonitor() == null) return;
        CrashService service = MonitorHolder.getMonitor().getCrashService();
        if (service != null && serviceNotified.compareAndSet(false, true)) {
            service.dump(dumpDir);
        }
    }

    /**
     * There is no once-only guard here; each call pushes again if a monitor and service are
     * present.
     */
    private static void notifyMonitorService(JSONObject json, JSONObject originJSON, File dumpDir) {
        CrashMonitor monitor = MonitorHolder.getMonitor();
        if (monitor == null) return;
        CrashService service = monitor.getCrashService();
        if (service != null) {
            service.pushTo(json, originJSON, dumpDir);
        }
    }
}
