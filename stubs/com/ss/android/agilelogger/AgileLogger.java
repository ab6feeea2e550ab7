/*
 * Stand-in for the ALog file logger (com.ss.android.agilelogger.AgileLogger), outside code: writes
 * log lines to one file a day, "<files dir>/alog/alog_<yyyyMMdd>.log", buffered until flushed.
 */
package com.ss.android.agilelogger;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AgileLogger {

    private static final Object sLock = new Object();
    private static BufferedWriter sWriter;
    private static String sWriterDay;

    private AgileLogger() {
    }

    public static void d(String tag, String msg) {
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        write("E", tag, msg);
    }

    /**
     * Writes the buffered lines to the file on a background thread.
     */
    public static void asyncFlush() {
        new Thread(AgileLogger::flush, "alog-flush").start();
    }

    /**
     * Paths of the log files written between the two times, in seconds since the epoch; the
     * buffer is flushed first.
     */
    public static List<String> getALogFiles(long startTimeSec, long endTimeSec) {
        flush();
        List<String> paths = new ArrayList<>();
        File[] files = logDir().listFiles();
        if (files == null) {
            return paths;
        }
        for (File file : files) {
            long modifiedSec = file.lastModified() / 1000;
            if (file.isFile() && modifiedSec >= startTimeSec && modifiedSec <= endTimeSec) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    private static void write(String level, String tag, String msg) {
        Date now = new Date();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + " " + level + "/" + tag + ": " + msg + "\n";
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        synchronized (sLock) {
            try {
                if (sWriter == null || !day.equals(sWriterDay)) {
                    if (sWriter != null) {
                        sWriter.close();
                    }
                    File dir = logDir();
                    dir.mkdirs();
                    sWriter = new BufferedWriter(new FileWriter(new File(dir, "alog_" + day + ".log"), true));
                    sWriterDay = day;
                }
                sWriter.write(line);
            } catch (IOException e) {
                sWriter = null;
            }
        }
    }

    private static void flush() {
        synchronized (sLock) {
            if (sWriter != null) {
                try {
                    sWriter.flush();
                } catch (IOException e) {
                    sWriter = null;
                }
            }
        }
    }

    /**
     * "alog" in the app's files dir; in the temp dir when there is no application yet.
     */
    private static File logDir() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return new File(((Context) app).getFilesDir(), "alog");
            }
        } catch (ReflectiveOperationException e) {
            // falls back to the temp dir
        }
        return new File(System.getProperty("java.io.tmpdir"), "alog");
    }
}
