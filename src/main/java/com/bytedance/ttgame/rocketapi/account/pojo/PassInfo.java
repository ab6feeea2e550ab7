package com.bytedance.ttgame.rocketapi.account.pojo;

/**
 * The passport account bound to the user.
 */
public class PassInfo {
    /**
     * This is a long, so passport ids beyond the int range still fit.
     */
    public long passId;
    public String nickname;
    public String email;
    public int subStatus;
    public int logoffStatus;
    public String avatar;
}
