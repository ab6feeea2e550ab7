/*
 * Records one ANR session in a per-timestamp folder and forwards the trace text to every
 * registered ANR callback. The factory picks one of two strategies from a global switch, and
 * callers then feed each one a sync signal and/or a trace file through handleAnr. The legacy
 * strategy counts in-flight calls, waits up to 35 s for a trace after the sync signal, and
 * searches for one itself if none arrives. The silent strategy waits for two calls or a 2-minute
 * timeout, then dispatches once. Both report the end of the session to
 * AnrManager.onSessionFinished.
 */
package com.bytedance.crash.anr;

import android.os.Process;
import android.text.TextUtils;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.GlobalSwitch;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.crash.CrashPaths;
import com.bytedance.crash.monitor.CrashMonitor2;
import com.bytedance.crash.monitor.MonitorHolder;
import com.bytedance.crash.runtime.RuntimeScheduler;
import com.bytedance.crash.util.FileUtils2;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

public abstract class AnrRecorder {

    /**
     * 120000 ms. The legacy recorder waits this long before closing a session that has a trace.
     * The silent recorder uses it as the timeout for a missing second call.
     */
    static final int DELAY_MS = 2 * 60 * 1000;
    private JSONArray anrJson;
    /**
     * 35000 ms. This is how long the legacy recorder waits after a sync signal for a trace file,
     * and it is also the bound used by isWithinTolerance.
     */
    private static final int TOLERANCE_MS = 35 * 1000;

    protected final AnrFileManager pathProvider;
    protected final long timestamp;
    protected final File anrDir;
    protected final AnrInfo anrStore;

    /**
     * The folder is anrRoot/<sub dir>/<timestamp>, so each timestamp gets its own directory, and
     * AnrInfo works inside it.
     */
    AnrRecorder(AnrFileManager pathProvider, File anrRoot, long timeStamp,boolean isANRProcess) {
        this.pathProvider = pathProvider;
        timestamp = timeStamp;
        anrDir = buildAnrFile(anrRoot, timeStamp);
        anrStore = AnrInfo.create(anrDir, timestamp,isANRProcess);
    }

    public static AnrRecorder create(AnrFileManager pathProvider, File anrRoot, long timeStamp, boolean isANRProcess) {
        if (GlobalSwitch.isSilentAnrEnabled()) {
            return new SilentAnrRecorder(pathProvider, anrRoot, timeStamp, isANRProcess);
        }
        return new LegacyAnrRecorder(pathProvider, anrRoot, timeStamp, isANRProcess);
    }

    /**
     * Example: 100000 and 130000 differ by 30000, which is within tolerance; 100000 and 140000
     * differ by 40000, which is not.
     */
    static boolean isWithinTolerance(long a, long b) {
        return Math.abs(a - b) <= TOLERANCE_MS;
    }

    abstract boolean isPending(boolean sync);

    abstract void handleAnr(long syncTime,boolean sync, File target,int anrResult);

    /**
     * An empty or unreadable file notifies nobody. Otherwise the same text goes to every monitor.
     */
    void dispatchAnrFile(File anrFile) {
        String anrString = FileUtils2.readFile(anrFile);
        if (TextUtils.isEmpty(anrString)) {
            return;
        }
        for (CrashMonitor2 monitor : MonitorHolder.getMonitors()) {
            notifyCallbacks(monitor, anrString);
        }
    }

    /**
     * A callback that throws is swallowed so the remaining callbacks still run.
     */
    void notifyCallbacks(CrashMonitor2 monitor, String anrString) {
        for (ICrashCallback callback : monitor.getCallbackManager().getCrashCallbacks(CrashType.ANR)) {
            try {
                callback.onCrash(CrashType.ANR, anrString, null);
            } catch (Throwable ignore) {
                // Ignore
            }
        }
    }

    private File buildAnrFile(File anrRoot, long timestamp) {
        File wrapper = FileUtils2.getChild(anrRoot, CrashPaths.getSubDirName());
        return FileUtils2.getChild(wrapper, String.valueOf(timestamp));
    }

    /**
     * Returns 0 when there is no trace file, and callers treat 0 as "no trace yet". The time is
     * taken from the file name, and the file is then moved into anrDir under the standard ANR name
     * so later reads find it there.
     */
    protected long parseFileTime(File anrTxt) {
        long fileTime = 0;
        if (anrTxt != null && anrTxt.exists()) {
            fileTime = AnrFileManager.parseTime(anrTxt.getName());
            File destFile = new File(anrDir, AnrFileNames.getAnrFileName());
            anrTxt.renameTo(destFile);
        }
        return fileTime;
    }

    final void loadAnrInfo(int anrResult){
        this.anrJson = anrStore.loadInfo(anrResult);
    }

    /**
     * syncTime and fileTime stay 0 until their signal is handled. refCount tracks handleAnr calls
     * in progress, and a negative value marks a session closed without a trace.
     */
    private static class LegacyAnrRecorder extends AnrRecorder {
        private long syncTime;
        private long fileTime;
        LegacyAnrRecorder(AnrFileManager pathProvider, File anrRoot, long timeStamp,boolean isANRProcess) {
            super(pathProvider, anrRoot, timeStamp,isANRProcess);
        }
        private final AtomicInteger refCount = new AtomicInteger(0);
        private final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        };

