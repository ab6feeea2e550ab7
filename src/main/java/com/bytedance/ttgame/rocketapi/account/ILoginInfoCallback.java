package com.bytedance.ttgame.rocketapi.account;

/**
 * Receives the latest stored login info.
 */
public interface ILoginInfoCallback {

    /**
     * Receives a LatestUserInfo; getLatestUserInfoSync returns the same type directly.
     */
    void onResult(LatestUserInfo latestUserInfo);
}
