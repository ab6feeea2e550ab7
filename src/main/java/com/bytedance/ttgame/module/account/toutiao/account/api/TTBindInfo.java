package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.google.gson.annotations.SerializedName;

/**
 * One third-party account bound to the user, as the account server gives it.
 */
public class TTBindInfo {
    @SerializedName("user_type")
    public int user_type;
    /**
     * The JSON key is puid; SerializedName maps it to userId, so the field name can change without
     * touching the JSON.
     */
    @SerializedName("puid")
    public long userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar_url")
    public String avatar_url;
    @SerializedName("eternal_avatar")
    public String eternalAvatar;
    @SerializedName("encrypted_nickname")
    public String encryptedNickname;
}
