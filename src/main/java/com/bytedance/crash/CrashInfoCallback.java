package com.bytedance.crash;

import java.io.File;

/**
 * Asked at crash time for files to attach to the crash report.
 */
public abstract class CrashInfoCallback {

    /**
     * Given the crash's type, so each kind can attach different files.
     */
    public abstract File[] crashFileList(CrashType crashType);
}
