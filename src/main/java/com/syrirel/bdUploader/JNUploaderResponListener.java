/*
 * Callbacks for an upload's resulting image key, JSON error or log lines.
 */
package com.syrirel.bdUploader;

public interface JNUploaderResponListener {
    void OnSucceed(String imageKey);
    void OnFailed(String error);
    void OnLog(String logInfo);
}
