package com.bytedance.services.apm.api;

/**
 * Upload outcome callback: success carries nothing, failure carries a message.
 */
public interface UploadCallback {
    void onSuccess();

    void onFail(String msg);
}
