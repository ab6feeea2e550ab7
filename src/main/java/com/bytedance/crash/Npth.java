package com.bytedance.crash;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.bytedance.crash.anr.AnrManager;
import com.bytedance.crash.dumper.MemoryInfo;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.monitor.CrashMonitor;
import com.bytedance.crash.monitor.MonitorHolder;
import com.bytedance.crash.runtime.ConfigManager;
import com.bytedance.crash.runtime.RuntimeScheduler;
import com.bytedance.crash.signal.AnrSignalCatcher;
import com.bytedance.crash.upload.Uploader;
import com.bytedance.crash.util.ProcessUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Crash monitor entry: catches uncaught Java exceptions, makes a report of each (stack, tags,
 * user data, the files registered callbacks attach, header), stores it under files/npth/crash and
 * uploads it, then hands the crash on to the previous handler. A stored report that could not be
 * uploaded is sent at the next init, and so are the ANRs an earlier run recorded (the ANR monitor
 * starts at init when it is switched on). Games report their own exceptions with
 * reportGameException.
 */
public final class Npth {

    private static final String TAG = "Npth";

    /**
     * Parallel lists: sCallbackTypes.get(i) is the type of sCallbacks.get(i); both change only
     * together, under the sCallbacks lock.
     */
    private static final List<CrashInfoCallback> sCallbacks = new ArrayList<>();
    private static final List<CrashType> sCallbackTypes = new ArrayList<>();

    /**
     * The handler found when ours was installed; every crash is passed on to it after reporting.
     */
    private static Thread.UncaughtExceptionHandler sPreviousHandler;
    private static boolean sHandlerInstalled;

    // Set before init too; the monitor made at init reads from the same center.
    private static final UserDataCenter sUserDataCenter = new UserDataCenter();
    /**
     * ConcurrentHashMap takes no null keys or values, hence the null checks in addTag and
     * registerSdk; reports iterate these while app threads write.
     */
    private static final Map<String, String> sTags = new ConcurrentHashMap<>();
    private static final Map<String, String> sSdks = new ConcurrentHashMap<>();
    private static volatile IScriptCallback sScriptCallback;
    private static volatile boolean sInitialized;

    private Npth() {
    }

    /**
     * Starts the monitor of this process once: its report header reads the app's common params.
     */
    public static synchronized void init(Context context, ICommonParams commonParams) {
        if (sInitialized) {
            return;
        }
        // Set before the work below, so a call that fails part-way is never retried by a later
        // init.
        sInitialized = true;
        Global.setContext(context);
        // The monitor must exist before the handler goes in: a Java crash while no monitor is set
        // is logged but not reported.
        MonitorHolder.setMonitor(new CrashMonitor(Global.getContext(), sUserDataCenter, commonParams,
                ProcessUtils.getProcessName(), Global.getProcessStartTime()));
        installJavaCrashHandler();
        // Read once here; switching the new ANR monitor on after init does not start it.
        if (GlobalSwitch.isNewAnrMonitor()) {
            AnrManager.init(Global.getContext(), Global.getRootDirectory());
            AnrSignalCatcher.start();
        }
        // Only the main process sends what earlier runs stored; a sub-process leaves the files to
        // it.
        if (!Global.isSubProcess()) {
            RuntimeScheduler.post(Npth::uploadStoredReports);
            RuntimeScheduler.post(() -> AnrManager.uploadPendingAnr(MonitorHolder.getMonitor(), 0));
        }
    }

    public static ConfigManager getConfigManager() {
        return NpthBus.getConfigManager();
    }

    public static void addAttachUserData(AttachUserData userData, CrashType type) {
        sUserDataCenter.addUserData(userData, type);
    }

    public static void setCrashFilter(ICrashFilter filter) {
        sUserDataCenter.setCrashFilter(filter);
    }

    /**
     * Tags go to every report's "filters"; a null key or value is left out.
     */
    public static void addTag(String key, String value) {
        if (key != null && value != null) {
            sTags.put(key, value);
        }
    }

    public static void addTags(Map<String, String> tags) {
        if (tags == null) {
            return;
        }
        for (Map.Entry<String, String> e : tags.entrySet()) {
            addTag(e.getKey(), e.getValue());
        }
    }

