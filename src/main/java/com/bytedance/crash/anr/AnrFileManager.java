package com.bytedance.crash.anr;

import android.content.Context;

import com.bytedance.crash.IFileContentGetter;
import com.bytedance.crash.util.FileUtils2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ANR folder's trace files: "trace_TIME_PID.txt", written by the signal catcher when the
 * system dumps the threads. Also keeps the app's getters of files for its ANR reports.
 */
final class AnrFileManager {
    private static final String TRACE_PREFIX = "trace_";
    private static final String TRACE_SUFFIX = ".txt";
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private static final long KEEP_MS = 7L * 24 * 60 * 60 * 1000;

    private final Context context;
    private final File anrDir;
    private final Map<String, IFileContentGetter> getters = new ConcurrentHashMap<>();

    AnrFileManager(Context context, File anrDir) {
        this.context = context;
        this.anrDir = anrDir;
    }

    void start() {
        FileUtils2.ensureDirExists(anrDir);
    }

    void stop() {
        getters.clear();
    }

    void registerGetter(String key, IFileContentGetter getter) {
        if (key != null && getter != null) {
            getters.put(key, getter);
        }
    }

    /**
     * Deletes trace files older than a week.
     */
    void cleanup(File dir) {
        long now = System.currentTimeMillis();
        for (File trace : traces(dir)) {
            if (now - parseTime(trace.getName()) > KEEP_MS) {
                FileUtils2.deleteFile(trace);
            }
        }
    }

    /**
     * Before a new ANR: traces older than the spacing of two ANRs belong to an earlier one and go.
     */
    void checkTimeout(long now) {
        for (File trace : traces(anrDir)) {
            if (now - parseTime(trace.getName()) > AnrManager.ANR_INTERVAL_MS) {
                FileUtils2.deleteFile(trace);
            }
        }
    }

    /**
     * The trace of this process written near the ANR's time, the nearest one; null when none.
     */
    File findAnrFile(int pid, long timestamp) {
        File found = null;
        for (File trace : traces(anrDir)) {
            String name = trace.getName();
            long time = parseTime(name);
            // The pid is matched with its leading underscore, so pid 12 matches "trace_T_12.txt"
            // but not "trace_T_112.txt".
            if (name.endsWith("_" + pid + TRACE_SUFFIX) && AnrRecorder.isWithinTolerance(time, timestamp)
                    && (found == null || Math.abs(time - timestamp) < Math.abs(parseTime(found.getName()) - timestamp))) {
                found = trace;
            }
        }
        return found;
    }

    /**
     * The time of a trace file's name ("trace_TIME_PID.txt"); 0 for any other name.
     */
    static long parseTime(String name) {
        if (name == null || !name.startsWith(TRACE_PREFIX) || !name.endsWith(TRACE_SUFFIX)) {
            return 0;
        }
        // E.g. "trace_1700000000000_4321.txt" gives ["1700000000000", "4321"] and so
        // 1700000000000; a name with another underscore in it gives 0.
        String[] parts = name.substring(TRACE_PREFIX.length(), name.length() - TRACE_SUFFIX.length()).split("_");
        try {
            return parts.length == 2 ? Long.parseLong(parts[0]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static File[] traces(File dir) {
        // listFiles returns null for a missing folder; the filter keeps only names that parse to a
        // nonzero time.
        File[] files = dir == null ? null : dir.listFiles((d, name) -> parseTime(name) != 0);
        return files == null ? new File[0] : files;
    }
}
