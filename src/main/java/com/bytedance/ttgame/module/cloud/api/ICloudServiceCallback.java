package com.bytedance.ttgame.module.cloud.api;

/**
 * Told once with the result of a cloud configuration request.
 */
public interface ICloudServiceCallback<T> {

    /**
     * Also called when the request fails, with the last kept values.
     */
    void onSuccess(T result);
}
