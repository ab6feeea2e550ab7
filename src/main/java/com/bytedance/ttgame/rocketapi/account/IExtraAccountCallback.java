package com.bytedance.ttgame.rocketapi.account;

/**
 * Extra result of a login: the channel user id on success, the extra error code on failure.
 */
public interface IExtraAccountCallback<T> {

    void onSuccess(T result);

    /**
     * Failure delivers a T too, holding the extra error code.
     */
    void onFailed(T result);
}
