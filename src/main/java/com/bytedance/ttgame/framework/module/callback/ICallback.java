package com.bytedance.ttgame.framework.module.callback;

/**
 * Result of an asynchronous operation; success and failure carry the same kind of value.
 */
public interface ICallback<T> {

    void onSuccess(T t);

    void onFailed(T t);
}
