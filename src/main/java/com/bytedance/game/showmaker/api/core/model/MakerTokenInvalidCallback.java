package com.bytedance.game.showmaker.api.core.model;

/**
 * Called when the auth token is rejected.
 */
public interface MakerTokenInvalidCallback {
    /**
     * @param errorCode 具体错误码
     * @param errorMsg 错误原因
     */
    public void onInvalid(int errorCode, String errorMsg);
}
