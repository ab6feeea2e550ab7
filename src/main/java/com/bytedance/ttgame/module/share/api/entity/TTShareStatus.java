/*
 * Codes that mark silent share steps, one used before a Douyin authorization renewal and one
 * before the formal Douyin share, each carrying a fixed integer in mValue.
 */
package com.bytedance.ttgame.module.share.api.entity;

public enum TTShareStatus {
    /**
     * 静默分享标识
     */

    /**
     * 抖音续期确认分享时需要使用
     */
    SHARE_SLIENT_BEFORE_DOUYIN_AUTH_RENEW(1001),

    /**
     * 抖音正式发往抖音时使用
     */
    SHARE_SLIENT_BEFORE_DOUYIN_FORMAL_SHARE(1002);

    public final int mValue;

    private TTShareStatus(int value){
        mValue = value;
    }
}
