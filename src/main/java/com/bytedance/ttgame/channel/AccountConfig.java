/*
 * Carries per-platform sign-in settings read from JSON through Gson, which fills each field from
 * the key named in its SerializedName annotation. The values are identifiers and keys for
 * Facebook, Google, Google Play, Line, Twitter, Kakao, VK and TikTok, plus a sort list. Callers
 * read them through getters or, for three public fields, directly. No field is set or checked
 * after parsing.
 */
package com.bytedance.ttgame.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountConfig {

    @SerializedName("facebook_platform_id")
    private String facebookPlatFormId;
    /**
     * Gson matches keys case-sensitively, so the JSON must carry this key with exactly this
     * spelling and casing or the field stays null.
     */
    @SerializedName("google_platForm_id")
    private String googlePlatFormId;
    @SerializedName("google_play_platform_id")
    public String googlePlayPlatFormId;

    @SerializedName("google_play_id")
    public String googlePlayId;

    /**
     * Returns false when the JSON omits the key, since the primitive field then keeps its default.
     */
    public boolean isFacebook_friend_permission() {
        return facebook_friend_permission;
    }

    @SerializedName("facebook_friend_permission")
    public boolean facebook_friend_permission;
    @SerializedName("google_id")
    private String googleAppId;
    @SerializedName("google_web_id")
    private String googleWebAppId;
    @SerializedName("line_channel_id")
    private String lineChannelId;
    @SerializedName("line_platform_id")
    private String linePlatFormId;
    @SerializedName("twitter_platform_id")
    private String twitterPlatFormId;
    @SerializedName("twitter_key")
    private String twitterKey;
    @SerializedName("twitter_secret")
    private String twitterSecret;
    @SerializedName("kakao_platfrom_id")
    private String kakaoPlatFormId;
    @SerializedName("vk_platfrom_id")
    private String vkPlatFormId;
    @SerializedName("tiktok_platform_id")
    private String tiktokPlatformId;
    @SerializedName("tiktok_key")
    private String tiktokKey;
    /**
     * Holds the list Gson parsed, in JSON order; getSort hands out this same reference, so a
     * change made by one caller is seen by every other reader.
     */
    @SerializedName("sort")
    private List<String> sort;

    public String getFacebookPlatFormId() {
        return facebookPlatFormId;
    }

    public String getLinePlatFormId() {
        return linePlatFormId;
    }

    public String getGooglePlatFormId() {
        return googlePlatFormId;
    }

    public String getGoogleAppId() {
        return googleAppId;
    }

    public String getGoogleWebAppId() {
        return googleWebAppId;
    }

    public String getLineChannelId() {
        return lineChannelId;
    }

    public String getTwitterPlatFormId() {
        return twitterPlatFormId;
    }

    public String getKakaoPlatFormId() {
        return kakaoPlatFormId;
    }

    public String getVkPlatFormId() {
        return vkPlatFormId;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    public String getTiktokPlatformId() {
        return tiktokPlatformId;
    }
    public String getTiktokKey() {return tiktokKey;}

    public String getGooglePlayPlatFormId() {
        return googlePlayPlatFormId;
    }
    public String getGooglePlayId() {
        return googlePlayId;
    }
    public List<String> getSort() {
        return sort;
    }
}