    /**
     * An SDK in the app, named in every report's "sdk_info" with its version.
     */
    public static void registerSdk(int sdkId, String version) {
        if (version != null) {
            // Keyed by the id as text, so registering an id again replaces its version.
            sSdks.put(String.valueOf(sdkId), version);
        }
    }

    public static void setScriptStackCallback(IScriptCallback callback) {
        sScriptCallback = callback;
    }

    public static void setOpenNewAnrMonitor(boolean open) {
        GlobalSwitch.setNewAnrMonitor(open);
    }

    public static void setANRCheckEnable(boolean enable) {
        GlobalSwitch.setAnrCheckEnabled(enable);
    }

    /**
     * Native crashes need the crash library's native part, which this build has not: the call
     * only logs that.
     */
    public static void openNativeCrashMonitor() {
        Log.w(TAG, "native crash monitor: no native library in this build");
    }

    /**
     * Uploads an exception the game caught (GAME) on the monitor's thread; nothing happens before
     * init.
     */
    public static void reportGameException(final String name, final String reason, final String stack) {
        final CrashMonitor monitor = MonitorHolder.getMonitor();
        if (monitor == null) {
            Log.w(TAG, "game exception before init: " + name);
            return;
        }
        // Time and thread name are taken here on the caller's thread; the report itself is built
        // later on the scheduler's thread.
        final long time = System.currentTimeMillis();
        final String threadName = Thread.currentThread().getName();
        RuntimeScheduler.post(() -> {
            CrashLog log = newReport(monitor, CrashType.GAME, time, threadName, stack);
            log.put("crash_name", name);
            log.put("crash_reason", reason);
            Uploader.uploadReport(CrashType.GAME, log);
        });
    }

    /**
     * The callback is asked for files whenever a crash of the given type (or any, for ALL) occurs.
     */
    public static void registerCrashInfoCallback(CrashInfoCallback callback, CrashType type) {
        if (callback == null || type == null) {
            return;
        }
        synchronized (sCallbacks) {
            sCallbacks.add(callback);
            sCallbackTypes.add(type);
        }
        // This installs the handler even before init; a crash then is only logged, its files
        // listed, and passed on.
        installJavaCrashHandler();
    }

    /**
     * Once per process: a second install would make our own handler the previous one, so a crash
     * would call it again without end.
     */
    private static synchronized void installJavaCrashHandler() {
        if (sHandlerInstalled) {
            return;
        }
        sPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(Npth::onJavaCrash);
        sHandlerInstalled = true;
    }

