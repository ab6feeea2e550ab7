/*
 * Generic request callback with three outcomes: a typed result, a failure message, or an
 * exception.
 */
package com.bytedance.ttgame.module.rn.api;

public interface IGumihoRequestListener<T> {
    void onSuccess(T result);
    void onFail(String message);
    void onError(Exception e);
}
