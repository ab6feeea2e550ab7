/*
 * Writes per-process event lines into files laid out as processTrack/<day number>/<process
 * name>/<start timestamp> under the global root, and prunes old day directories. prepareDirs
 * resolves that tree once, getCurrentFile fixes one output file on first use, and appendRecord
 * appends to it. buildTrackFile rebuilds the same kind of path for any session id and time.
 * Cleanup runs only in the main process: it starts 10 seconds after scheduleCleanup and each pass
 * reposts itself every 2 minutes.
 */
package com.bytedance.crash.tracker;

import android.text.TextUtils;

import com.bytedance.crash.Global;
import com.bytedance.crash.runtime.RuntimeScheduler;
import com.bytedance.crash.util.DateUtils;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.FileUtils2;
import com.bytedance.crash.util.ProcessUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class ProcessTracker {
    private static final String DIR_NAME = "processTrack";

    private static final int MAX_RETAINED_DAYS = 5;

    private static File trackDir;
    private static File dayDir;

    private static File sessionDir;
    private static File currentFile;

    /**
     * Once set, the directory fields are never recomputed, so a process running past midnight
     * keeps writing under its first day's directory.
     */
    private static volatile boolean dirsCreated = false;

    private static ProcessTracker INSTANCE = new ProcessTracker();

    private boolean tracking;

    private ProcessTracker() { }

    public static ProcessTracker getInstance() {
        return INSTANCE;
    }

    public void scheduleCleanup() {
        if (!ProcessUtils.isMainProcess()) {
            return;
        }

        RuntimeScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cleanOldFiles();
            }
        }, 10000L);

    }

    private void prepareDirs() {
        if (dirsCreated) {
            return;
        }

        trackDir = new File(Global.getRootDirectory(), DIR_NAME);
        FileUtils2.ensureDirExists(trackDir);

        // Day number is milliseconds divided by 86,400,000, e.g. 1,700,000,000,000 ms gives 19675.
        dayDir = new File(trackDir, String.valueOf(Global.getTimestamp() / (24 * 3600 * 1000)));
        FileUtils2.ensureDirExists(dayDir);

        sessionDir = new File(dayDir, ProcessUtils.getProcessName());
        FileUtils2.ensureDirExists(sessionDir);
        dirsCreated = true;
    }

    /**
     * Only switches tracking on; false is ignored, so once set it stays true.
     */
    public void setTracking(boolean tracking) {
        if (!tracking) {
            return;
        }

        this.tracking = true;
    }

    public boolean isTracking() {
        return tracking;
    }

    private void cleanOldFiles() {
        if (!ProcessUtils.isMainProcess()) {
            return;
        }

        prepareDirs();

        File[] files;

        if (trackDir == null) {
            return;
        }

        // 目录序列化为数字即天数
        files = trackDir.listFiles();
        if (files == null) {
            return;
        }

        try {
            // 按名字排序，删除旧的，时间最短的在数组前边
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    return first.getName().compareTo(second.getName());
                }
            });
        } catch (Exception e) {

        }

        long now = Global.getTimestamp();
        int nowDayNumber = (int) (now / (24 * 3600 * 1000));
        int deleteNumber;
        // Every entry is checked, so the sort order does not change what is removed. Names that
        // are not integers throw NumberFormatException and are skipped. With today at 19675,
        // directory 19670 (difference 5) is deleted and 19671 is kept; future-dated directories 5
        // or more days ahead are deleted too.
        for (File file : files) {
            try {
                deleteNumber = Integer.valueOf(file.getName());
                if (Math.abs(nowDayNumber - deleteNumber) >= MAX_RETAINED_DAYS) {
                    // 超过5天的删除
                    FileUtils.deleteFile(file);
                }
            } catch (Exception e) {

            }
        }

        // 2分钟之后清理
        RuntimeScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cleanOldFiles();
            }
        }, 120000);

    }

    /**
     * Each call appends one line of type, message and formatted time to the current file; nothing
     * is written if no file resolves, and any thrown error is swallowed.
     */
    public void appendRecord(String type, String msg, long when) {
        try {
            File file = getCurrentFile();
            if (file != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(type).append(" ").append(msg).append(" ");
                sb.append(DateUtils.getFileDateInstance().format(new Date(when))).append("\n");
                FileUtils.writeFile(file, sb.toString(), true);
            }
        } catch (Throwable t) {

        }

    }

    /**
     * The file is named by the timestamp of the first call and cached in a static field, so later
     * records in this process go to the same file.
     */
    public File getCurrentFile() {
        if (currentFile != null) {
            return currentFile;
        }

        prepareDirs();

        if (sessionDir != null) {
            long now = Global.getTimestamp();
            currentFile = new File(sessionDir, String.valueOf(now));
        }
        return currentFile;
    }

    /**
     * Builds root/processTrack/<day of when>/<sessionId>/<when>; this matches getCurrentFile's
     * path when sessionId is the process name and when is that file's timestamp. No directory is
     * created or checked.
     */
    public File buildTrackFile(String sessionId, long when) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        String dayNumber = String.valueOf(when / (24 * 3600 * 1000));
        String filename = String.valueOf(when);
        StringBuilder sb = new StringBuilder();
        File globalDir = Global.getRootDirectory();
        sb.append(DIR_NAME).append(File.separator);
        sb.append(dayNumber).append(File.separator);
        sb.append(sessionId).append(File.separator);
        sb.append(filename);
        return new File(globalDir, sb.toString());
    }
}
