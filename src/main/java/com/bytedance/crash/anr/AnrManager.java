/*
 * Collects, records and later uploads ANR reports through one process-wide manager. init posts
 * creation and start of the single instance to RuntimeScheduler, and every entry point is a no-op
 * until that instance exists and is started. Live signals from reportAnr pass through throttles
 * and go to one shared AnrRecorder session, which is created on demand and cleared through
 * onSessionFinished. Trace-file reports from reportFileAnr skip those throttles. uploadPendingAnr
 * scans the anr directory for "<time>-<pid>" summary directories left by other processes, uploads
 * the per-pid entries in each, and deletes summaries that end up empty.
 */
package com.bytedance.crash.anr;

import android.content.Context;
import android.os.Process;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.Global;
import com.bytedance.crash.GlobalSwitch;
import com.bytedance.crash.IAnrUploadCallback;
import com.bytedance.crash.IFileContentGetter;
import com.bytedance.crash.IPreANRCallback;
import com.bytedance.crash.config.CrashConfig;
import com.bytedance.crash.diagnose.NptLogger;
import com.bytedance.crash.dumper.CrashDumper;
import com.bytedance.crash.looper.LooperDumper;
import com.bytedance.crash.monitor.CrashMonitor;
import com.bytedance.crash.monitor.MonitorHolder;
import com.bytedance.crash.runtime.RuntimeScheduler;
import com.bytedance.crash.terminate.TerminateReporter;
import com.bytedance.crash.util.CrashUtils;
import com.bytedance.crash.util.FileUtils2;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AnrManager {

    public static final String MSG_CLOSE_REPORT = "close anr_info report";
    public static final String MSG_SILENT_NO_INFO = "silent anr no anr info";
    /**
     * The "anr" child of the log directory given to init; the summary directories that uploadAll
     * scans live here.
     */
    final File mAnrDir;
    public static final String ANR_DIR_NAME = "anr";
    /**
     * Two minutes: the smallest gap checkAndReport allows between dispatched ANRs, measured
     * against sLastAnrTime.
     */
    public static final long ANR_INTERVAL_MS = 120000;
    /**
     * Five seconds: the throttle on raw signals, measured against mLastSignalTime.
     */
    private static final long MIN_INTERVAL_MS = 5000;
    private final AnrStackCollector mStackCollector;
    private final AnrFileManager mFileManager;
    /**
     * The recorder currently in progress, or null when none is. It is read and written only inside
     * the synchronized getOrCreateSession and clearSession.
     */
    private AnrRecorder mSession;
    /**
     * Starts at 0, so the first ANR always clears the 120 s gap because the distance to any real
     * clock time is far larger.
     */
    private static long sLastAnrTime;
    private static AnrManager sInstance;
    private static boolean sAnrEnabled = true;
    private static boolean sForceEnabled = false;
    /**
     * Volatile so a value written by setForeground on one thread is seen by the thread that runs
     * checkAndReport.
     */
    private static volatile boolean sForeground = true;
    private boolean mStarted = false;
    private long mLastSignalTime = 0;
    private final AnrLifecycleTracker mLifecycleTracker = new AnrLifecycleTracker();

    private AnrManager(Context context, File logDir) {
        mAnrDir = FileUtils2.getChild(logDir, ANR_DIR_NAME);
        mFileManager = new AnrFileManager(context, mAnrDir);
        mStackCollector = new AnrStackCollector();
    }

    /**
     * Accepts only names with exactly two dash-separated parts, a long then an int, such as
     * "123456-789". Names like "1-2-3" or "12-x" are rejected. Per File.listFiles, the result is
     * null when the directory is missing or unreadable.
     */
    private File[] listAnrSummaries() {
        return mAnrDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                String[] sa = name.split("-");
                if (sa.length == 2) {
                    try {
                        Long.parseLong(sa[0]);
                        Integer.parseInt(sa[1]);
                        return true;
                    } catch (Throwable ignore) {

                    }
                }
                return false;
            }
        });
    }

    /**
     * Keeps only subdirectories whose whole name parses as a long; plain files with numeric names
     * are skipped.
     */
    private File[] listPidDirs(File anrSummaryDir) {
        return anrSummaryDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                File pidFile = new File(dir, name);
                if (pidFile.isDirectory()) {
                    try {
                        Long.parseLong(name);
                        return true;
                    } catch (Throwable ignore) {
                    }
                }

                return false;
            }
        });
    }

    public static void setForeground(boolean isForeground) {
        sForeground = isForeground;
    }

    /**
     * The mStarted guard makes repeated init calls harmless. Helpers start in a fixed order:
     * lifecycle tracker, file manager, stack collector, then the dumpers.
     */
    private void start() {
        if (!this.mStarted) {
            mStarted = true;
            this.mLifecycleTracker.start();
            mFileManager.start();
            mStackCollector.start();
            // CrashDumper is started here but not stopped in stopHelpers, while LooperDumper is stopped
            // there whether or not it was started.
            CrashDumper.getInstance().start();
            if (GlobalSwitch.isLooperMonitorEnabled()) {
                LooperDumper.getInstance().start();

            }
        }
    }

    /**
     * Clearing mStarted makes isRunning false, so reportAnr, reportFileAnr and addStack drop their
     * input until start runs again.
     */
    private void stopHelpers() {
        if (this.mStarted) {
            this.mStarted = false;
            this.mLifecycleTracker.stop();
            mFileManager.stop();
            mStackCollector.stop();
            LooperDumper.getInstance().stop();
        }
    }

    /**
     * Stacks offered before the manager is running, or after stop, are discarded rather than
     * queued.
     */
    public static void addStack(File preDumpFile, long time) {
        if (isRunning()) {
            AnrStackCollector stackCollector = sInstance.mStackCollector;
            if (stackCollector != null) {
                stackCollector.addStack(preDumpFile, time);
            }
        }
    }

    public static File getAnrDir() {
        if (sInstance != null) {
            return sInstance.mAnrDir;
        }

        return null;
    }

    public static void setAnrDisabled(boolean disabled) {
        sAnrEnabled = !disabled;
    }

    public static void setForceEnabled(boolean forceEnabled) {
        sForceEnabled = forceEnabled;
    }

    public static boolean isAnrEnabled() {
        return sAnrEnabled;
    }

    public static boolean shouldUseAnr() {
        return sForceEnabled || Global.isAnrForced();
    }

    /**
     * The synchronized block covers only the posting. Creation and start run later on the
     * scheduler, so isRunning can still be false right after init returns. A later call reuses the
     * existing instance, which means its context and logDir are not used.
     */
    public static synchronized void init(final Context context, final File logDir) {
        RuntimeScheduler.post(new Runnable() {
            @Override
            public void run() {
                if (sInstance == null) {
                    sInstance = new AnrManager(context, logDir);
                }

                sInstance.start();
            }
        });
    }

    public static void stop() {
        if (sInstance != null) {
            sInstance.stopHelpers();
        }
    }

    public static boolean isRunning() {
        return sInstance != null && sInstance.mStarted;
    }

    /**
     * Registration is deferred to the scheduler. It is dropped if, when the task runs, CrashUtils
     * is not ready or no instance has been created yet.
     */
    public static void addFileGetter(final String key, final IFileContentGetter getter) {
        RuntimeScheduler.post(new Runnable() {
            @Override
            public void run() {
                if (CrashUtils.isReady() && sInstance != null) {
                    sInstance.mFileManager.registerGetter(key, getter);
                }
            }
        });
    }

    /**
     * Pre-ANR callbacks fire before any throttling, so they run even for signals that end up being
     * dropped. Without the check switch, only the 5 s throttle applies: signals at 1000 and 4000
     * ms keep only the first, because 3000 < 5000.
     */
    public static void reportAnr(int threadState) {
        if (isRunning()) {
            notifyPreAnrCallbacks();
            try {
                long now = System.currentTimeMillis();
                if (GlobalSwitch.isAnrCheckEnabled()) {
                    sInstance.checkAndReport(now, threadState);
                } else if (now - sInstance.mLastSignalTime >= MIN_INTERVAL_MS) {
                    sInstance.mLastSignalTime = now;
                    sInstance.dispatchAnr(now, true, null, threadState);
                }
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * File-based reports skip both throttles and the foreground check, and are dispatched as not
     * live with state 0.
     */
    public static void reportFileAnr(long fileTime, File file) {
        if (isRunning()) {
            try {
                sInstance.dispatchAnr(fileTime, false, file, 0);
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * A null session means an existing recorder refused this report, so the report is simply
     * dropped.
     */
    private void dispatchAnr(long now, boolean sendLive, File traceFile, int state) {
        AnrRecorder session = getOrCreateSession(now, sendLive);
        if (session != null) {
            session.handleAnr(now, sendLive, traceFile, state);
        }
    }

    /**
     * Only one recorder exists at a time. A new one is created when none exists. If the current
     * one reports isPending for this kind of report, null tells the caller to drop it; otherwise
     * later reports are handed to the same recorder.
     */
    private synchronized AnrRecorder getOrCreateSession(long now, boolean active) {
        if (mSession == null) {
            mSession = AnrRecorder.create(mFileManager, mAnrDir, now, active);
        } else if (mSession.isPending(active)) {
            return null;
        }
        return mSession;
    }

    /**
     * The identity check stops a recorder that finishes late from clearing a newer session that
     * replaced it.
     */
    private synchronized void clearSession(AnrRecorder session) {
        if (sInstance.mSession == session) {
            sInstance.mSession = null;
        }
    }

    /**
     * Package-level hook that drops the given recorder as the current session; it does nothing if
     * no manager has been created.
     */
    static void onSessionFinished(AnrRecorder session) {
        AnrManager manager = sInstance;
        if (manager != null) {
            manager.clearSession(session);
        }
    }

    /**
     * Each pid directory becomes a StoredAnrInfo. Entries that cannot be parsed are deleted and
     * reported. Valid ones are first recorded with TerminateReporter and then uploaded right away.
     */
    private void uploadFiles(File[] summaryDir, CrashMonitor crashMonitor) {
        for (File summary : summaryDir) {
            StoredAnrInfo ai = StoredAnrInfo.fromFile(summary);
            if (ai == null) {
                FileUtils2.deleteFile(summary);
                ErrorReporter.report(new Exception("invalid summary : neither AnrInfo nor Stack"));
            } else {
                TerminateReporter.report(CrashType.ANR, ai.getProcessName(), ai.getPid(), ai.getCrashTime());
                uploadInfo(ai, crashMonitor);
            }
        }
    }

    /**
     * Every valid entry is recorded with TerminateReporter immediately, but only short ANRs are
     * uploaded now. With a threshold of 10000, start 0 and crash 8000, the entry uploads at once;
     * with crash 15000 it waits for the delay.
     */
    private void uploadFilesDelayed(File[] summaryDir, final CrashMonitor crashMonitor, long delayMillisect) {
        final List<StoredAnrInfo> delayed = new ArrayList<>();
        for (File summary : summaryDir) {
            StoredAnrInfo ai = StoredAnrInfo.fromFile(summary);
            if (ai == null) {
                FileUtils2.deleteFile(summary);
                ErrorReporter.report(new Exception("invalid summary : neither AnrInfo nor Stack"));
            } else {
                TerminateReporter.report(CrashType.ANR, ai.getProcessName(), ai.getPid(), ai.getCrashTime());
                if (ai.getCrashTime() - ai.getStartTime() <= CrashConfig.getAnrUploadThreshold()) {
                    uploadInfo(ai, crashMonitor);
                } else {
                    delayed.add(ai);
                }
            }
        }
        // One delayed task uploads every deferred entry, in the order they were read.
        if (!delayed.isEmpty()) {
            RuntimeScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (StoredAnrInfo ai : delayed) {
                        uploadInfo(ai, crashMonitor);
                    }
                }
            }, delayMillisect);
        }
    }

    private void uploadInfo(StoredAnrInfo ai, CrashMonitor crashMonitor) {
        ai.upload(crashMonitor, null);
    }

    /**
     * Cleanup runs first, and a failure there is reported without stopping the scan. Names already
     * passed listAnrSummaries, so the parse normally succeeds and the 0/0 defaults are not used.
     */
    private void uploadAll(CrashMonitor monitor, long delayedMillisect) {
        try {
            mFileManager.cleanup(mAnrDir);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        for (File anrSummaryDir : listAnrSummaries()) {
            long time = 0;
            int pid = 0;
            try {
                String[] sa = anrSummaryDir.getName().split("-");
                if (sa.length == 2) {
                    time = Long.parseLong(sa[0]);
                    pid = Integer.parseInt(sa[1]);
                }
            } catch (Throwable ignore) {
            }

            // Skip the summary that belongs to the current process
            if (time != Global.getProcessStartTime() || pid != Process.myPid()) {
                File[] pidDirs = listPidDirs(anrSummaryDir);
                // Any positive delay selects the threshold-based path; zero or a negative value
                // uploads everything immediately.
                if (delayedMillisect > 0) {
                    uploadFilesDelayed(pidDirs, monitor, delayedMillisect);
                } else {
                    uploadFiles(pidDirs, monitor);
                }
                // The directory is listed again after uploading, so the summary is deleted only
                // when no pid directory is left inside it.
                if (listPidDirs(anrSummaryDir).length == 0) {
                    FileUtils2.deleteFile(anrSummaryDir);
                }
            }
        }
    }

    /**
     * Does nothing until init's task has created the instance. Exceptions are logged here instead
     * of reaching the caller.
     */
    public static void uploadPendingAnr(CrashMonitor crashMonitor, long delayedMillisect) {
        try {
            if (sInstance != null) {
                sInstance.uploadAll(crashMonitor, delayedMillisect);
            }
        } catch (Exception e) {
            NptLogger.error("NPTH_ANR_ERROR_upload", e);
        }
    }

    /**
     * Each callback has its own try, so one that throws does not keep the others from running.
     */
    public static void notifyPreAnrCallbacks() {
        try {
            CrashMonitor monitor = MonitorHolder.get();
            if (monitor != null) {
                List<IPreANRCallback> callbacks = monitor.getCallbackManager().getPreAnrCallbacks();
                for (IPreANRCallback callback : callbacks) {
                    try {
                        callback.onPreAnr();
                    } catch (Throwable ignore) {
                    }
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * A single try surrounds the whole loop, so an exception from one callback skips the remaining
     * ones and is swallowed.
     */
    private static void notifyUploadCallbacks(long json, long size, String command, JSONObject summary) {
        try {
            CrashMonitor monitor = MonitorHolder.get();
            if (monitor == null) {
                return;
            }

            List<IAnrUploadCallback> callbacks = monitor.getCallbackManager().getAnrUploadCallbacks();
            if (!callbacks.isEmpty()) {
                for (IAnrUploadCallback callback : callbacks) {
                    callback.onAnrUpload(size, json, command, summary);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * The 5 s signal throttle can be switched off; when it is on, mLastSignalTime advances even if
     * a later check drops the signal. sLastAnrTime advances only on an actual dispatch. For
     * example, with the last ANR at 1000000, a signal at 1060000 is dropped because 60000 <
     * 120000.
     */
    private void checkAndReport(long now, int state) {
        if (!GlobalSwitch.isAnrThrottleDisabled()) {
            if (now - mLastSignalTime < MIN_INTERVAL_MS) {
                return;
            }

            mLastSignalTime = now;
        }

        // Background signals are dispatched only when state is at most 200; a state of 300 in the
        // background is ignored.
        if (sForeground || state <= 200) {
            if (Math.abs(sLastAnrTime - now) >= ANR_INTERVAL_MS) {
                if (ErrorReporter.isActive()) {
                    sLastAnrTime = now;
                    // The file manager's timeout check runs before the new dispatch.
                    sInstance.mFileManager.checkTimeout(now);
                    sInstance.dispatchAnr(now, true, null, state);
                }
            }
        }

    }

}