        @Override
        boolean isPending(boolean sync) {
            if (sync) {
                return syncTime != 0;
            } else {
                return fileTime != 0;
            }
        }

        @Override
        void handleAnr(long syncTime, boolean sync, File target,int anrResult) {
            if (!updateState(syncTime, sync, target)) {
                return;
            }
            loadAnrInfo(anrResult);
            if (target != null) {
                // parseFileTime moved the trace into the ANR's folder
                dispatchAnrFile(target.exists() ? target : new File(anrDir, AnrFileNames.getAnrFileName()));
            }
            tryFinish();
        }

        private boolean updateState(long syncTime, boolean sync, File target) {
            // Trace: a sync call raises refCount from 0 to 1 and tryFinish lowers it back to 0.
            // After the timeout closes the session it sits at -1, so the next increment gives 0
            // and that call is rejected.
            int count = refCount.incrementAndGet();

            if (count > 0) {
                if (sync) {
                    synchronized (this) {
                        this.syncTime = syncTime;
                    }
                    // The timeout is armed only while no trace is known.
                    if (this.fileTime == 0) {
                        RuntimeScheduler.postDelayed(timeoutTask, TOLERANCE_MS);
                    }
                } else {
                    // A trace arriving after the sync signal cancels the pending 35 s timeout.
                    if (this.syncTime != 0) {
                        RuntimeScheduler.removeTask(timeoutTask);
                    }
                    synchronized (this) {
                        fileTime = parseFileTime(target);
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        /**
         * Set only by the timeout. It lets tryFinish close a session that never found a trace.
         */
        private volatile boolean finished;
        private void onTimeout() {
            finished = true;
            refCount.incrementAndGet();
            tryFinish();
        }

        private void tryFinish() {
            int count = refCount.decrementAndGet();

            // While other calls are still in progress, the last one to leave does the finishing.
            if (count > 0) {
                return;
            }

            // Falls back to searching for a trace matching this process id and the session
            // timestamp.
            if (fileTime == 0) {
                File recent = pathProvider.findAnrFile(Process.myPid(), timestamp);
                synchronized (this) {
                    fileTime = parseFileTime(recent);
                }
            }

            // Once a trace is known, closing the session is delayed by DELAY_MS rather than done
            // at once.
            if (fileTime != 0) {
                RuntimeScheduler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnrManager.onSessionFinished(LegacyAnrRecorder.this);
                    }
                }, DELAY_MS);
            } else if (finished) {
                AnrManager.onSessionFinished(LegacyAnrRecorder.this);
                // Going past zero to -1 makes updateState reject later calls. Because no trace was
                // found, the session folder is deleted.
                final int result = refCount.decrementAndGet();
                if (result < 0) {
                    FileUtils2.deleteFile(anrDir);
                }
            }
        }
    }

    /**
     * Dispatches exactly once, when both expected calls have arrived or the timeout stands in for
     * the missing one. It never reports anything as pending.
     */
    private static class SilentAnrRecorder extends AnrRecorder {

        SilentAnrRecorder(AnrFileManager pathProvider, File anrRoot, long timeStamp, boolean isANRProcess) {
            super(pathProvider, anrRoot, timeStamp, isANRProcess);
        }
        /**
         * Starts at 2, one per expected handleAnr call. Once it drops below 0, further calls are
         * refused.
         */
        private final AtomicInteger pendingCount = new AtomicInteger(2);
        private Runnable timeoutTask;

        @Override
        void handleAnr(long syncTime, boolean sync, File target, int anrResult) {
            // The first accepted call arms a 2-minute timeout. Calls made after the count has
            // dropped below 0 do nothing.
            if (!tryAcquire()) {
                return;
            }
            if (target != null && target.exists()) {
                parseFileTime(target);
            }
            loadAnrInfo(anrResult);
            // Writes a placeholder so the dispatch in finish always has non-empty text to send.
            if (!new File(anrDir, AnrFileNames.getAnrFileName()).exists()){
                FileUtils2.writeFile(new File(anrDir, AnrFileNames.getAnrFileName()), "silent anr no anr info");
            }
            finish();
        }

        private void finish() {
            // The first call leaves the count at 1 and returns here. The second call, or the
            // timeout, brings it to 0 and dispatches.
            if (pendingCount.get() > 0) {
                return;
            }
            dispatchAnrFile(new File(anrDir, AnrFileNames.getAnrFileName()));
            // Removes the timeout so it cannot decrement the count or dispatch a second time.
            RuntimeScheduler.removeTask(timeoutTask);
            timeoutTask = null;
            AnrManager.onSessionFinished(this);
        }

        private boolean tryAcquire() {
            int count = pendingCount.decrementAndGet();

            if (count < 0) {
                return false;
            }

            if (timeoutTask == null) {
                timeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        // The timeout counts as the missing call, so finish proceeds even if only
                        // one call arrived.
                        pendingCount.decrementAndGet();
                        finish();
                    }
                };
                RuntimeScheduler.postDelayed(timeoutTask, DELAY_MS);
            }

            return true;
        }

        @Override
        boolean isPending(boolean sync) {
            return false;
        }
    }
}