    /**
     * Runs on the crashing thread. Files are collected before the filter runs, so callbacks are
     * asked even for a crash the filter drops.
     */
    private static void onJavaCrash(Thread thread, Throwable throwable) {
        try {
            Log.e(TAG, "java crash in thread " + thread.getName(), throwable);
            List<File> files = collectFiles(CrashType.JAVA);
            for (File file : files) {
                Log.e(TAG, "attached file: " + file.getAbsolutePath() + " (" + file.length() + " bytes)");
            }
            reportJavaCrash(thread, throwable, files);
        } catch (Throwable t) {
            // Reporting must never stop the crash from reaching the previous handler.
            Log.e(TAG, "crash report failed", t);
        }
        // With no earlier handler nothing more is done here once the report is made.
        if (sPreviousHandler != null) {
            sPreviousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Stores the report first, so a failed upload is sent again at the next init; the file goes
     * once the server took it.
     */
    private static void reportJavaCrash(Thread thread, Throwable throwable, List<File> files) throws IOException {
        CrashMonitor monitor = MonitorHolder.getMonitor();
        if (monitor == null) {
            return;
        }
        ICrashFilter filter = sUserDataCenter.getCrashFilter();
        if (filter != null && !filter.onJavaCrashFilter(throwable, thread)) {
            Log.i(TAG, "java crash filtered out");
            return;
        }
        // Android's Log gives an empty string when the cause chain holds an UnknownHostException,
        // so such a crash is reported with empty data.
        String stack = Log.getStackTraceString(throwable);
        CrashLog log = newReport(monitor, CrashType.JAVA, System.currentTimeMillis(), thread.getName(), stack);
        JSONArray paths = new JSONArray();
        for (File file : files) {
            paths.put(file.getAbsolutePath());
        }
        log.put("attach_files", paths);
        // Told after the report is built and before it is stored; a throw from one is logged and
        // the others still run.
        for (ICrashCallback callback : sUserDataCenter.getCrashCallbacks(CrashType.JAVA)) {
            try {
                callback.onCrash(CrashType.JAVA, stack, thread);
            } catch (Throwable t) {
                Log.w(TAG, "crash callback failed", t);
            }
        }
        // If storing throws, nothing is uploaded: the exception ends the report in onJavaCrash's
        // catch.
        File stored = store(log);
        if (Uploader.uploadReport(CrashType.JAVA, log)) {
            stored.delete();
        }
    }

    /**
     * Common part of a Java or game report. Tags become filters; the custom params and then this
     * type's user data (ALL's included) become custom entries; memory info and the header come
     * last.
     */
    private static CrashLog newReport(CrashMonitor monitor, CrashType type, long time, String threadName, String stack) {
        CrashLog log = new CrashLog();
        log.put("data", stack);
        log.put("crash_type", type.getName());
        log.put("crash_time", time);
        log.put("crash_thread_name", threadName);
        log.put("process_name", monitor.getProcessName());
        log.put("app_start_time", Global.getProcessStartTime());
        // Read once into a local, as the volatile field may be reset between the check and the
        // call.
        IScriptCallback script = sScriptCallback;
        if (script != null) {
            try {
                log.put("game_script_stack", script.getScriptStackWhenCrash());
            } catch (Throwable t) {
                Log.w(TAG, "script stack failed", t);
            }
        }
        // A JSONObject built from the map holds the SDKs registered at this moment.
        log.put("sdk_info", new JSONObject(sSdks));
        for (Map.Entry<String, String> e : sTags.entrySet()) {
            log.addFilter(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : sUserDataCenter.getCustomParams().entrySet()) {
            log.addCustom(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : sUserDataCenter.getUserData(type).entrySet()) {
            log.addCustom(e.getKey(), e.getValue());
        }
        MemoryInfo.put(log.getJson());
        // The header gets the same time as crash_time, and the pid of this process.
        log.setHeader(Header.create(monitor, time, type, Process.myPid()));
        return log;
    }

    private static File crashDirectory() {
        return new File(Global.getRootDirectory(), "crash");
    }

    /**
     * Names the file "<crash_type>_<crash_time>.json", e.g. crash_time 1700000000123 gives
     * "<type>_1700000000123.json"; two reports of one type in the same millisecond share the file,
     * the later replacing the earlier.
     */
    private static File store(CrashLog log) throws IOException {
        File dir = crashDirectory();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can not make " + dir);
        }
        File file = new File(dir, log.getJson().optString("crash_type") + "_"
                + log.getJson().optLong("crash_time") + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(log.getJson().toString().getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * Sends the reports earlier runs stored; a file that is not a report is removed.
     */
    private static void uploadStoredReports() {
        // Null when the folder does not exist, as before any crash was stored.
        File[] files = crashDirectory().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                CrashLog log = new CrashLog(json);
                // JAVA when the stored type matches no known name.
                CrashType type = CrashType.JAVA;
                for (CrashType t : CrashType.values()) {
                    if (t.getName().equals(json.optString("crash_type"))) {
                        type = t;
                    }
                }
                // Marks the report as sent by the launch scan rather than at crash time.
                log.put("upload_scene", "launch_scan");
                if (Uploader.uploadReport(type, log)) {
                    file.delete();
                }
            } catch (Exception e) {
                Log.w(TAG, "stored report " + file.getName() + " is not readable", e);
                file.delete();
            }
        }
    }

    /**
     * Matching callbacks are copied under the lock and called outside it, so app code never runs
     * holding the lock and may register another callback.
     */
    private static List<File> collectFiles(CrashType crashType) {
        List<CrashInfoCallback> callbacks = new ArrayList<>();
        synchronized (sCallbacks) {
            for (int i = 0; i < sCallbacks.size(); i++) {
                CrashType type = sCallbackTypes.get(i);
                if (type == CrashType.ALL || type == crashType) {
                    callbacks.add(sCallbacks.get(i));
                }
            }
        }
        List<File> files = new ArrayList<>();
        for (CrashInfoCallback callback : callbacks) {
            try {
                File[] list = callback.crashFileList(crashType);
                if (list != null) {
                    // Files of all matching callbacks in registration order; the same file from
                    // two callbacks appears twice.
                    files.addAll(Arrays.asList(list));
                }
            } catch (Throwable t) {
                Log.e(TAG, "crashFileList failed", t);
            }
        }
        return files;
    }
}
