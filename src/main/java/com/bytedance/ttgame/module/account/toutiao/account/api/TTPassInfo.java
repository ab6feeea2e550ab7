package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.google.gson.annotations.SerializedName;

/**
 * The passport account linked to the user: its id, name, mail and subscription and logoff
 * states.
 */
public class TTPassInfo {
    /**
     * SerializedName ties each field to its JSON key, so fields can be renamed but keys must match
     * the server.
     */
    @SerializedName("pass_id")
    public long passId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("email")
    public String email;
    @SerializedName("sub_status")
    public int subStatus;
    @SerializedName("logoff_status")
    public int logoffStatus;
    @SerializedName("avatar")
    public String avatar;
}
