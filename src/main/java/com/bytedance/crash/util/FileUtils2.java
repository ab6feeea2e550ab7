package com.bytedance.crash.util;

import java.io.File;

public final class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * Makes the folder and its parents when missing; false when it can't be made.
     */
    public static boolean ensureDirExists(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
