package com.bytedance.ttgame.module.fileupload.api;

/**
 * Result of a file upload: true when the server took the file.
 */
public interface Callback {
    /**
     * FileUploadService calls it once per upload, false on any failure.
     */
    void onResult(boolean success);
}
