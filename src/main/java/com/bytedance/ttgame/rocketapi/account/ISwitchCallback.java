package com.bytedance.ttgame.rocketapi.account;

/**
 * Result of an account switch.
 */
public interface ISwitchCallback<T> {

    void onSuccess(T result);

    /**
     * Failure delivers a T as well, so the result holds the error.
     */
    void onFailed(T result);
}
