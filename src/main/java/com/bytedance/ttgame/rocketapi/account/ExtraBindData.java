package com.bytedance.ttgame.rocketapi.account;

/**
 * 账号绑定的第三方信息: one third-party account bound to the user.
 */
public class ExtraBindData {
    /**
     * Field names mix snake_case and camelCase; name-based mapping matches them exactly as
     * written.
     */
    public int user_type;
    // 第三方账号 id
    public long userId;
    public String nickname;
    public String avatar_url;
    public String eternalAvatar;
    public String encryptedNickname;
}
