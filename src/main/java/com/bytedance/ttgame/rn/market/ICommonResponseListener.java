/*
 * Callback pair reporting, per index, either a typed result or a failure.
 */
package com.bytedance.ttgame.rn.market;

public interface ICommonResponseListener<T> {
    void onSuccess(int index, T t);

    void onFailed(int index, Throwable throwable);
}
