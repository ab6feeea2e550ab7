package com.bytedance.ttgame.rocketapi.pay;

/**
 * Result of a pay call; failure carries the result too, with its error set.
 */
public interface IPayCallback<T> {
    void onSuccess(T result);

    /**
     * This gets the same result type as onSuccess; read its error to learn why it failed.
     */
    void onFailed(T result);
}
