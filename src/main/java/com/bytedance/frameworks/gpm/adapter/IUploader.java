package com.bytedance.frameworks.gpm.adapter;

/**
 * Uploads a file the monitor wrote, with the error message that goes with it.
 */
public interface IUploader {
    /**
     * The error message comes first, then the path of the written file.
     */
    void upload(String errorMsg, String filePath);
}
