package com.bytedance.ttgame.rocketapi.account;

/**
 * The logged-in user as the account channel knows it.
 */
public interface BsdkUserInfoContext {

    String getUserType();

    /**
     * The user id is a String here, while ExtraData keeps ids as long.
     */
    String getUserId();
}
