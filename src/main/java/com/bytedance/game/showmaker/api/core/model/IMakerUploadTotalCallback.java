/*
 * Aggregate upload listener: overall progress, a path-to-URL map on success, or a MakerError.
 */
package com.bytedance.game.showmaker.api.core.model;

import java.util.Map;

public interface IMakerUploadTotalCallback {

    void onProgress(float progress);

    void onSuccess(Map<String, String> filePath2Url);

    void onFailed(MakerError error);
}
