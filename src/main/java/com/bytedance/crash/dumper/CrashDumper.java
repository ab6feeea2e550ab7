package com.bytedance.crash.dumper;

import com.bytedance.crash.Global;
import com.bytedance.crash.util.FileUtils2;

import java.io.File;

/**
 * Keeps the folder where crash and ANR dumps are written ready (files/npth/dump).
 */
public final class CrashDumper {
    private static final CrashDumper INSTANCE = new CrashDumper();

    private volatile File dumpDir;

    private CrashDumper() {
    }

    public static CrashDumper getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the dump folder once; nothing before Npth.init gave the context.
     */
    public synchronized void start() {
        // Stays null while the folder can't be made, so a later start tries again.
        if (dumpDir == null && Global.getContext() != null) {
            File dir = new File(Global.getRootDirectory(), "dump");
            if (FileUtils2.ensureDirExists(dir)) {
                dumpDir = dir;
            }
        }
    }
}
