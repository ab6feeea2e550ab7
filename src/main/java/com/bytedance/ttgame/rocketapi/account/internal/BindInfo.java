package com.bytedance.ttgame.rocketapi.account.internal;

/**
 * A binding to force: the account type, the force flag and the password of the account.
 */
public class BindInfo {
    public int type;
    /**
     * An int flag, matching the int force of the other forceRebindNoUI overload.
     */
    public int force;
    public String password;
}
