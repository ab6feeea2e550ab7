package com.bytedance.ttgame.rocketapi.account;

/**
 * Result of an account call: onSuccess with the result, onFailed with a result that carries the error.
 */
public interface IAccountCallback<T> {

    void onSuccess(T result);

    /**
     * Failure still delivers a T, so results must carry their own error.
     */
    void onFailed(T result);
}
