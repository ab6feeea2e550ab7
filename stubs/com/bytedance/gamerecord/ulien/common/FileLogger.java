/*
 * Stand-in for the recorder library's file log (com.bytedance.gamerecord.ulien.common), outside
 * code: the encoder process writes its log lines to "<output path>.log".
 */
package com.bytedance.gamerecord.ulien.common;

import android.util.Log;

import com.bytedance.gamerecord.ulien.utils.AudioLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public final class FileLogger implements AudioLogger.Logger {
    private static FileLogger current;
    private final Writer writer;
    private final boolean debug;

    private FileLogger(Writer writer, boolean debug) {
        this.writer = writer;
        this.debug = debug;
    }

    /**
     * Starts logging to the file beside path; debug also writes the debug lines.
     */
    public static synchronized void init(String path, boolean append, boolean debug) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no log path");
        }
        File file = new File(path + ".log");
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        FileLogger logger = new FileLogger(new FileWriter(file, append), debug);
        if (current != null) {
            AudioLogger.removeLogger(current);
            current.close();
        }
        current = logger;
        AudioLogger.addLogger(logger);
    }

    @Override
    public synchronized void log(int level, String tag, String msg, Throwable throwable) {
        if (level < Log.INFO && !debug) {
            return;
        }
        try {
            writer.write(System.currentTimeMillis() + " " + level + " " + tag + ": " + msg + "\n");
            if (throwable != null) {
                writer.write(Log.getStackTraceString(throwable) + "\n");
            }
            writer.flush();
        } catch (IOException ignore) {
            // a full disk is not the recorder's error
        }
    }

    private synchronized void close() {
        try {
            writer.close();
        } catch (IOException ignore) {
        }
    }
}
