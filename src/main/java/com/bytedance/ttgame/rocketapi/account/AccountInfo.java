package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The account's codes and contacts.
 */
public class AccountInfo {
    public String accountCode;
    public String email;
    public String mobile;
    public boolean hasPassword;
    public long userId;
    public long createTime;
    public GSDKError gsdkError;

    /**
     * Seven positional arguments; email and mobile are adjacent Strings, so swapping them still
     * compiles.
     */
    public AccountInfo(String accountCode, String email, String mobile, boolean hasPassword,
                       long userId, long createTime, GSDKError gsdkError) {
        this.accountCode = accountCode;
        this.email = email;
        this.mobile = mobile;
        this.hasPassword = hasPassword;
        this.userId = userId;
        this.createTime = createTime;
        this.gsdkError = gsdkError;
    }
}
