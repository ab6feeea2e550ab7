package com.bytedance.crash;

/**
 * Gives the content of a file that the app wants kept with its ANR reports.
 */
public interface IFileContentGetter {
    /**
     * Kept by key in AnrFileManager: a later getter under the same key replaces this one, and stop
     * drops all.
     */
    String getFileContent();
}
