/*
 * Receives the outcome of a bridge call as a success or failure object.
 */
package com.bytedance.ttgame.sdk.module.bridge;

public interface IResultCallback {
    void onSuccess(Object result);

    void onFailed(Object result);

}
