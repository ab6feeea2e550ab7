package com.bytedance.ttgame.module.compliance.api.realname;

/**
 * Outcome of a real-name call.
 */
public interface IRealNameCallback<T> {
    void onSuccess(T result);

    /**
     * A failure still carries a result of the same type.
     */
    void onFailed(T result);
}
