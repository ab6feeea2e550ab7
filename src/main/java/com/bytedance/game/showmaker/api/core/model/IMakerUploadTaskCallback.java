/*
 * Upload listener: per-file progress and URL, a path-to-URL map on success, or a MakerError.
 */
package com.bytedance.game.showmaker.api.core.model;

import java.util.Map;

public interface IMakerUploadTaskCallback {

    void onSingleFileSuccess(String filePath, String fileUrl);

    void onSingleFileProgress(String filePath, float progress);

    void onSuccess(Map<String, String> filePath2Url);

    void onFailed(MakerError makerError);
}
