package com.bytedance.ttgame.framework.module.callback;

/**
 * Result of an asynchronous operation; success and failure carry the same kind of value.
 */
public interface ICallback<T> {

    void onSuccess(T t);

    /**
     * Failure carries a T, not an exception; exceptions go to onError.
     */
    void onFailed(T t);

    /** An exception in place of a result; callers that expect none ignore it. */
    default void onError(Throwable throwable) {
    }
}
