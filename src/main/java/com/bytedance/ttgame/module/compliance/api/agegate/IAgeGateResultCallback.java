/*
 * Result callback whose failure path carries the same type T as the success path.
 */
package com.bytedance.ttgame.module.compliance.api.agegate;

public interface IAgeGateResultCallback<T> {

    void onSuccess(T data);

    void onFailed(T error);
}
