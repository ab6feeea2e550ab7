/*
 * Holds a real-name status: whether the user is verified and whether a parent must verify.
 */
package com.bytedance.ttgame.sdk.module.account.login;

import com.google.gson.annotations.SerializedName;

public class RealNameStatus {

    @SerializedName("is_verified")
    public boolean isVerified;

    @SerializedName("need_parent_verify")
    public boolean needParentVerify;
}
